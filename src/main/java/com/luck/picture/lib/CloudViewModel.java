package com.luck.picture.lib;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.util.List;

import base.viewmodel.BaseViewModel;

public final class CloudViewModel extends BaseViewModel {

    public final PictureSelectionConfig config;

    public final MutableLiveData<List<LocalMediaFolder>> folders = new MutableLiveData<>();
    /**
     * Same object as folders, typed as LiveData so observers cannot set values through this
     * reference.
     */
    public final LiveData<List<LocalMediaFolder>> foldersLiveData = folders;

    public CloudViewModel() {
        PictureWindowAnimationStyle windowAnimationStyle = PictureSelectionConfig.z0;
        // Read once when the view model is created; the field is final, so later reassignment of
        // PictureSelectionConfig.b.a is not seen here.
        config = PictureSelectionConfig.b.a;
    }
}
