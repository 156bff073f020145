/*
 * Inflates the about layout as this fragment's whole view; the fragment holds no state and reads
 * no arguments.
 */
package com.torrono.lotteryapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrono.lotteryapp.R;

/**
 * Shows the app's name and a line about it.
 */
public class AboutUsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager, which adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_aboutus, container, false);
    }

    /**
     * An instance method, so a caller needs a fragment already in hand to get a fresh one.
     */
    public AboutUsFragment newInstance() {
        return new AboutUsFragment();
    }

}
