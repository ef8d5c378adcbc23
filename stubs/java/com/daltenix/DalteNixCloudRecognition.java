/*
 * Stand-in for the AR SDK's cloud image recognition (the recognition service is not available
 * here): it takes the collection to search in and the handler for search results. Nothing is
 * recognised without a camera: a test or the device host hands results to the handler.
 */
package com.daltenix;

public class DalteNixCloudRecognition {
    private static DalteNixCloudRecognition instance;
    private DalteNixSearchResponseHandler searchResponseHandler;
    private SetCloudCollectionListener collectionListener;

    public static synchronized DalteNixCloudRecognition Instance() {
        if (instance == null) {
            instance = new DalteNixCloudRecognition();
        }
        return instance;
    }

    public void setDalteNixSearchResponseHandler(DalteNixSearchResponseHandler handler) {
        this.searchResponseHandler = handler;
    }

    /** The finder of CraftARSDK sends what it sees to this controller. */
    public DalteNixCloudRecognition getSearchController() {
        return this;
    }

    public void setCollection(String collectionToken, SetCloudCollectionListener listener) {
        if (collectionToken == null || collectionToken.isEmpty()) {
            listener.setCollectionFailed(new DalteNixError("No collection token"));
            return;
        }
        CLog.d("Collection " + collectionToken + " ready");
        this.collectionListener = listener;
        listener.collectionReady();
    }

    /** The listener of the last collection set. */
    public SetCloudCollectionListener getCollectionListener() {
        return collectionListener;
    }
}
