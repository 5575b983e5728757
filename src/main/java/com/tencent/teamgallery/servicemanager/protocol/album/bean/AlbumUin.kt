package com.tencent.teamgallery.servicemanager.protocol.album.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Key of an album: its id together with the team it belongs to. Equal keys hash alike, so it
 * serves as a map key. Pages receive it as a Parcelable, or as its text "<albumId>_<teamId>".
 */
data class AlbumUin(@JvmField val albumId: Int, @JvmField val teamId: String) : Parcelable {

    /** The key of no album, as AlbumUin(-1, "") stands for search results. */
    fun isEmpty(): Boolean = albumId == -1 || teamId.isEmpty()

    override fun toString(): String = "${albumId}_$teamId"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(albumId)
        dest.writeString(teamId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AlbumUin> {
            override fun createFromParcel(source: Parcel): AlbumUin = AlbumUin(source.readInt(), source.readString() ?: "")

            override fun newArray(size: Int): Array<AlbumUin?> = arrayOfNulls(size)
        }
    }
}
