/*
 * Turns a swipe on a comment row into a deletion that the user must confirm in a yes/no dialog
 * shown over the forum activity. Accepting logs an analytics event and passes the row's comment id
 * with "-2" to puntuarComentario. It then records the id and category through
 * guardarComentarioEliminado, and only after that removes the row from the adapter. Declining,
 * pressing back or tapping outside calls notifyDataSetChanged, so the swiped-away row is drawn
 * again.
 */
package com.framework.informacion.base

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView

import com.framework.informacion.ForoBase.SwipeToDeleteCallback
import com.framework.informacion.R

/**
 * The dialog, adapter, analytics and app state all come from the activity held here.
 */
class ForoBaseSetUpRecyclerSwipeHandlerClosure(
    private val foroComentariosActivity: ForoBase,
    context: Context
) : SwipeToDeleteCallback(context) {
    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder,
        direction: Int
    ) {
        val builder =
            AlertDialog.Builder(foroComentariosActivity)
        builder.setMessage(R.string.areusure)
        builder.setPositiveButton(
            R.string.aceptar
        ) { dialog, which ->
            val bundle = Bundle()
            // A null or empty item list skips the lookups by position, and only an error event is
            // logged in that case.
            if (!foroComentariosActivity.mAdapter?.items.isNullOrEmpty()) {
                try {
                    bundle.putString("app_name", foroComentariosActivity.appState?.app_name)
                    bundle.putString("sumaresta", "-2")
                    foroComentariosActivity.mFirebaseAnalytics!!.logEvent(
                        "ComentarioBorrado",
                        bundle
                    )
                    // Each lookup reads viewHolder.adapterPosition when the button is clicked, so
                    // all of them must come before removeAt, which shifts every later row up one
                    // place.
                    foroComentariosActivity.puntuarComentario(
                        foroComentariosActivity.mAdapter?.items!![viewHolder.adapterPosition].id_comentario,
                        "-2"
                    )
                    foroComentariosActivity.guardarComentarioEliminado(
                        foroComentariosActivity.mAdapter?.items!![viewHolder.adapterPosition].id_comentario,
                        foroComentariosActivity.mAdapter?.items!![viewHolder.adapterPosition].categoria
                    )
                    foroComentariosActivity.mAdapter?.removeAt(viewHolder.adapterPosition)
                } catch (e: Exception) {
                    // Restore the swiped row
                    foroComentariosActivity.mAdapter?.notifyDataSetChanged()
                    // Any exception, such as a position past the end of the list, is reported here
                    // once the list has been redrawn.
                    AppBase.sendEvent(
                        foroComentariosActivity,
                        "Error",
                        "Error al dar a aceptar y borrar comentario"
                    )
                }
            } else {
                bundle.putString("app_name", foroComentariosActivity.appState?.app_name)
                bundle.putString("sumaresta", "-2")
                bundle.putString(
                    "EROOR",
                    "Error en la lista de items del mAdapter!"
                )
                foroComentariosActivity.mFirebaseAnalytics!!.logEvent(
                    "ComentarioBorradoERROR",
                    bundle
                )
            }
            dialog.dismiss()
        }
        builder.setNegativeButton(
            R.string.cancelar
        ) { dialog, which ->
            // Restore the swiped row
            foroComentariosActivity.mAdapter?.notifyDataSetChanged()
            dialog.dismiss()
        }
        // Back or a tap outside restores the swiped row too
        builder.setOnCancelListener { foroComentariosActivity.mAdapter?.notifyDataSetChanged() }
        val dialog = builder.create()
        dialog.show()
    }
}
