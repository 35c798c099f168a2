/*
 * Tests the hashtag page: tapping a tag moves it between the pool and the chosen view, and copy
 * puts the chosen tags on the clipboard, joined by spaces in the order chosen.
 */
package app.hashtags

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.dramevik.app.R
import com.dramevik.app.launch
import com.dramevik.app.settle
import com.dramevik.app.showPage
import com.greenfrvr.hashtagview.HashtagView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class HashTagsTest {
    @After
    fun tearDown() = Timber.uprootAll()

    /**
     * Clicks the child whose text equals tag, failing if none does, then settles so the move can
     * finish.
     */
    private fun HashtagView.tap(tag: String) {
        (0 until childCount).map { getChildAt(it) as TextView }.first { it.text == tag }.performClick()
        settle(100)
    }

    @Test
    fun tagsMoveBothWaysAndCopyPutsTheChosenOnTheClipboard() {
        val activity = launch().get()
        val view = activity.showPage(R.id.hashtags, HashTagsFragment::class.java).requireView()
        val pool = view.findViewById<HashtagView>(R.id.hashTagView)
        val chosen = view.findViewById<HashtagView>(R.id.selectedHashTagView)
        pool.tap("#fyp")
        pool.tap("#viral")
        pool.tap("#parati")
        // A tag tapped in the chosen view goes back to the end of the pool; three out and one back
        // leaving 17 means the pool starts with 19.
        chosen.tap("#viral")
        assertEquals(listOf("#fyp", "#parati"), chosen.getData<String>())
        assertEquals("#viral", pool.getData<String>().last())
        assertEquals(17, pool.getData<String>().size)

        view.findViewById<TextView>(R.id.copyButton).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("#fyp #parati", clipboard.primaryClip!!.getItemAt(0).text)
    }
}
