/*
 * Base fragment whose view comes from createView or, when that returns null, from inflating
 * getLayoutId. Once the view exists, initData, initViews, initListeners and loadData run in that
 * order.
 */
package com.tencent.teamgallery.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container);
        if (view == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(getLayoutId(), container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initData();
        initViews();
        initListeners();
        loadData();
    }

    public abstract void initData();
    public abstract void initViews();
    public abstract void initListeners();
    public abstract void loadData();

    public int getLayoutId() {
        return 0;
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }
}
