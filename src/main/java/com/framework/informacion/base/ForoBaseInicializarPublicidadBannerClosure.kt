/*
 * Ad listener for the forum banner whose only override, onAdOpened, does nothing.
 */
package com.framework.informacion.base

import com.google.android.gms.ads.AdListener

class ForoBaseInicializarPublicidadBannerClosure internal constructor() : AdListener() {
    override fun onAdOpened() {}
}
