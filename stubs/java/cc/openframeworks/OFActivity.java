/*
 * Stand-in for openFrameworks' Android activity interface (the engine is not available here):
 * the callbacks that the engine makes on the activity that hosts it.
 */
package cc.openframeworks;

public interface OFActivity {
    /** Called once the engine is set up, on the main thread. */
    void onPostCreate();

    void onUnpackingResourcesDone();

    void onGLSurfaceCreated();

    void onLoadPercent(float percent);
}
