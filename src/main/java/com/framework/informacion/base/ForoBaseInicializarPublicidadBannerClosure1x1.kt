package com.framework.informacion.base

import com.google.android.gms.ads.AdListener

class ForoBaseInicializarPublicidadBannerClosure1x1 internal constructor() : AdListener() {
    override fun onAdOpened() {}
}
