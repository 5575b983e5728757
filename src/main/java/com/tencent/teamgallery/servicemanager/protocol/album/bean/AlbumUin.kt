package com.tencent.teamgallery.servicemanager.protocol.album.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Key of an album: its id together with the team it belongs to. Equal keys hash alike, so it
 * serves as a map key. Screens hand it on under "album_uin" as a Parcelable.
 */
data class AlbumUin(@JvmField val albumId: Int, @JvmField val teamId: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(albumId)
        dest.writeString(teamId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AlbumUin> {
            override fun createFromParcel(source: Parcel) = AlbumUin(source.readInt(), source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<AlbumUin>(size)
        }
    }
}
