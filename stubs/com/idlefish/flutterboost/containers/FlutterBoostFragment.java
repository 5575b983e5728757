package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for FlutterBoost's fragment container of a Flutter page. No Dart runs, so the page shows
 * an empty view, and showing or hiding it tells Dart nothing.
 */
public class FlutterBoostFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    protected void didFragmentShow() {
    }

    protected void didFragmentHide() {
    }
}
