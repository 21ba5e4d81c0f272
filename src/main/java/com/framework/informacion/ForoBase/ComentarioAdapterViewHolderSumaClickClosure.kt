/*
 * Listens for the end of the plus animation, then records "1" on the holder and asks the holder to
 * apply that score to the comment.
 */
package com.framework.informacion.ForoBase

import android.view.View
import android.view.animation.Animation

internal class ComentarioAdapterViewHolderSumaClickClosure(private val holder: ComentarioAdapter.ViewHolder, private val v: View, private val comentario: Comentario) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // The value is set on the shared holder first and stays there after getPuntuacion uses it.
        holder.sumaresta = "1"
        holder.getPuntuacion(v, comentario, holder.sumaresta!!)
    }

}
