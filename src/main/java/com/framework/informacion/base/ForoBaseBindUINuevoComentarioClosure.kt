/*
 * Opens the new-comment dialog when the forum's button is tapped while online: the button first
 * plays a 300 ms animation, and the dialog is built only when that ends. The name field is
 * prefilled with the stored user name unless that name is "Anonymous". On accept it checks the
 * connection again, validates the text, stores name and text in appState and calls
 * ForoBase.sendComentario; a video or an interstitial may follow.
 */
package com.framework.informacion.base

import android.app.AlertDialog
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.framework.informacion.R

/**
 * Listener for the button to add a new comment.
 */
internal class ForoBaseBindUINuevoComentarioClosure(
        private val foro: ForoBase
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Offline taps do nothing: no animation and no dialog.
        if (foro.isOnline()) {
            val animation = AnimationUtils.loadAnimation(foro, R.anim.anim_nuevo_comentario2)
            // Replaces whatever duration the animation resource sets.
            animation.setDuration(300)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    val dialogView = LayoutInflater.from(foro).inflate(R.layout.nuevo_comentario, null)
                    val builder = AlertDialog.Builder(foro)
                    builder.setTitle(R.string.nuevocomentario)
                    builder.setView(dialogView)
                    val nameLabel = dialogView.findViewById<TextView>(R.id.name)
                    val textoLabel = dialogView.findViewById<TextView>(R.id.text)
                    val eNameT = dialogView.findViewById<EditText>(R.id.eName)
                    val eTextoT = dialogView.findViewById<EditText>(R.id.eTexto)
                    // Label color depends on the platform level: white below Honeycomb, black from
                    // Honeycomb on.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        nameLabel.setTextColor(Color.WHITE)
                        textoLabel.setTextColor(Color.WHITE)
                    } else {
                        nameLabel.setTextColor(Color.BLACK)
                        textoLabel.setTextColor(Color.BLACK)
                    }
                    if (foro.appState?.user_name != "Anonymous") {
                        eNameT.setText(foro.appState?.user_name)
                    }

                    builder.setPositiveButton(R.string.aceptar) { di, _ ->
                        if (foro.isOnline()) {
                            val sName = eNameT.text?.toString()
                            val sTexto = eTextoT.text?.toString()
                            if (sName != null && sTexto != null) {
                                // A text shorter than 5 characters, such as "hola", is rejected,
                                // and so is a text equal to the last one stored in
                                // appState.textoComentario.
                                if (sTexto.length < 5) {
                                    foro.showError(R.string.textless)
                                } else if (sTexto == foro.appState?.textoComentario) {
                                    foro.showError(R.string.textdif)
                                } else {
                                    // An empty name is sent as "Anonymous" and leaves the stored
                                    // name as it was; a non-empty name is also saved as the user
                                    // name.
                                    val nameUsed = if (sName.isEmpty()) {
                                        "Anonymous"
                                    } else {
                                        foro.appState?.user_name = sName
                                        sName
                                    }
                                    // Stored before sending, so the same text is refused next time
                                    // even if this send fails.
                                    foro.appState?.textoComentario = sTexto
                                    // appState!! throws if the state is missing; on success
                                    // sendComentario reloads page 1.
                                    foro.sendComentario(nameUsed, sTexto, foro.categoria, foro.appState!!.user_id, foro.appState!!.user_idioma, "0", "ruta")
                                    di.dismiss()
                                    // A video takes precedence over an interstitial, and at most
                                    // one is shown.
                                    if (foro.publiVideo) {
                                        foro.showVideo()
                                    } else if (foro.publiIntersticial) foro.showInterstitial()
                                }
                            }
                        }
                    }
                    builder.setNegativeButton(R.string.cancelar) { di, _ ->
                        di.dismiss()
                    }
                    builder.create().show()
                }
            })
            // The dialog is built in onAnimationEnd, so it appears only after this animation
            // finishes.
            foro.findViewById<Button>(R.id.nuevoComentario).startAnimation(animation)
        }
    }
}
