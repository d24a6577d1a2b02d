/*
 * Shows a list of permission popup entries in a RecyclerView, each row with an icon, a title and a
 * description. onCreateViewHolder inflates the row layout, ItemViewHolder finds its three views
 * once, and onBindViewHolder hands the item at each position to bind, which copies its fields into
 * those views. Both the count and the binding read the current data list, so assigning a new list
 * changes what later binds show.
 */
package com.samsung.android.app.watchmanager.setupwizard.permission

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.app.watchmanager.R

class PermissionPopupItemAdapter(var data: List<PermissionPopupItem>) : RecyclerView.Adapter<PermissionPopupItemAdapter.ItemViewHolder>() {

    data class PermissionPopupItem(
        var title: String,
        var description: String,
        var icon: Drawable?
    )

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up once per holder and may be null if the layout lacks that id; bind
         * then skips that field through the safe calls.
         */
        private val icon: ImageView? = itemView.findViewById(R.id.icon_image)
        private val title: TextView? = itemView.findViewById(R.id.title_text)
        private val description: TextView? = itemView.findViewById(R.id.description_text)

        fun bind(data: PermissionPopupItem) {
            icon?.setImageDrawable(data.icon)
            title?.text = data.title
            description?.text = data.description
        }

    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout parameters apply.
        val itemView = LayoutInflater.from(parent.context)?.inflate(R.layout.permission_popup_item, parent, false) as View
        return ItemViewHolder(itemView)
    }
}
