/*
 * One walkthrough page. newWalk stores an image resource, HTML text and a last-page flag in the
 * arguments Bundle, onCreate reads them back into fields, and onCreateView shows them. The start
 * button appears only on the last page; it opens MainActivity and finishes the hosting activity.
 */
package com.velsator.lotenalra.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsator.lotenalra.MainActivity;
import com.velsator.lotenalra.R;

/**
 * Página del Walkthrough
 */

public class FrWalk extends Fragment {

    public static String KEYDRAW = "KD";
    public static String KEYTEXT = "KT";
    public static String KEYLAST = "LST";
    private String text;
    private int drawable;
    private boolean last;

    /**
     * Passing the values through setArguments instead of a constructor lets them survive when the
     * system recreates the fragment.
     */
    public static FrWalk newWalk(int drawable, String text, boolean last){
        FrWalk myFragment = new FrWalk();
        Bundle args = new Bundle();
        args.putInt(FrWalk.KEYDRAW, drawable);
        args.putString(FrWalk.KEYTEXT, text);
        args.putBoolean(FrWalk.KEYLAST, last);

        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();
        // Without arguments, the fields keep their defaults: null text, drawable 0 and last false.
        if(extras!=null){
            text = extras.getString(KEYTEXT);
            drawable = extras.getInt(KEYDRAW);
            last = extras.getBoolean(KEYLAST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.page_walk, container, false);
        TextView tvText = (TextView) rootView.findViewById(R.id.tvWalk);
        // Html.fromHtml renders markup in the page text, such as bold tags.
        tvText.setText(Html.fromHtml(text));
        ImageView ivImage = (ImageView) rootView.findViewById(R.id.ivWalk);
        ivImage.setImageDrawable(getResources().getDrawable(drawable));
        Button btStart = (Button) rootView.findViewById(R.id.btStart);
        // GONE rather than INVISIBLE, so on earlier pages the button takes no layout space.
        btStart.setVisibility(last ? View.VISIBLE : View.GONE);
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                // finish() closes the walkthrough activity, so pressing Back in MainActivity does
                // not return to it.
                getActivity().finish();
            }
        });
        return rootView;

    }

}
