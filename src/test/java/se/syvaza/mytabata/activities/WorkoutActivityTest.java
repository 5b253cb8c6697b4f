/*
 * Robolectric tests run WorkoutActivity over a programme published through MyApplication's
 * tracker. publish must be called before buildActivity, since the activity reads the tracker when
 * it is set up. The tests cover a full run that saves one history row, a pause whose notification
 * reopens the same paused workout, and a stop that saves nothing. They also cover TrackerReceiver
 * broadcasts pausing or stopping the tracker, and the redirect home when no tracker exists.
 */
package se.syvaza.mytabata.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.syvaza.mytabata.TestSupport.text;
import static se.syvaza.mytabata.TestSupport.waitFor;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.entities.Exercise;
import se.syvaza.mytabata.programme.Programme;
import se.syvaza.mytabata.programme.Round;
import se.syvaza.mytabata.providers.HistoryProvider;
import se.syvaza.mytabata.receivers.TrackerReceiver;
import se.syvaza.mytabata.utils.MyApplication;
import se.syvaza.mytabata.utils.MyTracker;

@RunWith(RobolectricTestRunner.class)
public class WorkoutActivityTest {

    /**
     * The application context used for history queries, broadcasts and notification lookups.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears any tracker left by an earlier test, so each test's activity sees only the one it
        // publishes.
        MyApplication.setTracker(null);
    }

    /** Publishes a tracker over short test rounds, one a name, as the screens that start workouts do. */
    private static MyTracker publish(String... names) {
        Programme programme = new Programme();
        programme.setPreparationTime(1);
        programme.setRestTime(1);
        for (String name : names) {
            Exercise exercise = new Exercise();
            exercise.setName(name);
            programme.addRound(Round.testQuickStart(exercise));
        }
        MyTracker tracker = new MyTracker();
        tracker.setProgramme(programme);
        MyApplication.setTracker(tracker);
        return tracker;
    }

    private static String shown(WorkoutActivity activity, int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }

