/*
 * Animation that moves an IndicatorSeekBar's progress linearly from a start value to an end value
 * as interpolated time advances.
 */
package app.calculator

import android.view.animation.Animation
import android.view.animation.Transformation
import com.warkiz.widget.IndicatorSeekBar

internal class ProgressAnimation(
    private val progressBar: IndicatorSeekBar,
    private val startValue: Float,
    private val endValue: Float
) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        super.applyTransformation(interpolatedTime, t)

        // For example, going from 20 to 80 at interpolatedTime 0.5 gives 60 * 0.5 + 20 = 50.
        val value = (endValue - startValue) * interpolatedTime + startValue

        progressBar.setProgress(value)
    }
}
