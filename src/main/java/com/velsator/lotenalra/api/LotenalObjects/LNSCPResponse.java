/*
 * Middle layer of the prize-query reply. LotenalResponse wraps it, and it splits into the
 * validation detail and a CodeResponse object.
 */
package com.velsator.lotenalra.api.LotenalObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LNSCPResponse {

    /**
     * Either field stays null when its capitalised key is missing from the JSON, so callers must
     * check before walking further down.
     */
    @SerializedName("InfoValidacion")
    @Expose
    private InfoValidacion infoValidacion;
    @SerializedName("CodeResponse")
    @Expose
    private CodeResponse codeResponse;

    /**
     * 
     * @return
     *     The infoValidacion
     */
    public InfoValidacion getInfoValidacion() {
        return infoValidacion;
    }

    /**
     * 
     * @param infoValidacion
     *     The InfoValidacion
     */
    public void setInfoValidacion(InfoValidacion infoValidacion) {
        this.infoValidacion = infoValidacion;
    }

    /**
     * 
     * @return
     *     The codeResponse
     */
    public CodeResponse getCodeResponse() {
        return codeResponse;
    }

    /**
     * 
     * @param codeResponse
     *     The CodeResponse
     */
    public void setCodeResponse(CodeResponse codeResponse) {
        this.codeResponse = codeResponse;
    }

}
