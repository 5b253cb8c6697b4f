package se.syvaza.mytabata.activities;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import se.syvaza.mytabata.R;
import se.syvaza.mytabata.adapters.ExerciseCompleteArrayAdapter;
import se.syvaza.mytabata.exceptions.TrackerNotFoundException;
import se.syvaza.mytabata.interfaces.TrackerCallbacks;
import se.syvaza.mytabata.providers.HistoryProvider;
import se.syvaza.mytabata.utils.MyApplication;
import se.syvaza.mytabata.utils.MyNotification;
import se.syvaza.mytabata.utils.MyTracker;
import se.syvaza.mytabata.utils.Sound;

/**
 * Runs the workout of the tracker published through MyApplication: the part, the round's exercise
 * and the seconds left, with pause, resume and stop. A finished workout is saved to history, and
 * a finished or stopped one lists each round's exercise as done or not.
 */
public class WorkoutActivity extends AppCompatActivity implements TrackerCallbacks {

    /**
     * The tracker last started here. The same tracker coming back, from the paused notification,
     * TrackerReceiver or a recreation, is carried on rather than started again.
     */
    private static MyTracker sStartedTracker;

    /**
     * What each part is called, by its Part type.
     */
    private static final String[] PARTS = {"", "Work", "Rest", "Break", "Get ready"};

    private MyTracker tracker;
    private Sound sound;
    private TextView part;
    private TextView name;
    private TextView time;
    private Button pause;
    private View controls;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout);

        part = (TextView) findViewById(R.id.part);
        name = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);
        pause = (Button) findViewById(R.id.pause);
        controls = findViewById(R.id.controls);
        list = (ListView) findViewById(R.id.list);

        try {
            tracker = MyApplication.getTracker();
        } catch (TrackerNotFoundException e) {
            MyApplication.returnToMain(this);
            finish();
            return;
        }

        sound = new Sound(this);
        tracker.setCallbackHandler(this);
        if (tracker != sStartedTracker) {
            sStartedTracker = tracker;
            tracker.start();
        }
        showPart();
        showExercise();
        pause.setText(tracker.isRunning() ? "Pause" : "Resume");
    }

    /**
     * Pauses a running workout, with a notification that brings this screen back, or resumes a
     * paused one where it stopped.
     */
    public void pauseOrResume(View view) {
        if (tracker.isRunning()) {
            tracker.stop();
            new MyNotification(this).send(WorkoutActivity.class);
            pause.setText("Resume");
        } else {
            new MyNotification(this).close();
            tracker.resume();
            pause.setText("Pause");
        }
    }

    public void stopWorkout(View view) {
        halt();
        onWorkoutAbort();
    }

    /**
     * Leaving stops the workout, as TrackerReceiver's stop does, and returns to MainActivity.
     */
    @Override
    public void onBackPressed() {
        halt();
        MyApplication.returnToMain(this);
        finish();
    }

    /**
     * Stops the tracker if it runs, and closes the paused notification.
     */
    private void halt() {
        if (tracker.isRunning()) {
            tracker.stop();
        }
        new MyNotification(this).close();
    }

    private void showPart() {
        part.setText(PARTS[tracker.getCurrentPart().getType()]);
    }

    /**
     * The round under way, or the next one during a preparation or a break, is the one at the
     * count of rounds done.
     */
    private void showExercise() {
        if (tracker.getExerciseDoneCount() < tracker.getProgramme().getRounds().size()) {
            name.setText(tracker.getProgramme().getRound(tracker.getExerciseDoneCount()).getExercise().getName());
        }
    }

    private void showSummary() {
        // The workout is over: nothing may resume it.
        MyApplication.setTracker(null);
        controls.setVisibility(View.GONE);
        list.setAdapter(new ExerciseCompleteArrayAdapter(this, tracker));
    }

    @Override
    public void onTick(int ticks) {
        time.setText(String.valueOf(ticks));
        if (ticks <= 3) {
            sound.beep();
        }
    }

    @Override
    public void onWorkoutStart() {
    }

    @Override
    public void onWorkoutComplete() {
        sound.whistle();
        part.setText("Done");
        time.setText("");
        ContentValues values = new ContentValues();
        values.put("length", tracker.getTotalSecondsPassed());
        getContentResolver().insert(HistoryProvider.CONTENT_URI, values);
        showSummary();
    }

    @Override
    public void onWorkoutAbort() {
        part.setText("Stopped");
        showSummary();
    }

    @Override
    public void onRoundStart() {
        showExercise();
    }

    @Override
    public void onRoundDone() {
    }

    @Override
    public void onCycleStart() {
        showPart();
        sound.whistle();
    }

    @Override
    public void onCycleDone() {
    }

    @Override
    public void onRestStart() {
        showPart();
    }

    @Override
    public void onRestDone() {
    }

    @Override
    public void onBreakStart() {
        showPart();
        showExercise();
    }

    @Override
    public void onBreakDone() {
    }

    @Override
    public void onPreparationStart() {
        showPart();
    }

    @Override
    public void onPreparationDone() {
    }
}
