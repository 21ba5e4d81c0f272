/*
 * Declares Purchase, whose only method comprobarPagos has an empty body.
 */
package com.framework.informacion.purchase

class Purchase {

    fun comprobarPagos() {
    }
}
