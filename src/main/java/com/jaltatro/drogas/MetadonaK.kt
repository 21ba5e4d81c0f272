/*
 * Builds the metadona information sheet. onCreate reads its strings once and hands them, with
 * fixed drawables and colours, to the HojaBase helpers that draw onto vistaPrincipal.
 */
package com.jaltatro.drogas

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.framework.informacion.base.HojaBase
import com.framework.informacion.utils.getStr
import com.framework.informacion.utils.stripAccents
import com.google.android.gms.ads.AdSize

class MetadonaK : HojaBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val nombre = getStr(R.string.metadona)
        val texto = getStr(R.string.metadonatexto)
        val appName = getStr(R.string.app_name)
        val categoria = getStr(R.string.metadonaCat)

        // This is set before the null check on vistaPrincipal, so it holds the name whether or not
        // the sheet is drawn.
        nombreSocial = nombre

        vistaPrincipal?.let {
            it.setBackgroundResource(R.drawable.fondohoja)

            inicializarPublicidadBanner(it, resources.getString(R.string.codigo_publicidad), AdSize.SMART_BANNER)


            ponerTitulo(it, nombre, R.color.hoja_color_titulo)

            ponerCuerpo(it, texto, null, R.drawable.metadona, ContextCompat.getColor(this, R.color.hoja_color_descripcion))

            // The buttons receive both the plain name and the metadonaCat text as the category.
            crearBotones(it, R.drawable.mito_menos, R.drawable.mito_mas, R.drawable.mito_share, R.drawable.mito_foro, appName.stripAccents(), nombre, categoria, ForoXK::class.java)
        }

    }

}
