/*
 * One row of the gallery's first level, filled from JSON by field name. The name, image, link and
 * colours are kept as strings, such as 102030 for a colour, and handed on unchanged; subsection
 * rows reuse all of it by extending this class.
 */
package com.velsator.lotenalra.objectes;

public class ItemSection {
    private String name;
    private String url_img;
    private String url_to_subsection;
    private String background_fondo_label_color;
    private String background_row_color;
    private String label_color;

    public String getName() {
        return name;
    }

    public String getUrl_img() {
        return url_img;
    }

    public String getUrl_to_subsection() {
        return url_to_subsection;
    }

    public String getBackground_fondo_label_color() {
        return background_fondo_label_color;
    }

    public String getBackground_row_color() {
        return background_row_color;
    }

    public String getLabel_color() {
        return label_color;
    }
}
