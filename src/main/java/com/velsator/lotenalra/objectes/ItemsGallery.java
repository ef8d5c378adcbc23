/*
 * One entry of Gallery: an id paired with the URL of its section. Both are strings and both stay
 * null until set or filled by mapping.
 */
package com.velsator.lotenalra.objectes;

public class ItemsGallery {
    private String id_gallery;
    private String url_section;

    public String getId_gallery() {
        return id_gallery;
    }

    public void setId_gallery(String id_gallery) {
        this.id_gallery = id_gallery;
    }

    public String getUrl_section() {
        return url_section;
    }

    public void setUrl_section(String url_section) {
        this.url_section = url_section;
    }
}
