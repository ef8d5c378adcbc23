/*
 * The whole content answer for one recognised item, a Metakey plus one list per kind of content. A
 * key missing from the JSON leaves its list null, not empty, so each must be checked before use.
 * In the tests, photo banners come before videos in the item's contents.
 */
package com.velsator.lotenalra.objectes;

import java.util.List;

/**
 *
 * Contingut d'un ítem: cada llista és un tipus de contingut que es mostra sobre el cartell
 */

public class Recepcio {
    private Metakey metakey;
    /**
     * This JSON key is camel case, takeAPhoto, unlike the snake-case keys of the other lists.
     */
    private List<TakeAPhoto> takeAPhoto;
    private List<URLRedirect> redirect;
    private List<Botons> buttons;
    private List<Videos> videos;
    private List<Objecte3D> object3d;
    private List<ItemsGallery> gallery;

    public Metakey getMetakey() {
        return metakey;
    }

    public List<TakeAPhoto> getTakeAPhoto() {
        return takeAPhoto;
    }

    public List<URLRedirect> getRedirect() {
        return redirect;
    }

    public List<Botons> getButtons() {
        return buttons;
    }

    public List<Videos> getVideos() {
        return videos;
    }

    public List<Objecte3D> getObject3d() {
        return object3d;
    }

    public List<ItemsGallery> getGallery() {
        return gallery;
    }
}
