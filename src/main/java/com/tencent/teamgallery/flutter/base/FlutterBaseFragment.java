/*
 * FlutterBoost fragment whose lifecycle overrides only hand off to the superclass, except
 * hidden-state changes, which become the fragment's hide and show notifications.
 */
package com.tencent.teamgallery.flutter.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.idlefish.flutterboost.containers.FlutterBoostFragment;

public class FlutterBaseFragment extends FlutterBoostFragment {

    public static final int DEFAULT_CODE = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean rightNow) {
        // A true flag means the fragment has just been hidden, so didFragmentHide runs; false
        // means it is visible again, so didFragmentShow runs.
        if (rightNow)
            didFragmentHide();
        else
            didFragmentShow();
    }
}
