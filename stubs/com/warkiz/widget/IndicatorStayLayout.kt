// Stand-in for the IndicatorSeekBar library's IndicatorStayLayout (see IndicatorSeekBar.kt): the
// layout that holds the bar.
package com.warkiz.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class IndicatorStayLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
