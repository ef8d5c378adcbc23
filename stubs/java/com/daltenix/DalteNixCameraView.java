/*
 * Stand-in for the AR SDK's camera preview view (there is no camera image here): an empty dark
 * surface in the layout where the SDK would draw the preview and the AR scene.
 */
package com.daltenix;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DalteNixCameraView extends FrameLayout {
    public DalteNixCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }
}
