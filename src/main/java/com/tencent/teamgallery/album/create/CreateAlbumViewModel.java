/*
 * Declares a ViewModel subclass that adds no fields or methods of its own.
 */
package com.tencent.teamgallery.album.create;

import androidx.lifecycle.ViewModel;

public final class CreateAlbumViewModel extends ViewModel {
}
