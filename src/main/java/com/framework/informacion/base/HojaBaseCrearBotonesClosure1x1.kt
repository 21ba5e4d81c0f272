package com.framework.informacion.base

import android.util.TypedValue

internal class HojaBaseCrearBotonesClosure1x1(private val o: HojaBaseCrearBotonesClosure) : Runnable {
    override fun run() {
        if (o.hojaBase.descripcionText != null) {
            // Views change only on the main thread
            o.hojaBase.runOnUiThread { o.hojaBase.descripcionText!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, o.hojaBase.globalDescriptionTextSize) }
        }
        o.hojaBase.mHandler.sendMessageDelayed(o.hojaBase.mHandler.obtainMessage(o.hojaBase.SIZE,
                o.hojaBase.globalDescriptionTextSize),
                o.hojaBase.ANIMATION_TIME)
    }
}
