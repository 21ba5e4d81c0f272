/*
 * Shows the cannabis sheet on top of HojaBase. onCreate reads four string resources and stores the
 * name in nombreSocial. It then fills vistaPrincipal with a background, a banner ad, a title, an
 * image with body text, and buttons.
 */
package com.jaltatro.drogas

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.framework.informacion.base.HojaBase
import com.framework.informacion.utils.getStr
import com.framework.informacion.utils.stripAccents
import com.google.android.gms.ads.AdSize

class CannabisK : HojaBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val nombre = getStr(R.string.cannabis)
        val texto = getStr(R.string.cannabistexto)
        val nombrePunto = getStr(R.string.app_name)
        val catego = getStr(R.string.cannabisCat)

        // Set before the null check, so nombreSocial holds the name even when vistaPrincipal is
        // null and the rest is skipped.
        nombreSocial = nombre
        val vista = vistaPrincipal
        vista?.run {
            setBackgroundResource(R.drawable.fondohoja)
            inicializarPublicidadBanner(this, resources.getString(R.string.codigo_publicidad), AdSize.SMART_BANNER)
            ponerTitulo(vista, nombre, R.color.hoja_color_titulo)
            // Within run, this is the view, so the activity is named as this@CannabisK to get the
            // Context for the color.
            ponerCuerpo(vista, texto, null, R.drawable.cannabis, ContextCompat.getColor(this@CannabisK, R.color.hoja_color_descripcion))
            crearBotones(
                    vista,
                    R.drawable.mito_menos,
                    R.drawable.mito_mas, R.drawable.mito_share,
                    R.drawable.mito_foro, nombrePunto.stripAccents(), nombre, catego, ForoXK::class.java)

        }


    }
}
