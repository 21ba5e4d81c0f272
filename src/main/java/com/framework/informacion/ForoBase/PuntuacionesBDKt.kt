package com.framework.informacion.ForoBase

import android.content.Context

// Access property for Context
val Context.databasePuntuaciones: PuntuacionesBD
    get() = PuntuacionesBD.getInstance(applicationContext)
