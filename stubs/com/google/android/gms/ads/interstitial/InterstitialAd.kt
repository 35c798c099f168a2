// Stand-in for the Google Mobile Ads SDK's interstitials (see ../Ads.kt). A load answers on the
// main looper, as the SDK does: "no fill", unless a test's own call to fillNextLoad() made this
// load succeed. A shown ad stays on screen until a test closes it, as a user would.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}

    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    val responseInfo = ResponseInfo()

    /**
     * This draws nothing, unlike the SDK, which shows the ad full screen over the activity.
     */
    fun show(activity: Activity) {
        showing = this
        fullScreenContentCallback?.onAdShowedFullScreenContent()
    }

    companion object {
        private var fillNext = false

        /** The ad on screen, if any. */
        @JvmStatic
        var showing: InterstitialAd? = null
            private set

        /** For tests only: the next load fills. */
        @JvmStatic
        fun fillNextLoad() {
            fillNext = true
        }

        /** For tests only: closes the ad on screen, as a user would. */
        @JvmStatic
        fun closeShowing() {
            val ad = showing ?: return
            showing = null
            ad.fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            val fill = fillNext
            fillNext = false
            Handler(Looper.getMainLooper()).post {
                if (fill) callback.onAdLoaded(InterstitialAd())
                else callback.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads"))
            }
        }
    }
}
