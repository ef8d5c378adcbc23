/*
 * Holds position and scale as the strings that arrive in JSON under the same key names, such as
 * translation_x, and turns them into float triples on demand.
 */
package com.velsator.lotenalra.objectes;

import android.util.Log;

/**
 * Position and size of a content placed on the AR item, as the backend sends them: the same
 * fields and computed getters as Botons.
 */
public class ContingutAR {
    private String scale_x;
    private String scale_y;
    private String scale_z;
    private String translation_x;
    private String translation_y;
    private String translation_z;

    public float[] getTranslation(){
        // The defaults are 0 for position and 1 for scale. Parsing stops at the first missing or
        // non-numeric value: with translation_x "1" and translation_y absent, the result is {1, 0,
        // 0}.
        float vec[] = {0.0f,0.0f,0.0f};
        try {
            vec[0] = Float.parseFloat(translation_x);
            vec[1] = Float.parseFloat(translation_y);
            vec[2] = Float.parseFloat(translation_z);
        }catch (Exception ex){
            Log.d("ContingutAR.getTranslation","Exception: "+ex.getMessage());
        }
        return vec;
    }

    public float[] getScale(){
        // Values parsed before a failure are kept. The tests' scale strings "2", "2", "2" give {2,
        // 2, 2}.
        float vec[] = {1.0f,1.0f,1.0f};
        try {
            vec[0] = Float.parseFloat(scale_x);
            vec[1] = Float.parseFloat(scale_y);
            vec[2] = Float.parseFloat(scale_z);
        }catch (Exception ex){
            Log.d("ContingutAR.getScale","Exception: "+ex.getMessage());
        }
        return vec;
    }
}
