/*
 * Metadata that heads every content or gallery answer. total_objects is a primitive, so it reads
 * as 0 when the key is missing, while the String fields stay null. In the tests each url_from_
 * field names the list one level up: a subsection list names the section list, and a content
 * answer's url_from_items names the item list.
 */
package com.velsator.lotenalra.objectes;

/**
 *
 * Dades comunes d'una resposta: l'avís, el nombre d'objectes, i per a la galeria el color de la
 * llista, la imatge de capçalera i les URL per tornar a cada nivell
 */

public class Metakey {
    private String alert;
    private int total_objects;
    private String background_color_tableview;
    private String url_img_header;
    private String url_from_familias;
    private String url_from_subfamilias;
    private String url_from_items;

    public String getAlert() {
        return alert;
    }

    public int getTotal_objects() {
        return total_objects;
    }

    public String getBackground_color_tableview() {
        return background_color_tableview;
    }

    public String getUrl_img_header() {
        return url_img_header;
    }

    public String getUrl_from_familias() {
        return url_from_familias;
    }

    public String getUrl_from_subfamilias() {
        return url_from_subfamilias;
    }

    public String getUrl_from_items() {
        return url_from_items;
    }
}
