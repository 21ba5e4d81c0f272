/*
 * Builds the ololiuqui page on HojaBase. It takes the name, body text, app name and forum tag from
 * string resources and records the name in nombreSocial. Then it passes the vistaPrincipal
 * container through the background, banner, title, body and button calls, in that order.
 */
package com.jaltatro.drogas

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.framework.informacion.base.HojaBase
import com.framework.informacion.utils.getStr
import com.framework.informacion.utils.stripAccents
import com.google.android.gms.ads.AdSize

class OloliuquiK : HojaBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nombre = getStr(R.string.ololiuqui)
        var texto = getStr(R.string.ololiuquitexto)
        val app_name = getStr(R.string.app_name)
        val foroTag = getStr(R.string.ololiuquiCat)
        nombreSocial = nombre
        val scrollPadre = vistaPrincipal
        scrollPadre?.let { scroll ->
            scroll.setBackgroundResource(R.drawable.fondohoja)
            inicializarPublicidadBanner(scroll, resources.getString(R.string.codigo_publicidad), AdSize.SMART_BANNER)
            ponerTitulo(scroll, nombre, R.color.hoja_color_titulo)
            ponerCuerpo(scroll, texto, null, R.drawable.ololiuqui, ContextCompat.getColor(this, R.color.hoja_color_descripcion))
            // The app name is passed with its accents stripped, while nombre and foroTag go in
            // unchanged, with ForoXK as the class argument.
            crearBotones(scroll, R.drawable.mito_menos, R.drawable.mito_mas, R.drawable.mito_share, R.drawable.mito_foro,
                    app_name.stripAccents(), nombre, foroTag, ForoXK::class.java)
        }
    }
}
