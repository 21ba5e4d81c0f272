package com.framework.informacion.ForoBase

import android.view.View

/** Listener para el click en el botón de Sumar */
internal class ComentarioAdapterViewHolderBindDataSumarClosure(private val holder: ComentarioAdapter.ViewHolder,
                                                                    private val comentario: Comentario): View.OnClickListener {

    override fun onClick(view: View) {

        // Se recoge la pulsación del botón para puntuar un comentario
        holder.sumaClick(holder.containerView, comentario)
    }
}
