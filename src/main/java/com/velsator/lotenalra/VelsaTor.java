/*
 * Launch router with no layout. It sends the first run to the walkthrough and later runs to
 * SelectorActivity, then finishes so it is not left on the back stack.
 */
package com.velsator.lotenalra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class VelsaTor extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i;
        // SWALK defaults to true, so an install with no stored preference counts as a first run.
        SharedPreferences prefinici = getSharedPreferences("PINICI", MODE_PRIVATE);

        // the walkthrough is shown only on the first launch
        boolean swalk = prefinici.getBoolean("SWALK", true);
        if (swalk) {

            i = new Intent(this, ActInstrucciones.class);
            // INICI tells the walkthrough that it was opened at startup.
            i.putExtra("INICI", true);

            SharedPreferences.Editor edit = prefinici.edit();
            edit.putBoolean("SWALK", false);
            // commit writes the flag synchronously before the next activity starts, so the
            // walkthrough is not shown again on later launches.
            edit.commit();


        } else {
            i = new Intent(this, SelectorActivity.class);
        }
        startActivity(i);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
