package com.framework.informacion.base

import com.framework.informacion.api.PulsionLifeService

internal object ForoBaseMPulsionLifeServiceClosure2 : () -> PulsionLifeService {
    override fun invoke(): PulsionLifeService = PulsionLifeService.create()
}
