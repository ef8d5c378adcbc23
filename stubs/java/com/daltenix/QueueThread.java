/*
 * Part of the AR SDK stand-in (the SDK is not available here): a daemon thread that runs the
 * work posted to it, in order, for as long as the app runs.
 */
package com.daltenix;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

abstract class QueueThread extends Thread {
    private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();

    QueueThread(String name) {
        super(name);
        setDaemon(true);
    }

    void post(Runnable work) {
        queue.add(work);
    }

    @Override
    public void run() {
        while (true) {
            try {
                queue.take().run();
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
