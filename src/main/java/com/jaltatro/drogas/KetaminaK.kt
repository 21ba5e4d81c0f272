/*
 * Fills one information sheet from the ketamina string and drawable resources. onCreate reads four
 * strings and stores the name in nombreSocial. Only when vistaPrincipal is non-null does it then
 * set the background, a banner ad, the title, the body text with its picture and the button row
 * linked to ForoXK.
 */
package com.jaltatro.drogas

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.framework.informacion.base.HojaBase
import com.framework.informacion.utils.getStr
import com.framework.informacion.utils.stripAccents
import com.google.android.gms.ads.AdSize

class KetaminaK : HojaBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val nombre = getStr(R.string.ketamina)
        val texto = getStr(R.string.ketaminatexto)
        val appName = getStr(R.string.app_name)
        val categoria = getStr(R.string.ketaminaCat)

        nombreSocial = nombre

        // If vistaPrincipal is null nothing below is drawn, though nombreSocial has already been
        // set.
        vistaPrincipal?.let {
            it.setBackgroundResource(R.drawable.fondohoja)

            inicializarPublicidadBanner(it, resources.getString(R.string.codigo_publicidad), AdSize.SMART_BANNER)


            ponerTitulo(it, nombre, R.color.hoja_color_titulo)

            ponerCuerpo(it, texto, null, R.drawable.ketamina, ContextCompat.getColor(this, R.color.hoja_color_descripcion))

            crearBotones(it, R.drawable.mito_menos, R.drawable.mito_mas, R.drawable.mito_share, R.drawable.mito_foro, appName.stripAccents(), nombre, categoria, ForoXK::class.java)
        }
    }

}
