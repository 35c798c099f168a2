package app.percentage.ads

/**
 * Called when an interstitial closes or fails to show.
 */
interface InterstitialDismissListener {
    fun onDismissed()
}
