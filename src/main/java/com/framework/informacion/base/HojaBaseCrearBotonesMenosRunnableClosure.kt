/*
 * Runs on a worker thread started by the minus button: it posts the new description size to the UI
 * thread, then queues a SIZE message that carries that size after ANIMATION_TIME.
 */
package com.framework.informacion.base

import android.util.TypedValue

internal class HojaBaseCrearBotonesMenosRunnableClosure(private val menos: HojaBaseCrearBotonesMenosClosure) : Runnable {
    override fun run() {
        if (menos.hojaBase.descripcionText != null) {
            // Views change only on the main thread
            menos.hojaBase.runOnUiThread { menos.hojaBase.descripcionText!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, menos.hojaBase.globalDescriptionTextSize) }
        }
        menos.hojaBase.mHandler.sendMessageDelayed(menos.hojaBase.mHandler.obtainMessage(menos.hojaBase.SIZE,
                menos.hojaBase.globalDescriptionTextSize),
                menos.hojaBase.ANIMATION_TIME)
    }
}
