/*
 * Stand-in for the AR SDK's 3D model content (no renderer here). Loading a model here means
 * finding its file and each texture file it names: the handler is told whether they are there.
 */
package com.daltenix;

import java.io.File;
import java.util.HashMap;

public class DalteNixContent3dmodel extends DalteNixContent {
    private final String modelPath;
    private final HashMap<String, String> textures;
    private DalteNixContentDownloadProgressHandler downloadPercentHandler;

    public DalteNixContent3dmodel(String modelPath, HashMap<String, String> textures) {
        this.modelPath = modelPath;
        this.textures = textures;
    }

    public String getModelPath() {
        return modelPath;
    }

    public HashMap<String, String> getTextures() {
        return textures;
    }

    public void setDownloadPercentHandler(DalteNixContentDownloadProgressHandler handler) {
        this.downloadPercentHandler = handler;
    }

    /** Called by the item that the model is added to. */
    void load() {
        if (downloadPercentHandler == null) {
            return;
        }
        boolean found = new File(modelPath).isFile();
        for (String texture : textures.values()) {
            found &= new File(texture).isFile();
        }
        if (found) {
            downloadPercentHandler.onContentLoaded(this);
        } else {
            downloadPercentHandler.onContentLoadFailed(this);
        }
    }
}
