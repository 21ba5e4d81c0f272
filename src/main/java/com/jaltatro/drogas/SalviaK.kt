/*
 * Shows the salvia information sheet as a HojaBase activity. After the base onCreate runs, it
 * reads the title, body and category strings and fills the inherited main view with a background,
 * a banner ad, the title, an illustrated body and the shared action buttons. The title also goes
 * into nombreSocial.
 */
package com.jaltatro.drogas

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.framework.informacion.base.HojaBase
import com.framework.informacion.utils.getStr
import com.framework.informacion.utils.stripAccents
import com.google.android.gms.ads.AdSize

class SalviaK : HojaBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titulo = getStr(R.string.salvia)
        val cuerpo = getStr(R.string.salviatexto)
        val categoria = getStr(R.string.salviaCat)
        nombreSocial = titulo
        // Because of the safe call, nothing is drawn if vistaPrincipal is null, but nombreSocial
        // has already been set above.
        vistaPrincipal?.apply {
            setBackgroundResource(R.drawable.fondohoja)
            inicializarPublicidadBanner(this, resources.getString(R.string.codigo_publicidad), AdSize.SMART_BANNER)
            ponerTitulo(this, titulo, R.color.hoja_color_titulo)
            // The body color is resolved to an int through ContextCompat, while the title color on
            // the line above is passed as a raw resource id.
            ponerCuerpo(this, cuerpo, null, R.drawable.salvia, ContextCompat.getColor(this@SalviaK, R.color.hoja_color_descripcion))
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
