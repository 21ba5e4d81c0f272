/*
 * Shows the toloache sheet through HojaBase. After super.onCreate, it takes the title, body and
 * category from string resources, stores the title as nombreSocial, and then builds the page on
 * vistaPrincipal. The page has a background, a banner ad, the title, the body with its picture and
 * the button row that links to ForoXK.
 */
package com.jaltatro.drogas

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.framework.informacion.base.HojaBase
import com.framework.informacion.utils.getStr
import com.framework.informacion.utils.stripAccents
import com.google.android.gms.ads.AdSize

class ToloacheK : HojaBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titulo = getStr(R.string.toloache)
        val cuerpo = getStr(R.string.toloachetexto)
        // The resource name toloacheaCat is spelled differently from the toloache title and body
        // keys, so renaming either one means updating this line.
        val categoria = getStr(R.string.toloacheaCat)
        nombreSocial = titulo
        // The whole block, including the ad and buttons, is skipped if vistaPrincipal is null.
        vistaPrincipal?.apply {
            setBackgroundResource(R.drawable.fondohoja)
            inicializarPublicidadBanner(this, resources.getString(R.string.codigo_publicidad), AdSize.SMART_BANNER)
            ponerTitulo(this, titulo, R.color.hoja_color_titulo)
            // The drawable and the description color are specific to this sheet, and the color is
            // resolved against the activity with this@ToloacheK.
            ponerCuerpo(this, cuerpo, null, R.drawable.toloache, ContextCompat.getColor(this@ToloacheK, R.color.hoja_color_descripcion))
            // The button drawables are shared across sheets; app_name is the accent-stripped app
            // name.
            crearBotones(
                vistaPrincipal = this,
                drawMenos = R.drawable.mito_menos,
                drawMas = R.drawable.mito_mas,
                drawShare = R.drawable.mito_share,
                drawForo = R.drawable.mito_foro,
                app_name = getStr(R.string.app_name).stripAccents(),
                nombre = titulo,
                categoria = categoria,
                c = ForoXK::class.java)}
    }
}
