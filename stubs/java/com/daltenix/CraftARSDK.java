/*
 * Stand-in for the AR SDK's entry point (no camera or renderer here). startCapture has the
 * camera thread open the camera and report the preview; the finder only keeps whether it runs;
 * a scene capture renders the activity's views into a Bitmap.
 */
package com.daltenix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class CraftARSDK {
    private static CraftARSDK instance;
    private Context context;
    private Activity activity;
    private DalteNixCloudRecognition searchController;
    private boolean finding;

    public interface TakeARSceneCallback {
        void onARSceneCaptured(Bitmap bitmap);
    }

    public static synchronized CraftARSDK Instance() {
        if (instance == null) {
            instance = new CraftARSDK();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void startCapture(Activity activity) {
        this.activity = activity;
        CameraThread.Instance(context).startPreview();
    }

    public void setSearchController(DalteNixCloudRecognition searchController) {
        this.searchController = searchController;
    }

    public void startFinder() {
        finding = true;
    }

    public void stopFinder() {
        finding = false;
    }

    public boolean isFinding() {
        return finding;
    }

    public void takeARSceneCapture(TakeARSceneCallback callback) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        callback.onARSceneCaptured(bitmap);
    }
}
