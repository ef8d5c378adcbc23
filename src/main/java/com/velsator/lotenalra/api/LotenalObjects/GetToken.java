/*
 * Holds the single value field that Gson fills from the JSON key value; getValue returns null when
 * the response lacks it.
 */
package com.velsator.lotenalra.api.LotenalObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetToken {

    @SerializedName("value")
    @Expose
    private String value;

    /**
     * 
     * @return
     *     The access token
     */
    public String getValue() {
        return value;
    }

}
