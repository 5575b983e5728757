package com.tencent.teamgallery.flutter.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.idlefish.flutterboost.containers.FlutterBoostFragment;

/**
 * Each override here only passes straight to super, so it behaves as the base class does.
 */
public class FlutterBaseFragment extends FlutterBoostFragment {

    public static final int DEFAULT_CODE = 0;

    @Override
    public void G0() {
        super.G0();
    }

    @Override
    public void q0(Bundle savedInstanceState) {
        super.q0(savedInstanceState);
    }

    @Override
    public View t0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.t0(inflater, container, savedInstanceState);
    }

    @Override
    public void y0(boolean rightNow) {
        // The flag alone decides which of the two calls runs.
        if (rightNow)
            g1();
        else
            h1();
    }
}
