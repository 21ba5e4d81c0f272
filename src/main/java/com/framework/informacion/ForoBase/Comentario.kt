/*
 * Holds one forum comment as a parcelable data class. Its scalar fields are all strings, and
 * respuestas holds an optional nested list of the same type, so a whole reply tree can travel
 * inside a Bundle or Intent.
 */
package com.framework.informacion.ForoBase

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code, and the lint suppression silences the missing-CREATOR
 * warning; respuestas may be null, which is not the same as an empty list.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class Comentario(var id_comentario: String,
                      var categoria: String,
                      var nombre: String,
                      var id_usuario: String,
                      var ruta_imagen: String,
                      var puntuacion: String,
                      var texto: String,
                      var fecha: String,
                      var hora: String,
                      var idioma: String,
                      var aux: String,
                      var respuestas : MutableList<Comentario>?

) : Parcelable
