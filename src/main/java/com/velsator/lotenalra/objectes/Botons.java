/*
 * Holds one button's settings as raw strings and converts its transform strings into arrays for
 * OpenGL. getRotationMatrix gives a 4x4 rotation matrix, getTranslation a three-element offset and
 * getScale a three-element scale factor. Each call builds a new array from the current field
 * values, so a setter takes effect on the next call. Every helper falls back to neutral values
 * when data is missing: no rotation, zero offset and unit scale, so a button with no transform
 * data gets identity values.
 */
package com.velsator.lotenalra.objectes;

import android.opengl.Matrix;
import android.util.Log;

public class Botons{
    /**
     * The strings below are stored exactly as given; no accessor parses or checks them.
     */
    private String button_wrap_mode;
    private String content;
    private String corporation_name_contact;
    private String event_duration;
    private String event_start;
    private String event_titol;
    private String function;
    private String mail_contact;
    private String person_last_name_contact;
    private String person_name_contact;
    private String phone_number;
    private String phone_number_contact;
    /**
     * Scale factors per axis as decimal strings, read only by getScale.
     */
    private String scale_x;
    private String scale_y;
    private String scale_z;
    private String send_mail_dir;
    private String share;
    private String share_text;
    private String subject;
    /**
     * Offsets per axis as decimal strings, read only by getTranslation.
     */
    private String translation_x;
    private String translation_y;
    private String translation_z;
    private String url_img_down;
    private String url_img_up;
    private String url_sound;
    private String url_web_contact;

    private String view_3d_objects;
    private String view_url_img_gallery;
    private String view_url_video;
    private String view_url_web;


    /**
     * Rotation inputs per axis, read only by getRotationMatrix, which multiplies each by -180 to
     * get degrees.
     */
    private String rotation_x;
    private String rotation_y;
    private String rotation_z;

    /**
     * Matrix.setRotateEulerM takes angles in degrees and writes a column-major 4x4 matrix into
     * mat. A stored value of 0.5 becomes -90 degrees and 1 becomes -180.
     */
    public float [] getRotationMatrix(){
        float mat[] = new float[16];
        float _x=0,_y=0,_z=0;
        // Rotation applies only when all three strings are present; if any one is null, every
        // angle stays 0 and the result is the identity matrix. A present but non-numeric string is
        // not caught here, so Float.parseFloat throws NumberFormatException to the caller.
        if(rotation_x!=null && rotation_y!=null && rotation_z!=null) {

            _x = Float.parseFloat(rotation_x) * -180;
            _y = Float.parseFloat(rotation_y) * -180;
            _z = Float.parseFloat(rotation_z) * -180;
        }
        Matrix.setRotateEulerM(mat,0,_x,_y,_z);
        return mat;
    }

    /**
     * Parses x, y and z in order inside one try block. Null or non-numeric input makes
     * Float.parseFloat throw, and the catch keeps whatever was parsed before the failure: the
     * strings "2", "abc" and "5" give {2, 0, 0}.
     */
    public float[] getTranslation(){
        float vec[] = {0.0f,0.0f,0.0f};
        try {
            vec[0] = Float.parseFloat(translation_x);
            vec[1] = Float.parseFloat(translation_y);
            vec[2] = Float.parseFloat(translation_z);
        }catch (Exception ex){
            // The failure is only logged at debug level, so callers cannot tell a parsed zero from
            // a default.
            Log.d("Videos.getTranslation","Exception: "+ex.getMessage());
        }
        return vec;

    }

    /**
     * Same order and catch as getTranslation, but the defaults are 1, so a missing value keeps the
     * size instead of collapsing it to zero. For example, "2", null and "3" give {2, 1, 1}.
     */
    public float[] getScale(){
        float vec[] = {1.0f,1.0f,1.0f};
        try {
            vec[0] = Float.parseFloat(scale_x);
            vec[1] = Float.parseFloat(scale_y);
            vec[2] = Float.parseFloat(scale_z);
        }catch (Exception ex){
            Log.d("Botons.getScale","Exception: "+ex.getMessage());
        }
        return vec;
    }



    /**
     * Plain accessors follow. Nothing is cached, so the scale, translation and rotation setters
     * change what the three helpers return on their next call.
     */
    public String getButton_wrap_mode() {
        return button_wrap_mode;
    }

