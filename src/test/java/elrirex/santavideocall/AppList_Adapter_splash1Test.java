/*
 * Runs the app-list adapter under Robolectric inside a RecyclerView hosted on a bare activity,
 * with two rows built from parallel lists. One test checks that the rows show their names in order
 * and that tapping a row starts a view intent for that row's link. The other test makes activity
 * resolution strict, so the tap finds no handler and a toast is expected instead. Setup has to
 * measure and lay out the list before either test reads its children.
 */
package elrirex.santavideocall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppList_Adapter_splash1Test
{
    private Activity activity;
    private RecyclerView list;

    @Before
    public void setUp()
    {
        activity = Robolectric.setupActivity(Activity.class);
        // Builds an android.resource URI from the launcher icon's resource id; both rows use this
        // same icon.
        String icon = "android.resource://" + activity.getPackageName() + "/" + R.mipmap.ic_launcher;
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new AppList_Adapter_splash1(activity,
                new ArrayList<>(Arrays.asList("market://details?id=one", "market://details?id=two")),
                new ArrayList<>(Arrays.asList(icon, icon)),
                new ArrayList<>(Arrays.asList("One", "Two"))));
        activity.setContentView(list);
        // A RecyclerView creates no child views until it is laid out, so without this measure and
        // 480x800 layout getChildCount would return 0.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void listsTheAppsAndOpensTheTappedOnesLink()
    {
        assertEquals(2, list.getChildCount());
        assertEquals("One", ((TextView) list.getChildAt(0).findViewById(R.id.txtname)).getText().toString());
        assertEquals("Two", ((TextView) list.getChildAt(1).findViewById(R.id.txtname)).getText().toString());

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("market://details?id=two"), opened.getData());
    }

    @Test
    public void tapWithNoStoreShowsAToast()
    {
        // With strict checking, starting an intent that no installed activity resolves fails, so
        // the market link cannot open and the adapter's toast is shown.
        shadowOf(activity.getApplication()).checkActivities(true);
        list.getChildAt(0).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }
}
