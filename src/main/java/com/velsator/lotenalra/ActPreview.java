/*
 * Displays a single image from the url extra and lets the user move and zoom it by hand.
 * dispatchTouchEvent handles every touch. A down event records the baseline: finger spacing for
 * two pointers, or finger and view position for one. Each move compares against that baseline to
 * step the scale or shift the view, then moves the baseline along. The state lives in fields, so
 * moves rely on a prior down event having set it.
 */
package com.velsator.lotenalra;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.velsator.lotenalra.Images.ImageLoader;

public class ActPreview extends Activity {

    /**
     * Current zoom, kept between 0.1 and 5 in steps of 0.1.
     */
    private float mScaleFactor = 1f;
    /**
     * Distance between the two fingers at the last pinch event.
     */
    private double prev = 0;
    /**
     * Offsets are only ever reset to zero, so drags apply the raw finger delta.
     */
    private float offsetx = 0, offsety = 0;
    private ImageView ivPreview;

    /**
     * Target position of the image view, written to the view whenever an event is consumed.
     */
    private float prevxt;
    private float prevyt;

    /**
     * Finger position that the next drag delta is measured from.
     */
    private float prevx0t;
    private float prevy0t;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_preview);
        Bundle b = getIntent().getExtras();
        ivPreview = (ImageView) findViewById(R.id.ivPreview);
        String url = b.getString("url");
        ImageLoader loader = new ImageLoader(this, 400);
        loader.DisplayImage(url, ivPreview);

    }

    // one finger drags the image, two fingers zoom it
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // The normal dispatch runs first, so child views still receive touches. Its result seeds
        // flag, which then decides whether the view is updated and whether the event is reported
        // as consumed.
        boolean flag = super.dispatchTouchEvent(ev);
        // Masked, so a second finger's pointer-down (which carries its index) starts the pinch too.
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                // With two pointers only the spacing is recorded; for example, fingers at (0,0)
                // and (30,40) give a baseline of 50.
                if (ev.getPointerCount() == 2) {

                    float x1;
                    float y1;
                    float x2;
                    float y2;
                    synchronized (this) {
                        x1 = ev.getX(0);
                        y1 = ev.getY(0);
                        x2 = ev.getX(1);
                        y2 = ev.getY(1);
                    }
                    prev = Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
                    flag = true;
                }
                // A single finger records where it started and where the view is, so the drag is
                // relative to the image's current position.
                if (ev.getPointerCount() == 1) {
                    prevx0t = ev.getX(0);
                    prevy0t = ev.getY(0);
                    prevxt = ivPreview.getX();
                    prevyt = ivPreview.getY();
                    offsetx = 0;
                    offsety = 0;
                    flag = true;
                }

                break;

            case MotionEvent.ACTION_MOVE:


                if (ev.getPointerCount() == 2) {

                    float x1;
                    float y1;
                    float x2;
                    float y2;
                    synchronized (this) {
                        try {
                            x1 = ev.getX(0);
                            y1 = ev.getY(0);
                            x2 = ev.getX(1);
                            y2 = ev.getY(1);
                        } catch (IllegalArgumentException e) {

                            return false;
                        }
                    }
                    double current = Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
                    // Zoom changes only when the spacing differs from the last event by more than
                    // 5px: going from 50 to 56 adds 0.1, while going from 50 to 47 changes
                    // nothing.
                    if (current > prev + 5) {
                        mScaleFactor = Math.min(mScaleFactor + 0.1f, 5);
                    } else if (current < prev - 5) {
                        mScaleFactor = Math.max(mScaleFactor - 0.1f, 0.1f);
                    }

                    // The baseline follows every move, so each step is measured against the
                    // previous event, not the start of the gesture.
                    prev = current;
                    flag = true;
                }
                if (ev.getPointerCount() == 1) {
                    float x;
                    float y;
                    synchronized (this) {
                        try {
                            x = ev.getX(0);
                            y = ev.getY(0);
                        } catch (IllegalArgumentException iae) {
                            iae.printStackTrace();
                            return false;
                        }
                    }

                    // A 5px dead zone on each axis filters jitter. From an anchor x of 200, x =
                    // 210 shifts the view right by 10, while x = 203 leaves it where it is.
                    int limit = 5;
                    if (x > prevx0t + limit) {
                        prevxt += x - prevx0t - offsetx;
                        flag = true;

                    } else if (x < prevx0t - limit) {
                        prevxt -= prevx0t - x - offsetx;
                        flag = true;
                    }

                    if (y > prevy0t + limit) {
                        prevyt += y - prevy0t - offsety;
                        flag = true;
                    } else if (y < prevy0t - limit) {
                        prevyt -= prevy0t - y - offsety;
                        flag = true;
                    }

                    // Moving the anchor means the next move adds only the new delta, not the total
                    // since the finger went down.
                    if (flag) {
                        prevx0t = x;
                        prevy0t = y;
                    }

                }
                break;
            default:
                break;
        }
        // Scale and position are applied together on any consumed event, including plain down
        // events.
        if (flag) {
            ivPreview.setScaleX(mScaleFactor);
            ivPreview.setScaleY(mScaleFactor);
            ivPreview.setX(prevxt);
            ivPreview.setY(prevyt);
            Log.d("Preview", "x: " + offsetx + " y: " + offsety);
        }
        return flag;
    }


}
