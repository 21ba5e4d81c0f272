/*
 * Parcelable data holder pairing a boolean result flag with an error message.
 */
package com.framework.informacion.api

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class APIResponse (
        var resultado: Boolean,
        var error: String
): Parcelable
