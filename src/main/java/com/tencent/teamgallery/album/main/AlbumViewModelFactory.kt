/*
 * Supplies the application-wide AndroidViewModelFactory as a function, which ViewModelLazy calls
 * when the view model is first needed.
 */
package com.tencent.teamgallery.album.main

import androidx.lifecycle.ViewModelProvider
import app.crash.CommonUtils

object AlbumViewModelFactory : () -> ViewModelProvider.AndroidViewModelFactory {

    override fun invoke(): ViewModelProvider.AndroidViewModelFactory {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(CommonUtils.application)
    }

}
