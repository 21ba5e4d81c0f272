/*
 * Opens the ForoBase forum screen and adds advertising after super.onCreate: a banner given a null
 * view, then an interstitial, each using its own ad code string resource.
 */
package com.jaltatro.drogas

import android.os.Bundle
import com.framework.informacion.base.ForoBase
import com.google.android.gms.ads.AdSize

class ForoXK : ForoBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //publicidad Banner
        inicializarPublicidadBanner(null, getString(R.string.codigo_publicidad), AdSize.SMART_BANNER)

        //publicidad intersticial
        inicializarPublicidadIntersticial(getString(R.string.codigo_publicidad_intersticial))

    }
}
