package com.luck.picture.lib;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.List;

import androidx.lifecycle.ViewModel;

public final class CloudViewModel extends ViewModel {

    public final PictureSelectionConfig config;

    public final MutableLiveData<List<LocalMediaFolder>> folders = new MutableLiveData<>();
    /**
     * Same object as folders, typed as LiveData so observers cannot set values through this
     * reference.
     */
    public final LiveData<List<LocalMediaFolder>> foldersLiveData = folders;

    public CloudViewModel() {
        // Read once when the view model is created; the field is final, so a later new picker
        // config is not seen here.
        config = PictureSelectionConfig.getInstance();
    }
}
