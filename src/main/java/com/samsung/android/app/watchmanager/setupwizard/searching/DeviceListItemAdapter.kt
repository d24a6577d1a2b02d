/*
 * Shows discovered wearable devices as RecyclerView rows and reports taps on a row to an
 * IItemSelectedListener. Each row shows a rule-based icon, the alias or the name, and an optional
 * restored-device subtitle. A divider appears on every row but the first. onCreateViewHolder
 * inflates a single row layout. ItemViewHolder finds the views and records the name's default
 * margins, and onBindViewHolder resets every view it touches because holders are recycled. Clicks
 * look up the device in items by the holder's current adapter position. They pass the listener
 * that device, the row's progress bar and whether the exclamation icon is showing.
 */
package com.samsung.android.app.watchmanager.setupwizard.searching

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice
import com.samsung.android.app.watchmanager.R
import com.samsung.android.app.watchmanager.ui.progress.CompatProgressBar
import logging.Logger

class DeviceListItemAdapter(
    var context: Context,
    var items: List<WearableDevice>,
    var itemSelectedListener: IItemSelectedListener
) :
    RecyclerView.Adapter<DeviceListItemAdapter.ItemViewHolder>() {

    val TAG = "DeviceListItemAdapter"

    interface IItemSelectedListener {
        fun onItemSelected(item: WearableDevice, progress: CompatProgressBar?, expMark: Boolean)
    }

    inner class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var iconView = v.findViewById<ImageView>(R.id.icon)
        var deviceNameText = v.findViewById<TextView>(R.id.device_item_text)
        var subText = v.findViewById<TextView>(R.id.device_item_sub_text)
        var progress = v.findViewById<CompatProgressBar>(R.id.progress_circle)
        var exclamationIcon = v.findViewById<ImageView>(R.id.exclamation_icon)
        var divider = v.findViewById<View>(R.id.divider)
        /**
         * The margins are read once, when the holder is created and before any bind has changed
         * them, and default to 0 if the params are not ConstraintLayout.LayoutParams. Binding a
         * non-restored device puts these values back, undoing the sub-text margin a recycled
         * holder may still carry.
         */
        val defaultNameTopMargin = (deviceNameText?.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin ?: 0
        val defaultNameBottomMargin = (deviceNameText?.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin ?: 0

        init {
            v.setOnClickListener {
                Logger.i(
                    TAG, "ItemViewHolder.onClick",
                    " clicked position : $bindingAdapterPosition"
                )

                // bindingAdapterPosition is NO_POSITION (-1) when the holder has no valid
                // position, for example while its item is being removed, so this check keeps items
                // from being indexed with -1.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {

                    // The third argument is true only while the exclamation icon is visible. Every
                    // bind hides the icon, so true means something changed it after the bind.
                    itemSelectedListener.onItemSelected(
                        items[bindingAdapterPosition], progress,
                        exclamationIcon?.visibility == View.VISIBLE
                    )
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items.get(position)
        if (item == null) {
            return
        }

        // Both branches set visibility because a recycled holder from row 0 would otherwise keep
        // its divider hidden at a later position.
        if (position == 0)
            holder.divider?.visibility = View.GONE
        else
            holder.divider?.visibility = View.VISIBLE

        // Clearing the drawable when there is no rule stops a recycled row from showing the
        // previous device's icon.
        if (item.rule != null) {
            holder.iconView?.setImageResource(
                item.rule.scanningIconId
            )
        } else {
            holder.iconView?.setImageDrawable(null)
        }

        // An alias that is null or empty falls back to name: alias "" shows name, and alias "Gym"
        // shows "Gym".
        holder.deviceNameText?.text = if (item.alias.isNullOrEmpty()) {
            item.name
        } else {
            item.alias
        }

        // For a restored device, the subtitle is shown and the name gets the same dimension as
        // both its top and bottom margin. Watches and other devices get different wording.
        // Otherwise the subtitle is hidden, its text is emptied and the margins return to the
        // defaults captured in the holder.
        holder.subText?.apply {
            text = if (item.isRestoredDevice) {
                holder.subText?.visibility = View.VISIBLE
                (holder.deviceNameText?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    val margin = this@DeviceListItemAdapter.context.resources?.getDimensionPixelOffset(
                        R.dimen.device_list_item_text_with_sub_top_bottom_margin
                    ) ?: 0
                    topMargin = margin
                    bottomMargin = margin
                }

                if (item.isWristWearable()) {
                    this@DeviceListItemAdapter.context.getString(R.string.device_list_smart_switch_sub_text_for_watch)
                } else {
                    this@DeviceListItemAdapter.context.getString(R.string.device_list_smart_switch_sub_text)
                }
            } else {
                holder.subText?.visibility = View.GONE
                (holder.deviceNameText?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    topMargin = holder.defaultNameTopMargin
                    bottomMargin = holder.defaultNameBottomMargin
                }
                ""
            }
        }

        // The exclamation icon is hidden on every bind, so a recycled row never carries one over.
        holder.exclamationIcon?.visibility = View.GONE
    }

    /**
     * The view type is ignored, so every row uses the same layout. attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): ItemViewHolder {
        val v =
            LayoutInflater.from(parent.context)
                ?.inflate(R.layout.search_list_item_layout, parent, false) as View
        return ItemViewHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }


}
