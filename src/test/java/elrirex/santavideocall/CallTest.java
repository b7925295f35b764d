/*
 * Drives the incoming-call flow under Robolectric, from the receiver or launcher through
 * AndroidCallActivity to CameraActivity. setUp installs a media-info provider that records which
 * sound the activity's player loads, so a test can check the ringtone. launch() opens the activity
 * through the app's launcher intent, and slide() touches a slider and then checks that the
 * ringtone has stopped and the screen is finishing. The caller's details and picture come from
 * Androtech's static fields, and the tests compare the screens against those same fields.
 */
package elrirex.santavideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CallTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set when the activity's player sets its data source; it stays null until a player loads a
     * sound.
     */
    private DataSource ringtone;

    @Before
    public void setUp()
    {
        // The host's player has to be told about the sound it is to play
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ringtone = source;
            // Every source gets a 1000 ms duration and no preparation delay, so prepare completes
            // at once.
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    private AndroidCallActivity launch()
    {
        // Checking the launcher component first means the activity is opened by the same route as
        // tapping the app icon.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AndroidCallActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(AndroidCallActivity.class, launcher).setup().get();
    }

    private static ShadowMediaPlayer player(AndroidCallActivity activity) throws Exception
    {
        // Reads the activity's private player by reflection; if the field is renamed this throws
        // NoSuchFieldException.
        Field field = AndroidCallActivity.class.getDeclaredField("mediaplayer");
        field.setAccessible(true);
        return Shadow.extract((MediaPlayer) field.get(activity));
    }

    // Touches a slider and lets its 700 ms pass: either way the ringtone stops and the call screen finishes
    private AndroidCallActivity slide(int slider) throws Exception
    {
        AndroidCallActivity activity = launch();
        // A single ACTION_DOWN at (0,0), with down and event times of 0, is all the slider
        // receives.
        activity.findViewById(slider).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Runs the main-looper tasks posted for up to 700 ms, which is when the slider's delayed
        // work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(ShadowMediaPlayer.State.STOPPED, player(activity).getState());
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void broadcastStartsTheCallInANewTask()
    {
        app.sendBroadcast(new Intent(app, MyBroadcastReceiver.class));
        // The broadcast reaches the receiver only once the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AndroidCallActivity.class.getName(), started.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking keeps only the two bits, so both must be set while other flags are ignored; with
        // only NEW_TASK set, the masked value equals NEW_TASK alone and the check fails.
        assertEquals(flags, started.getFlags() & flags);
    }

    @Test
    public void launcherStartsTheRingingCall() throws Exception
    {
        // Set before launch so the activity reads it when it is created; assertSame below checks
        // that this exact bitmap instance is shown.
        Androtech.userPic = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        AndroidCallActivity activity = launch();

        assertEquals(Androtech.name, ((TextView) activity.findViewById(R.id.cname)).getText().toString());
        assertEquals(Androtech.number, ((TextView) activity.findViewById(R.id.cnumber)).getText().toString());
        assertSame(Androtech.userPic, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.cimage)).getDrawable()).getBitmap());

        assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.incoming)), ringtone);
        assertEquals(ShadowMediaPlayer.State.STARTED, player(activity).getState());
        // The vibrator shadow reports the duration of the last vibrate call.
        assertEquals(1000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(((AnimationDrawable) ((ImageView) activity.findViewById(R.id.screen1gif)).getDrawable()).isRunning());

        // Idling 26 s and then 1 s more places the auto-finish between 26 s and 27 s after launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineStopsTheRingtoneAndFinishes() throws Exception
    {
        AndroidCallActivity activity = slide(R.id.cust_ignore);
        // A decline must start no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void answerOpensTheVideoCallWithTheCaller() throws Exception
    {
        AndroidCallActivity activity = slide(R.id.cust_answer);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        // Building CameraActivity from the intent that was actually started checks that the name
        // and number extras are carried through.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
        assertEquals(Androtech.name, ((TextView) camera.findViewById(R.id.name)).getText().toString());
        assertEquals(Androtech.number, ((TextView) camera.findViewById(R.id.number)).getText().toString());
    }
}
