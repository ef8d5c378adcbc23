/*
 * Reply type of Api.getFromUrl: one list of Items, each with an image id, name and URL. The getter
 * returns the stored list itself.
 */
package com.velsator.lotenalra.objectes;

import java.util.List;

/**
 *
 * Objecte que conté l'array d'imatges de la galeria
 */

public class ImgGallery {

    private List<Items> items_img_gallery;

    public List<Items> getItems_img_gallery() {
        return items_img_gallery;
    }

    public void setItems_img_gallery(List<Items> items_img_gallery) {
        this.items_img_gallery = items_img_gallery;
    }
}
