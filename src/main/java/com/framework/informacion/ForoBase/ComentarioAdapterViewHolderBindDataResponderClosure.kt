/*
 * Click listener for a comment's reply control; it passes the row's view and its comment to the
 * holder's responderClick.
 */
package com.framework.informacion.ForoBase

import android.view.View

internal class ComentarioAdapterViewHolderBindDataResponderClosure(private val holder: ComentarioAdapter.ViewHolder,
                                                                    private val comentario: Comentario): View.OnClickListener {

    override fun onClick(view: View?) {

        holder.responderClick(holder.containerView, comentario)
    }
}
