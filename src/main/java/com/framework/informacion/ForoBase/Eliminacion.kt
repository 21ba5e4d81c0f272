/*
 * Parcelable deletion record: an int id plus category, comment id and aux strings, with @Parcelize
 * generating the parcel code.
 */
package com.framework.informacion.ForoBase

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Eliminacion(var id: Int, var categoria: String, var id_comentario: String, var aux: String) : Parcelable
