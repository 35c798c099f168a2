/*
 * Receives the entry from a row click in the adapter.
 */
package app.moreapps

interface OnMoreAppClickListener {
    fun onMoreAppClick(app: MoreApp)
}
