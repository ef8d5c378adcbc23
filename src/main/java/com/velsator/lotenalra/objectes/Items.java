/*
 * A single image entry of ImgGallery: id, display name and image URL, all strings. The accessors
 * return the values exactly as stored, so null means the value was never set.
 */
package com.velsator.lotenalra.objectes;

public class Items {
    private String item_id;
    private String item_name;
    private String item_url_img;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    /**
     * The URL is returned unchecked, so whoever loads it must handle a null or malformed value.
     */
    public String getItem_url_img() {
        return item_url_img;
    }

    public void setItem_url_img(String item_url_img) {
        this.item_url_img = item_url_img;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }
}
