/*
 * Shows the auto-update options as a single-choice radio list and reports each new choice through
 * IItemSelectedListener. On bind, a row's radio button is checked only if its option equals
 * mInitialValue. The bind also stores the row position as the button's tag and remembers a checked
 * button in mLastCheckedRadioButton. The row click handler uses the tag and the remembered button
 * to move the check from the old row to the new one, then notifies the listener.
 */
package com.samsung.android.app.watchmanager.setupwizard.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.app.twatchmanager.update.background.BackgroundUpdateConst
import com.samsung.android.app.watchmanager.R
import samsung.Logger2

class UpdateSettingItemAdapter(
    var mContext: Context,
    var mOptionItems: MutableList<UpdateSettingItemModel.OptionItem>,
    var mInitialValue: BackgroundUpdateConst.AutoUpdateOption?,
    var mItemSelectedListener: IItemSelectedListener
) : RecyclerView.Adapter<UpdateSettingItemAdapter.ItemViewHolder>() {
    private val TAG = UpdateSettingItemAdapter::class.java.simpleName
    /**
     * The button that last held the check; its tag is read as the previous position, and it is
     * unchecked when another row is chosen.
     */
    private var mLastCheckedRadioButton: RadioButton? = null
    interface IItemSelectedListener {
        fun onItemSelected(item : UpdateSettingItemModel.OptionItem)
    }
    class ItemViewHolder(v: View) :
        RecyclerView.ViewHolder(v) {
        var mHolder: View = v
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = mOptionItems[position]
        val holderView = holder.mHolder
        val layout = holderView.findViewById<LinearLayout>(R.id.item_layout)
        val button = holderView.findViewById<RadioButton>(R.id.item_radio_button)
        val divider = holderView.findViewById<View>(R.id.divider)
        val itemCount = itemCount
        if (position == (itemCount - 1)) {
            divider.visibility = View.GONE
        }

        button?.text = item.title
        // On bind, the checked state comes from mInitialValue alone; clicks do not change
        // mInitialValue.
        button?.isChecked = item.option == mInitialValue
        // The position tag lets the click handler find this row's option by reading the tag from
        // the view.
        button?.tag = position

        if (button?.isChecked == true) {
            Logger2.log(TAG, "onBindViewHolder() position : $position is checked to  $mInitialValue")
            mLastCheckedRadioButton = button
        }

        layout?.setOnClickListener {
            val radioButton = it.findViewById<RadioButton>(R.id.item_radio_button)
            val tag = radioButton?.tag
            if(tag is Int) {
                val newPosition = tag
                val newOption = mOptionItems[newPosition].option
                val lastPosition = mLastCheckedRadioButton?.tag as? Int
                Logger2.logMethod(TAG, "layout.onClick", "lastPosition : $lastPosition to newPosition : $newPosition newOption : $newOption")
                // Clicking the row that is already checked does nothing, and a null last position
                // counts as a change. For example, with last position 0, a click on position 2
                // checks button 2, unchecks button 0, remembers button 2 and passes
                // mOptionItems[2] to the listener.
                if (lastPosition == null || newPosition != lastPosition) {
                    radioButton.isChecked = true
                    mLastCheckedRadioButton?.isChecked = false
                    mLastCheckedRadioButton = radioButton
                    mItemSelectedListener.onItemSelected(mOptionItems[newPosition])
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        val v = LayoutInflater.from(parent.context)
            ?.inflate(R.layout.auto_update_setting_item_layout, parent, false) as View
        return ItemViewHolder(v)
    }

    override fun getItemCount(): Int {
        return mOptionItems.size
    }
}
