/*
 * Click listener for a comment's share control; it passes the row's view and its comment to the
 * view holder's compartirClick.
 */
package com.framework.informacion.ForoBase

import android.view.View

internal class ComentarioAdapterViewHolderBindDataCompartirClosure(private val holder: ComentarioAdapter.ViewHolder,
                                                                    private val comentario: Comentario): View.OnClickListener {

    override fun onClick(view: View?) {

        // Se inicia la animación
        holder.compartirClick(holder.containerView, comentario)
    }
}
