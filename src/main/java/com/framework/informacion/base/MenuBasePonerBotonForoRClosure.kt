/*
 * Animation listener with empty callbacks, for animations that need no action afterwards.
 */
package com.framework.informacion.base

import android.view.animation.Animation

/**
 * Implementación no-op de AnimationListener.
 */
class MenuBasePonerBotonForoRClosure : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation) {

        // No-OP
    }

    override fun onAnimationRepeat(animation: Animation) {

        // No-OP
    }

    override fun onAnimationStart(animation: Animation) {

        // No-OP
    }
}
