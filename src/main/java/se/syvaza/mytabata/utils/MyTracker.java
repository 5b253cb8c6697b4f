/*
 * Runs a workout as a timed sequence of parts. setProgramme turns a programme into the queue.
 * start makes a single-thread executor run MyRunnable once a second, and each run posts a TICK to
 * MyHandler, so counting and callbacks happen on the handler's thread. The handler counts the
 * seconds of the current part and then, in finish, fires the done callbacks and advances whereAmI.
 * It then restarts for the next part or reports that the workout is complete. setProgramme and
 * setCallbackHandler must both be called before start.
 */
package se.syvaza.mytabata.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import se.syvaza.mytabata.interfaces.TrackerCallbacks;
import se.syvaza.mytabata.programme.Part;
import se.syvaza.mytabata.programme.Preparation;
import se.syvaza.mytabata.programme.Programme;

public class MyTracker {

    private static final String TAG = "MyTracker";
    /**
     * Each programme passed to setProgramme is appended, duplicates included.
     */
    private ArrayList<Programme> historicalProgrammes = new ArrayList<>();
    private TrackerCallbacks mCallbackHandler;
    private Programme mProgramme;
    private ArrayList<Part> queue;

    /**
     * Index of the current part in queue; reset() returns it to 0, but setProgramme does not.
     */
    private int whereAmI = 0;
    /**
     * tick reads this before incrementing it, so the first onTick reports the part's full length.
     */
    private int mSecondsPassed = 0;
    /**
     * Counts seconds across all parts except Preparation and is never reset here.
     */
    private int mTotalSecondsPassed = 0;
    /**
     * Read only in start, so resume continues with the length of the part that was last started.
     */
    private int mLength;
    /**
     * Counts finished rounds, not single cycles; see finish.
     */
    private int mExerciseDoneCount = 0;

    private boolean mIsRunning = false;

    private ScheduledThreadPoolExecutor exec;

    public MyTracker() {

    }

    public Part getCurrentPart() {
        return queue.get(whereAmI);
    }

    public int getExerciseDoneCount() {
        return mExerciseDoneCount;
    }

    public int getTotalSecondsPassed() {
        return mTotalSecondsPassed;
    }

    public void setProgramme(Programme programme) {
        this.mProgramme = programme;
        this.queue = programme.asQueue();
        historicalProgrammes.add(programme);
    }

    public Programme getProgramme() {
        return mProgramme;
    }

    public ArrayList<Programme> getHistoricalProgrammes() {
        return historicalProgrammes;
    }

    public void setCallbackHandler(TrackerCallbacks callbackHandler) {
        this.mCallbackHandler = callbackHandler;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public void start() {
        Log.d(TAG, "Start");
        // Requires whereAmI to be within queue, as it is after reset or while parts remain.
        mLength = queue.get(whereAmI).getLength();
        exec = new ScheduledThreadPoolExecutor(1);
        // An initial delay of 0 sends the first tick at once, then one each second.
        exec.scheduleAtFixedRate(runnable, 0, 1, TimeUnit.SECONDS);
        mIsRunning = true;

        // Later parts reach start through restart with whereAmI above 0, so onWorkoutStart fires
        // once per run from the beginning.
        if (whereAmI == 0) {
            mCallbackHandler.onWorkoutStart();
        }

        // Part types: 1 cycle, 2 rest, 3 break, 4 preparation
        switch (queue.get(whereAmI).getType()) {
            case 1:
                // A round starts with a cycle at index 0 or right after a break or preparation,
                // while a cycle after a rest continues the round. For preparation, cycle, rest,
                // cycle, break, cycle, onRoundStart fires at indexes 1 and 5.
                if ((whereAmI > 0 && (queue.get(whereAmI - 1).getType() == 3 || queue.get(whereAmI - 1).getType() == 4)) || whereAmI == 0) {
                    mCallbackHandler.onRoundStart();
                }
                mCallbackHandler.onCycleStart();
                break;
            case 2:
                mCallbackHandler.onRestStart();
                break;
            case 3:
                mCallbackHandler.onBreakStart();
                break;
            case 4:
                mCallbackHandler.onPreparationStart();
                break;
        }
    }

    public void stop() {
        // No further periodic runs start after shutdown; start and resume each build a new
        // executor.
        exec.shutdown();
        mIsRunning = false;
    }

    public void reset() {
        mSecondsPassed = 0;
        whereAmI = 0;
    }

    /**
     * Continues the current part from mSecondsPassed without firing any start callbacks.
     */
    public void resume() {
        mIsRunning = true;
        exec = new ScheduledThreadPoolExecutor(1);
        exec.scheduleAtFixedRate(runnable, 0, 1, TimeUnit.SECONDS);
    }

    private void restart() {
        // The old executor is shut down before start creates a new one; otherwise both would post
        // ticks.
        exec.shutdown();
        start();
    }

    /**
     * Handler() binds to the Looper of the thread that constructs MyTracker, and every tick and
     * callback runs there.
     */
    public Handler handler = new MyHandler();
    public MyRunnable runnable = new MyRunnable();

    public class MyHandler extends Handler {

        public static final int TICK = 1;

        @Override
        public void handleMessage(Message message) {
            // A tick posted just before stop() lands after it: drop it, so a pause or stop holds.
            if (!mIsRunning) {
                return;
            }
            // With mLength 20, ticks report 20 down to 1 while mSecondsPassed goes from 0 to 19,
            // and the 21st message finishes the part.
            if (mSecondsPassed < mLength) {
                tick();
            } else {
                finish();
            }
        }

        private void tick() {
            mCallbackHandler.onTick(queue.get(whereAmI).getLength() - mSecondsPassed);
            mSecondsPassed++;

            if (!(getCurrentPart() instanceof Preparation)) {
                mTotalSecondsPassed += 1;
            }
        }

        private void finish() {
            Log.d("TRACKER", "Finished");
            mSecondsPassed = 0;
            // Cleared so that ticks already queued are ignored until restart sets it again through
            // start.
            mIsRunning = false;

            switch (queue.get(whereAmI).getType()) {
                case 1:
                    mCallbackHandler.onCycleDone();

                    // A round ends when the workout ends or a break follows
                    int whereWillIBe = whereAmI + 1;
                    // For cycle, rest, cycle, break, the second cycle ends the round and raises
                    // mExerciseDoneCount once.
                    if (whereWillIBe == queue.size() || (whereWillIBe < queue.size() && queue.get(whereWillIBe).getType() == 3)) {
                        mExerciseDoneCount++;
                        mCallbackHandler.onRoundDone();
                    }
                    break;
                case 2:
                    mCallbackHandler.onRestDone();
                    break;
                case 3:
                    mCallbackHandler.onBreakDone();
                    break;
                case 4:
                    mCallbackHandler.onPreparationDone();
                    break;
            }

            whereAmI++;
            if (whereAmI < queue.size()) {
                // restart calls start, which sets mIsRunning again, reads the next part's length
                // and fires its start callbacks.
                restart();
            } else {
                mCallbackHandler.onWorkoutComplete();
                // whereAmI is left at queue.size(), so getCurrentPart and start need reset()
                // before they can be used again.
                stop();
            }
        }
    }

    public class MyRunnable implements Runnable {

        @Override
        public void run() {
            // Runs on the executor's thread and only posts a message, so the tracker state is
            // changed on the handler's thread.
            handler.obtainMessage(MyHandler.TICK).sendToTarget();
        }
    }
}
