/*
 * Handles the actions sent from the workout notification. It first closes the ongoing
 * notification, then stops the shared tracker if it is running. For stop it opens MainActivity,
 * and for pause it opens WorkoutActivity. If no tracker is set, getTracker throws and the catch
 * block opens MainActivity. Any other action, ACTION_FINISHED included, only closes the
 * notification.
 */
package se.syvaza.mytabata.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import se.syvaza.mytabata.activities.MainActivity;
import se.syvaza.mytabata.activities.WorkoutActivity;
import se.syvaza.mytabata.exceptions.TrackerNotFoundException;
import se.syvaza.mytabata.utils.MyApplication;
import se.syvaza.mytabata.utils.MyNotification;
import se.syvaza.mytabata.utils.MyTracker;

public class TrackerReceiver extends BroadcastReceiver {

    public static final String ACTION_PAUSE = "action_pause";
    public static final String ACTION_STOP = "action_stop";
    public static final String ACTION_FINISHED = "action_finished";

    @Override
    public void onReceive(Context context, Intent intent) {
        MyNotification myNotification = new MyNotification(context);
        myNotification.close();

        try {
            MyTracker tracker = MyApplication.getTracker();

            if (ACTION_STOP.equals(intent.getAction())) {
                if (tracker.isRunning())
                    tracker.stop();

                Intent intentOut = new Intent(context, MainActivity.class);
                // A receiver's context is not an activity, so starting one from here needs
                // FLAG_ACTIVITY_NEW_TASK.
                intentOut.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentOut);
            } else if (ACTION_PAUSE.equals(intent.getAction())) {
                // Pause stops the tracker just as stop does. stop() leaves the part index and
                // seconds untouched, so the tracker's resume() can carry on from the same point.
                if (tracker.isRunning())
                    tracker.stop();

                Intent intentOut = new Intent(context, WorkoutActivity.class);
                intentOut.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentOut);
            }
        } catch (TrackerNotFoundException e) {
            Intent intentMain = new Intent(context, MainActivity.class);
            intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentMain);
        }
    }
}
