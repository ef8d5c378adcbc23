/*
 * Holds the one url that a content answer asks the app to open.
 */
package com.velsator.lotenalra.objectes;

public class URLRedirect {
    private String redirect_to_url;

    public String getRedirect_to_url() {
        return redirect_to_url;
    }
}
