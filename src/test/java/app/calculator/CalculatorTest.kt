/*
 * Robolectric tests of the calculator page: an image picked from the document picker, a pasted
 * link or a shared link leads to a rank fetched from a local rank server, stored in Room and set
 * on the seek bar. JUnit builds a new instance per test, so each test gets its own rank server and
 * PageServer, and tearDown stops both and removes every planted Timber tree. The helpers act
 * through the page's views and read results back through the fragment's own DAO, so assertions
 * compare the bar with the stored row.
 */
package app.calculator

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.dialog.InfoDialogFragment
import com.dramevik.app.MainActivity
import com.dramevik.app.PageServer
import com.dramevik.app.R
import com.dramevik.app.idleUntil
import com.dramevik.app.launch
import com.dramevik.app.page
import com.dramevik.app.settle
import com.dramevik.app.startRankServer
import com.google.android.material.textfield.TextInputEditText
import com.warkiz.widget.IndicatorSeekBar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import timber.log.Timber
import java.io.File
import java.io.FilterInputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CalculatorTest {
    private val rankServer = startRankServer()
    private val pages = PageServer()

    @After
    fun tearDown() {
        rankServer.stop(0)
        pages.close()
        Timber.uprootAll()
    }

    private fun MainActivity.calculator() = page(ForYouCalculatorFragment::class.java)!!

    private fun MainActivity.paste(text: String?) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null text clears the clipboard, which the paste button must treat as no link.
        if (text == null) clipboard.clearPrimaryClip() else clipboard.setPrimaryClip(ClipData.newPlainText("link", text))
        findViewById<View>(R.id.pasteButton).performClick()
    }

    /** Waits for the bar to be set and returns the rank cached for [path]. */
    private fun MainActivity.rankShown(path: String): Float {
        // While nothing is cached, cached(path) is null and the progress comparison fails, so the
        // longer second wait also covers the Room write.
        idleUntil { findViewById<View>(R.id.waitProgressBar).visibility == View.GONE }
        idleUntil(20_000) { findViewById<IndicatorSeekBar>(R.id.horizontalProgress).getProgress() == cached(path) }
        return cached(path)!!
    }

    /**
     * Loads every cached row and picks the one whose uriPath equals path, or null if none does.
     */
    private fun MainActivity.cached(path: String) =
        runBlocking { calculator().percentageDao.getAllPercentages() }.firstOrNull { it.uriPath == path }?.percentage

    private fun MainActivity.thumbnail() =
        (findViewById<ImageView>(R.id.thumbnailImageView).drawable as? BitmapDrawable)?.bitmap

    @Test
    fun pickedImageShowsItsThumbnailAndTheRank() {
        val activity = launch().get()
        val uri = Uri.parse("content://media/external/images/media/7")
        var closed = false
        // Wraps the image stream so the test can tell that the page closed it after reading.
        val image = object : FilterInputStream(File("src/main/res/drawable/wall_pic_ic.png").inputStream()) {
            override fun close() = super.close().also { closed = true }
        }
        shadowOf(activity.contentResolver).registerInputStream(uri, image)
        activity.findViewById<View>(R.id.chooseVideoButton).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        // The click starts a chooser whose EXTRA_INTENT holds the document picker for videos and
        // images.
        val picker = request.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        assertEquals(listOf("video/*", "image/*"), picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())

        // Returns the picked uri as the result of that same request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        // For a content uri the cache key is the uri's path.
        val rank = activity.rankShown(uri.path!!)
        assertTrue(rank in 0f..100f)
        assertEquals(96, activity.thumbnail()!!.width)
        assertTrue(closed)
    }

    @Test
    fun pastedLinkShowsThePageImageAndTheRankThenASecondRequestAnswersFromRoom() {
        val activity = launch().get()
        activity.paste(pages.link)
        val rank = activity.rankShown("/@someone/video/1")
        assertEquals(pages.link, activity.findViewById<TextInputEditText>(R.id.textInputEditText).text.toString())
        assertEquals(96, activity.thumbnail()!!.width)

        // With the server stopped, an equal rank and no toast show that the second paste was
        // answered from Room.
        rankServer.stop(0)
        activity.paste(pages.link)
        assertEquals(rank, activity.rankShown("/@someone/video/1"))
        assertTrue(ShadowToast.getTextOfLatestToast() == null)
    }

    @Test
    fun emptyClipboardAndForeignLinksAreRefusedWithoutFetching() {
        val activity = launch().get()
        activity.paste(null)
        idleUntil { ShadowToast.getTextOfLatestToast() == "tiktok link not found" }
        // Cleared so the second wait needs a fresh toast rather than the first one.
        ShadowToast.reset()
        activity.paste("https://example.com/@someone/video/1")
        idleUntil { ShadowToast.getTextOfLatestToast() == "tiktok link not found" }
        // Zero page hits means neither refused input was fetched.
        assertEquals(0, pages.hits.get())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.waitProgressBar).visibility)
        // The refused link's host must not appear in any analytics log line.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").none { "example.com" in it.msg })
    }

    @Test
    fun sharedLinkLoadsOnTheFirstResumeOnly() {
        val controller = launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, pages.link))
        controller.get().rankShown("/@someone/video/1")
        val hits = pages.hits.get()
        // Pausing and resuming must not fetch the page again.
        controller.pause().resume()
        settle()
        assertEquals(hits, pages.hits.get())
    }

    @Test
    fun rankServerDownGivesTheInternetToast() {
        // Stopped before launch, so the very first rank call fails.
        rankServer.stop(0)
        val activity = launch().get()
        activity.paste(pages.link)
        idleUntil { ShadowToast.getTextOfLatestToast() == "check your internet connection" }
    }

    @Test
    fun infoIconOpensTheInfoDialog() {
        val activity = launch().get()
        activity.findViewById<View>(R.id.infoImageView).performClick()
        // The dialog is added under the tag info in the page's child fragment manager, and its
        // view exists once shown.
        idleUntil { activity.calculator().childFragmentManager.findFragmentByTag("info") is InfoDialogFragment }
        assertNotNull(activity.calculator().childFragmentManager.findFragmentByTag("info")!!.view)
    }
}
