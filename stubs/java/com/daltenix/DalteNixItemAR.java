/*
 * Stand-in for the AR SDK's trackable item (no renderer here): it keeps its contents, its
 * transform for when it is drawn off the poster, and whether it is drawn off tracking.
 */
package com.daltenix;

import android.opengl.Matrix;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DalteNixItemAR extends DalteNixItem {
    private final List<DalteNixContentBase> contents = new ArrayList<DalteNixContentBase>();
    private float[] translation = {0f, 0f, 0f};
    private float[] rotationMatrix = new float[16];
    private boolean drawOffTracking;

    public DalteNixItemAR(String itemId, JSONObject metadata) {
        super(itemId, metadata);
        Matrix.setIdentityM(rotationMatrix, 0);
    }

    @Override
    public boolean isAR() {
        return true;
    }

    public List<DalteNixContentBase> getContents() {
        return contents;
    }

    public void addContent(DalteNixContentBase content) {
        contents.add(content);
        if (content instanceof DalteNixContent3dmodel) {
            ((DalteNixContent3dmodel) content).load();
        }
    }

    public void removeContent(DalteNixContentBase content) {
        contents.remove(content);
    }

    public void clearContents() {
        contents.clear();
    }

    public void setTranslation(float x, float y, float z) {
        translation = new float[]{x, y, z};
    }

    public float[] getTranslation() {
        return Arrays.copyOf(translation, 3);
    }

    public void setRotationMatrix(float[] rotationMatrix) {
        this.rotationMatrix = Arrays.copyOf(rotationMatrix, 16);
    }

    public float[] getRotationMatrix() {
        return Arrays.copyOf(rotationMatrix, 16);
    }

    public void setDrawOffTracking(boolean drawOffTracking) {
        this.drawOffTracking = drawOffTracking;
    }

    public boolean isDrawOffTracking() {
        return drawOffTracking;
    }

    /** The SDK calls this when the poster of this item is found in the camera image. */
    protected void trackingStarted() {
    }

    /** The SDK calls this when the poster of this item leaves the camera image. */
    protected void trackingLost() {
    }
}
