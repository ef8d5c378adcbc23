/*
 * Stand-in for the AR SDK's tracker (no camera here): it keeps the items to track and whether
 * tracking runs. A poster found or lost can only come from a camera: a test or the device host
 * hands it in by calling the handler's trackingStarted and trackingLost.
 */
package com.daltenix;

import java.util.ArrayList;
import java.util.List;

public class DalteNixTracking {
    private static DalteNixTracking instance;
    private final List<DalteNixItemAR> items = new ArrayList<DalteNixItemAR>();
    private boolean tracking;
    private TrackingEventsHandler trackingEventsHandler;

    public interface TrackingEventsHandler {
        void trackingStarted(DalteNixItemAR item);

        void trackingLost(DalteNixItemAR item);

        void trackingTimeoutOver();
    }

    public static synchronized DalteNixTracking Instance() {
        if (instance == null) {
            instance = new DalteNixTracking();
        }
        return instance;
    }

    public DalteNixError addItem(DalteNixItemAR item) {
        if (items.contains(item)) {
            return new DalteNixError("Item already added: " + item.getItemId());
        }
        items.add(item);
        return null;
    }

    public void removeAllItems() {
        items.clear();
    }

    public List<DalteNixItemAR> getItems() {
        return items;
    }

    public void startTracking() {
        tracking = true;
    }

    public void stopTracking() {
        tracking = false;
    }

    public boolean isTracking() {
        return tracking;
    }

    public void setTrackingEventsHandler(TrackingEventsHandler handler) {
        this.trackingEventsHandler = handler;
    }
}
