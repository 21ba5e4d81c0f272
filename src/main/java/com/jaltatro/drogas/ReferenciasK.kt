/*
 * Builds the references page on HojaBase using the same sequence as the substance pages. It reads
 * only a name and text, with no forum tag or local app name.
 */
package com.jaltatro.drogas

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.framework.informacion.base.HojaBase
import com.framework.informacion.utils.getStr
import com.framework.informacion.utils.stripAccents
import com.google.android.gms.ads.AdSize

class ReferenciasK : HojaBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nombre = getStr(R.string.referenciasy)
        var texto = getStr(R.string.tReferencias)
        nombreSocial = nombre
        val scrollPadre = vistaPrincipal
        scrollPadre?.let { scroll ->
            scroll.setBackgroundResource(R.drawable.fondohoja)
            inicializarPublicidadBanner(scroll, resources.getString(R.string.codigo_publicidad), AdSize.SMART_BANNER)
            ponerTitulo(scroll, nombre, R.color.hoja_color_titulo)
            // This passes 0 where the substance pages pass a drawable id.
            ponerCuerpo(scroll, texto, null, 0, ContextCompat.getColor(this, R.color.hoja_color_descripcion))
            // This uses mito_msn instead of mito_share, empty strings for the name and tag, and an
            // extra true. The app name falls back to an empty string when appState or its app_name
            // is null.
            crearBotones(scroll, R.drawable.mito_menos, R.drawable.mito_mas, R.drawable.mito_msn, R.drawable.mito_foro, appState?.app_name?.stripAccents() ?: "", "", "", ForoXK::class.java, true)
        }
    }
}
