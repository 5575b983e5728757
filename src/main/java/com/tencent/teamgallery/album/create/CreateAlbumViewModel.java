package com.tencent.teamgallery.album.create;

import u.p.p;

/**
 * Declares no members of its own beyond what it inherits.
 */
public final class CreateAlbumViewModel extends p {
}
