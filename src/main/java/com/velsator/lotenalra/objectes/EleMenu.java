/*
 * Pairs an int icon value with a label text. The constructor sets both, and the setters allow
 * later changes.
 */
package com.velsator.lotenalra.objectes;

/**
 *
 * Objecte que  conté els valors per al menú lateral
 */

public class EleMenu {

    /**
     * Set from the constructor's imatge parameter.
     */
    private int icona;
    private String text;

    public EleMenu(int imatge,String text){
      this.icona=imatge;
      this.text=text;
    }

    public int getIcona() {
        return icona;
    }

    public void setIcona(int icona) {
        this.icona = icona;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
