/*
 * Forum button listener for the menu: the button spins for 100 ms, then the tap is logged as a
 * BotonForoMenu analytics event and, if the device is online, the forum activity opens. Category
 * and name come from nombresForo and nombres at the same index, so both lists must have an entry
 * there.
 */
package com.framework.informacion.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.Button

internal class MenuBaseCrearBotonesForoClosure(
    private val menuBase: MenuBase,
    private val animRotateForo: Animation,
    private val nombresForo: List<String>,
    private val index: Int,
    private val nombres: List<String>,
    private val foro: Class<*>,
    private val bForo: Button
) : View.OnClickListener {

    override fun onClick(view: View) {
        animRotateForo.setDuration(100)
        // Al terminar la animacion registra el evento y abre la actividad del foro si hay conexion
        animRotateForo.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationEnd(animation: Animation) {
                val params = Bundle()
                // A null app state gives an empty app name, both in the event and in the intent.
                params.putString("app_name", menuBase.appState?.app_name ?: "")
                params.putString("categoria", nombresForo.get(index))
                params.putString("nombre", nombres.get(index))
                // Logged even when offline; mFirebaseAnalytics!! throws if analytics was not set
                // up.
                menuBase.mFirebaseAnalytics!!.logEvent("BotonForoMenu", params)

                if (menuBase.isOnline()) {
                    val intent = Intent(menuBase.getApplicationContext(), foro)
                    intent.putExtra("APP", menuBase.appState?.app_name ?: "")
                    intent.putExtra("CATEGORIA", nombresForo.get(index))
                    intent.putExtra("NOMBRE", nombres.get(index))

                    menuBase.startActivity(intent)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

                // No-OP
            }

            override fun onAnimationStart(animation: Animation) {

                // No-OP
            }
        })
        bForo.startAnimation(animRotateForo)
    }
}
