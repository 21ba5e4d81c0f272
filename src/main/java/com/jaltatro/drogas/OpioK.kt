/*
 * Builds the opio page on HojaBase. It reads the name, text, app name and forum tag from string
 * resources and sets nombreSocial to the name. When vistaPrincipal is present, it gives that
 * container a background and passes it to the banner, title, body and button calls.
 */
package com.jaltatro.drogas

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.framework.informacion.base.HojaBase
import com.framework.informacion.utils.getStr
import com.framework.informacion.utils.stripAccents
import com.google.android.gms.ads.AdSize

class OpioK : HojaBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nombre = getStr(R.string.opio)
        var texto = getStr(R.string.opiotexto)
        val app_name = getStr(R.string.app_name)
        val foroTag = getStr(R.string.opioCat)
        nombreSocial = nombre
        val scrollPadre = vistaPrincipal
        scrollPadre?.let { scroll ->
            scroll.setBackgroundResource(R.drawable.fondohoja)
            // The ad unit id comes from codigo_publicidad, which every page here shares, and the
            // banner size is AdSize.SMART_BANNER.
            inicializarPublicidadBanner(scroll, resources.getString(R.string.codigo_publicidad), AdSize.SMART_BANNER)
            ponerTitulo(scroll, nombre, R.color.hoja_color_titulo)
            ponerCuerpo(scroll, texto, null, R.drawable.opio, ContextCompat.getColor(this, R.color.hoja_color_descripcion))
            crearBotones(scroll, R.drawable.mito_menos, R.drawable.mito_mas, R.drawable.mito_share, R.drawable.mito_foro,
                    app_name.stripAccents(), nombre, foroTag, ForoXK::class.java)
        }
    }
}
