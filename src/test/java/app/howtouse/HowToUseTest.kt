/*
 * Tests the how-to-use page: the player loops the raw video muted, the copy button puts a fixed
 * tag list on the clipboard, and the share and video actions go to any handling app or, once the
 * package in tiktok is installed, to that package. checkActivities(true) makes each started intent
 * need a matching activity, so init installs a generic app that views https links and takes video
 * shares. assertShare checks action, type and target package, and that the stream is the provider
 * uri of the video copied into the cache dir.
 */
package app.howtouse

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import com.dramevik.app.MainActivity
import com.dramevik.app.R
import com.dramevik.app.installActivity
import com.dramevik.app.launch
import com.dramevik.app.settle
import com.dramevik.app.showPage
import app.share.info.InfoBottomSheetFragment
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class HowToUseTest {
    /**
     * Installing activities under this package is what makes the page aim its intents at it.
     */
    private val tiktok = "com.zhiliaoapp.musically"
    private val videoLink = IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https") }
    private val videoShare = IntentFilter(Intent.ACTION_SEND).apply { addDataType("video/*") }

    init {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        installActivity(ComponentName("com.example.any", "com.example.any.Main"), videoLink)
        installActivity(ComponentName("com.example.any", "com.example.any.Share"), videoShare)
        // FileProvider keeps its roots across tests, and each test has its own cache dir.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    @After
    fun tearDown() = Timber.uprootAll()

    private fun MainActivity.open(): HowToUseFragment = showPage(R.id.howToUse, HowToUseFragment::class.java)

    private fun MainActivity.started(): Intent = shadowOf(this).nextStartedActivity

    private fun assertShare(intent: Intent, pkg: String?) {
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("video/*", intent.type)
        assertEquals(pkg, intent.`package`)
        val stream = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The uri is built from the share provider authority, its cache root and the file name
        // gotoforyou.mp4.
        assertEquals("content://com.dramevik.app.share_provider/cache/gotoforyou.mp4", stream.toString())
    }

    @Test
    fun playerLoopsTheRawVideoMutedAndCopyPutsTheTags() {
        val activity = launch().get()
        val page = activity.open()
        val player = page.requireView().findViewById<PlayerView>(R.id.andVideoPlayer).player!!
        val uri = player.currentMediaItem!!.playbackProperties!!.uri
        // The media item is the raw resource, addressed by package name and resource id.
        assertEquals("android.resource://com.dramevik.app/${R.raw.foryou_how_to_use}", uri.toString())
        assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)
        // Volume 0 is how the page mutes the player.
        assertEquals(0f, (player as SimpleExoPlayer).volume)

        activity.findViewById<View>(R.id.copyHashtagsButton).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("#foryou #foryouapp #paravoce #daily_foryou #viral #foryousecret #parati #fyp",
            clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun shareAndTheVideoGoToAnyAppWithoutTikTok() {
        val activity = launch().get()
        val page = activity.open()
        activity.findViewById<View>(R.id.shareButton).performClick()
        assertShare(activity.started(), null)
        val cached = java.io.File(activity.cacheDir, "gotoforyou.mp4")
        // The cached copy must have exactly the raw resource's byte count.
        assertEquals(activity.resources.openRawResource(R.raw.foryou_how_to_use).use { it.readBytes().size }, cached.length().toInt())

        // A tap on the video surface opens the video link.
        page.requireView().findViewById<PlayerView>(R.id.andVideoPlayer).videoSurfaceView!!.performClick()
        val view = activity.started()
        assertEquals("https://vm.tiktok.com/ZSJQKct2h/", view.dataString)
        // No package is set, so whichever installed app handles https receives it.
        assertNull(view.`package`)
    }

    @Test
    fun infoSheetSharesThroughTheFragmentAndOpensTheVideoInTikTok() {
        // Both components go under that package, one for links and one for video shares.
        installActivity(ComponentName(tiktok, "$tiktok.Main"), videoLink)
        installActivity(ComponentName(tiktok, "$tiktok.Share"), videoShare)
        val activity = launch().get()
        val page = activity.open()
        activity.findViewById<View>(R.id.infoImageView).performClick()
        settle()
        // single fails unless exactly one info sheet was added to the page.
        val sheet = page.childFragmentManager.fragments.filterIsInstance<InfoBottomSheetFragment>().single()
        val sheetView = sheet.requireView()
        sheetView.findViewById<View>(R.id.info_share_button).performClick()
        assertShare(activity.started(), tiktok)

        sheetView.findViewById<View>(R.id.info_image_view).performClick()
        val view = activity.started()
        assertEquals("https://www.tiktok.com/@exampleuser/video/1000000000000000000", view.dataString)
        assertEquals(tiktok, view.`package`)
        // The sheet stays added after both actions.
        assertTrue(sheet.isAdded)
    }
}
