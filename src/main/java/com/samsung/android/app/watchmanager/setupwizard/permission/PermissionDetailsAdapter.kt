/*
 * Displays a fixed list of permission explanations in a RecyclerView, one row per ItemData with an
 * optional icon, a title and a description. onCreateViewHolder inflates
 * permission_guide_item_layout, and onBindViewHolder looks up the row's child views by id on every
 * bind and fills them from the item at that position.
 */
package com.samsung.android.app.watchmanager.setupwizard.permission

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.app.watchmanager.R

class PermissionDetailsAdapter(private val mContext: Context?, data : List<ItemData>)
        : RecyclerView.Adapter<PermissionDetailsAdapter.ItemViewHolder>() {
    private val TAG = PermissionDetailsAdapter::class.simpleName
    private val mValues = data

    override fun getItemCount(): Int {
        return mValues.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val data = mValues[position]
        val itemView = holder.mHolder
        // The icon view is required, and the !! throws if the layout lacks it; the title and
        // description views are optional.
        val icon = itemView.findViewById<ImageView>(R.id.permission_item_icon)!!
        val title = itemView.findViewById<TextView>(R.id.permission_item_title)
        val desc = itemView.findViewById<TextView>(R.id.permission_item_sub)
        // An icon resource of 0 means the row has no icon. VISIBLE must be set again in the other
        // branch because a recycled holder may still carry GONE from an earlier row.
        if (data.mIconRes == 0) {
            icon.visibility = View.GONE
        } else {
            icon.visibility = View.VISIBLE
            icon.setImageResource(data.mIconRes)
        }
        title?.text = data.mTitle
        desc?.text = data.mDesc
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater?.inflate(R.layout.permission_guide_item_layout, parent, false) as View
        return ItemViewHolder(v)
    }

    class ItemViewHolder(v : View) : RecyclerView.ViewHolder(v) {
        val mHolder = v

    }

    data class ItemData(val mIconRes: Int, val mTitle : String, val mDesc : String)
}
