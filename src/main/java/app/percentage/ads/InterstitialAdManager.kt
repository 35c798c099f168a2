/*
 * Keeps one AdMob interstitial loaded and shows it on request. Loading starts in init. After each
 * dismissal or failed show, the listener is told and a fresh load begins, so the next ad can be
 * ready. The loading flag blocks overlapping loads and keeps isAdLoaded false during a load.
 * Failed loads are retried through a Handler with growing delays.
 */
package app.percentage.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import timber.log.Timber

class InterstitialAdManager(
    adUnit: String,
    context: Context,
    onInterstitialDismissedListener: InterstitialDismissListener
) {
    private val adUnit = adUnit
    private val context = context
    private val dismissListener = onInterstitialDismissedListener
    private var interstitialAd: InterstitialAd? = null
    private val handler = Handler()
    /**
     * Counts retries after failed loads; it is never reset here, so the retry allowance is shared
     * over the object's whole life.
     */
    private var retryCount = 0

    fun isAdLoaded(): Boolean {
        val result = !loading && interstitialAd != null

        Timber.d("isAdLoaded = $result")
        return result
    }

    private var loading = false

    fun loadAd() {
        Timber.d("loadAd: loading = $loading")

        if (loading) return

        // Clears any earlier ad so isAdLoaded stays false until onAdLoaded stores the new one.
        interstitialAd = null
        loading = true

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(context, adUnit, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                loading = false
                interstitialAd = null

                Timber.e("Interstitial ad failed to load: ${error.message}")

                // Retries while retryCount is 0 to 3, so at most four retries, delayed 10 s, 20 s,
                // 30 s and 40 s as the pre-increment grows the multiplier.
                if (retryCount <= 3)
                    handler.postDelayed({ loadAd() }, (++retryCount * 10000).toLong())
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                loading = false

                interstitialAd = ad
            }
        })
    }

    fun showAd(activity: Activity) {
        interstitialAd?.run {
            // The callback is set before show, so a dismissal or a failed show notifies the
            // listener and triggers the reload.
            fullScreenContentCallback = fullScreenCallback
            show(activity)
        } ?: Timber.e("show ad is called when ad is not available!")
    }

    private val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // Called when fullscreen content is dismissed.
            Timber.d("onAdDismissedFullScreenContent")

            dismissListener.onDismissed()

            loadAd()
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            // Called when fullscreen content failed to show.
            Timber.e("onAdFailedToShowFullScreenContent error = $error")

            dismissListener.onDismissed()

            loadAd()
        }

        override fun onAdShowedFullScreenContent() {
            // Called when fullscreen content is shown.
            Timber.d("onAdShowedFullScreenContent")
        }
    }

    // Runs after all properties above are initialized
    init {
        loadAd()
    }
}
