package com.tencent.teamgallery.base;

import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider$AndroidViewModelFactory;

import java.util.Objects;

import u.p.p;
import u.p.s_2;
import u.p.t_2;
import u.p.u_2;
import u.p.v_2;

public class ViewModelUtil extends p {
    /**
     * Returns the view model of type statusCls held in the activity's store, creating and storing
     * one if none is there. vm must be a ComponentActivity, or the cast throws ClassCastException.
     */
    public static <T extends p> T getViewModel(v_2 vm, Class<T> statusCls, Application application){
        ViewModelProvider$AndroidViewModelFactory factory = ViewModelProvider$AndroidViewModelFactory.getInstance(application);
        u_2 owner = ((ComponentActivity) vm).getViewModelStore();

        String canonicalName = statusCls.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        } else {
            // Same key format as ViewModelProvider's default key, so an instance stored here is
            // the one ViewModelProvider.get returns for that class.
            String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
            p viewModel1 = owner.a.get(key);
            if (statusCls.isInstance(viewModel1)) {
                if ((Object) factory instanceof t_2) {
                    Objects.requireNonNull((t_2) (Object) factory);
                }
            } else {
                if ((Object) factory instanceof s_2) {
                    viewModel1 = ((s_2) (Object) factory).b(key, statusCls);
                } else {
                    viewModel1 = factory.create(statusCls);
                }
                p viewModel2;
                // An instance displaced from this key has f() called on it.
                if ((viewModel2 = owner.a.put(key, viewModel1)) != null) {
                    viewModel2.f();
                }

            }
            return (T)viewModel1;
        }
    }
}
