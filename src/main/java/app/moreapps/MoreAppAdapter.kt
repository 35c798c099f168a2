/*
 * Shows MoreApp entries in a RecyclerView. Each row is inflated from ItemBinding, shows its title,
 * loads its image with Glide, and forwards clicks to the adapter's listener through
 * MoreAppClickListener. The list is replaced with submitList, and DiffUtil compares entries by
 * data-class equality.
 */
package app.moreapps

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemBinding
import com.bumptech.glide.Glide

class MoreAppAdapter : ListAdapter<MoreApp, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<MoreApp>() {
        /**
         * Identity uses whole-value equality, so a change to any field is treated as one row
         * removed and another inserted, not as an update.
         */
        override fun areItemsTheSame(
            oldItem: MoreApp,
            newItem: MoreApp
        ) = oldItem == newItem

        override fun areContentsTheSame(oldItem: MoreApp, newItem: MoreApp) = oldItem == newItem
    }
) {

    var listener: OnMoreAppClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MoreAppViewHolder


        holder.binding.title.text = currentList[position].title

        with(holder.itemView) {
            Glide.with(this)
                .load(currentList[position].image)
                .into(holder.binding.thumbnail)
        }

        // The click listener keeps the position from bind time and reads whatever entry sits at
        // that index when the row is clicked.
        holder.binding.root.setOnClickListener(MoreAppClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MoreAppViewHolder(
            ItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

}
