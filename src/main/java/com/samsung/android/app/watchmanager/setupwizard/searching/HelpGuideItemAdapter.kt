/*
 * Shows help guide entries in a RecyclerView, one row per HelpGuideItemBuilder.Item, with its icon
 * resource, title and description. There is a single layout, no view types and no click handling,
 * so the rows are display-only.
 */
package com.samsung.android.app.watchmanager.setupwizard.searching

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.app.watchmanager.R

class HelpGuideItemAdapter(
    var context: Context,
    var items: List<HelpGuideItemBuilder.Item>
) : RecyclerView.Adapter<HelpGuideItemAdapter.ItemViewHolder>() {

    inner class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var iconView = v.findViewById<ImageView>(R.id.device_icon_image)
        var titleText = v.findViewById<TextView>(R.id.title_text)
        var descriptionText = v.findViewById<TextView>(R.id.description_text)
    }


    /**
     * Each bind sets all three views from the item at this position, so a recycled row keeps
     * nothing from the item it showed before.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items.get(position)
        if (item == null) {
            return
        }

        holder.iconView?.setImageResource(
            item.iconDrawableId
        )

        holder.titleText?.text = item.titleText

        holder.descriptionText?.text = item.descriptionText
    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): ItemViewHolder {
        val v =
            LayoutInflater.from(parent.context)
                ?.inflate(R.layout.help_guide_item_layout, parent, false) as View
        return ItemViewHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
