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
        val animationForMenuForo = animRotateForo
        // Al terminar la animacion registra el evento y abre la actividad del foro si hay conexion
        animationForMenuForo.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationEnd(animation: Animation) {
                val params = Bundle()
                val appAuthTopic = menuBase.appState?.app_name ?: ""
                params.putString("app_name", appAuthTopic)
                params.putString("categoria", nombresForo.get(index))
                params.putString("nombre", nombres.get(index))
                menuBase.mFirebaseAnalytics!!.logEvent("BotonForoMenu", params)

                if (menuBase.isOnline()) {
                    val appAuth = Intent(menuBase.getApplicationContext(), foro)
                    val appAuthName = menuBase.appState?.app_name ?: ""
                    appAuth.putExtra("APP", appAuthName)
                    appAuth.putExtra("CATEGORIA", nombresForo.get(index))
                    appAuth.putExtra("NOMBRE", nombres.get(index))

                    menuBase.startActivity(appAuth)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

                // No-OP
            }

            override fun onAnimationStart(animation: Animation) {

                // No-OP
            }
        })
        bForo.startAnimation(animationForMenuForo)
    }
}
