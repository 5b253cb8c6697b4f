/*
 * Robolectric tests of the main screen. They cover the drawer, the start screen's random exercise
 * card and recent workouts, quick start into WorkoutActivity, the history list and the exercise
 * list's muscle-group filter. Workouts are inserted straight through HistoryProvider. Each step
 * that depends on a background load or a fragment swap waits with TestSupport.waitFor until the
 * count or view it checks is there.
 */
package se.syvaza.mytabata.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.syvaza.mytabata.TestSupport.count;
import static se.syvaza.mytabata.TestSupport.row;
import static se.syvaza.mytabata.TestSupport.text;
import static se.syvaza.mytabata.TestSupport.waitFor;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.database.ExerciseTableHelper;
import se.syvaza.mytabata.database.KeyPointTableHelper;
import se.syvaza.mytabata.entities.Exercise;
import se.syvaza.mytabata.fragments.ExerciseFragment;
import se.syvaza.mytabata.fragments.StartFragment;
import se.syvaza.mytabata.programme.Round;
import se.syvaza.mytabata.providers.ExerciseProvider;
import se.syvaza.mytabata.providers.HistoryProvider;
import se.syvaza.mytabata.utils.MyApplication;
import se.syvaza.mytabata.utils.MyTracker;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // MyApplication keeps the tracker in a static field, so without this a tracker left by an
        // earlier test would still be published to later ones.
        MyApplication.setTracker(null);
    }

    private void launch() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start screen counts as ready once its exercise card has loaded an exercise.
        waitFor(() -> exercise() != null);
    }

    private Exercise exercise() {
        StartFragment start = (StartFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Null until StartFragment has created its exercise card. Once it exists, this reads the
        // card's exercise field directly.
        return start.exerciseFragment == null ? null : ((ExerciseFragment) start.exerciseFragment).exercise;
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.list);
    }

    private void drawer(int position) {
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // The position doubles as the item id. Tests pass MainActivity's FRAGMENT_ constants as
        // positions.
        drawer.performItemClick(null, position, position);
    }

    private void saveWorkout(String timestamp, int length) {
        ContentValues values = new ContentValues();
        values.put("timestamp", timestamp);
        values.put("length", length);
        // Goes through the application's content resolver, so it works before launch() as well as
        // after.
        RuntimeEnvironment.getApplication().getContentResolver().insert(HistoryProvider.CONTENT_URI, values);
    }

    @Test
    public void launchShowsDrawerAndStartScreen() throws Exception {
        launch();
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // Icons and labels are both in drawer order, so entry i must match each of them at index
        // i.
        int[] icons = {R.drawable.ic_home_black_24dp, R.drawable.ic_view_headline_black_24dp,
                R.drawable.ic_mood_black_24dp, R.drawable.ic_history_black_24dp};
        String[] labels = {"Start", "Programmes", "Exercises", "History"};
        assertEquals(4, drawer.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            View item = drawer.getAdapter().getView(i, null, drawer);
            assertEquals(labels[i], text(item, R.id.text));
            assertEquals(icons[i], shadowOf(((android.widget.ImageView) item.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        }
        assertTrue(activity.findViewById(R.id.toolbar) instanceof Toolbar);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof StartFragment);
    }

    @Test
    public void startScreenShowsRandomExerciseAndLastThreeWorkouts() throws Exception {
        // Saves four workouts of 60, 120, 180 and 240 seconds on Jan. 1 to 4. The start screen
        // should list only the three newest, with Jan. 4 first.
        for (int i = 1; i <= 4; i++) {
            saveWorkout("2026-01-0" + i + " 10:00:00", 60 * i);
        }
        launch();
        Exercise exercise = exercise();
        assertEquals(exercise.getName(), text(activity.findViewById(R.id.exercise), R.id.name));
        String muscles = text(activity.findViewById(R.id.exercise), R.id.muscle_groups);
        // Either article passes: "a ... exercise" and "an ... exercise" both match.
        assertTrue(muscles, muscles.matches("an? .* exercise"));
        // Expected background colour by difficulty: light green for easy, orange for medium and
        // light red for anything else.
        int colour = exercise.getDifficulty().equals("easy") ? R.color.light_green
                : exercise.getDifficulty().equals("medium") ? R.color.orange : R.color.light_red;
        assertEquals(activity.getResources().getColor(colour),
                ((ColorDrawable) activity.findViewById(R.id.difficulty).getBackground()).getColor());
        RecyclerView history = (RecyclerView) activity.findViewById(R.id.history_frame).findViewById(R.id.list);
        waitFor(() -> count(history) == 3);
        assertEquals("Jan. 4, 10:00", text(row(history, 0).itemView, R.id.timestamp));

        activity.findViewById(R.id.exercise).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), intent.getComponent().getClassName());
        // The card's id is an int, and assertEquals compares it with the long extra after
        // widening.
        assertEquals(exercise.getId(), intent.getLongExtra("_id", -1));

        activity.findViewById(R.id.history).performClick();
        waitFor(() -> count(list()) == 4);
        // The history card opens the full history list with all four workouts and updates the
        // drawer position that MyApplication keeps.
        assertEquals(MainActivity.FRAGMENT_HISTORY, MyApplication.currentDrawerPosition);

        // A random pick with two muscle groups still lists each key point once.
        Cursor random;
        // Random picks repeat until the muscle_groups column holds a comma, meaning at least two
        // groups. Push-ups has Arms and Core, so such a pick exists.
        do {
            random = activity.getContentResolver().query(ExerciseProvider.CONTENT_URI_RANDOM_1, null, null, null, null);
        } while (!random.getString(random.getColumnIndex("muscle_groups")).contains(","));
        Exercise picked = ExerciseTableHelper.fromCursor(activity, random);
        // Joining two muscle groups must not double the key points: their count must equal the one
        // KeyPointTableHelper gives for that id.
        assertEquals(new KeyPointTableHelper(activity).getByExerciseId(picked.getId()).size(), picked.getKeyPoints().length);
    }

    @Test
    public void quickStartRunsOneRoundOfTheCardsExercise() throws Exception {
        launch();
        activity.findViewById(R.id.quick_start).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkoutActivity.class.getName(), intent.getComponent().getClassName());
        MyTracker tracker = MyApplication.getTracker();
        assertEquals(1, tracker.getProgramme().getRounds().size());
        Round round = tracker.getProgramme().getRound(0);
        // The round's length is compared with a fresh Round.quickStart of the same exercise, not
        // with a fixed number.
        assertEquals(Round.quickStart(exercise()).getLength(), round.getLength());
        assertEquals(exercise(), round.getExercise());

        // WorkoutActivity starts any tracker it has not started before, so this one is running
        // right after setup.
        WorkoutActivity workout = Robolectric.buildActivity(WorkoutActivity.class, intent).setup().get();
        assertTrue(tracker.isRunning());
        assertEquals(exercise().getName(), text(workout.findViewById(android.R.id.content), R.id.name));
        // Stops the tracker so it does not go on posting ticks to the main looper after this test
        // ends.
        tracker.stop();
    }

    @Test
    public void historyListsWorkoutsNewestFirst() throws Exception {
        launch();
        saveWorkout("2026-01-02 10:30:00", 45);
        saveWorkout("2026-03-04 08:05:00", 125);
        drawer(MainActivity.FRAGMENT_HISTORY);
        waitFor(() -> count(list()) == 2);
        RecyclerView list = list();
        // Newest first. The March workout of 125 seconds leads and shows as "3 min", while the
        // January one of 45 seconds shows as "45 sec". The year is not printed.
        assertEquals("Mar. 4, 08:05", text(row(list, 0).itemView, R.id.timestamp));
        assertEquals("3 min", text(row(list, 0).itemView, R.id.length));
        assertEquals("Jan. 2, 10:30", text(row(list, 1).itemView, R.id.timestamp));
        assertEquals("45 sec", text(row(list, 1).itemView, R.id.length));
    }

    @Test
    public void exercisesAreFilteredByMuscleGroup() throws Exception {
        launch();
        drawer(MainActivity.FRAGMENT_EXERCISE);
        waitFor(() -> count(list()) == 8);

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The filter action reaches the toolbar only after the exercise fragment's menu is added,
        // so the test waits for it before invoking it.
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_filter) != null);
        toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // "All" comes first, then the groups, so item 1 below is Arms.
        assertEquals(Arrays.asList("All", "Arms", "Core", "Full body", "Legs"),
                Arrays.asList(shadowOf(dialog).getItems()));

        shadowOf(dialog).clickOnItem(1);
        // Arms leaves two exercises, Push-ups and then Plank jacks.
        waitFor(() -> count(list()) == 2);
        RecyclerView list = list();
        assertEquals("Push-ups", text(row(list, 0).itemView, R.id.name));
        assertEquals("Plank jacks", text(row(list, 1).itemView, R.id.name));

        row(list, 1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), intent.getComponent().getClassName());
        // Tapping Plank jacks opens its detail screen with a long "_id" of 7.
        assertEquals(7L, intent.getLongExtra("_id", -1));

        activity.openFilterDialog(null);
        // The test waits for a new dialog instance, since the first one stays the latest until the
        // second one shows.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        // Item 0, "All", brings back the full list of eight.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> count(list()) == 8);
    }
}
