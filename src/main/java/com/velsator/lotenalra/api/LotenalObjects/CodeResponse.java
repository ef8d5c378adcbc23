/*
 * Holds the single code field that Gson fills from the JSON key code; getCode returns null if the
 * key is missing.
 */
package com.velsator.lotenalra.api.LotenalObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CodeResponse {

    @SerializedName("code")
    @Expose
    private String code;

    /**
     * 
     * @return
     *     The code
     */
    public String getCode() {
        return code;
    }

}
