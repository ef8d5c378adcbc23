/*
 * Flat, string-only record for one gallery entry. It carries the entry's identity, the section and
 * subsection it belongs to, text to show, two date-like strings, image and link URLs, and colors
 * for its row. No field is parsed or checked, so numbers, dates and colors reach callers in
 * whatever format the data source used.
 */
package com.velsator.lotenalra.objectes;

public class ItemGallery {
    /**
     * The id is a String, so compare ids with equals rather than ==.
     */
    private String id;
    private String id_section_from;
    private String name;
    private String name_section_form;
    private String name_subsection_from;
    private String description;
    private String labels;
    /**
     * date and update are plain strings with no parsing or ordering here. Comparing them needs a
     * format agreed with the source.
     */
    private String date;
    private String update;
    /**
     * Neither URL is validated; an empty or malformed value passes straight through to whoever
     * loads it.
     */
    private String url_img;
    private String url_to_item;
    /**
     * The three color values stay strings; no conversion to color ints happens in this class.
     */
    private String background_fondo_label_color;
    private String background_row_color;
    private String label_color;

    /**
     * The accessors below pass values through unchanged, so null means the field was never set or
     * was absent in the data.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_section_from() {
        return id_section_from;
    }

    public void setId_section_from(String id_section_from) {
        this.id_section_from = id_section_from;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_section_form() {
        return name_section_form;
    }

    public void setName_section_form(String name_section_form) {
        this.name_section_form = name_section_form;
    }

    public String getName_subsection_from() {
        return name_subsection_from;
    }

    public void setName_subsection_from(String name_subsection_from) {
        this.name_subsection_from = name_subsection_from;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getUrl_img() {
        return url_img;
    }

    public void setUrl_img(String url_img) {
        this.url_img = url_img;
    }

    public String getUrl_to_item() {
        return url_to_item;
    }

    public void setUrl_to_item(String url_to_item) {
        this.url_to_item = url_to_item;
    }

    public String getBackground_fondo_label_color() {
        return background_fondo_label_color;
    }

    public void setBackground_fondo_label_color(String background_fondo_label_color) {
        this.background_fondo_label_color = background_fondo_label_color;
    }

    public String getBackground_row_color() {
        return background_row_color;
    }

    public void setBackground_row_color(String background_row_color) {
        this.background_row_color = background_row_color;
    }

    public String getLabel_color() {
        return label_color;
    }

    public void setLabel_color(String label_color) {
        this.label_color = label_color;
    }

}
