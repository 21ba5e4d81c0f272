/*
 * Renders the tobacco sheet as a HojaBase activity. It calls the base onCreate first, then fills
 * vistaPrincipal in a fixed order: background, ad banner, title, illustrated body, buttons. The
 * buttons get the title and the category, and the same two strings appear on the other sheets in
 * this package.
 */
package com.jaltatro.drogas

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.framework.informacion.base.HojaBase
import com.framework.informacion.utils.getStr
import com.framework.informacion.utils.stripAccents
import com.google.android.gms.ads.AdSize

class TabacoK : HojaBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titulo = getStr(R.string.tabaco)
        val cuerpo = getStr(R.string.tabacotexto)
        // The category string is handed only to crearBotones, not shown on the sheet itself.
        val categoria = getStr(R.string.tabacoCat)
        nombreSocial = titulo
        // Inside apply, each helper receives the view as its first argument through this.
        vistaPrincipal?.apply {
            setBackgroundResource(R.drawable.fondohoja)
            inicializarPublicidadBanner(this, resources.getString(R.string.codigo_publicidad), AdSize.SMART_BANNER)
            ponerTitulo(this, titulo, R.color.hoja_color_titulo)
            // The third argument of ponerCuerpo is passed as null here, as on the other sheets.
            ponerCuerpo(this, cuerpo, null, R.drawable.tabaco, ContextCompat.getColor(this@TabacoK, R.color.hoja_color_descripcion))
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
