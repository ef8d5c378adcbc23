/*
 * Stand-in for openFrameworks' OFAndroid (the engine is not available here). It renders nothing;
 * it does the host's part that the activity waits for: once set up it calls the activity's
 * onPostCreate() on the main thread, after the activity's onCreate has returned, and it keeps the
 * engine's run state for the lifecycle calls.
 */
package cc.openframeworks;

import android.os.Handler;
import android.os.Looper;

public class OFAndroid {
    private boolean running;

    public OFAndroid(final OFActivity activity) {
        running = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (running) {
                    activity.onPostCreate();
                }
            }
        });
    }

    public void resume() {
        running = true;
    }

    public void pause() {
    }

    public void stop() {
        running = false;
    }
}
