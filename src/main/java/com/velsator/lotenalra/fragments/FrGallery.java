/*
 * Fragment that only inflates the gallery layout. Passing false for attachToRoot lets the
 * FragmentManager add the view to the container itself.
 */
package com.velsator.lotenalra.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsator.lotenalra.R;

public class FrGallery extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_act_img_gallery, container, false);
    }

}
