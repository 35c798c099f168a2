/*
 * Implemented by a parent fragment to receive share-button taps from the info sheet.
 */
package app.share.info

interface ShareCallback {
    fun onVideoShareRequested()
}
