/*
 * Shows the base fragment's content on a white background: onCreateView takes the view that the
 * base class builds, paints its background white and returns it unchanged otherwise.
 */
package com.tencent.teamgallery.share;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.teamgallery.flutter.base.FlutterBaseFragment;

public class SpreadFragment extends FlutterBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundColor(Color.WHITE);
        return view;
    }
}
