/*
 * Tests start-up: the splash hands over to the main screen when no ad fills or once a shown ad is
 * closed, and the bottom navigation and pager stay in step both ways. The two ad tests differ only
 * in whether the ad is closed while the activity is stopped or while it is resumed.
 */
package com.dramevik.app

import androidx.viewpager2.widget.ViewPager2
import app.calculator.ForYouCalculatorFragment
import app.hashtags.HashTagsFragment
import app.howtouse.HowToUseFragment
import app.moreapps.MoreAppsFragment
import com.dramevik.app.splash.SplashFragment
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun tearDown() = Timber.uprootAll()

    @Test
    fun splashHandsOverOnNoFillAndTheBottomNavigationSwitchesThePages() {
        val activity = launch().get()
        val calculator = activity.page(ForYouCalculatorFragment::class.java)!!
        // The calculator page already has its DAO and rank service injected.
        assertNotNull(calculator.percentageDao)
        assertNotNull(calculator.videoRankService)
        // With no fill, no splash remains under the navigation host.
        assertNull(activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<SplashFragment>().firstOrNull())

        val pager = activity.findViewById<ViewPager2>(R.id.fragmentContainer)
        // Each menu id moves the pager to its index: 1, 2, 3, then back to 0.
        activity.showPage(R.id.hashtags, HashTagsFragment::class.java)
        assertEquals(1, pager.currentItem)
        activity.showPage(R.id.howToUse, HowToUseFragment::class.java)
        assertEquals(2, pager.currentItem)
        activity.showPage(R.id.moreApps, MoreAppsFragment::class.java)
        assertEquals(3, pager.currentItem)
        activity.showPage(R.id.calculator, ForYouCalculatorFragment::class.java)
        assertEquals(0, pager.currentItem)

        // Moving the pager selects the matching menu id.
        pager.currentItem = 2
        assertEquals(R.id.howToUse, activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId)
    }

    @Test
    fun splashShowsALoadedAdAndHandsOverWhenItIsClosed() {
        InterstitialAd.fillNextLoad()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { InterstitialAd.showing != null }
        // While the ad shows, the main screen has not been added.
        assertNull(controller.get().mainFragment())

        // Closed while stopped, the handover waits until the activity is started and resumed
        // again.
        controller.pause().stop()
        InterstitialAd.closeShowing()
        controller.start().resume()
        idleUntil { controller.get().mainFragment() != null }
    }

    @Test
    fun anAdClosedWhileTheSplashIsResumedHandsOverAtOnce() {
        InterstitialAd.fillNextLoad()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { InterstitialAd.showing != null }
        // Closed while resumed, the handover follows without any lifecycle change.
        InterstitialAd.closeShowing()
        idleUntil { controller.get().mainFragment() != null }
    }
}
