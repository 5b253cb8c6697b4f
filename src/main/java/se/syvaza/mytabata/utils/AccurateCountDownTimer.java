package se.syvaza.mytabata.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Each delay is shortened by the time onTick took and by the total lag since start, so ticks drift
 * less than with plain fixed delays.
 */
public abstract class AccurateCountDownTimer {

    private static final int MSG = 1;
    // The interval in millis that the user receives callbacks
    private final long mCountdownInterval;
    // elapsedRealtime millis when the countdown should stop.
    private long mStopTimeInFuture;
    private final long mMillisInFuture;
    private long mStartTime;
    private int mTickCounter;
    /**
     * The Handler binds to the Looper of the thread that builds the timer; construct it on a
     * Looper thread, and callbacks run there.
     */
    private Handler mHandler = new MyHandler();

    /**
     * @param millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public AccurateCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        mTickCounter = 0;
    }

    /**
     * Cancel the countdown.
     */
    public final void cancel() {
        // Only pending messages are dropped; onFinish is not called.
        mHandler.removeMessages(MSG);
    }

    public abstract void onFinish();

    /**
     * Start the countdown.
     */
    public synchronized final AccurateCountDownTimer start() {
        // Zero or negative durations finish at once, synchronously, with no tick.
        if (mMillisInFuture <= 0) {
            onFinish();
        } else {
            mStartTime = SystemClock.elapsedRealtime();
            mTickCounter = 0;
            mStopTimeInFuture = mStartTime + mMillisInFuture;
            // The first message goes out at once, so the first onTick reports nearly the full
            // duration.
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
        }
        return this;
    }

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            // Shares the lock with start() so the start and stop times are never read mid-update.
            synchronized (AccurateCountDownTimer.this) {
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < mCountdownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);

                } else {

                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long now = SystemClock.elapsedRealtime();
                    // Example: interval 1000, start at 0, fourth tick (counter 3), onTick ran 3020
                    // to 3050. totalSkipped = 3050 - 3000 = 50, delay = 1000 + 3020 - 3050 - 50 =
                    // 920.
                    long totalSkipped = now - mStartTime - (mCountdownInterval * mTickCounter);
                    mTickCounter++;
                    long delay = mCountdownInterval + lastTickStart - now - totalSkipped;

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) {
                        delay += mCountdownInterval;
                    }

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }

            }
        }
    }
}
