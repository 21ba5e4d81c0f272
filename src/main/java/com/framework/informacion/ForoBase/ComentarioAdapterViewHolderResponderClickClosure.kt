/*
 * Shows a reply dialog for a comment once a click animation ends. The dialog inflates the
 * new-comment layout and pre-fills the name from the adapter's shared appState. On accept, it
 * checks connectivity and text length, then sends the reply through the ForoBase activity. The
 * reply is also added locally as a placeholder Comentario under the parent comment, and the
 * adapter is refreshed so the reply appears at once. A video or interstitial ad may follow.
 */
package com.framework.informacion.ForoBase

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.EditText
import android.widget.TextView

import com.framework.informacion.R
import com.framework.informacion.base.ForoBase
import com.framework.informacion.utils.DateHelper

internal class ComentarioAdapterViewHolderResponderClickClosure(private val holder: ComentarioAdapter.ViewHolder, private val v: View, private val comentario: Comentario) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    /**
     * The dialog is built only here, after the animation has finished, so the click feedback plays
     * before the dialog covers it.
     */
    override fun onAnimationEnd(animation: Animation) {

        val inflater = LayoutInflater.from(v.context)
        @SuppressLint("InflateParams")
        val vw = inflater.inflate(R.layout.nuevo_comentario, null)
        val builder = AlertDialog.Builder(v.context)
        builder.setTitle(R.string.nuevarespuesta)
        builder.setView(vw)

        val name = vw.findViewById<TextView>(R.id.name)

        val text = vw.findViewById<TextView>(R.id.text)
        val eName = vw.findViewById<EditText>(R.id.eName)
        val eTexto = vw.findViewById<EditText>(R.id.eTexto)

        // The label colour depends on API level: white below Honeycomb, black from Honeycomb on.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            name.setTextColor(Color.WHITE)
            text.setTextColor(Color.WHITE)
        } else {
            name.setTextColor(Color.BLACK)
            text.setTextColor(Color.BLACK)
        }
        // A stored name is pre-filled unless it is "Anonymous"; a null appState also passes this
        // check.
        if (holder.adapter.appState?.user_name != "Anonymous") {
            eName.setText(holder.adapter.appState?.user_name)
        }

        builder.setPositiveButton(R.string.aceptar) { di, _ ->
            if ((holder.mContext as ForoBase).isOnline()) {
                var txtName = eName.text?.toString()
                val txtTexto = eTexto.text?.toString()
                if (null != txtName && null != txtTexto) {
                    // A reply shorter than two characters, such as "a", only shows the textless
                    // error.
                    if (txtTexto.length < 2) {
                        (holder.mContext as ForoBase).showError(R.string.textless)
                    } else {
                        // An empty name is sent as "Anonymous" and is not stored; a typed name is
                        // saved to appState so the next dialog pre-fills it.
                        if (txtName.isEmpty()) {
                            txtName = "Anonymous"
                        } else {
                            holder.adapter.appState?.user_name = txtName
                        }
                        (holder.mContext as ForoBase).sendRespuesta(comentario.id_comentario, txtName, txtTexto, comentario.categoria, holder.adapter.appState!!.user_id, holder.adapter.appState!!.user_idioma, "0", "ruta")


                        // The local placeholder uses id "0", fixed literal fields and the current
                        // day and hour from DateHelper, and is kept in respuestaAux on the
                        // adapter.
                        holder.adapter.respuestaAux = Comentario("0", comentario.categoria, txtName, holder.adapter.appState!!.user_id, "ruta", "puntuacion", txtTexto, DateHelper.dateDay(), DateHelper.dateHour(), holder.adapter.appState!!.user_idioma, "aux", null)

                        // The respuestas list is created when absent, so a comment's first reply
                        // has a list to join.
                        if (null != comentario.respuestas) {
                            comentario.respuestas?.add(holder.adapter.respuestaAux!!)
                        } else {
                            comentario.respuestas = ArrayList()
                            comentario.respuestas?.add(holder.adapter.respuestaAux!!)
                        }
                        // The whole list is refreshed so the new placeholder reply is drawn under
                        // its parent.
                        holder.adapter.notifyDataSetChanged()
                        di.dismiss()
                        // A video ad takes precedence, and an interstitial is shown only when the
                        // video flag is false.
                        if ((holder.mContext as ForoBase).publiVideo) {
                            (holder.mContext as ForoBase).showVideo()
                        } else {
                            if ((holder.mContext as ForoBase).publiIntersticial) {
                                (holder.mContext as ForoBase).showInterstitial()
                            }
                        }
                    }
                }
            }
        }
        // Cancel only closes the dialog; nothing is sent or added.
        builder.setNegativeButton(R.string.cancelar) { di, _ -> di.dismiss() }
        builder.create().show()
    }
}
