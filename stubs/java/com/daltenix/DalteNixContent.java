/*
 * Stand-in for the AR SDK's placed content (no renderer here): it keeps the transform, wrap mode
 * and click listener set on it and gives them back, so that what the app places can be read.
 */
package com.daltenix;

import android.opengl.Matrix;

import java.util.Arrays;

public class DalteNixContent extends DalteNixContentBase {
    private float[] translation = {0f, 0f, 0f};
    private float[] scale = {1f, 1f, 1f};
    private float[] rotationMatrix = new float[16];
    private int wrapMode;
    private DalteNixTouchEventInterface.OnContentClickListener contentClickListener;

    public DalteNixContent() {
        Matrix.setIdentityM(rotationMatrix, 0);
    }

    public void setTranslation(float[] translation) {
        this.translation = Arrays.copyOf(translation, 3);
    }

    public float[] getTranslation() {
        return Arrays.copyOf(translation, 3);
    }

    public void setScale(float[] scale) {
        this.scale = Arrays.copyOf(scale, 3);
    }

    public float[] getScale() {
        return Arrays.copyOf(scale, 3);
    }

    public void setRotationMatrix(float[] rotationMatrix) {
        this.rotationMatrix = Arrays.copyOf(rotationMatrix, 16);
    }

    public float[] getRotationMatrix() {
        return Arrays.copyOf(rotationMatrix, 16);
    }

    public void setWrapMode(int wrapMode) {
        this.wrapMode = wrapMode;
    }

    public int getWrapMode() {
        return wrapMode;
    }

    public void setContentClickListener(DalteNixTouchEventInterface.OnContentClickListener listener) {
        this.contentClickListener = listener;
    }

    public DalteNixTouchEventInterface.OnContentClickListener getContentClickListener() {
        return contentClickListener;
    }
}
