/*
 * Builds the oxidonitroso page on HojaBase. It loads the name, body text, app name and forum tag
 * from string resources and assigns the name to nombreSocial. Then, only if vistaPrincipal is
 * non-null, it sets the background and feeds that container to the banner, title, body and button
 * calls in turn.
 */
package com.jaltatro.drogas

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.framework.informacion.base.HojaBase
import com.framework.informacion.utils.getStr
import com.framework.informacion.utils.stripAccents
import com.google.android.gms.ads.AdSize

class OxidoNitrosoK : HojaBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nombre = getStr(R.string.oxidonitroso)
        var texto = getStr(R.string.oxidonitrosotexto)
        val app_name = getStr(R.string.app_name)
        val foroTag = getStr(R.string.oxidonitrosoCat)
        nombreSocial = nombre
        val scrollPadre = vistaPrincipal
        // A null vistaPrincipal skips every call in the block, leaving the page without a banner,
        // title, body or buttons.
        scrollPadre?.let { scroll ->
            scroll.setBackgroundResource(R.drawable.fondohoja)
            inicializarPublicidadBanner(scroll, resources.getString(R.string.codigo_publicidad), AdSize.SMART_BANNER)
            ponerTitulo(scroll, nombre, R.color.hoja_color_titulo)
            ponerCuerpo(scroll, texto, null, R.drawable.oxidonitroso, ContextCompat.getColor(this, R.color.hoja_color_descripcion))
            crearBotones(scroll, R.drawable.mito_menos, R.drawable.mito_mas, R.drawable.mito_share, R.drawable.mito_foro,
                    app_name.stripAccents(), nombre, foroTag, ForoXK::class.java)
        }
    }
}
