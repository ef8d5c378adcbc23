/*
 * Stand-in for the AR SDK's renderer (no renderer is rebuilt here): it takes the orientation
 * events that the activity sends and draws nothing.
 */
package com.daltenix;

public class DalteNixRenderer {
    private static DalteNixRenderer instance;

    public static synchronized DalteNixRenderer Instance() {
        if (instance == null) {
            instance = new DalteNixRenderer();
        }
        return instance;
    }

    public void onActivityDestroyedForOrientationChange() {
        CLog.d("renderer: surface rebuilt for the new orientation");
    }

    public void orientationChanged() {
    }
}
