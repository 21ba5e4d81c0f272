package com.framework.informacion.base

import android.view.animation.Animation

class ForoBaseRandomAnimationOnAnimationEndClosure1x1 internal constructor() : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {}
}
