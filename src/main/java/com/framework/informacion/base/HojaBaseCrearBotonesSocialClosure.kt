/*
 * Share button listener for an info sheet: after a 100 ms spin of bSocial it sends a mail with the
 * app name when referencias is true, and otherwise shares nombreSocial on a social network.
 */
package com.framework.informacion.base

import android.view.View
import android.view.animation.Animation

internal class HojaBaseCrearBotonesSocialClosure(
    private val hojaBase: HojaBase,
    private val animRotateShare: Animation,
    private val referencias: Boolean,
    private val app_name: String
) : View.OnClickListener {

    override fun onClick(view: View) {
        animRotateShare.setDuration(100)
        // Al terminar la animacion envia el mail o comparte en la red social
        animRotateShare.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationEnd(animation: Animation) {
                if (referencias)
                    hojaBase.enviarMail(app_name)
                else
                    hojaBase.compartirSocial(hojaBase.nombreSocial)
            }

            override fun onAnimationRepeat(animation: Animation) {

                // No-OP
            }

            override fun onAnimationStart(animation: Animation) {

                // No-OP
            }
        })
        // When bSocial is null nothing happens, since the action waits for this animation to end.
        hojaBase.bSocial?.startAnimation(animRotateShare)
    }
}
