/*
 * Stand-in for the AR SDK's recognised item (the SDK is not available here): its id in the
 * collection and the name in its metadata.
 */
package com.daltenix;

import org.json.JSONObject;

public class DalteNixItem {
    private final String itemId;
    private final String itemName;

    public DalteNixItem(String itemId, JSONObject metadata) {
        this.itemId = itemId;
        this.itemName = metadata == null ? null : metadata.optString("name", null);
    }

    public boolean isAR() {
        return false;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }
}
