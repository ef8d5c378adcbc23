/*
 * Stand-in for the AR SDK's content loading callbacks (the SDK is not available here).
 */
package com.daltenix;

public interface DalteNixContentDownloadProgressHandler {
    void onDownloadProgress(DalteNixContent3dmodel model, double progress);

    void onDownloadFinished(DalteNixContent3dmodel model);

    void onContentLoaded(DalteNixContent3dmodel model);

    void onContentLoadFailed(DalteNixContent3dmodel model);
}
