/*
 * Base screen for activities. onCreate builds the content view from createContentView or, failing
 * that, getLayoutId, then runs the hooks initViews, setupDefaults, bindListeners and
 * observeViewModel in that order. Back presses go through a stack of registered handlers before
 * the default behaviour. Lifecycle observers are kept in a list as well as being registered with
 * the lifecycle. Both registration methods must run on the main thread, and both lists are cleared
 * in onDestroy. Saved instance state is dropped: an empty bundle is saved and restoring does
 * nothing.
 */
package com.tencent.teamgallery.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.Choreographer;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleObserver;

import app.base.frame.RepeatingFrameCallback;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public abstract class BaseActivity extends AppCompatActivity {
    public final List<LifecycleObserver> pendingListeners = new ArrayList<LifecycleObserver>();

    public final List<Function0<Boolean>> backPressHandlers = new ArrayList<Function0<Boolean>>();

    /**
     * Throws UnsupportedOperationException when called off the main thread. A callback already
     * present (by equals) is not added again, so it keeps its original position in the
     * newest-first order.
     */
    public void addBackPressHandler(Function0<Boolean> callback) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new UnsupportedOperationException("禁止在子线程添加");
        }
        if (!backPressHandlers.contains(callback)) {
            backPressHandlers.add(callback);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Listeners added before this point are added to the lifecycle once the base context
        // exists. Null entries are skipped.
        for (LifecycleObserver listener : pendingListeners) {
            if (listener != null) {
                getLifecycle().addObserver(listener);
            }
        }
    }

    /**
     * Follows the same main-thread rule as addBackPressHandler. A new listener is both remembered
     * and added to the lifecycle straight away, while a duplicate is ignored.
     */
    public void addLifecycleListener(LifecycleObserver listener) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new UnsupportedOperationException("禁止在子线程添加");
        }
        if (!pendingListeners.contains(listener)) {
            pendingListeners.add(listener);
            getLifecycle().addObserver(listener);
        }
    }

    @Override
    public void onBackPressed() {
        // Handlers are asked newest first; the first one returning TRUE consumes the event
        for (int i = backPressHandlers.size() - 1; i >= 0; i--) {
            Boolean stop = backPressHandlers.get(i).invoke();
            if (stop == Boolean.TRUE) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Choreographer.getInstance().postFrameCallback(new RepeatingFrameCallback(this));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // A non-null view from createContentView wins; otherwise getLayoutId is used, so a
        // subclass must override one of the two because the base returns 0.
        View contentView = createContentView();
        if (contentView == null) {
            setContentView(getLayoutId());
        } else {
            setContentView(contentView);
        }
        // Hook order matters: initViews runs first so the later hooks can use the views it finds.
        initViews();
        setupDefaults();
        bindListeners();
        observeViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pendingListeners.clear();
        backPressHandlers.clear();
    }

    /**
     * Does not call super, so the saved view hierarchy state is never restored.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // An empty bundle is saved so no view state is carried over
        super.onSaveInstanceState(new Bundle());
    }

    public void initViews() {
    }

    public void bindListeners() {
    }

    public void loadData() {
    }

    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    public View createContentView() {
        return null;
    }

    public void observeViewModel() {
    }

    public void setupDefaults() {
    }
}
