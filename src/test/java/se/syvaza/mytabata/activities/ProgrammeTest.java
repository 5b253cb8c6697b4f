/*
 * Robolectric tests drive the programme screens from the drawer through to a started workout. One
 * test opens a premade programme and starts it, another requires a name before a custom programme
 * is created, and a third edits, reorders, runs and deletes a custom one. Helpers find the list
 * fragment on the chosen tab, read row names, fill in the latest name dialog and read link rows
 * straight from the database. Starting a workout publishes its programme through MyApplication's
 * tracker, which the assertions read back, so each test first clears it.
 */
package se.syvaza.mytabata.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.syvaza.mytabata.TestSupport.count;
import static se.syvaza.mytabata.TestSupport.row;
import static se.syvaza.mytabata.TestSupport.text;
import static se.syvaza.mytabata.TestSupport.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.activities.dialogs.ExerciseListDialog;
import se.syvaza.mytabata.adapters.ExerciseCursorRecyclerAdapter;
import se.syvaza.mytabata.database.CustomProgrammeTableHelper;
import se.syvaza.mytabata.database.MyDatabase;
import se.syvaza.mytabata.database.ProgrammeExerciseTableHelper;
import se.syvaza.mytabata.fragments.CustomProgrammeListFragment;
import se.syvaza.mytabata.fragments.ProgrammeFragment;
import se.syvaza.mytabata.fragments.ProgrammeListFragment;
import se.syvaza.mytabata.programme.Programme;
import se.syvaza.mytabata.providers.CustomProgrammeProvider;
import se.syvaza.mytabata.utils.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class ProgrammeTest {

    @Before
    public void setUp() {
        // Clears any tracker left by an earlier test, so getTracker later returns only what this
        // test started.
        MyApplication.setTracker(null);
    }

    /** Opens the Programmes screen on the premade or custom tab and returns that tab's list. */
    private static ProgrammeListFragment programmes(MainActivity activity, boolean custom) throws Exception {
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, MainActivity.FRAGMENT_PROGRAMME, 0);
        // The tabs exist only after the drawer click has attached the programmes fragment, so that
        // must be awaited before a tab is selected.
        waitFor(() -> activity.findViewById(R.id.tabs) != null);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(custom ? 1 : 0).select();
        // This waits only until the tab's fragment has a view and its list can be counted, not for
        // any rows, so callers still wait for their own row count.
        waitFor(() -> listFragment(activity, custom) != null && count(list(listFragment(activity, custom))) >= 0);
        return listFragment(activity, custom);
    }

    /**
     * Returns the child of ProgrammeFragment whose kind matches custom: true matches only
     * CustomProgrammeListFragment, false any other list. It returns null while the content frame
     * holds another fragment or no matching child has a view yet.
     */
    private static ProgrammeListFragment listFragment(MainActivity activity, boolean custom) {
        Fragment programmes = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (!(programmes instanceof ProgrammeFragment) || programmes.getChildFragmentManager().getFragments() == null) {
            return null;
        }
        for (Fragment fragment : programmes.getChildFragmentManager().getFragments()) {
            // Null entries and children without a view are skipped, so a tab that is not laid out
            // yet is never returned.
            if (fragment != null && fragment.getView() != null && (fragment instanceof CustomProgrammeListFragment) == custom) {
                return (ProgrammeListFragment) fragment;
            }
        }
        return null;
    }

    private static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.list);
    }

    private static RecyclerView list(CustomProgrammeActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.exercise_list);
    }

    private static ItemTouchHelper.Callback drag(CustomProgrammeActivity activity) {
        // Each call wraps the list's current adapter, so a callback made after a reload works on
        // the reloaded data.
        return activity.new SimpleItemTouchHelperCallback((ExerciseCursorRecyclerAdapter) list(activity).getAdapter());
    }

    /**
     * Reads the name text of each row in display order, so that ordering after adds and drags can
     * be compared.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            names.add(text(row(list, i).itemView, R.id.name));
        }
        return names;
    }

    /** Types the name into the latest name dialog and presses OK. */
    private static void enterName(String name) throws Exception {
        // Waits for the dialog opened by the preceding click, not just any earlier dialog, by
        // requiring it to be showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first EditText found in the dialog's view tree is taken as the name field.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A condition that is already true lets work posted by the OK click run before the caller
        // checks its effects.
        waitFor(() -> true);
    }

    /**
     * Depth-first search that may return the root itself, giving the first view of the type, or
     * null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns one number per link row in position order, as exercise_id * 10 + position. Exercise
     * 5 at position 1 gives 51. The packing holds only while positions stay single digits.
     */
    private static List<Integer> positions(long programmeId) {
        Cursor cursor = new MyDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
                "SELECT exercise_id, position FROM custom_programme_exercise WHERE custom_programme_id = ? ORDER BY position",
                new String[]{String.valueOf(programmeId)});
        List<Integer> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            rows.add(cursor.getInt(0) * 10 + cursor.getInt(1));
        }
        cursor.close();
        return rows;
    }

    @Test
    public void premadeProgrammeOpensAndStarts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        programmes(main, false);
        waitFor(() -> count(list(listFragment(main, false))) == 2);
        RecyclerView premade = list(listFragment(main, false));
        // The premade tab shows exactly two programmes, in this order.
        assertEquals(Arrays.asList("Tokyo", "Hokkaido"), names(premade));
        assertEquals("8 exercises", text(row(premade, 0).itemView, R.id.exercise_count));
        assertEquals("medium", text(row(premade, 0).itemView, R.id.difficulty));

        row(premade, 0).itemView.performClick();
        // Robolectric only records the started intent, so the test builds ProgrammeActivity from
        // it by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ProgrammeActivity.class.getName(), intent.getComponent().getClassName());
        ProgrammeActivity activity = Robolectric.buildActivity(ProgrammeActivity.class, intent).setup().get();
        RecyclerView exercises = (RecyclerView) activity.findViewById(R.id.exercise_list);
        // Both the exercise rows and the toolbar title load later, so both must be in place before
        // anything is read.
        waitFor(() -> count(exercises) == 8
                && "Tokyo".equals(String.valueOf(((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle())));
        View content = activity.findViewById(android.R.id.content);
        assertEquals("medium", text(content, R.id.difficulty));
        assertEquals("22 min", text(content, R.id.length));
        assertEquals("8 exercises", text(content, R.id.exercise_count));
        // The header image is checked by the resource it was created from.
        assertEquals(R.drawable.blurred_programme_1, shadowOf(((ImageView) activity.findViewById(R.id.big_ol)).getDrawable()).getCreatedFromResId());
        assertEquals("Burpees", text(row(exercises, 0).itemView, R.id.name));

        shadowOf(activity).clickMenuItem(R.id.action_start);
        assertEquals(WorkoutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Starting hands the programme to WorkoutActivity through MyApplication's tracker: eight
        // rounds, the first with four cycles.
        Programme programme = MyApplication.getTracker().getProgramme();
        assertEquals("Tokyo", programme.getName());
        assertEquals(8, programme.getRounds().size());
        assertEquals(4, programme.getRound(0).getCycleCount());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Up navigation starts MainActivity with LAUNCH_FRAGMENT set, so that it reopens the
        // Programmes screen.
        assertEquals(MainActivity.FRAGMENT_PROGRAMME,
                shadowOf(activity).getNextStartedActivity().getIntExtra(MainActivity.LAUNCH_FRAGMENT, -1));

        // The link table's seeds give each of the two programmes its eight exercises.
        SQLiteDatabase seeds = SQLiteDatabase.create(null);
        // A bare in-memory programme_exercise table lets the seed inserts be counted apart from
        // the app database.
        seeds.execSQL("CREATE TABLE programme_exercise (programme_id INTEGER, exercise_id INTEGER)");
        ProgrammeExerciseTableHelper.insertProgrammeExercises(seeds);
        Cursor links = seeds.rawQuery("SELECT programme_id, COUNT(DISTINCT exercise_id) FROM programme_exercise GROUP BY programme_id", null);
        List<Integer> counts = new ArrayList<>();
        while (links.moveToNext()) {
            // Packs programme_id * 10 + distinct exercises, so 18 is programme 1 with 8 exercises
            // and 28 is programme 2 with 8.
            counts.add(links.getInt(0) * 10 + links.getInt(1));
        }
        assertEquals(Arrays.asList(18, 28), counts);
    }

    @Test
    public void customProgrammeIsCreatedOnlyWithAName() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgrammeListFragment custom = programmes(main, true);
        waitFor(() -> count(list(custom)) == 0);
        // The add control is taken as the first Button in the custom tab's view.
        View add = find(custom.getView(), android.widget.Button.class);

        add.performClick();
        // An empty name only shows a toast: no activity starts and no row appears.
        enterName("");
        assertEquals("You must name your programme", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        add.performClick();
        enterName("Morning");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomProgrammeActivity.class.getName(), intent.getComponent().getClassName());
        // A positive _id shows the row was inserted before CustomProgrammeActivity opened.
        assertTrue(intent.getLongExtra("_id", -1) > 0);
        waitFor(() -> count(list(custom)) == 1);
        assertEquals("Morning", text(row(list(custom), 0).itemView, R.id.name));
        assertEquals("0 exercises", text(row(list(custom), 0).itemView, R.id.exercise_count));
    }

    @Test
    public void customProgrammeIsEditedRunAndDeleted() throws Exception {
        ContentValues values = new ContentValues();
        values.put("name", "Evening");
        // Inserting through the provider gives a programme id without going through the name
        // dialog.
        long id = ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(CustomProgrammeProvider.CONTENT_URI, values));
        CustomProgrammeActivity activity = Robolectric.buildActivity(CustomProgrammeActivity.class,
                new Intent().putExtra("_id", id)).setup().get();
        CollapsingToolbarLayout title = (CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar);
        waitFor(() -> "Evening".equals(String.valueOf(title.getTitle())));

        // Three exercises added through the exercise list dialog.
        for (int exercise : new int[]{2, 5, 3}) {
            // Each pick is a round trip: the action button starts ExerciseListDialog, which is
            // built from that intent. Clicking row exercise - 1 picks that exercise id (2, 5, then
            // 3), and the dialog's result intent is delivered back to the activity.
            activity.onActionButtonClick(null);
            Intent pick = shadowOf(activity).getNextStartedActivity();
            ExerciseListDialog dialog = Robolectric.buildActivity(ExerciseListDialog.class, pick).setup().get();
            RecyclerView all = (RecyclerView) dialog.findViewById(R.id.list);
            waitFor(() -> count(all) == 8);
            row(all, exercise - 1).itemView.performClick();
            assertTrue(dialog.isFinishing());
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        }
        waitFor(() -> count(list(activity)) == 3);
        // Rows keep the order in which the exercises were added.
        assertEquals(Arrays.asList("Push-ups", "Jumping jacks", "Squats"), names(list(activity)));
        // Each reload replaces the touch helper, so one stays attached.
        Field decorations = RecyclerView.class.getDeclaredField("mItemDecorations");
        decorations.setAccessible(true);
        assertEquals(1, ((List<?>) decorations.get(list(activity))).size());
        assertEquals(3, new CustomProgrammeTableHelper(activity).get((int) id).getExerciseCount());
        assertEquals("Evening", new CustomProgrammeTableHelper(activity).getAll().get(0).getName());
        // The provider answers a query on its exercise URI with null, not a cursor.
        assertNull(activity.getContentResolver().query(CustomProgrammeProvider.CONTENT_URI_EXERCISE, null, null, null, null));

        // Drags move one place; a swipe removes and renumbers.
        drag(activity).onMove(list(activity), row(list(activity), 0), row(list(activity), 1));
        assertEquals(Arrays.asList(51, 22, 33), positions(id));
        waitFor(() -> names(list(activity)).equals(Arrays.asList("Jumping jacks", "Push-ups", "Squats")));
        // Moving row 2 onto row 1 swaps Squats (3) and Push-ups (2): 51, 32, 23.
        drag(activity).onMove(list(activity), row(list(activity), 2), row(list(activity), 1));
        assertEquals(Arrays.asList(51, 32, 23), positions(id));
        waitFor(() -> names(list(activity)).equals(Arrays.asList("Jumping jacks", "Squats", "Push-ups")));
        // Swiping deletes exercise 5 and renumbers the rest from 1: 31, 22.
        drag(activity).onSwiped(row(list(activity), 0), ItemTouchHelper.START);
        assertEquals(Arrays.asList(31, 22), positions(id));
        waitFor(() -> count(list(activity)) == 2);

        shadowOf(activity).clickMenuItem(R.id.action_rename);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The rename dialog shows the current name as its hint.
        assertEquals("Evening", find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).getHint().toString());
        enterName("Night");
        waitFor(() -> "Night".equals(String.valueOf(title.getTitle())));
        assertEquals("2 exercises", text(activity.findViewById(android.R.id.content), R.id.exercise_count));

        shadowOf(activity).clickMenuItem(R.id.action_start);
        assertEquals(WorkoutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Programme programme = MyApplication.getTracker().getProgramme();
        assertEquals("Night", programme.getName());
        assertEquals(2, programme.getRounds().size());
        // Round order follows the stored positions after the drags and the swipe.
        assertEquals("Squats", programme.getRound(0).getExercise().getName());
        assertEquals("Push-ups", programme.getRound(1).getExercise().getName());

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        // Deleting finishes the screen and removes the programme row and all of its link rows.
        assertTrue(activity.isFinishing());
        assertEquals(0, positions(id).size());
        Cursor cursor = activity.getContentResolver().query(ContentUris.withAppendedId(CustomProgrammeProvider.CONTENT_URI, id), null, null, null, null);
        assertEquals(0, cursor.getCount());
    }
}
