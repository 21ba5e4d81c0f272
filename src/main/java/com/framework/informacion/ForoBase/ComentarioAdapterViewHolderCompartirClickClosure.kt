/*
 * Shares a comment as plain text once an animation ends: the listener builds an ACTION_SEND intent
 * from the adapter name and the comment's name and text, then opens a chooser so the user picks
 * the app.
 */
package com.framework.informacion.ForoBase

import android.content.Intent
import android.view.animation.Animation

class ComentarioAdapterViewHolderCompartirClickClosure(private val holder: ComentarioAdapter.ViewHolder,
                                                       private val comentario: Comentario): Animation.AnimationListener {

    override fun onAnimationRepeat(p0: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {

        // Se gestiona el envío del mensaje
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "${holder.adapter.nombre} - ${comentario.nombre}")
        // Subject and chooser title read "adapter name - comment name"; the body appends ": " and
        // the comment text.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "${holder.adapter.nombre} - ${comentario.nombre}: ${comentario.texto}")

        holder.adapter.context.startActivity(Intent.createChooser(sendIntent, "${holder.adapter.nombre} - ${comentario.nombre}"))
    }

    override fun onAnimationStart(p0: Animation?) {}
}
