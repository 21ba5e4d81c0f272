package com.framework.informacion.base

import android.view.View
import android.view.animation.Animation

/**
 * Listener para animar la foto al hacer clic sobre la misma.
 */
internal class HojaBasePonerFotoClosure(
    private val animVibrar: Animation
) : View.OnClickListener {

    override fun onClick(view: View) {
        view.startAnimation(animVibrar)
    }
}
