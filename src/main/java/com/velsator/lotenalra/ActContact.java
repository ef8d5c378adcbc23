/*
 * Shows the static contact screen by inflating its layout; it holds no state and no logic.
 */
package com.velsator.lotenalra;

import android.app.Activity;
import android.os.Bundle;

public class ActContact extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_contact);
    }
}
