// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: only the
// members this app calls. It shows no ads and reaches no network (see InterstitialAd).
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "${javaClass.simpleName}(code=$code, message=$message, domain=$domain)"
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class ResponseInfo {
    val mediationAdapterClassName: String? = null
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(error: AdError) {}

    open fun onAdShowedFullScreenContent() {}
}

object MobileAds {
    /** Reports, on the main looper as the SDK does, that no adapter was started. */
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post {
            listener.onInitializationComplete(object : InitializationStatus {
                // The map is always empty here, whereas the SDK lists each adapter it started.
                override val adapterStatusMap = emptyMap<String, AdapterStatus>()
            })
        }
    }
}
