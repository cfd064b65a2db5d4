/*
 * Carries one point-of-interest result, with its coordinates packed in the single lonlat string,
 * as a Parcelable so it can go into an Intent or Bundle. writeToParcel and the Parcel constructor
 * must handle the seven strings in the same order, because a Parcel is read back sequentially.
 */
package com.selravik.family.app.robot.bean

import android.os.Parcel
import android.os.Parcelable

data class TianMapPoiInfo(
        val address: String,
        val hotPointID: String,
        val lonlat: String,
        val name: String,
        val phone: String,
        val poiType: String,
        val source: String
) : Parcelable {
    /**
     * If any read string comes back null, the !! assertions throw NullPointerException.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(hotPointID)
        parcel.writeString(lonlat)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(poiType)
        parcel.writeString(source)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<TianMapPoiInfo> {
        override fun createFromParcel(parcel: Parcel): TianMapPoiInfo {
            return TianMapPoiInfo(parcel)
        }

        override fun newArray(size: Int): Array<TianMapPoiInfo?> {
            return arrayOfNulls(size)
        }
    }
}
