/*
 * Holds state for the whole app in static fields: the drawer position and the one MyTracker that
 * activities and receivers share. getTracker throws TrackerNotFoundException while none is set, so
 * callers either catch it or check hasTracker first.
 */
package se.syvaza.mytabata.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import se.syvaza.mytabata.activities.MainActivity;
import se.syvaza.mytabata.exceptions.TrackerNotFoundException;

public class MyApplication extends Application {

    public static int currentDrawerPosition;

    /**
     * Static, so it lasts as long as the process; setTracker(null) makes hasTracker false again.
     */
    private static MyTracker sMyTracker = null;

    public static void setTracker(MyTracker tracker) {
        sMyTracker = tracker;
    }

    public static MyTracker getTracker() throws TrackerNotFoundException {
        if (sMyTracker == null) {
            throw new TrackerNotFoundException();
        }

        return sMyTracker;
    }

    public static boolean hasTracker() {
        return sMyTracker != null;
    }

    public static void returnToMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are finished rather than
        // a copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public String getAndroidId() {
        return Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
