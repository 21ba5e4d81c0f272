package com.framework.informacion.base

import android.util.TypedValue
import android.view.View
import android.view.animation.Animation

/**
 * Listener del boton mas.
 * Aumenta el tamaño del texto de la descripcion y lo aplica en un hilo aparte.
 */
internal class HojaBaseCrearBotonesMasClosure(
    private val hojaBase: HojaBase,
    private val animRotateMas: Animation
) : View.OnClickListener {

    override fun onClick(view: View) {
        view.startAnimation(animRotateMas)

        if (hojaBase.globalDescriptionTextSize < 90)
            hojaBase.globalDescriptionTextSize = hojaBase.globalDescriptionTextSize + 5

        hojaBase.showProgressIndeterminate()

        val t = Thread {
            // Views change only on the main thread
            hojaBase.runOnUiThread { hojaBase.descripcionText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, hojaBase.globalDescriptionTextSize) }

            hojaBase.mHandler.sendMessageDelayed(
                hojaBase.mHandler.obtainMessage(hojaBase.SIZE, hojaBase.globalDescriptionTextSize),
                hojaBase.ANIMATION_TIME.toLong()
            )
        }
        t.start()
    }
}
