package app.calculator

import android.view.animation.Animation

/**
 * Only logs start and end; repeats are ignored.
 */
internal class AnimationLogListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        n.a.a.d.a("animation start")
    }

    override fun onAnimationEnd(animation: Animation?) {
        n.a.a.d.a("animation end")
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
