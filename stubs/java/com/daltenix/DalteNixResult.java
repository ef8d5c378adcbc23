/*
 * Stand-in for the AR SDK's cloud search result (no camera here, so nothing is recognised: a
 * test or the device host makes results with this constructor and hands them to the activity).
 */
package com.daltenix;

public class DalteNixResult {
    private final DalteNixItem item;
    private final MatchedImage matchedImage;

    public DalteNixResult(DalteNixItem item, String thumbnail120URL) {
        this.item = item;
        this.matchedImage = new MatchedImage(thumbnail120URL);
    }

    public DalteNixItem getItem() {
        return item;
    }

    public MatchedImage getMatchedImage() {
        return matchedImage;
    }

    /** The collection image that the camera image matched. */
    public static class MatchedImage {
        private final String thumbnail120URL;

        MatchedImage(String thumbnail120URL) {
            this.thumbnail120URL = thumbnail120URL;
        }

        public String getThumbnail120URL() {
            return thumbnail120URL;
        }
    }
}
