package com.framework.informacion.base

import android.view.View
import android.view.animation.Animation

/**
 * Listener del boton menos.
 * Reduce el tamaño del texto de la descripcion y lo aplica en un hilo aparte.
 */
internal class HojaBaseCrearBotonesMenosClosure(
    val hojaBase: HojaBase,
    val animRotateMenos: Animation
) : View.OnClickListener {

    override fun onClick(view: View) {
        view.startAnimation(animRotateMenos)

        if (hojaBase.globalDescriptionTextSize > 8)
            hojaBase.globalDescriptionTextSize = hojaBase.globalDescriptionTextSize - 5

        hojaBase.showProgressIndeterminate()

        val t = Thread(HojaBaseCrearBotonesMenosRunnableClosure(this))
        t.start()
    }
}
