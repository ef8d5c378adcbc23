/*
 * Stand-in for the AR SDK's collection callbacks (the SDK is not available here).
 */
package com.daltenix;

public interface SetCloudCollectionListener {
    void collectionReady();

    void setCollectionFailed(DalteNixError error);
}
