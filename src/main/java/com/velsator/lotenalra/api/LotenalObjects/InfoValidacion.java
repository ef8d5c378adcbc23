/*
 * Gson-mapped validation result inside LNSCPResponse. It holds the ticket as a Billete, plus a
 * validation code, a description and an amount.
 */
package com.velsator.lotenalra.api.LotenalObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InfoValidacion {

    /**
     * The amount is kept as a String, so any numeric parsing is left to the caller. Its accessors
     * at the end of the class work like the others.
     */
    @SerializedName("importeCachito")
    @Expose
    private String importeCachito;
    /**
     * Null when the response omits the key, so check it before reading the nested Sorteo.
     */
    @SerializedName("Billete")
    @Expose
    private Billete billete;
    @SerializedName("descriptionValidation")
    @Expose
    private String descriptionValidation;
    /**
     * The code is a String, so compare it with equals rather than as a number.
     */
    @SerializedName("codeValidation")
    @Expose
    private String codeValidation;

    /**
     * 
     * @return
     *     The billete
     */
    public Billete getBillete() {
        return billete;
    }

    /**
     * 
     * @param billete
     *     The Billete
     */
    public void setBillete(Billete billete) {
        this.billete = billete;
    }

    /**
     * 
     * @return
     *     The descriptionValidation
     */
    public String getDescriptionValidation() {
        return descriptionValidation;
    }

    /**
     * 
     * @param descriptionValidation
     *     The descriptionValidation
     */
    public void setDescriptionValidation(String descriptionValidation) {
        this.descriptionValidation = descriptionValidation;
    }

    /**
     * 
     * @return
     *     The codeValidation
     */
    public String getCodeValidation() {
        return codeValidation;
    }

    /**
     * 
     * @param codeValidation
     *     The codeValidation
     */
    public void setCodeValidation(String codeValidation) {
        this.codeValidation = codeValidation;
    }

    public String getImporteCachito() {
        return importeCachito;
    }

    public void setImporteCachito(String importeCachito) {
        this.importeCachito = importeCachito;
    }

}
