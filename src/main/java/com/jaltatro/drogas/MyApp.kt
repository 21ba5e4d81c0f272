/*
 * Sets the inherited application name, icon and contact mail after the base onCreate has finished.
 */
package com.jaltatro.drogas

import com.framework.informacion.base.AppBase

class MyApp : AppBase() {

    override fun onCreate() {
        super.onCreate()
        //Configuracion de mis constantes
        app_name = getString(R.string.app_name)
        icono = R.drawable.icon_drog136
        mailContacto = "contacto@ejemplo.example"
    }
}
