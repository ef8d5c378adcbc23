/*
 * Photo content with the inherited position and scale, the up and down button images, the banner
 * image url and a wrap mode. All of them are kept as strings, such as "1".
 */
package com.velsator.lotenalra.objectes;

/**
 *
 * Botó per fer-se una foto amb el contingut, i la imatge del bàner que l'anuncia
 */

public class TakeAPhoto extends ContingutAR {
    private String button_wrap_mode;
    private String string_url_img;
    private String url_img_down;
    private String url_img_up;

    public String getButton_wrap_mode() {
        return button_wrap_mode;
    }

    public String getString_url_img() {
        return string_url_img;
    }

    public String getUrl_img_down() {
        return url_img_down;
    }

    public String getUrl_img_up() {
        return url_img_up;
    }
}
