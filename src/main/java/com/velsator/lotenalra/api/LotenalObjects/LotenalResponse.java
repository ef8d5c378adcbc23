/*
 * Top-level body returned by Api.consultaPremio. Gson reads the single key LNSCPResponse, so
 * callers go through getLNSCPResponse, then getInfoValidacion, then getBillete.
 */
package com.velsator.lotenalra.api.LotenalObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LotenalResponse {

    @SerializedName("LNSCPResponse")
    @Expose
    private LNSCPResponse lNSCPResponse;

    /**
     * 
     * @return
     *     The lNSCPResponse
     */
    public LNSCPResponse getLNSCPResponse() {
        return lNSCPResponse;
    }

    /**
     * 
     * @param lNSCPResponse
     *     The LNSCPResponse
     */
    public void setLNSCPResponse(LNSCPResponse lNSCPResponse) {
        this.lNSCPResponse = lNSCPResponse;
    }

}
