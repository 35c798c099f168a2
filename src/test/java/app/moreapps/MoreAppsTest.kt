/*
 * Tests the more-apps list: it shows three apps, and a tap opens the app's store page as an https
 * link when only a browser is installed, or as a market link when some activity handles the market
 * scheme. checkActivities(true) makes each start need a matching activity, so the browser
 * installed in init is what lets the https start succeed.
 */
package app.moreapps

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dramevik.app.R
import com.dramevik.app.idleUntil
import com.dramevik.app.installActivity
import com.dramevik.app.launch
import com.dramevik.app.showPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class MoreAppsTest {
    init {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        installActivity(ComponentName("com.example.browser", "com.example.browser.Main"),
            IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https") })
    }

    @After
    fun tearDown() = Timber.uprootAll()

    @Test
    fun listsThreeAppsAndOpensTheWebStorePageWithoutAStoreApp() {
        val activity = launch().get()
        activity.showPage(R.id.moreApps, MoreAppsFragment::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until every laid-out row has loaded its thumbnail.
        idleUntil { (0 until list.childCount).all { list.getChildAt(it).findViewById<ImageView>(R.id.thumbnail).drawable != null } }
        assertEquals(listOf("Daily ForYou", "ForYou Trick", "Wall Picture"),
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() })

        // The second row opens the details page for its app id.
        list.getChildAt(1).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.dramevik.booster",
            shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun opensTheStoreAppWhereThereIsOne() {
        // An activity for the market scheme makes the page choose the store link.
        installActivity(ComponentName("com.android.vending", "com.android.vending.Main"),
            IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("market") })
        val activity = launch().get()
        activity.showPage(R.id.moreApps, MoreAppsFragment::class.java)
        // Waits for all three rows before clicking the third.
        idleUntil { activity.findViewById<RecyclerView>(R.id.recyclerView).childCount == 3 }
        activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(2).performClick()
        assertEquals("market://details?id=com.zhiliao.musically.livewallpaper", shadowOf(activity).nextStartedActivity.dataString)
    }
}
