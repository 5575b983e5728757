package com.tencent.teamgallery.share;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.teamgallery.base.BaseFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import o.i.b.g_2;

// 传播页
public final class ShareFragment extends BaseFragment {
    @Override
    public void onFragmentAttach() {

    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void O() {
        I = true;
    }

    @Override
    public void onFragmentDestroy() {
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
                             @Nullable ViewGroup container) {
        g_2.e(inflater, "inflater");
        TextView textView = new TextView(container != null ? container.getContext() : null);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setBackgroundColor(Color.WHITE);
        // The one-argument setTextSize uses scaled pixels, so this is 60sp.
        textView.setTextSize(60F);
        textView.setText("传播页面");
        return textView;
    }
}
