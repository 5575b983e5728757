/*
 * Demo screen built on BaseActivity that shows a single TextView from a layout resource. It sets
 * default text and a click listener on that view, and updates it from DemoViewModel's textData.
 */
package com.tencent.teamgallery.base.demo;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.teamgallery.base.BaseActivity;
import com.tencent.teamgallery.base.R$layout;
import com.tencent.teamgallery.base.ViewModelUtil;

import app.demo.DemoClickListener;
import app.demo.DemoTextObserver;
import app.demo.ViewModelWorker;

import java.util.Objects;

public class DemoActivity extends BaseActivity {
    public static final int DEFAULT_ID;
    public TextView textView = null;
    /**
     * Set once per activity instance, in onCreate.
     */
    public DemoViewModel viewModel = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fetched before super.onCreate because that call runs observeViewModel, which needs
        // viewModel to be set.
        this.viewModel = ViewModelUtil.getViewModel(this, DemoViewModel.class, this.getApplication());
        super.onCreate(savedInstanceState);
    }

    static {
        DEFAULT_ID = 0;
    }

    @Override
    public void loadData() {
        this.viewModel.loadText();
    }

    @Override
    public void observeViewModel() {
        Objects.requireNonNull(this.viewModel);
        ViewModelWorker worker = new ViewModelWorker(this.viewModel);
        worker.start();

        // Observing with this activity as owner limits updates to while it is started and removes
        // the observer on destroy.
        viewModel.textData.observe(this, new DemoTextObserver(this));
    }

    @Override
    public void initViews() {
        // textView is the layout root inside android.R.id.content. setupDefaults and bindListeners both rely on
        // it being set here first.
        this.textView = (TextView) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    public int getLayoutId() {
        // initViews casts this layout's root to TextView, so the layout's root must be a TextView.
        return R$layout.support_simple_spinner_dropdown_item;
    }

    @Override
    public void setupDefaults() {
        // setupDefaults runs before observeViewModel, so any text later set on textData replaces
        // this default.
        textView.setText("默认文字");
    }

    @Override
    public void bindListeners() {
        textView.setOnClickListener(
                DemoClickListener.INSTANCE
        );
    }
}
