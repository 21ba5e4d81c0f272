/*
 * Factory passed to lazy in ForoBase; each call creates a new client with
 * PulsionLifeService.create().
 */
package com.framework.informacion.base

import com.framework.informacion.api.PulsionLifeService

internal object ForoBaseMPulsionLifeServiceClosure : () -> PulsionLifeService {
    override fun invoke(): PulsionLifeService = PulsionLifeService.create()
}
