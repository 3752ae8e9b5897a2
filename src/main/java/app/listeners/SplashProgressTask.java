/*
 * Fills the splash progress bar and then leaves the splash screen. Mode 0 sleeps between steps and
 * so must run off the UI thread; it raises the activity's progress and posts mode 1 to show each
 * value. At the end it posts mode 2, which opens MainActivity and finishes the splash. Modes 1 and
 * 2 touch views and the activity, so they are always posted through runOnUiThread.
 */
package app.listeners;

import com.zalvinor.activity.MainActivity;
import com.zalvinor.activity.SplashActivity;

public final class SplashProgressTask implements Runnable {
    public final int mode;
    public final SplashActivity activity;

    public SplashProgressTask(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SplashActivity splashActivity;
        switch (this.mode) {
            case 0:
                while (true) {
                    splashActivity = this.activity;
                    // If progress is already at 3000 or more, the method returns at once without
                    // posting mode 2.
                    if (splashActivity.progress >= 3000) {
                        return;
                    }

                    // Starting from 0, 60 steps of 50 reach 3000. The sleep is skipped after the
                    // last step, so the bar fills in about 5.9 seconds (59 sleeps of 100 ms).
                    splashActivity.progress += 50;
                    this.activity.runOnUiThread(new SplashProgressTask(this.activity, 1));
                    if (this.activity.progress >= 3000) {
                        break;
                    }

                    try {
                        // An interrupt is only logged, and the loop carries on to the next step.
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                this.activity.runOnUiThread(new SplashProgressTask(this.activity, 2));
                break;
            case 1:
                splashActivity = this.activity;
                splashActivity.progressBar.setProgress(splashActivity.progress);
                break;
            default:
                splashActivity = this.activity;
                splashActivity.openActivity(splashActivity, MainActivity.class);
                splashActivity.finish();
                break;
        }
    }
}
