/*
 * Parcelable data class carrying an id, a category, a comment id, an integer puntuacion value and
 * an aux text.
 */
package com.framework.informacion.ForoBase

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Puntuacion (var id:Int, var categoria:String, var id_comentario:String, var puntuacion:Int, var aux:String) : Parcelable
