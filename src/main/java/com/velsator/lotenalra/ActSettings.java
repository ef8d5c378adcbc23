/*
 * Inflates activity_act_settings when the screen is created; no views are looked up or wired, so
 * whatever the screen does comes from that layout.
 */
package com.velsator.lotenalra;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Static screen that only shows the settings layout and keeps no state.
 */
public class ActSettings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_settings);
    }
}
