/*
 * Builds the popper page on HojaBase. It reads the name, text and app name with getStr and the
 * forum tag with the Activity's getString, then sets nombreSocial to the name. If vistaPrincipal
 * exists, it passes that container to the background, banner, title, body and button calls.
 */
package com.jaltatro.drogas

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.framework.informacion.base.HojaBase
import com.framework.informacion.utils.getStr
import com.framework.informacion.utils.stripAccents
import com.google.android.gms.ads.AdSize

class PopperK : HojaBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nombre = getStr(R.string.popper)
        var texto = getStr(R.string.poppertexto)
        val app_name = getStr(R.string.app_name)
        val foroTag = getString(R.string.popperCat)
        nombreSocial = nombre
        val scrollPadre = vistaPrincipal
        scrollPadre?.let { scroll ->
            scroll.setBackgroundResource(R.drawable.fondohoja)
            inicializarPublicidadBanner(scroll, resources.getString(R.string.codigo_publicidad), AdSize.SMART_BANNER)
            ponerTitulo(scroll, nombre, R.color.hoja_color_titulo)
            ponerCuerpo(scroll, texto, null, R.drawable.popper, ContextCompat.getColor(this, R.color.hoja_color_descripcion))
            // The accent-stripped app name is kept in a local before the call. It is the same
            // value the other substance pages compute inline.
            val app_name_sin_acentos = app_name.stripAccents()
            crearBotones(scroll, R.drawable.mito_menos, R.drawable.mito_mas, R.drawable.mito_share, R.drawable.mito_foro,
                    app_name_sin_acentos, nombre, foroTag, ForoXK::class.java)
        }
    }
}