    public void setButton_wrap_mode(String button_wrap_mode) {
        this.button_wrap_mode = button_wrap_mode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCorporation_name_contact() {
        return corporation_name_contact;
    }

    public void setCorporation_name_contact(String corporation_name_contact) {
        this.corporation_name_contact = corporation_name_contact;
    }

    public String getEvent_duration() {
        return event_duration;
    }

    public void setEvent_duration(String event_duration) {
        this.event_duration = event_duration;
    }

    public String getEvent_start() {
        return event_start;
    }

    public void setEvent_start(String event_start) {
        this.event_start = event_start;
    }

    public String getEvent_titol() {
        return event_titol;
    }

    public void setEvent_titol(String event_titol) {
        this.event_titol = event_titol;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getMail_contact() {
        return mail_contact;
    }

    public void setMail_contact(String mail_contact) {
        this.mail_contact = mail_contact;
    }

    public String getPerson_last_name_contact() {
        return person_last_name_contact;
    }

    public void setPerson_last_name_contact(String person_last_name_contact) {
        this.person_last_name_contact = person_last_name_contact;
    }

    public String getPerson_name_contact() {
        return person_name_contact;
    }

    public void setPerson_name_contact(String person_name_contact) {
        this.person_name_contact = person_name_contact;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getPhone_number_contact() {
        return phone_number_contact;
    }

    public void setPhone_number_contact(String phone_number_contact) {
        this.phone_number_contact = phone_number_contact;
    }

    public String getScale_x() {
        return scale_x;
    }

    /**
     * Scale values set here must parse as floats; otherwise getScale falls back to 1 for this axis
     * and the ones after it.
     */
    public void setScale_x(String scale_x) {
        this.scale_x = scale_x;
    }

    public String getScale_y() {
        return scale_y;
    }

    public void setScale_y(String scale_y) {
        this.scale_y = scale_y;
    }

    public String getScale_z() {
        return scale_z;
    }

    public void setScale_z(String scale_z) {
        this.scale_z = scale_z;
    }

    public String getSend_mail_dir() {
        return send_mail_dir;
    }

    public void setSend_mail_dir(String send_mail_dir) {
        this.send_mail_dir = send_mail_dir;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getShare_text() {
        return share_text;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTranslation_x() {
        return translation_x;
    }

    /**
     * Translation values set here must parse as floats; otherwise getTranslation falls back to 0
     * for this axis and the ones after it.
     */
    public void setTranslation_x(String translation_x) {
        this.translation_x = translation_x;
    }

    public String getTranslation_y() {
        return translation_y;
    }

    public void setTranslation_y(String translation_y) {
        this.translation_y = translation_y;
    }

    public String getTranslation_z() {
        return translation_z;
    }

    public void setTranslation_z(String translation_z) {
        this.translation_z = translation_z;
    }

    public String getUrl_img_down() {
        return url_img_down;
    }

    public void setUrl_img_down(String url_img_down) {
        this.url_img_down = url_img_down;
    }

    public String getUrl_img_up() {
        return url_img_up;
    }

    public void setUrl_img_up(String url_img_up) {
        this.url_img_up = url_img_up;
    }

    public String getUrl_sound() {
        return url_sound;
    }

    public void setUrl_sound(String url_sound) {
        this.url_sound = url_sound;
    }

    public String getUrl_web_contact() {
        return url_web_contact;
    }

    public void setUrl_web_contact(String url_web_contact) {
        this.url_web_contact = url_web_contact;
    }

    public String getView_3d_objects() {
        return view_3d_objects;
    }

    public void setView_3d_objects(String view_3d_objects) {
        this.view_3d_objects = view_3d_objects;
    }

    public String getView_url_img_gallery() {
        return view_url_img_gallery;
    }

    public void setView_url_img_gallery(String view_url_img_gallery) {
        this.view_url_img_gallery = view_url_img_gallery;
    }

    public String getView_url_video() {
        return view_url_video;
    }

    public void setView_url_video(String view_url_video) {
        this.view_url_video = view_url_video;
    }

    public String getView_url_web() {
        return view_url_web;
    }

    public void setView_url_web(String view_url_web) {
        this.view_url_web = view_url_web;
    }

    /**
     * getRotationMatrix needs all three rotation fields to be non-null, so setting any one of them
     * to null disables the whole rotation.
     */
    public String getRotation_x() {
        return rotation_x;
    }

    public void setRotation_x(String rotation_x) {
        this.rotation_x = rotation_x;
    }

    public String getRotation_z() {
        return rotation_z;
    }

    public void setRotation_z(String rotation_z) {
        this.rotation_z = rotation_z;
    }

    public String getRotation_y() {
        return rotation_y;
    }

    public void setRotation_y(String rotation_y) {
        this.rotation_y = rotation_y;
    }


}
