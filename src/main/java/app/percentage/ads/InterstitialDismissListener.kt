/*
 * Lambda-compatible callback run when an interstitial closes or fails to show.
 */
package app.percentage.ads

fun interface InterstitialDismissListener {
    fun onDismissed()
}
