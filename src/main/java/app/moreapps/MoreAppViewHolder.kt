/*
 * Holds the inflated ItemBinding so the adapter can reach the row's title and thumbnail views.
 */
package app.moreapps

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemBinding

class MoreAppViewHolder(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root)
