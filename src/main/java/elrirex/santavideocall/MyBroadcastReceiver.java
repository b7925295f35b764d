/*
 * Opens the simulated incoming-call screen whenever any broadcast delivered to this receiver
 * arrives, whatever the intent carries.
 */
package elrirex.santavideocall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Intent callIntent = new Intent(context, AndroidCallActivity.class);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK is needed because a receiver's context is not an activity. Combined with
        // CLEAR_TASK, it replaces any existing task for the call screen.
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callIntent);
    }

}
