package com.framework.informacion.ForoBase

import android.content.Context

// Access property for Context
val Context.databaseEliminaciones: EliminacionesBD
    get() = EliminacionesBD.getInstance(applicationContext)
