/*
 * Logs debug messages through Timber when an animation starts and ends; repeats are ignored, so
 * each loop cycle logs nothing.
 */
package app.calculator

import android.view.animation.Animation
import timber.log.Timber

internal class AnimationLogListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        Timber.d("animation start")
    }

    override fun onAnimationEnd(animation: Animation?) {
        Timber.d("animation end")
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
