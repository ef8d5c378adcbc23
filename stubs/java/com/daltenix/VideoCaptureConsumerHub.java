/*
 * Stand-in for the AR SDK's frame hub (no camera image here): a daemon thread that passes what
 * the camera thread reports on to every consumer that asked for RGBA frames.
 */
package com.daltenix;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoCaptureConsumerHub extends QueueThread {
    private static VideoCaptureConsumerHub instance;
    private final List<RGBAVideoCaptureConsumer> consumers = new CopyOnWriteArrayList<RGBAVideoCaptureConsumer>();

    public interface RGBAVideoCaptureConsumer {
        void onCameraOpenFailed();

        void onPreviewStarted(int cameraId, int width, int height);

        void onReadyToSetPreviewDisplay(int width, int height);

        void onPreviewRGBAFrame(byte[] rgbaBuffer);

        void onProcessingDone();
    }

    private VideoCaptureConsumerHub() {
        super("VideoCaptureConsumerHub");
    }

    public static synchronized VideoCaptureConsumerHub Instance() {
        if (instance == null) {
            instance = new VideoCaptureConsumerHub();
        }
        return instance;
    }

    public void requestRGBAFrames(RGBAVideoCaptureConsumer consumer, boolean enable) {
        consumers.remove(consumer);
        if (enable) {
            consumers.add(consumer);
        }
    }

    void previewStarted(final int cameraId, final int width, final int height) {
        post(new Runnable() {
            @Override
            public void run() {
                for (RGBAVideoCaptureConsumer consumer : consumers) {
                    consumer.onPreviewStarted(cameraId, width, height);
                }
            }
        });
    }

    void cameraOpenFailed() {
        post(new Runnable() {
            @Override
            public void run() {
                for (RGBAVideoCaptureConsumer consumer : consumers) {
                    consumer.onCameraOpenFailed();
                }
            }
        });
    }
}
