/*
 * Sets up the mda information sheet. Every visual step goes through the HojaBase helpers, which
 * are called in a fixed order on the root view only when vistaPrincipal exists.
 */
package com.jaltatro.drogas

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.framework.informacion.base.HojaBase
import com.framework.informacion.utils.getStr
import com.framework.informacion.utils.stripAccents
import com.google.android.gms.ads.AdSize

class MDAK : HojaBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val nombre = getStr(R.string.mda)
        val texto = getStr(R.string.mdatexto)
        val appName = getStr(R.string.app_name)
        val categoria = getStr(R.string.mdaCat)

        // nombreSocial is assigned outside the let block, so it is set even when no view is drawn.
        nombreSocial = nombre

        vistaPrincipal?.let {
            it.setBackgroundResource(R.drawable.fondohoja)

            // The ad unit string is read with resources.getString from R.string.codigo_publicidad
            // and requested as AdSize.SMART_BANNER.
            inicializarPublicidadBanner(it, resources.getString(R.string.codigo_publicidad), AdSize.SMART_BANNER)


            ponerTitulo(it, nombre, R.color.hoja_color_titulo)

            ponerCuerpo(it, texto, null, R.drawable.mda, ContextCompat.getColor(this, R.color.hoja_color_descripcion))

            crearBotones(it, R.drawable.mito_menos, R.drawable.mito_mas, R.drawable.mito_share, R.drawable.mito_foro, appName.stripAccents(), nombre, categoria, ForoXK::class.java)
        }

    }

}
