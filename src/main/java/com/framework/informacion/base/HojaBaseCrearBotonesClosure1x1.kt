package com.framework.informacion.base

import android.util.TypedValue

internal class HojaBaseCrearBotonesClosure1x1(private val o: HojaBaseCrearBotonesClosure) : Runnable {
    override fun run() {
        if (o.hoja.descripcionText != null) {
            o.hoja.descripcionText!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, o.hoja.globalDescriptionTextSize)
        }
        o.hoja.mHandler.sendMessageDelayed(o.hoja.mHandler.obtainMessage(o.hoja.SIZE,
                o.hoja.globalDescriptionTextSize),
                o.hoja.ANIMATION_TIME)
    }
}
