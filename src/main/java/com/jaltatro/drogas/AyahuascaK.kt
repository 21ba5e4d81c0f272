/*
 * Info sheet built from the ayahuasca resources. After HojaBase.onCreate it fills vistaPrincipal
 * in order: background, smart banner, title, body with its picture, then the minus, plus, share
 * and forum buttons, where the forum button opens ForoXK.
 */
package com.jaltatro.drogas

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.framework.informacion.base.HojaBase
import com.framework.informacion.utils.getStr
import com.framework.informacion.utils.stripAccents
import com.google.android.gms.ads.AdSize

class AyahuascaK : HojaBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val nombre = getStr(R.string.ayahuasca)
        val texto = getStr(R.string.ayahuascatexto)
        val appName = getStr(R.string.app_name)
        val categoria = getStr(R.string.ayahuascaCat)

        // Set before the buttons exist, because the share button reads it when its animation ends.
        nombreSocial = nombre

        vistaPrincipal?.let {
            it.setBackgroundResource(R.drawable.fondohoja)

            inicializarPublicidadBanner(it, resources.getString(R.string.codigo_publicidad), AdSize.SMART_BANNER)

            ponerTitulo(it, nombre, R.color.hoja_color_titulo)

            ponerCuerpo(it, texto, null, R.drawable.ayahuasca, ContextCompat.getColor(this, R.color.hoja_color_descripcion))

            crearBotones(it, R.drawable.mito_menos, R.drawable.mito_mas, R.drawable.mito_share, R.drawable.mito_foro, appName.stripAccents(), nombre, categoria, ForoXK::class.java)
        }
    }

}
