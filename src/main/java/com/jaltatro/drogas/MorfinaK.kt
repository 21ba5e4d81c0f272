/*
 * Builds the morfina page on HojaBase. It reads the name, body text, app name and forum tag from
 * string resources and stores the name in nombreSocial. Then it hands the same vistaPrincipal
 * container, in order, to the banner, title, body and button calls.
 */
package com.jaltatro.drogas

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.framework.informacion.base.HojaBase
import com.framework.informacion.utils.getStr
import com.framework.informacion.utils.stripAccents
import com.google.android.gms.ads.AdSize

class MorfinaK : HojaBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nombre = getStr(R.string.morfina)
        var texto = getStr(R.string.morfinatexto)
        val app_name = getStr(R.string.app_name)
        val foroTag = getStr(R.string.morfinaCat)
        nombreSocial = nombre
        val scrollPadre = vistaPrincipal
        // If vistaPrincipal is null, the block is skipped and none of the five calls run, although
        // nombreSocial is already set.
        scrollPadre?.let { scroll ->
            scroll.setBackgroundResource(R.drawable.fondohoja)
            inicializarPublicidadBanner(scroll, resources.getString(R.string.codigo_publicidad), AdSize.SMART_BANNER)
            ponerTitulo(scroll, nombre, R.color.hoja_color_titulo)
            ponerCuerpo(scroll, texto, null, R.drawable.morfina, ContextCompat.getColor(this, R.color.hoja_color_descripcion))
            crearBotones(scroll, R.drawable.mito_menos, R.drawable.mito_mas, R.drawable.mito_share, R.drawable.mito_foro,
                    app_name.stripAccents(), nombre, foroTag, ForoXK::class.java)
        }
    }
}
