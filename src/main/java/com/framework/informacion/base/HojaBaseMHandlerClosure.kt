/*
 * Applies messages to a HojaBase: Spanned text replaces or extends descripcionText, SIZE stops the
 * indeterminate progress, and other codes are ignored.
 */
package com.framework.informacion.base

import android.os.Handler
import android.os.Message
import android.text.Spanned

// handler de mensajes
class HojaBaseMHandlerClosure(private val hojaBase: HojaBase) : Handler() {

    override fun handleMessage(msg: Message) {
        if (msg.what == hojaBase.UPDATE_TEXT_VIEW) {
            // obj must be a Spanned or the cast throws.
            hojaBase.descripcionText?.text = msg.obj as Spanned
        } else if (msg.what == hojaBase.APPEND_TEXT_VIEW) {
            hojaBase.descripcionText?.append(msg.obj as Spanned)
        } else if (msg.what == hojaBase.SIZE) {
            hojaBase.stopProgressIndeterminate()
        }
    }
}
