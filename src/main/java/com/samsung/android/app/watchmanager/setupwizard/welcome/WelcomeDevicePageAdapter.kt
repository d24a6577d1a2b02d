/*
 * Feeds the welcome pager with device pages, wrapping more than one page in copies of the last and
 * first page so the list can be shown as a loop. updateData builds the padded list and records the
 * real page count. onBindViewHolder hands each item to ItemViewHolder.bind, and
 * getContentDescription maps a padded position back to a real page number for accessibility. bind
 * also fills in the learn-more link and, for watch pages on Android 11 and up, a watch face button
 * that opens the download screen.
 */
package com.samsung.android.app.watchmanager.setupwizard.welcome

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.app.twatchmanager.update.BasePluginStartActivity
import com.samsung.android.app.twatchmanager.util.PlatformUtils
import com.samsung.android.app.twatchmanager.util.SALogUtil
import com.samsung.android.app.watchmanager.R
import com.samsung.android.app.watchmanager.fragment.FragmentOption
import com.samsung.android.app.watchmanager.setupwizard.downloadinstall.DownloadProgressFragment
import com.samsung.android.app.watchmanager.setupwizard.watchface.WatchFaceExperienceUtil
import samsung.Logger2

class WelcomeDevicePageAdapter(
    private val activity: BasePluginStartActivity?,
    data: List<WelcomeDevicePageModel.DevicePageData>,
) : RecyclerView.Adapter<WelcomeDevicePageAdapter.ItemViewHolder>() {
    private val TAG = WelcomeDevicePageAdapter::class.simpleName

    /**
     * Number of pages before padding; it differs from mData.size only when copies were added.
     */
    private var realPageCount = 0
    private lateinit var mData: List<WelcomeDevicePageModel.DevicePageData>

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val page: ConstraintLayout = itemView.findViewById(R.id.page_layout)
        private val image: ImageView = itemView.findViewById(R.id.welcome_image)
        private val title: TextView = itemView.findViewById(R.id.title_text)
        private val description: TextView = itemView.findViewById(R.id.description_text)
        private val learnMore: TextView = itemView.findViewById(R.id.learn_more)
        private val watchfaceExperienceLayout : RelativeLayout = itemView.findViewById(R.id.watchface_experience_layout)
        private val watchfaceExperienceText : TextView = itemView.findViewById(R.id.watchface_experience_text)
        private val watchfaceExperienceBadge : ImageView = itemView.findViewById(R.id.wf_new_badge)


        fun bind(data: WelcomeDevicePageModel.DevicePageData, position: Int) {
            image.background = data.mImage
            title.text = data.mTitle
            description.text = data.mDescription
            page.contentDescription = getContentDescription(position)
            activity?.getString(R.string.privacypolicy_learn_more)?.let {
                learnMore.text = it
            }
            // With no URL the link is disabled, so the click listener set below does not fire.
            learnMore.isEnabled = !data.mUrl.isNullOrEmpty()
            learnMore.setOnClickListener {
                PlatformUtils.openBrowser(activity, data.mUrl)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && data.category == WelcomeDevicePageModel.WelcomeDeviceCategory.WELCOME_WATCH) {
                WatchFaceExperienceUtil.setWatchFaceButtonView(activity, watchfaceExperienceLayout, watchfaceExperienceText, watchfaceExperienceBadge)
                watchfaceExperienceLayout.setOnClickListener {
                    // The new-item badge is cleared and hidden the first time the button is used
                    // while the badge can still show.
                    if (WatchFaceExperienceUtil.isBadgeCanShow()) {
                        WatchFaceExperienceUtil.setBadgeVisibility()
                        Logger2.i(TAG, "bind", "watchfaceExperienceLayout - visibility " + WatchFaceExperienceUtil.isBadgeCanShow())

                        watchfaceExperienceBadge.visibility = View.GONE
                    }
                    SALogUtil.insertSALog("510", "DRAW005", "Launch Watchface Experience from", activity?.packageName)
                    activity?.fragmentUpdater?.updateFragment(DownloadProgressFragment::class.java, FragmentOption.PRESET_ADD)
                }
            } else {
                watchfaceExperienceLayout.visibility = View.GONE
            }

        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.itemView.measure(0, 0)
        holder.bind(mData[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater?.inflate(R.layout.welcome_device_page_layout, parent, false) as View
        return ItemViewHolder(view)
    }

    private fun getContentDescription(position: Int): String {
        val sb = StringBuilder()
        // In a padded list, position 0 is the copy of the last page and the final position is the
        // copy of the first; e.g. with 3 real pages, position 0 gives (0 - 1 + 3) % 3 + 1 = 3,
        // position 1 gives 1 and position 4 gives 1. The result holds the title, the description
        // and the page-of line, or is empty when activity is null.
        activity?.getString(R.string.welcome_page_of_description)?.also { unformattedString ->
            val pageNumber = if (mData.size == realPageCount) position + 1 else (position - 1 + realPageCount) % realPageCount + 1
            unformattedString.format(pageNumber, realPageCount).let {
                sb.append(mData[position].mTitle).append('\n')
                sb.append(mData[position].mDescription).append('\n')
                sb.append(it)
            }
        }
        return sb.toString()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun updateData(data: List<WelcomeDevicePageModel.DevicePageData>) {
        realPageCount = data.size
        // A single page is left unpadded; e.g. A, B, C becomes C, A, B, C, A with realPageCount 3.
        mData = if (data.size == 1) {
            data
        } else {
            // Surround the pages with a copy of the last page in front and the first page behind
            listOf(data.last()) + data + listOf(data.first())
        }
    }

    /**
     * This block sits after the property initializers, which run first in declaration order, so
     * the 0 given to realPageCount does not overwrite the count set here, and mData is assigned
     * before any use.
     */
    init {
        updateData(data)
    }
}
