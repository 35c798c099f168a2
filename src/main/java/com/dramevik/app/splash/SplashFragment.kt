/*
 * Splash screen that initializes the Mobile Ads SDK once its view exists, then loads an
 * interstitial ad and shows it before moving to the next navigation destination. Navigation is
 * requested after the ad fails to load or after the shown ad is dismissed, and both paths go
 * through navigateNextWhenResumed. Ad callbacks can arrive while the fragment is paused, so that
 * helper may only set pendingNavigation, and onResume then performs the deferred navigation and
 * clears the flag. The other lifecycle overrides only log.
 */
package com.dramevik.app.splash

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dramevik.app.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import timber.log.Timber

class SplashFragment : Fragment(R.layout.fragment_splash) {
    /**
     * True when navigation was requested while the fragment was not resumed; onResume clears it
     * before navigating, so one request leads to one navigate call.
     */
    private var pendingNavigation: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        // Covers the case where an ad callback arrived while paused, for example while a
        // full-screen ad covered the fragment.
        if (pendingNavigation) {
            pendingNavigation = false
            findNavController().navigate(R.id.splashNextAction)
        }
    }

    /** Navigates at once while resumed; otherwise leaves it to onResume. */
    private fun navigateNextWhenResumed() {
        // Also resets the flag when already resumed, so navigating directly never leaves an older
        // request queued for the next onResume.
        pendingNavigation = !isResumed
        if (!pendingNavigation) findNavController().navigate(R.id.splashNextAction)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")

        // Initialization is asynchronous, so the ad load starts only inside the completion
        // listener, after each adapter's status has been logged.
        MobileAds.initialize(requireActivity(),
            object : OnInitializationCompleteListener {
                override fun onInitializationComplete(
                    status: InitializationStatus
                ) {
                    val statusMap = status.adapterStatusMap
                    for (adapterClass in statusMap.keys) {
                        val adapterStatus = statusMap[adapterClass]
                        Timber.d(java.lang.String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass,
                            adapterStatus!!.description,
                            adapterStatus.latency))
                    }

                    // The listener can fire after the fragment is leaving or detached, and
                    // requireContext and getString need an attached context, so loading is skipped
                    // then.
                    if (!this@SplashFragment.isRemoving && this@SplashFragment.context != null) {
                        InterstitialAd.load(
                            requireContext(), getString(R.string.splash_ad_unit),
                            AdRequest.Builder().build()
                            , object : InterstitialAdLoadCallback() {
                                override fun onAdFailedToLoad(error: LoadAdError) {
                                    Timber.d("onAdFailedToLoad $error")
                                    // A failed load still moves the user on, so the splash is not
                                    // left waiting for an ad.
                                    navigateNextWhenResumed()
                                }

                                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                    Timber.d("onAdLoaded")
                                    Timber.d(
                                        "Interstitial adapter class name: %s",
                                        interstitialAd.responseInfo.mediationAdapterClassName
                                    )
                                    // The callback is attached before show so that dismissing the
                                    // ad is what triggers navigation.
                                    interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                                        override fun onAdDismissedFullScreenContent() {
                                            navigateNextWhenResumed()
                                        }
                                    }
                                    // The ad is shown only while an activity is attached.
                                    activity?.let { interstitialAd.show(it) }
                                }
                            })
                    }
                }
            })
    }
}
