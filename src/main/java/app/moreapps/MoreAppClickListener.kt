/*
 * Passes a row click to the adapter's listener with the entry at the position captured when the
 * row was bound; with no listener set, nothing happens.
 */
package app.moreapps

import android.view.View

class MoreAppClickListener(
    private val adapter: MoreAppAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.listener?.let { it.onMoreAppClick(adapter.currentList[position]) }
    }

}
