/*
 * Robolectric tests of the exercise detail screen, each launched for exercise 2 with a long "_id"
 * extra. The first test checks that the loaded exercise fills the title, key points, muscle groups
 * and video slot. It then checks that the start action publishes a one-round tracker through
 * MyApplication and opens WorkoutActivity, and that Up returns to the exercise list. The second
 * test checks the layout in fullscreen, landscape and portrait.
 */
package se.syvaza.mytabata.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.syvaza.mytabata.TestSupport.text;
import static se.syvaza.mytabata.TestSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.database.ExerciseTableHelper;
import se.syvaza.mytabata.programme.Round;
import se.syvaza.mytabata.utils.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {

    /**
     * Collects the layout's child texts in order. It assumes every child is a TextView, and any
     * other child throws ClassCastException.
     */
    private static List<String> texts(LinearLayout layout) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            texts.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void showsExerciseWithVideoAndStartsQuickWorkout() throws Exception {
        Intent launch = new Intent().putExtra("_id", 2L);
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, launch).setup().get();
        // Waiting on the title lets the background load and its posts to the main looper run
        // before any view is read.
        waitFor(() -> "Push-ups".equals(String.valueOf(activity.getSupportActionBar().getTitle())));

        assertEquals(Arrays.asList("Keep your back straight", "Keep your elbows close to the body"),
                texts((LinearLayout) activity.findViewById(R.id.key_points)));
        assertEquals(Arrays.asList("Arms", "Core"), texts((LinearLayout) activity.findViewById(R.id.muscle_groups)));
        // Reading the same exercise through ExerciseTableHelper.get must give its muscle groups in
        // the same order the screen shows them.
        assertEquals(Arrays.asList("Arms", "Core"), Arrays.asList(new ExerciseTableHelper(activity).get(2).getMuscleGroups()));
        assertEquals(8, new ExerciseTableHelper(activity).getAll().size());
        // Here the video slot's first child is a TextView that carries the exercise's YouTube id.
        assertEquals("yt_push_ups", ((TextView) ((LinearLayout) activity.findViewById(R.id.video)).getChildAt(0)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.action_start);
        Intent workout = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkoutActivity.class.getName(), workout.getComponent().getClassName());
        // The quick workout is one round of 8 cycles of this exercise, read from the tracker that
        // MyApplication now holds.
        Round round = MyApplication.getTracker().getProgramme().getRound(0);
        assertEquals(1, MyApplication.getTracker().getProgramme().getRounds().size());
        assertEquals(8, round.getCycleCount());
        assertEquals("Push-ups", round.getExercise().getName());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        assertEquals(MainActivity.FRAGMENT_EXERCISE, up.getIntExtra(MainActivity.LAUNCH_FRAGMENT, -1));
    }

    @Test
    public void fullscreenAndTurnLayTheScreenOut() throws Exception {
        ActivityController<ExerciseActivity> controller =
                Robolectric.buildActivity(ExerciseActivity.class, new Intent().putExtra("_id", 2L)).setup();
        ExerciseActivity activity = controller.get();
        LinearLayout video = (LinearLayout) activity.findViewById(R.id.video);
        View otherViews = activity.findViewById(R.id.other_views);
        // Widths stay zero until the player is laid out, so the size checks below wait for a first
        // layout pass.
        waitFor(() -> video.getChildCount() > 0 && video.getChildAt(0).getWidth() > 0);
        View player = video.getChildAt(0);

        // Fullscreen hides everything but the player and stretches it to match its parent both
        // ways. Leaving fullscreen shows the rest again.
        activity.onFullscreen(true);
        assertEquals(View.GONE, otherViews.getVisibility());
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, player.getLayoutParams().width);
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);
        activity.onFullscreen(false);
        assertEquals(View.VISIBLE, otherViews.getVisibility());

        RuntimeEnvironment.setQualifiers("+land");
        // Getting the same instance back shows the activity handles the turn itself instead of
        // being recreated. That keeps the video and player references above pointing at live
        // views.
        assertSame(activity, controller.configurationChange().get());
        shadowOf(getMainLooper()).idle();
        int width = activity.findViewById(R.id.layout).getWidth();
        assertTrue(video.getWidth() > 0 && player.getWidth() > 0);
        // In landscape the video sits left of the other views, which are non-empty, start at the
        // same top and end within the root layout's width.
        assertTrue(video.getRight() <= otherViews.getLeft() && otherViews.getLeft() < otherViews.getRight());
        assertTrue(otherViews.getRight() <= width);
        assertEquals(video.getTop(), otherViews.getTop());

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        shadowOf(getMainLooper()).idle();
        // Back in portrait, the video is stacked above the other views.
        assertTrue(video.getBottom() <= otherViews.getTop() && otherViews.getTop() < otherViews.getBottom());
        assertTrue(player.getWidth() > 0 && otherViews.getWidth() > 0);
    }
}
