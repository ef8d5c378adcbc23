/*
 * Stand-in for the AR SDK's image button content (no renderer here): the images for its up and
 * down states.
 */
package com.daltenix;

public class DalteNixContentImageButton extends DalteNixContent {
    private final String imageUpURL;
    private final String imageDownURL;

    public DalteNixContentImageButton(String imageUpURL, String imageDownURL) {
        this.imageUpURL = imageUpURL;
        this.imageDownURL = imageDownURL;
    }

    public String getImageUpURL() {
        return imageUpURL;
    }

    public String getImageDownURL() {
        return imageDownURL;
    }
}
