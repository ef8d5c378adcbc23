/*
 * Wraps the list of ItemsGallery entries, each pairing a gallery id with a section URL. The list
 * stays null until it is set.
 */
package com.velsator.lotenalra.objectes;

import java.util.List;

public class Gallery {

    private List<ItemsGallery> gallery;

    public List<ItemsGallery> getGallery() {
        return gallery;
    }

    public void setGallery(List<ItemsGallery> gallery) {
        this.gallery = gallery;
    }
}
