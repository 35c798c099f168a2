// Stand-in for the HashtagView widget library, which no registry serves here: a small working
// replacement that shows its items as tappable tags, wrapped into rows.
package com.greenfrvr.hashtagview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class HashtagView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    interface TagsClickListener {
        fun onItemClicked(item: Any?)
    }

    private val data = ArrayList<Any?>()
    private val listeners = ArrayList<TagsClickListener>()
    private val gap = (8 * resources.displayMetrics.density).toInt()

    fun <T> setData(list: List<T>?) {
        data.clear()
        list?.let { data.addAll(it) }
        removeAllViews()
        for (item in data) {
            addView(TextView(context).apply {
                text = item.toString()
                // Each tag gets fixed white text on a fixed red background and fixed padding, and
                // the XML attributes are never read, whereas the library takes tag colors and
                // padding from its XML attributes.
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.parseColor("#FE2C55"))
                setPadding(gap, gap / 2, gap, gap / 2)
                setOnClickListener { listeners.forEach { it.onItemClicked(item) } }
            })
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getData(): List<T> = ArrayList(data) as List<T>

    fun addOnTagClickListener(listener: TagsClickListener) {
        listeners.add(listener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        flow(r - l, true)
    }

    /** Places the tags left to right, wrapping into rows; returns the height they take. */
    private fun flow(width: Int, place: Boolean): Int {
        var x = gap
        var y = gap
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (!place) child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED)
            if (x > gap && x + child.measuredWidth > width) {
                x = gap
                y += rowHeight + gap
                rowHeight = 0
            }
            if (place) child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth + gap
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        return y + rowHeight + gap
    }
}
