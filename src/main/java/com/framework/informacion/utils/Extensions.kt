/*
 * Extension helpers that reformat date strings, strip accents and read string resources. getStr
 * turns a lookup failure into an empty string and sends an AppBase event.
 */
package com.framework.informacion.utils

import android.content.Context
import android.support.annotation.StringRes
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import com.framework.informacion.base.AppBase
import java.text.Normalizer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

@Throws(ParseException::class)
fun String.formatDate() : String {
    val parser = SimpleDateFormat("dd-MM-yyyy'T'hh:mm:ss'Z'", Locale.ENGLISH)
    // hh parses a 12-hour clock, and M prints month 3 as 3, not 03.
    val formatter = SimpleDateFormat("dd-M-yyyy", Locale.UK)
    return formatter.format(parser.parse(this)).toString()
}

fun String.stripAccents() : String {
    // NFD splits é into e plus a combining accent, which the regex then removes.
    val temp = Normalizer.normalize(this, Normalizer.Form.NFD)
    return "[\\p{InCombiningDiacriticalMarks}]".toRegex().replace(temp, "")
}

// ext
fun AppCompatActivity.getString(@StringRes resId:Int): String =
        {
            Log.e("----------------", "Probando AppCompatActivity")

            resources.getString(resId)
        }()

fun AppCompatActivity.getStr(@StringRes resId:Int): String =
        try {
            resources.getString(resId)
        }
        catch (e: Exception) {
            // Callers get an empty string rather than the exception.
            AppBase.sendEvent(this, "Error en getStr(): resId: $resId", e.message.toString())
            ""
        }

fun Context.getString(@StringRes resId:Int): String =
        {
            Log.e("----------------", "Probando Context")

            resources.getString(resId)
        }()


/**
 * The immediately invoked lambda logs on every call, then reads the string from the view's
 * resources.
 */
fun View.getString (stringResId:Int): String =
        {
            Log.e("----------------", "Probando View")

            resources.getString(stringResId)
        }()
