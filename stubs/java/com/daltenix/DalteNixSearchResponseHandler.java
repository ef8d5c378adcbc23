/*
 * Stand-in for the AR SDK's cloud search callbacks (the SDK is not available here). Without a
 * camera nothing is recognised: a test or the device host hands results in through these.
 */
package com.daltenix;

import java.util.ArrayList;

public interface DalteNixSearchResponseHandler {
    void searchResults(ArrayList<DalteNixResult> results, long searchTime, int requestCode);

    void searchFailed(DalteNixError error, int requestCode);
}
