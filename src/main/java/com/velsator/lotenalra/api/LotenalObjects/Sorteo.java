/*
 * Gson-mapped draw descriptor that sits inside Billete under the key Sorteo. It carries a number,
 * a type, a date string and a description.
 */
package com.velsator.lotenalra.api.LotenalObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sorteo {

    /**
     * Boxed Integer, so a missing nSorteo key leaves null rather than 0; unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("nSorteo")
    @Expose
    private Integer nSorteo;
    /**
     * Integer code read as given; nothing in this class maps it to a meaning or checks its range.
     */
    @SerializedName("tipoSorteo")
    @Expose
    private Integer tipoSorteo;
    /**
     * Kept as the raw string from the JSON with no date parsing, so its format is whatever the
     * server sent.
     */
    @SerializedName("fechaCelebracion")
    @Expose
    private String fechaCelebracion;
    /**
     * Free text from the reply, null when absent.
     */
    @SerializedName("descripcionSorteo")
    @Expose
    private String descripcionSorteo;

    /**
     * 
     * @return
     *     The nSorteo
     */
    public Integer getNSorteo() {
        return nSorteo;
    }

    /**
     * 
     * @param nSorteo
     *     The nSorteo
     */
    public void setNSorteo(Integer nSorteo) {
        this.nSorteo = nSorteo;
    }

    /**
     * 
     * @return
     *     The tipoSorteo
     */
    public Integer getTipoSorteo() {
        return tipoSorteo;
    }

    /**
     * 
     * @param tipoSorteo
     *     The tipoSorteo
     */
    public void setTipoSorteo(Integer tipoSorteo) {
        this.tipoSorteo = tipoSorteo;
    }

    /**
     * 
     * @return
     *     The fechaCelebracion
     */
    public String getFechaCelebracion() {
        return fechaCelebracion;
    }

    /**
     * 
     * @param fechaCelebracion
     *     The fechaCelebracion
     */
    public void setFechaCelebracion(String fechaCelebracion) {
        this.fechaCelebracion = fechaCelebracion;
    }

    /**
     * 
     * @return
     *     The descripcionSorteo
     */
    public String getDescripcionSorteo() {
        return descripcionSorteo;
    }

    /**
     * 
     * @param descripcionSorteo
     *     The descripcionSorteo
     */
    public void setDescripcionSorteo(String descripcionSorteo) {
        this.descripcionSorteo = descripcionSorteo;
    }

}
