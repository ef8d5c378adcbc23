/*
 * Model entry of a content answer, adding file names, texture urls, flags and a rotation to the
 * position and scale it inherits; the flags back_button_enable and textures_gallery_enable arrive
 * as strings such as YES or NO.
 */
package com.velsator.lotenalra.objectes;

import android.opengl.Matrix;

import java.util.List;

public class Objecte3D extends ContingutAR {
    private String back_button_enable;
    private String file_name;
    private String file_name_dae;
    private String object3d_wrap_mode;
    private String textures_gallery_enable;
    private String url_3d_object_dae;
    private String url_base_textures;
    private List<String> url_img_textures;

    private String rotation_x;
    private String rotation_y;
    private String rotation_z;

    public float [] getRotationMatrix(){
        float mat[] = new float[16];
        float _x=0,_y=0,_z=0;
        // If any of the three angles is missing, all stay 0 and the matrix is an identity
        // rotation.
        if(rotation_x!=null && rotation_y!=null && rotation_z!=null) {

            // Each value is scaled by -180 to give degrees: rotation_z "0.5" becomes -90, as the
            // model test expects. A value that is present but not a number makes parseFloat throw
            // NumberFormatException out of this method.
            _x = Float.parseFloat(rotation_x) * -180;
            _y = Float.parseFloat(rotation_y) * -180;
            _z = Float.parseFloat(rotation_z) * -180;
        }
        // The 4x4 matrix is written column-major into the 16 floats, starting at offset 0.
        Matrix.setRotateEulerM(mat,0,_x,_y,_z);
        return mat;
    }

    public String getBack_button_enable() {
        return back_button_enable;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getFile_name_dae() {
        return file_name_dae;
    }

    public String getObject3d_wrap_mode() {
        return object3d_wrap_mode;
    }

    public String getTextures_gallery_enable() {
        return textures_gallery_enable;
    }

    public String getUrl_3d_object_dae() {
        return url_3d_object_dae;
    }

    public String getUrl_base_textures() {
        return url_base_textures;
    }

    public List<String> getUrl_img_textures() {
        return url_img_textures;
    }
}
