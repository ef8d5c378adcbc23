/*
 * Stand-in for the AR SDK's camera thread (no camera image here): a daemon thread that opens the
 * device camera when capture starts and reports its preview size, or the failure, to the hub.
 */
package com.daltenix;

import android.content.Context;
import android.hardware.Camera;

public class CameraThread extends QueueThread {
    private static CameraThread instance;
    private VideoCaptureConsumerHub consumer;
    private OnCameraClosedListener onCameraClosedListener;
    private Camera camera;

    public interface OnCameraClosedListener {
        void onCameraClosed();
    }

    private CameraThread() {
        super("CameraThread");
    }

    public static synchronized CameraThread Instance(Context context) {
        if (instance == null) {
            instance = new CameraThread();
        }
        return instance;
    }

    public void setVideoCaptureConsumer(VideoCaptureConsumerHub consumer) {
        this.consumer = consumer;
    }

    public void setOnCameraClosedListener(OnCameraClosedListener listener) {
        this.onCameraClosedListener = listener;
    }

    void startPreview() {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (camera == null) {
                        camera = Camera.open(0);
                    }
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    camera.startPreview();
                    consumer.previewStarted(0, size.width, size.height);
                } catch (RuntimeException e) {
                    CLog.e("Camera open failed: " + e);
                    camera = null;
                    consumer.cameraOpenFailed();
                }
            }
        });
    }
}
