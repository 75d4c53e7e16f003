package com.renralin.namozvaqti.model

import android.os.Parcel
import android.os.Parcelable
import app.types.HomeType
import java.io.Serializable

/**
 * One row of the Home feed: its id, kind, text, image URL or YouTube video id, or a surah and ayah.
 * Parcelled through its Serializable form.
 */
data class HomeModel(
    val id: Int = 0,
    val type: HomeType? = null,
    val text: String? = null,
    val image: String? = null,
    val youtube: String? = null,
    val surah: Int? = null,
    val ayah: Int? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object CREATOR : Parcelable.Creator<HomeModel> {
        override fun createFromParcel(source: Parcel) = source.readSerializable() as HomeModel
        override fun newArray(size: Int) = arrayOfNulls<HomeModel>(size)
    }
}
