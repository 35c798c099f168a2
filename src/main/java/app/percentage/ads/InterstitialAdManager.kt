package app.percentage.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import b.d.b.c.a.e_2
import b.d.b.c.a.k_2
import b.d.b.c.a.l_2
import b.d.b.c.a.y.b_2

class InterstitialAdManager(
    adUnit: String,
    context: Context,
    onInterstitialDismissedListener: InterstitialDismissListener
) {
    private val adUnit = adUnit
    private val context = context
    private val dismissListener = onInterstitialDismissedListener
    private var interstitialAd: b.d.b.c.a.y.a? = null
    private val handler = Handler()
    private var retryCount = 0

    /**
     * False while a load is in flight, because loadAd clears the previous ad first.
     */
    fun isAdLoaded(): Boolean {
        val result = !loading && interstitialAd != null

        n.a.a.d.a("isAdLoaded = $result")
        return result
    }

    private var loading = false

    fun loadAd() {
        n.a.a.d.a("loadAd: loading = $loading")

        // Only one load runs at a time, so repeated calls are ignored while one is pending.
        if (loading) return

        interstitialAd = null
        loading = true

        val adRequest = e_2(e_2.a())
        b.d.b.c.a.y.a.b(context, adUnit, adRequest, object : b_2() {
            override fun a(error: l_2) {
                loading = false
                interstitialAd = null

                n.a.a.d.b("Interstitial ad failed to load: ${error.b_4}")

                // Retries while retryCount is 0 to 3, so at most four retries, waiting 10, 20, 30,
                // then 40 seconds; the count is never reset.
                if (retryCount <= 3)
                    handler.postDelayed({ loadAd() }, (++retryCount * 10000).toLong())
            }

            override fun b(ad: Any) {
                loading = false

                // The loaded object is stored, and loading is cleared so isAdLoaded can report
                // true.
                interstitialAd = ad as b.d.b.c.a.y.a
            }
        })
    }

    /**
     * Registers the fullscreen callback before showing; with no ad loaded it only logs.
     */
    fun showAd(activity: Activity) {
        interstitialAd?.run {
            c(fullScreenCallback)
            e(activity)
        } ?: n.a.a.d.b("show ad is called when ad is not available!")
    }

    private val fullScreenCallback = object : k_2() {
        override fun a() {
            // Called when fullscreen content is dismissed.
            n.a.a.d.a("onAdDismissedFullScreenContent")

            // Both dismissal and failure to show notify the listener and then preload the next ad.
            dismissListener.onDismissed()

            loadAd()
        }

        override fun b(error: b.d.b.c.a.a) {
            // Called when fullscreen content failed to show.
            n.a.a.d.b("onAdFailedToShowFullScreenContent error = $error")

            dismissListener.onDismissed()

            loadAd()
        }

        override fun c() {
            // Called when fullscreen content is shown.
            n.a.a.d.a("onAdShowedFullScreenContent")
        }
    }

    // Runs after all properties above are initialized
    init {
        // Runs after the handler and fields are set, so the first load starts on construction.
        loadAd()
    }
}
