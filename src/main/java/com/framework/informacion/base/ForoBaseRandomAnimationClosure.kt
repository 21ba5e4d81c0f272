/*
 * Listener for the new-comment button's entry animation; all three callbacks are empty, so nothing
 * follows the animation.
 */
package com.framework.informacion.base

import android.view.animation.Animation

class ForoBaseRandomAnimationClosure internal constructor() : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {}
}
