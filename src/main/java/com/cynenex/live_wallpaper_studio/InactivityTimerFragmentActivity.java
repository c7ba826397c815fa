package com.cynenex.live_wallpaper_studio;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

/**
 * Base fragment activity that calls onTimeout after 10 s without user interaction while it is
 * started. Subclasses override onTimeout.
 */
public class InactivityTimerFragmentActivity extends FragmentActivity {

    // Time in milliseconds for the timer to fire (10 seconds)
    public final long timeoutMillis = 10000;

    /**
     * Plain messages are swallowed here; only the posted timeout Runnable does any work.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return true;
        }
    });

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // This method will be called when the timeout is reached
            onTimeout();
            System.out.println("Timer Fired");
        }
    };

    // Call this method when the activity becomes active or after a user interaction
    public void restartTimer() {
        // Cancel any existing timers
        handler.removeCallbacks(timeoutTask);
        // Start a new timer
        handler.postDelayed(timeoutTask, timeoutMillis);
    }

    // Call this method when the activity is no longer in the foreground or needs to stop the timer
    public void stopTimer() {
        handler.removeCallbacks(timeoutTask);
    }

    // Override this method in your activity to handle the timeout event
    public void onTimeout() {
    }

    @Override
    public void onUserInteraction() {
        // Any touch or key pushes the deadline back by the full 10 s.
        restartTimer();


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start/reset the timer when the activity starts
        System.out.println("Timer Reset1");
        restartTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restart the timer when the activity resumes
        System.out.println("Timer Reset2");
        // onStart and onResume both restart the timer, so there is still only one pending task.
        restartTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop the timer when the activity is no longer in the foreground
        System.out.println("Timer Stop");
        // No timeout fires while the activity is stopped; onStart posts a fresh one.
        stopTimer();
    }
}