    /**
     * Builds each row through the adapter and returns the resource behind its check icon, one
     * entry per round.
     */
    private static List<Integer> marks(WorkoutActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            marks.add(shadowOf(((ImageView) row.findViewById(R.id.check)).getDrawable()).getCreatedFromResId());
        }
        return marks;
    }

    private Notification notification() {
        List<Notification> all = shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Returns null once nothing is posted, so a test can check that the pause notification was
        // cancelled.
        return all.isEmpty() ? null : all.get(0);
    }

    @Test
    public void workoutRunsToCompletionAndIsSaved() throws Exception {
        publish("Squats", "Lunges");
        WorkoutActivity activity = Robolectric.buildActivity(WorkoutActivity.class).setup().get();
        List<String> seen = new ArrayList<>();
        // Records each change of "part name", skipping the repeats shown on every tick of the same
        // phase, until Done appears.
        waitFor(() -> {
            String part = shown(activity, R.id.part) + " " + shown(activity, R.id.name);
            if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(part)) {
                seen.add(part);
            }
            return part.startsWith("Done");
        });
        // Each exercise shows work, rest, work. Get ready comes only before the first exercise and
        // Break before each later one.
        assertEquals(Arrays.asList("Get ready Squats", "Work Squats", "Rest Squats", "Work Squats", "Break Lunges",
                "Work Lunges", "Rest Lunges", "Work Lunges", "Done Lunges"), seen);

        Cursor history = application.getContentResolver().query(HistoryProvider.CONTENT_URI, null, null, null, null);
        assertEquals(1, history.getCount());
        history.moveToFirst();
        // Column 1 sums the phases after Get ready: work 2, rest 1, work 2, break 1, work 2, rest
        // 1, work 2, giving 11.
        assertEquals(2 + 1 + 2 + 1 + 2 + 1 + 2, history.getInt(1));
        assertEquals(Arrays.asList(R.drawable.ic_check_black_24dp, R.drawable.ic_check_black_24dp), marks(activity));
        // Finishing clears the published tracker.
        assertFalse(MyApplication.hasTracker());

        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pauseResumesWhereItStoppedAndStopEndsTheWorkout() throws Exception {
        MyTracker tracker = publish("Squats");
        WorkoutActivity activity = Robolectric.buildActivity(WorkoutActivity.class).setup().get();
        // Waits out the one-second preparation so that the pause lands in a work phase.
        waitFor(() -> shown(activity, R.id.part).equals("Work"));

        View pause = activity.findViewById(R.id.pause);
        pause.performClick();
        assertFalse(tracker.isRunning());
        assertEquals("Workout paused. Click to resume.", shadowOf(notification()).getContentText());
        // The notification's content intent reopens WorkoutActivity; it is reused below to build a
        // second screen.
        Intent back = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals(WorkoutActivity.class.getName(), back.getComponent().getClassName());
        waitFor(() -> true);
        String left = shown(activity, R.id.time);
        int worked = tracker.getTotalSecondsPassed();
        // Real time passes while paused, and the time shown must not change.
        Thread.sleep(1500);
        waitFor(() -> true);
        assertEquals(left, shown(activity, R.id.time));

        // The notification's screen shows this workout, still paused.
        WorkoutActivity again = Robolectric.buildActivity(WorkoutActivity.class, back).setup().get();
        assertFalse(tracker.isRunning());
        assertEquals("Resume", shown(again, R.id.pause));
        assertEquals("Work", shown(again, R.id.part));
        // Resuming cancels the notification, and the count carries on from the paused total, one
        // second later.
        again.findViewById(R.id.pause).performClick();
        assertTrue(tracker.isRunning());
        assertEquals(null, notification());
        waitFor(() -> tracker.getTotalSecondsPassed() == worked + 1);

        // Stop is taken as the second child of the controls container.
        View stop = ((android.view.ViewGroup) again.findViewById(R.id.controls)).getChildAt(1);
        stop.performClick();
        assertEquals("Stopped", shown(again, R.id.part));
        // A stopped round gets the close icon instead of a check, and no history row is written.
        assertEquals(Arrays.asList(R.drawable.ic_close_black_24dp), marks(again));
        assertFalse(MyApplication.hasTracker());
        assertEquals(0, application.getContentResolver().query(HistoryProvider.CONTENT_URI, null, null, null, null).getCount());
    }

    @Test
    public void receiverPausesOrStopsTheTrackerAndNoTrackerLeadsHome() throws Exception {
        MyTracker tracker = publish("Squats");
        Robolectric.buildActivity(WorkoutActivity.class).setup();
        assertTrue(tracker.isRunning());

        // A pause broadcast halts the tracker and opens WorkoutActivity.
        application.sendBroadcast(new Intent(TrackerReceiver.ACTION_PAUSE));
        waitFor(() -> true);
        assertFalse(tracker.isRunning());
        assertEquals(WorkoutActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());

        // Resumed so that the stop acts on a running tracker.
        tracker.resume();
        application.sendBroadcast(new Intent(TrackerReceiver.ACTION_STOP));
        // The resumed tracker's first tick is posted behind the stop, as on a busy phone.
        Thread.sleep(100);
        waitFor(() -> true);
        // The stop must hold even with a tick still pending, and it sends the user to
        // MainActivity.
        assertFalse(tracker.isRunning());
        assertEquals(MainActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());

        // With no tracker, even a pause broadcast leads to MainActivity.
        MyApplication.setTracker(null);
        application.sendBroadcast(new Intent(TrackerReceiver.ACTION_PAUSE));
        waitFor(() -> true);
        assertEquals(MainActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());

        // Without a tracker, WorkoutActivity finishes at once and opens MainActivity.
        WorkoutActivity none = Robolectric.buildActivity(WorkoutActivity.class).setup().get();
        assertTrue(none.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
    }
}
