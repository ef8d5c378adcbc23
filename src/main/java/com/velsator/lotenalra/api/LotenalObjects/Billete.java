/*
 * Gson-mapped ticket record nested in InfoValidacion, with its own nested Sorteo object.
 */
package com.velsator.lotenalra.api.LotenalObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Billete {

    @SerializedName("Sorteo")
    @Expose
    private Sorteo sorteo;
    @SerializedName("nBillete")
    @Expose
    private Integer nBillete;
    @SerializedName("signo")
    @Expose
    private Integer signo;

    /**
     * 
     * @return
     *     The sorteo
     */
    public Sorteo getSorteo() {
        return sorteo;
    }

    /**
     * 
     * @param sorteo
     *     The Sorteo
     */
    public void setSorteo(Sorteo sorteo) {
        this.sorteo = sorteo;
    }

    /**
     * 
     * @return
     *     The nBillete
     */
    public Integer getNBillete() {
        return nBillete;
    }

    /**
     * 
     * @param nBillete
     *     The nBillete
     */
    public void setNBillete(Integer nBillete) {
        this.nBillete = nBillete;
    }

    /**
     * 
     * @return
     *     The signo
     */
    public Integer getSigno() {
        return signo;
    }

    /**
     * 
     * @param signo
     *     The signo
     */
    public void setSigno(Integer signo) {
        this.signo = signo;
    }

}
