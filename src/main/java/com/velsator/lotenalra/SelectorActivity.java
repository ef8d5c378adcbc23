/*
 * Shows the selector layout and gives its two buttons a click listener each, which starts the AR
 * scanner or the QR screen on top of this one. Neither listener calls finish, so pressing back on
 * either screen returns here.
 */
package com.velsator.lotenalra;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Choice between the AR poster scanner (MainActivity) and the QR ticket check (QRActivity).
 */
public class SelectorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector);

        // Both ids must be in activity_selector, or findViewById returns null and setting the
        // listener throws.
        findViewById(R.id.btSelectorAR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectorActivity.this, MainActivity.class));
            }
        });

        findViewById(R.id.btSelectorQR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectorActivity.this, QRActivity.class));
            }
        });
    }
}
