/*
 * Runs the onboarding walkthrough. Each entry of the walktrough string array becomes a FrWalk
 * page, paired by index with one of eight drawables, and the last page is flagged as final. A row
 * of dots under the pager marks the current page and is rebuilt on every page change. closeWalk
 * returns to SelectorActivity.
 */
package com.velsator.lotenalra;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.velsator.lotenalra.Utils.Utils;
import com.velsator.lotenalra.adapters.AdapterWalk;
import com.velsator.lotenalra.fragments.FrWalk;

public class ActInstrucciones extends AppCompatActivity {

    boolean fromInici = false;
    private AdapterWalk adapterWalk;
    private ViewPager viewPager;
    private LinearLayout llWalk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_instrucciones);

        fromInici = getIntent().getBooleanExtra("INICI", false);
        viewPager = (ViewPager) findViewById(R.id.vpWalk);

        llWalk = (LinearLayout) findViewById(R.id.llWalk);

        // Index i of this array pairs with index i of the string array, so the string array must
        // have no more than eight entries or the lookup runs past the end.
        int[] resources = new int[]{
                R.drawable.walk_1, R.drawable.walk_2, R.drawable.walk_3, R.drawable.walk_4,
                R.drawable.walk_5, R.drawable.walk_6, R.drawable.walk_7, R.drawable.walk_8
        };

        adapterWalk = new AdapterWalk(getSupportFragmentManager());

        String[] walktrough = getResources().getStringArray(R.array.walktrough);

        for (int i = 0; i < walktrough.length; i++) {
            // The third argument is true only for the last page.
            adapterWalk.addFragment(FrWalk.newWalk(resources[i], walktrough[i], i == walktrough.length - 1));
        }


        viewPager.setAdapter(adapterWalk);

        // Dots for page 0 are drawn here, because the listener added below reacts only to later
        // page changes.
        marcador(adapterWalk.getCount(), 0);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                marcador(adapterWalk.getCount(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    // draws one dot per page, highlighting the selected one
    private void marcador(int num, int position) {
        // All dots are removed and redrawn on each call, so num can change between calls without
        // leaving old dots behind.
        llWalk.removeAllViews();
        for (int i = 0; i < num; i++) {
            View v = new View(this);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(Utils.convertDPtoPx(10, this), Utils.convertDPtoPx(10, this));
            // Every dot is 10dp square with a 10dp gap on its right, except the last, so the row
            // has no trailing space. For example, 8 pages take 8×10 + 7×10 = 150dp.
            if (i == num - 1) {
                param.setMargins(0, 0, 0, 0);
            } else {
                param.setMargins(0, 0, Utils.convertDPtoPx(10, this), 0);
            }

            v.setLayoutParams(param);
            // With position 2, the third dot gets the selected drawable and every other dot gets
            // the unselected one.
            if (i == position) {
                v.setBackgroundResource(R.drawable.cercle_sel);
            } else {
                v.setBackgroundResource(R.drawable.cercle_no_sel);
            }

            llWalk.addView(v);
        }
    }

    /**
     * Called from the layout with the clicked view. With CLEAR_TOP, if SelectorActivity is already
     * in the task, the activities above it are closed, this one included.
     */
    public void closeWalk(View v) {
        Intent intent = new Intent(this, SelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
