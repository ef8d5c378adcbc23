/*
 * Connects an openFrameworks app object to a camera pipeline and rendering singletons, and reacts
 * to device rotation. The first onCreate of an instance creates the OFAndroid object, initializes
 * the singletons, registers a frame consumer with the consumer hub, starts the camera and hub
 * threads if they are not already running, and links them. A later onCreate on the same instance
 * calls onPostCreate instead. Camera events reach the inner consumer, which forwards them to hooks
 * that subclasses implement or override. Lifecycle calls are forwarded to AppEventForwarder, and
 * finishing stops the app object and unregisters the consumer.
 */
package com.daltenix;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import cc.openframeworks.OFActivity;
import cc.openframeworks.OFAndroid;

public abstract class DalteNixActivityCompat extends AppCompatActivity
        implements  OFActivity, DalteNixActivityInterface {

    private OrientationListener mOrientationListener;
    private VideoCaptureConsumerHub.RGBAVideoCaptureConsumer mRGBAVideoCaptureConsumer;

    /**
     * Static, so the last display rotation carries over to later instances of the activity; -1
     * means none has been seen yet, so the first reading is only stored.
     */
    private static int lastOrientation = -1;
    private class OrientationListener extends OrientationEventListener {
        int lastRotationDegrees = -1;
        public OrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }
        @Override
        public void onOrientationChanged(int rotationDegrees) {
            // The display rotation is read again only when the sensor's degree value changes.
            if (rotationDegrees != lastRotationDegrees) {
                WindowManager w = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                Display display = w.getDefaultDisplay();
                int rotation = display.getRotation();

                if (rotation != lastOrientation) {
                    if (lastOrientation != -1)
                    {
                        //Only re-calibrate when rotation is 90 degrees.
                        boolean area90DegreeRotation = (( lastOrientation % 2 == 0 && ( rotation % 2 != 0)) || (lastOrientation % 2 != 0 && ( rotation % 2 == 0)));
                        // Display rotation values run 0 to 3 in 90-degree steps, so a change in
                        // parity means a quarter turn: 0 to 1 triggers the renderer reset, but 0
                        // to 2 (a half turn) does not.
                        if (area90DegreeRotation)
                        {
                            CLog.d("Rotated 90 degrees");
                            CLog.d("DalteNixActivity: Invoking onActivityDestroyedForOrientationChange() (lastOrientation = "+lastOrientation+", actual orientation= "+rotation);
                            DalteNixRenderer.Instance().onActivityDestroyedForOrientationChange();
                        }
                    }
                    lastOrientation = rotation;
                }
            }
            // Runs on every sensor callback, even when neither the degrees nor the rotation
            // changed.
            DalteNixRenderer.Instance().orientationChanged();
            lastRotationDegrees = rotationDegrees;
        }

    }

    OFAndroid ofApp = null;
    static final int REQUEST_CODE_VIDEO_FULLSCREEN = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ofApp is per instance, so setup runs once per activity object; finishInternal sets it
        // back to null.
        if (ofApp == null){
            ofApp = new OFAndroid(this);

            Build.setup();
            Context ctx = getApplicationContext();
            DalteNixTracking.Instance();
            DalteNixRenderer.Instance();

            UtilsImage.Instance().setContext(ctx);

            //This class that consumes frames.
            mRGBAVideoCaptureConsumer = new MyRGBAVideoCaptureConsumer(this);
            VideoCaptureConsumerHub consumerHub = VideoCaptureConsumerHub.Instance();
            // true registers the consumer; finishInternal passes false with the same object to
            // unregister it.
            consumerHub.requestRGBAFrames(mRGBAVideoCaptureConsumer,true);

            CameraThread cameraThread = CameraThread.Instance(ctx);

            // Both threads come from shared Instance() accessors and may already be running from
            // an earlier activity, so start is called only when they are not alive.
            if (!cameraThread.isAlive())
                cameraThread.start();
            if (!consumerHub.isAlive())
                consumerHub.start();
            // Camera frames flow from the camera thread into the hub, which hands them to
            // registered consumers such as this activity's.
            cameraThread.setVideoCaptureConsumer(consumerHub);
            cameraThread.setOnCameraClosedListener(new CameraThread.OnCameraClosedListener(){
                public void onCameraClosed(){
                    onCameraReleased();
                }
            });
        } else {
            onPostCreate();
        }

        // The listener is created once per instance, enabled on every onCreate and onResume, and
        // disabled on onPause.
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationListener(getApplicationContext());
        }
        // The listener is disabled again in onPause, so these sensor callbacks only arrive while
        // the activity is between resume and pause.
        mOrientationListener.enable();
    }

    @Override
    public void onResume(){
        super.onResume();
        if (ofApp != null){
            ofApp.resume();
        }else{
            CLog.e("ofApp is null");
        }
        // Safe to dereference because onCreate always assigns the listener before onResume.
        mOrientationListener.enable();
        CLog.v("Forwarding resume() from "+this);
        AppEventForwarder.forwardResume();
    }

    @Override
    public void onPause(){
        super.onPause();
        if (ofApp != null){
            ofApp.pause();
        }
        mOrientationListener.disable();
        CLog.v("Forwarding pause() from "+this);
        AppEventForwarder.forwardPause();

    }


    /**
     * finish and onBackPressed both run finishInternal, so it can run more than once; the null
     * check limits ofApp.stop to a single call.
     */
    public void finish (){
        finishInternal();
        super.finish();
    }

    private void finishInternal(){
        if (ofApp != null){
            ofApp.stop();
            ofApp = null;
            CLog.v("ofApp released!");
        }
        VideoCaptureConsumerHub consumerHub = VideoCaptureConsumerHub.Instance();
        consumerHub.requestRGBAFrames(mRGBAVideoCaptureConsumer,false);
        CLog.v("Forwarding finish() from "+this);

        AppEventForwarder.forwardFinish();
    }

    @Override
    public void onBackPressed(){
        finishInternal();
        super.onBackPressed();
    }



    public OFAndroid activityOfApp(){
        return ofApp;
    }

    /**
     * Open failure and preview start are posted to the UI thread, but frames go straight to
     * onPreviewFrame on whatever thread the hub calls from.
     */
    private class MyRGBAVideoCaptureConsumer implements VideoCaptureConsumerHub.RGBAVideoCaptureConsumer{
        DalteNixActivityCompat mActivity;
        MyRGBAVideoCaptureConsumer(DalteNixActivityCompat activity){
            mActivity = activity;
        }
        @Override
        public void onCameraOpenFailed() {

            mActivity.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    mActivity.onCameraOpenFailed();
                }
            });
        }

        @Override
        public void onPreviewStarted(int cameraId, final int width, final int height) {
            mActivity.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    mActivity.onPreviewStarted(width, height);
                }
            });
        }

        @Override
        public void onReadyToSetPreviewDisplay(int width, int height) {
			/* We don't use */
        }

        @Override
        public void onPreviewRGBAFrame(byte[] rgbaBuffer) {
            mActivity.onPreviewFrame(rgbaBuffer);
        }

        @Override
        public void onProcessingDone() {
			/* We don't use */
        }

    }


    /**
     * Called from the camera-closed listener registered in onCreate; the default does nothing.
     */
    public void onCameraReleased(){
        //Method intended to be overridden
    }


    public abstract void onPostCreate();

    public abstract void onCameraOpenFailed();
    public abstract void onPreviewStarted(int width,int height);

    /**
     * Receives the RGBA buffer as handed over by the hub, without being posted to the UI thread.
     */
    public void onPreviewFrame(byte[] rgbaBuffer){
        //Method intended to be overridden
    }

    @Override
    public void onUnpackingResourcesDone() {
        //Not used yet
    }
    @Override
    public void onGLSurfaceCreated() {
        //Not used yet
    }
    @Override
    public void onLoadPercent(float percent) {
        //Not used yet
    }
}
