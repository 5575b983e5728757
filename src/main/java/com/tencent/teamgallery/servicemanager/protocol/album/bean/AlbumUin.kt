package com.tencent.teamgallery.servicemanager.protocol.album.bean

/**
 * Key of an album: its id together with the team it belongs to. Equal keys hash alike, so it
 * serves as a map key.
 */
data class AlbumUin(@JvmField val albumId: Int, @JvmField val teamId: String)
