package com.tencent.teamgallery.album.main

import androidx.lifecycle.ViewModelProvider
import app.utils.ContextUtils

object AlbumViewModelFactory : () -> ViewModelProvider.AndroidViewModelFactory {

    /**
     * Builds the application-scoped factory each time ViewModelLazy asks for one.
     */
    override fun invoke(): ViewModelProvider.AndroidViewModelFactory {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(ContextUtils.getApplication())
    }

}
