/*
 * Shows the registered devices as a RecyclerView list in which each row can be selected with a
 * checkbox. onCreateViewHolder inflates a row and gives its holder the internal click listener. A
 * click on the row layout passes the holder's current position to onItemClick. onItemClick toggles
 * the checkbox, writes the new state into mDeviceItems, recolors the row and then calls the outer
 * mItemClickListener. onBindViewHolder reads isChecked back from mDeviceItems, so a selection is
 * still shown after a row's view is reused for another position.
 */
package com.samsung.android.app.watchmanager.setupwizard.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice
import com.samsung.android.app.twatchmanager.contentprovider.DeviceRegistryData
import com.samsung.android.app.twatchmanager.util.BluetoothApiUtil
import com.samsung.android.app.watchmanager.R
import samsung.Logger2

class ManageDevicesItemAdapter(
    var mContext: Context,
    var mItemClickListener: View.OnClickListener,
    var mDeviceItems: MutableList<ManageDeviceItem>
) :
    RecyclerView.Adapter<ManageDevicesItemAdapter.ItemViewHolder>() {

    /**
     * Keeps the checkbox and the item's isChecked in step, so a later rebind of this position
     * shows the same state. Clicks that arrive while the holder has no adapter position
     * (NO_POSITION) are ignored. The outer mItemClickListener runs last, after isChecked has been
     * updated, so it sees the new selection.
     */
    var mInternalItemClickListener: OnItemClickListener = object : OnItemClickListener {
        override fun onItemClick(holder: ItemViewHolder, position: Int) {
            if (position != RecyclerView.NO_POSITION) {
                holder.mSelectCheckBox.isChecked = !holder.mSelectCheckBox.isChecked
                mDeviceItems[position].isChecked = holder.mSelectCheckBox.isChecked
                if (holder.mSelectCheckBox.isChecked) {
                    holder.mItemLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.manage_device_item_clicked_background_color
                        )
                    )
                } else {
                    holder.mItemLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.setting_list_item_background_color
                        )
                    )
                }

                mItemClickListener.onClick(holder.mItemLayout)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(holder: ItemViewHolder, position: Int)
    }

    private val TAG = ManageDevicesItemAdapter::class.java.simpleName
    /**
     * Sets every visual field again from the item on each bind, because a holder can be reused for
     * any position.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = mDeviceItems[position]
        val itemCount = itemCount
        // Only the last row hides its divider; with 3 items, position 2 hides it and positions 0
        // and 1 show it.
        if (position == (itemCount - 1)) {
            holder.mDivider.visibility = View.GONE
        } else {
            holder.mDivider.visibility = View.VISIBLE
        }
        // Prefers the Bluetooth alias of the device looked up by its BT ID; a null or empty alias
        // falls back to the stored deviceName.
        val aliasName = BluetoothApiUtil.getAliasName(
            BluetoothApiUtil.getBluetoothDevice(
                item.deviceData.deviceBtID
            )
        )
        Logger2.log(TAG, "Device List View Holder() aliasName=$aliasName")
        if (aliasName == null || aliasName.isEmpty()) {
            holder.mDeviceNameText.text = item.deviceData.deviceName
        } else {
            holder.mDeviceNameText.text = aliasName
        }
        // The connected label is shown only when isConnected equals 2; any other value hides it.
        if (item.deviceData.isConnected == 2) {
            holder.mConnStateText.visibility = View.VISIBLE
            holder.mConnStateText.text = mContext.resources.getString(R.string.connected)
        } else {
            holder.mConnStateText.visibility = View.GONE
        }

        // Restores both the checkbox and the background from the stored flag, in step with the
        // click handler's coloring.
        holder.mSelectCheckBox.isChecked = item.isChecked

        // Update background color on bind
        holder.mItemLayout.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                if (holder.mSelectCheckBox.isChecked)
                    R.color.manage_device_item_clicked_background_color
                else
                    R.color.setting_list_item_background_color
            )
        )

        // The icon comes from the rule that WearableDevice holds for this fixed name and BT ID;
        // when rule is null the resource id passed is 0.
        val wearableDevice =
            WearableDevice(item.deviceData.deviceFixedName, item.deviceData.deviceBtID, null)
        holder.mItemIcon.setImageResource(wearableDevice.rule?.scanningIconId ?: 0)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        Logger2.log(TAG, "onCreateViewHolder() starts...")
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        val v = LayoutInflater.from(parent.context)
            ?.inflate(R.layout.item_manage_devices_list, parent, false) as View
        return ItemViewHolder(v, mInternalItemClickListener)
    }

    /**
     * Finds the row's views once per holder. The click listener is set on the whole row layout,
     * not on the checkbox, and reads bindingAdapterPosition at click time, so it reports the
     * position the holder is bound to at that moment.
     */
    class ItemViewHolder(v: View, listener: OnItemClickListener) :
        RecyclerView.ViewHolder(v) {

        var mItemLayout: ConstraintLayout = v.findViewById(R.id.item_layout)
        var mSelectCheckBox: CheckBox = v.findViewById(R.id.item_checkbox)
        var mItemIcon: ImageView = v.findViewById(R.id.item_image)
        var mDeviceNameText: TextView = v.findViewById(R.id.device_item_name)
        var mConnStateText: TextView = v.findViewById(R.id.device_connection_status)
        var mDivider: View = v.findViewById(R.id.divider)

        init {
            mItemLayout.setOnClickListener {
                listener.onItemClick(this, bindingAdapterPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return mDeviceItems.size
    }

    /**
     * Pairs a registry entry with its selection flag; this flag is read on bind and written on
     * click.
     */
    class ManageDeviceItem(var deviceData: DeviceRegistryData, var isChecked: Boolean) {
    }
}
