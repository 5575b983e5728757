package com.tencent.teamgallery.base;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public class ViewModelUtil extends ViewModel {
    /**
     * Returns the view model of type statusCls held in the owner's store, creating and storing one
     * (through the application's AndroidViewModelFactory) if none is there.
     */
    public static <T extends ViewModel> T getViewModel(ViewModelStoreOwner vm, Class<T> statusCls, Application application){
        return new ViewModelProvider(vm, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(statusCls);
    }
}
