// Stand-in for the IndicatorSeekBar widget library, which no registry serves here: a small
// working replacement, a bar that shows the progress it is set to, 0 to 100, and its value.
package com.warkiz.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * This bar ignores touches, unlike the library's bar, which the user drags.
 */
class IndicatorSeekBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var progress = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 14 * resources.displayMetrics.scaledDensity }

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 100f)
        invalidate()
    }

    fun getProgress() = progress

    override fun onDraw(canvas: Canvas) {
        val barHeight = height / 4f
        val top = height - barHeight
        paint.color = Color.LTGRAY
        canvas.drawRect(0f, top, width.toFloat(), height.toFloat(), paint)
        paint.color = Color.parseColor("#FE2C55")
        canvas.drawRect(0f, top, width * progress / 100f, height.toFloat(), paint)
        paint.color = Color.BLACK
        canvas.drawText("${progress.toInt()}%", width * progress / 100f, top - 4f, paint)
    }
}
