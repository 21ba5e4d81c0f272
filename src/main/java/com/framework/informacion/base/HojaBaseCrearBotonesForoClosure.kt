/*
 * Forum button listener for an info sheet: it sets the rotation to 100 ms, spins bForo and, when
 * the spin ends with the device online, starts the given forum activity with APP, CATEGORIA and
 * NOMBRE extras, which ForoBase reads in onCreate.
 */
package com.framework.informacion.base

import android.content.Intent
import android.view.View
import android.view.animation.Animation

/**
 * Listener del botón del foro para abrir la actividad del foro.
 *
 */
internal class HojaBaseCrearBotonesForoClosure(
    private val hojaBase: HojaBase,
    private val animRotateForo: Animation,
    private val foro: Class<*>,
    private val app_name: String,
    private val categoria: String,
    private val nombre: String
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The animation listener is replaced on every tap, so repeated taps do not stack
        // callbacks.
        animRotateForo.setDuration(100)
        // Al terminar la animacion abre la actividad del foro si hay conexion
        animRotateForo.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationEnd(animation: Animation) {
                if (hojaBase.isOnline()) {
                    val intent = Intent(hojaBase.getApplicationContext(), foro)
                    intent.putExtra("APP", app_name)
                    intent.putExtra("CATEGORIA", categoria)
                    intent.putExtra("NOMBRE", nombre)

                    hojaBase.startActivity(intent)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

                // No-OP
            }

            override fun onAnimationStart(animation: Animation) {

                // No-OP
            }
        })
        // When bForo is null nothing spins, the listener never fires and no activity opens.
        hojaBase.bForo?.startAnimation(animRotateForo)
    }
}
