/*
 * Builds the smart drugs sheet on top of HojaBase. Once the base onCreate has run, it loads its
 * three strings and lays them out on vistaPrincipal together with an ad banner, an image and a row
 * of buttons that receives the title, the category and the ForoXK class.
 */
package com.jaltatro.drogas

import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.framework.informacion.base.HojaBase
import com.framework.informacion.utils.getStr
import com.framework.informacion.utils.stripAccents
import com.google.android.gms.ads.AdSize

class SmartDrugsK : HojaBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titulo = getStr(R.string.smartdrugs)
        val cuerpo = getStr(R.string.smartdrugstexto)
        val categoria = getStr(R.string.smartdrugsCat)
        // nombreSocial is assigned before the view is built, so it holds the title even when
        // vistaPrincipal is null and the block below is skipped.
        nombreSocial = titulo
        vistaPrincipal?.apply {
            setBackgroundResource(R.drawable.fondohoja)
            inicializarPublicidadBanner(this, resources.getString(R.string.codigo_publicidad), AdSize.SMART_BANNER)
            ponerTitulo(this, titulo, R.color.hoja_color_titulo)
            // this@SmartDrugsK is needed here because inside apply, this refers to vistaPrincipal,
            // while ContextCompat needs the activity as Context.
            ponerCuerpo(this, cuerpo, null, R.drawable.smartdrugs, ContextCompat.getColor(this@SmartDrugsK, R.color.hoja_color_descripcion))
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
