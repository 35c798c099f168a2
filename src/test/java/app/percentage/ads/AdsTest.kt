/*
 * Tests the interstitial ad flow: failed loads are retried at growing gaps, and a loaded ad holds
 * back a page action until it is closed. Each test plants a tree that stores the main clock's
 * uptime for every message starting with loadAd, so loads gives both the number of loads and their
 * spacing. InterstitialAd.fillNextLoad makes the next load succeed, and closeShowing closes the ad
 * in showing.
 */
package app.percentage.ads

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.calculator.ForYouCalculatorFragment
import app.hashtags.HashTagsFragment
import app.moreapps.MoreAppsFragment
import com.dramevik.app.PageServer
import com.dramevik.app.R
import com.dramevik.app.idleUntil
import com.dramevik.app.launch
import com.dramevik.app.page
import com.dramevik.app.settle
import com.dramevik.app.showPage
import com.dramevik.app.startRankServer
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.greenfrvr.hashtagview.HashtagView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val loads = mutableListOf<Long>()

    init {
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message.startsWith("loadAd")) loads += SystemClock.uptimeMillis()
            }
        })
    }

    @After
    fun tearDown() = Timber.uprootAll()

    @Test
    fun failedLoadsAreRetriedAfter10To40SecondsThenNoMore() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val start = SystemClock.uptimeMillis()
        // Built with an empty callback on a bare activity; only its load attempts are observed.
        InterstitialAdManager("unit", activity) {}
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        // Gaps of 10, 20, 30 and 40 seconds give offsets 0, 10 000, 30 000, 60 000 and 100 000 ms,
        // and no further retry comes in the rest of the ten minutes.
        assertEquals(listOf(0L, 10_000L, 30_000L, 60_000L, 100_000L), loads.map { it - start })
    }

    /** The ad on screen holds [action] back until it is closed, which also starts the next load. */
    private fun adHoldsBack(action: () -> Unit, done: () -> Boolean) {
        action()
        settle()
        assertNotNull(InterstitialAd.showing)
        // The ad is on screen and the action has not run yet.
        assertEquals(false, done())
        val loadsBefore = loads.size
        InterstitialAd.closeShowing()
        idleUntil(done = done)
        // Closing the ad runs the action and starts exactly one more load.
        assertEquals(loadsBefore + 1, loads.size)
    }

    @Test
    fun calculatorLinkLoadsAfterTheAdCloses() {
        val server = startRankServer()
        PageServer().use { pages ->
            val activity = launch().get()
            idleUntil { activity.page(ForYouCalculatorFragment::class.java) != null }
            InterstitialAd.fillNextLoad()
            // Ten seconds reach the first retry, which takes the fill.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText("link", pages.link))
            // The action counts as done once the page server is hit.
            adHoldsBack({ activity.findViewById<View>(R.id.pasteButton).performClick() }) { pages.hits.get() > 0 }
        }
        server.stop(0)
    }

    @Test
    fun hashtagCopyWaitsForTheAdAndMoreAppsOpensTheStoreAfterIt() {
        val activity = launch().get()
        InterstitialAd.fillNextLoad()
        val hashtags = activity.showPage(R.id.hashtags, HashTagsFragment::class.java)
        settle()
        // Chooses the first pool tag, which the copy must put on the clipboard as #foryou.
        hashtags.requireView().findViewById<HashtagView>(R.id.hashTagView).getChildAt(0).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        adHoldsBack({ activity.findViewById<View>(R.id.copyButton).performClick() }) {
            clipboard.primaryClip?.getItemAt(0)?.text == "#foryou"
        }

        InterstitialAd.fillNextLoad()
        activity.showPage(R.id.moreApps, MoreAppsFragment::class.java)
        settle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Done once an activity start is pending.
        adHoldsBack({ list.getChildAt(0).performClick() }) { shadowOf(activity).peekNextStartedActivity() != null }
        // No ad is left on screen after the last close.
        assertNull(InterstitialAd.showing)
    }
}
