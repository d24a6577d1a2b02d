/*
 * Runs the welcome screen of the watch setup flow: a device-image pager that advances on its own,
 * a scrollable body with optional permission and privacy-notice links, and a bottom button that
 * first scrolls the body and then starts pairing. onCreateView binds the views, and onViewCreated
 * calls checkSmartSwitchCase, initView, initScrollView and initViewPager in that order. It may
 * also start a background image download, whose Job the auto-swipe task later checks so it can
 * reload the pager data. The page-change callback and the main-thread Handler work the pager
 * together: each settle re-posts the swipe task, any drag cancels it, onPause and onDestroy stop
 * both, and onResume restarts them. The start button verifies permissions, checks the location
 * setting on API 29–30, and then asks fragmentUpdater for either the Wear OS pairing fragment or
 * the device list fragment.
 */
package com.samsung.android.app.watchmanager.setupwizard.welcome

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.samsung.android.app.twatchmanager.update.BasePluginStartActivity
import com.samsung.android.app.twatchmanager.util.PlatformUtils
import com.samsung.android.app.twatchmanager.util.SALogUtil
import com.samsung.android.app.twatchmanager.util.UIUtils
import com.samsung.android.app.twatchmanager.util.setCurrentItem
import com.samsung.android.app.watchmanager.R
import com.samsung.android.app.watchmanager.fragment.FragmentOption
import com.samsung.android.app.watchmanager.fragment.FragmentUpdater
import com.samsung.android.app.watchmanager.setupwizard.EntryValue
import com.samsung.android.app.watchmanager.setupwizard.LaunchIntentHolder
import com.samsung.android.app.watchmanager.setupwizard.OnBackKeyListener
import com.samsung.android.app.watchmanager.setupwizard.pairing.WearOSWatchPairingFragment
import com.samsung.android.app.watchmanager.setupwizard.permission.PermissionDetailFragment
import com.samsung.android.app.watchmanager.setupwizard.permission.PermissionFragment
import com.samsung.android.app.watchmanager.setupwizard.permission.PermissionUtils
import com.samsung.android.app.watchmanager.setupwizard.scsp.ScspHelper
import com.samsung.android.app.watchmanager.setupwizard.scsp.resource.ScspResourceScheduler
import com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragment
import com.samsung.android.app.watchmanager.setupwizard.utils.SpannableUtils
import com.samsung.android.app.watchmanager.setupwizard.utils.TTSHelper
import com.samsung.android.app.watchmanager.setupwizard.welcome.pn.SetupWizardPrivacyDetailFragment
import com.samsung.android.app.watchmanager.ui.BottomButtonLayout
import com.samsung.android.app.watchmanager.ui.indicator.DotsIndicator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import samsung.Logger2

@AndroidEntryPoint
class WelcomeFragment : Hilt_WelcomeFragment(), OnBackKeyListener {
    val TAG = "WelcomeFragment"
    /**
     * Injected by Hilt. Every move to another fragment (pairing, device list, permission detail,
     * privacy notice) goes through this updater with FragmentOption.PRESET_ADD.
     */
    @Inject
    lateinit var fragmentUpdater: FragmentUpdater
    private var mViewPager: ViewPager2? = null
    private var mAdapter: WelcomeDevicePageAdapter? = null
    private var mDotsIndicator: DotsIndicator? = null
    private var mScrollView: ScrollView? = null
    private var mPermissionText: TextView? = null
    private var mPrivacyNoticeText: TextView? = null
    private var mTitleText: TextView? = null
    /**
     * True only while the body overflows and the user has not yet reached its bottom. While it is
     * true, the positive button scrolls to the end instead of starting. The global-layout listener
     * sets it; reaching the bottom or one button press clears it.
     */
    private var mShowMoreButton: Boolean = false
    private var bottomButtonLayout: BottomButtonLayout? = null
    private var mLocationSettingDialog: AlertDialog? = null
    private var mErrorDialog: AlertDialog? = null
    /**
     * Set only in onViewCreated when a download is launched. The auto-swipe task sets it to null
     * after its first completed check, so the model is rebuilt once. onDestroyView cancels it.
     */
    private var resourceDownloadJob: Job? = null

    /**
     * onActivityResult compares against this to recognise the return from the system location
     * settings screen.
     */
    private val REQUEST_CODE_LOCATION_SETTING = 9001
    /**
     * Bound to the main looper so the swipe task can touch the pager. Each scheduling path calls
     * removeCallbacksAndMessages(null) first, which keeps at most one swipe pending.
     */
    private val mAutoSwipeHandler = Handler(Looper.getMainLooper())
    /**
     * Moves the pager one page forward. The next swipe is not posted here; it is posted when the
     * pager reports SCROLL_STATE_IDLE in mPageScrollCallback, which chains one swipe every
     * AUTO_SWIPE_CYCLE.
     */
    private val mAutoSwipeTask = Runnable {
        mViewPager?.let {
            val currentItem = it.currentItem
            // Job.isCompleted is also true after cancellation, so a cancelled download leads to
            // the same rebuild. currentItem is read before the data swap, so the move targets the
            // old index plus one in the new data.
            if (resourceDownloadJob?.isCompleted == true) {
                resourceDownloadJob = null
                WelcomeDevicePageModel.initModel(activity)
                mAdapter?.updateData(WelcomeDevicePageModel.mModelImageList)
                mAdapter?.notifyDataSetChanged()
            }
            it.setCurrentItem(currentItem + 1, 1000L)
        }
    }
    /**
     * Delay in milliseconds between the pager settling and the next automatic swipe.
     */
    private val AUTO_SWIPE_CYCLE = 4000L
    /**
     * Returns false only on API 29 or 30 when a LocationManager exists and location is off; in
     * that case it also shows the dialog. For example, on SDK 31, or when the service lookup
     * yields null, it returns true at once. After a false result, pairing resumes only from
     * onActivityResult.
     */
    private fun checkLocationSetting(): Boolean {
        val sdk = Build.VERSION.SDK_INT
        if (sdk in 29..30) {
            val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            if (locationManager != null && !locationManager.isLocationEnabled) {
                val builder =
                    UIUtils.getAlertDialogBuilder(requireActivity())
                builder.setTitle(getString(R.string.turn_on_location_title))
                builder.setMessage(getString(R.string.turn_on_location_desc))
                // Opens the system location settings for a result, so onActivityResult can check
                // the setting again and continue.
                builder.setPositiveButton(R.string.settings) { _, _ ->
                    startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_LOCATION_SETTING)
                }
                builder.setCancelable(true)
                // Kept in a field so onActivityResult and onDestroy can dismiss it.
                mLocationSettingDialog = builder.create()
                mLocationSettingDialog?.show()
                return false
            }
        }
        return true
    }

    /**
     * A missing launch value skips everything. Only the value 1 shows the reset dialog; any other
     * number is only logged.
     */
    private fun checkSmartSwitchCase() {
        (LaunchIntentHolder.getValue(EntryValue.EXTRA_FROM_SMART_SWITCH) as Int?)?.let {
            Logger2.d(TAG, "checkSmartSwitchCase() fromSmartSwitchType = $it")
            if (it == 1) {
                showErrorDialog()
            }
        }
    }

    /**
     * Adds two listeners to the scroll view's tree observer. The layout listener decides once
     * whether the body overflows. The scroll listener keeps watching until the bottom is reached,
     * then restores the normal button label and removes itself.
     */
    private fun initScrollView() {
        val scrollView = mScrollView ?: return
        val viewTree = scrollView.viewTreeObserver
        viewTree?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Fragment.getString throws IllegalStateException when the fragment is no longer
                // attached; the catch keeps a late layout pass from crashing.
                try {
                    val scrollable = UIUtils.isScrollable(mScrollView)
                    Logger2.i(TAG, "onGlobalLayout", "scrollable ? $scrollable")
                    if (scrollable) {
                        mShowMoreButton = true
                        bottomButtonLayout?.setButtonText(
                            BottomButtonLayout.BUTTON_POSITIVE,
                            getString(R.string.more_button_text)
                        )
                    } else {
                        // When nothing scrolls, focus is requested on the permission link and then
                        // on the privacy link. The second request wins whenever that view can take
                        // focus.
                        mPermissionText?.requestFocus()
                        mPrivacyNoticeText?.requestFocus()
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
                // Runs after the try, so the listener is removed even when getString failed. This
                // makes the overflow check a single pass.
                mScrollView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
        viewTree?.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                UIUtils.updateOnUIThread(activity) {
                    // An early return keeps the listener registered, so a body that becomes
                    // scrollable later is still tracked.
                    if (!UIUtils.isScrollable(mScrollView)) {
                        return@updateOnUIThread
                    }
                    mScrollView?.let { scrollView ->
                        val view = scrollView.getChildAt(scrollView.childCount - 1)
                        // Space left below the visible area. For example, a last child whose
                        // bottom is 2400 in a 1800-high view scrolled to 600 gives 0, which counts
                        // as the bottom; at scrollY 500 it gives 100 and nothing changes.
                        val diff = view.bottom - (scrollView.height + scrollView.scrollY)
                        if (diff <= 0) {
                            mShowMoreButton = false
                            // Restores the same label initView chose: agree on China phones, start
                            // elsewhere.
                            if (PlatformUtils.isChinaPhone(activity)) {
                                bottomButtonLayout?.setButtonText(
                                    BottomButtonLayout.BUTTON_POSITIVE, getString(R.string.agree_text)
                                )
                            } else {
                                bottomButtonLayout?.setButtonText(
                                    BottomButtonLayout.BUTTON_POSITIVE, getString(R.string.start_text)
                                )
                            }
                            mScrollView?.viewTreeObserver?.removeOnScrollChangedListener(this)
                        }
                    }
                }
            }
        })
    }

    /**
     * Sets top margins from screen-height ratios. The title's margin has the status bar height
     * taken off because the scroll view's top margin is set to that height. It then sets up the
     * link texts and the two bottom buttons according to region and device.
     */
    private fun initView() {
        Logger2.i(TAG, "initView", "starts...")
        (mViewPager?.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
            UIUtils.getSizeByScreenHeightRatio(activity, 7.9F)
        (mScrollView?.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = UIUtils.getStatusBarHeight(activity)
        (mTitleText?.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
            UIUtils.getSizeByScreenHeightRatio(activity, 14.2F) -
                    UIUtils.getStatusBarHeight(activity)
        // The permission link shows on Korea or China builds, or on any non-Samsung device;
        // tapping its span opens PermissionDetailFragment.
        if (PlatformUtils.isKoreaOrChina(activity) || !PlatformUtils.isSamsungDevice()) {
            mPermissionText?.visibility = View.VISIBLE
            val description = resources.getString(R.string.permission_link_description)
            SpannableUtils.makeSingleClickableSpanText(
                resources, mPermissionText, description, 1, 2
            ) {
                startPermissionFragment()
            }
        } else {
            mPermissionText?.visibility = View.GONE
        }
        // Button ids: BUTTON_POSITIVE is the start/agree button, BUTTON_NEGATIVE the back button
        if (PlatformUtils.isChinaPhone(activity)) {
            mPrivacyNoticeText?.visibility = View.VISIBLE
            val description = resources.getString(R.string.privacy_notice_text_chn)
            SpannableUtils.makeSingleClickableSpanText(
                resources, mPrivacyNoticeText, description, 1, 2
            ) {
                startPrivacyNoticeFragment()
            }
            // Only China phones keep the negative button, and it finishes the whole activity.
            bottomButtonLayout?.setButtonClickListener(
                BottomButtonLayout.BUTTON_NEGATIVE
            ) { activity?.finish() }
            bottomButtonLayout?.setButtonText(
                BottomButtonLayout.BUTTON_POSITIVE, getString(R.string.agree_text)
            )
        } else {
            bottomButtonLayout?.setButtonVisibility(BottomButtonLayout.BUTTON_NEGATIVE, View.GONE)
            mPrivacyNoticeText?.visibility = View.GONE
        }
        // Two-stage button: the first press while mShowMoreButton is set scrolls to the end, and
        // later presses start the journey.
        bottomButtonLayout?.setButtonClickListener(
            BottomButtonLayout.BUTTON_POSITIVE
        ) {
            if (mShowMoreButton) {
                mShowMoreButton = false
                mScrollView?.fullScroll(View.FOCUS_DOWN)
            } else {
                onClickStartButton()
            }
        }
    }

    /**
     * Rebuilds the model and builds the adapter only when the host is a BasePluginStartActivity;
     * with any other host the pager gets no adapter. With more than one image it enables swiping,
     * registers the wrap callback and attaches the dot indicator in infinite mode. A single image
     * disables input and hides the dots with INVISIBLE, which keeps their space.
     */
    private fun initViewPager(position: Int) {
        WelcomeDevicePageModel.initModel(activity)
        val basePluginStartActivity = activity as? BasePluginStartActivity
        basePluginStartActivity?.let {
            mAdapter = WelcomeDevicePageAdapter(
                it, WelcomeDevicePageModel.mModelImageList
            )
            mViewPager?.adapter = mAdapter
            mViewPager?.let { viewPager ->
                val size = WelcomeDevicePageModel.mModelImageList.size
                Logger2.i(TAG, "initViewPager", "item count : $size")
                if (size > 1) {
                    viewPager.isUserInputEnabled = true
                    // onResume unregisters before registering again, so this early registration is
                    // not doubled.
                    viewPager.registerOnPageChangeCallback(mPageScrollCallback)
                    mDotsIndicator?.visibility = View.VISIBLE
                    mDotsIndicator?.setInfiniteScrollMode(true)
                    mDotsIndicator?.attachTo(viewPager)
                } else {
                    viewPager.isUserInputEnabled = false
                    mDotsIndicator?.visibility = View.INVISIBLE
                }
                // Node info is intentionally left unpopulated
                viewPager.accessibilityDelegate = object : View.AccessibilityDelegate() {
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfo
                    ) {}
                }
                // Jumps without animation; onViewCreated passes 1.
                viewPager.setCurrentItem(position, false)
            }
        }
    }

    private val mPageScrollCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            try {
                mViewPager?.let { viewPager ->
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        var maxSize = (mAdapter?.itemCount ?: 0)
                        val currentItem = viewPager.currentItem
                        if (currentItem == (maxSize - 1)) {
                            viewPager.setCurrentItem(1, false)
                        } else if (currentItem == 0) {
                            viewPager.setCurrentItem((maxSize - 2), false)
                        }
                        // Every settle re-arms the swipe timer. Dragging or settling clears it, so
                        // a user swipe is never cut short and the 4 s delay restarts afterwards.
                        startAutoSwipe()
                    } else {
                        mAutoSwipeHandler.removeCallbacksAndMessages(null)
                    }
                }
            } catch(e: IllegalStateException) {
                e.printStackTrace()
            }
        }

        override fun onPageSelected(position: Int) {
            // ViewPager2 keeps its RecyclerView as child 0; the holder is null when the page is
            // not laid out yet, and then nothing happens.
            val recyclerView = mViewPager?.getChildAt(0) as? RecyclerView
            recyclerView?.let { recycler ->
                recycler.findViewHolderForAdapterPosition(position)?.let { viewHolder ->
                    if (TTSHelper.isTalkBackOn(context)) {
                        viewHolder.itemView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }
                    // Posted so the item has its final width. It measures the item at that width
                    // with unbounded height and only ever grows the pager. For example, a height
                    // of 600 and an item measuring 720 becomes 720, and a later 650 item keeps
                    // 720. MATCH_PARENT and WRAP_CONTENT are negative, so they are always
                    // replaced.
                    viewHolder.itemView.post {
                        val itemView = viewHolder.itemView
                        val widthMeasureSpec =
                            View.MeasureSpec.makeMeasureSpec(itemView.width, View.MeasureSpec.EXACTLY)
                        itemView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                        val viewPagerHeight = mViewPager?.let { viewPager ->
                            viewPager.layoutParams?.height ?: 0
                        } ?: 0
                        if (viewPagerHeight < itemView.measuredHeight) {
                            mViewPager?.let { viewPager ->
                                viewPager.layoutParams?.height = itemView.measuredHeight
                                // Setting the same params object again makes the view request a
                                // new layout, which applies the new height.
                                viewPager.layoutParams = viewPager.layoutParams
                            }
                        }
                    }
                }
            }
            super.onPageSelected(position)
        }
    }

    /**
     * Logs the analytics event, then runs permission verification with INITIAL_PERMISSION. The
     * follow-up runs only if permissions are granted at callback time. After the UUID and language
     * registration, it goes straight to scanning, or waits for onActivityResult when the location
     * dialog was shown.
     */
    private fun onClickStartButton() {
        SALogUtil.insertSALog(
            "510", "5122", "Start the Journey"
        )
        PermissionFragment.verifyPermissions(activity, {
            if (PermissionUtils.arePermissionsGranted(activity)) {
                (activity as? BasePluginStartActivity)?.registerUUIDLanguage()
                if (checkLocationSetting()) {
                    startDeviceScanningInPairingFragment()
                }
            }
        }, PermissionUtils.INITIAL_PERMISSION, false)
    }

    /**
     * The dialog is built once and reused, and a second call while it is showing returns early. It
     * cannot be cancelled by touching outside. The key listener dismisses it on back and returns
     * true for every key, so all key events are consumed.
     */
    private fun showErrorDialog() {
        Logger2.e(TAG, "showErrorDialog", "starts ...")
        if (mErrorDialog?.isShowing == true) {
            Logger2.e(TAG, "showErrorDialog():dialog is already shown.")
            return
        }
        if (mErrorDialog == null) {
            val builder = UIUtils.getAlertDialogBuilder(requireActivity())
            builder.setCancelable(false)
            builder.setTitle(getString(R.string.reset_your_watch_title))
            builder.setMessage(getString(R.string.reset_your_watch_body))
            builder.setPositiveButton(R.string.ok) { dialog, _ -> dialog?.dismiss() }
            mErrorDialog = builder.create()
            mErrorDialog?.setCanceledOnTouchOutside(false)
            mErrorDialog?.setOnKeyListener { dialog, keyCode, _ ->
                run {
                    Logger2.d(TAG, "OnKeyListener")
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Logger2.d(TAG, "OnKeyListener", "setOnKeyListener:KEYCODE_BACK")
                        dialog.dismiss()
                    }
                    true
                }
            }
        }
        mErrorDialog?.show()
    }

    /**
     * Does nothing while TalkBack is on, so pages do not move under a screen reader, or once the
     * fragment is detached. Clearing first replaces any pending swipe.
     */
    private fun startAutoSwipe() {
        if (!TTSHelper.isTalkBackOn(context) && !isDetached) {
            mAutoSwipeHandler.removeCallbacksAndMessages(null)
            mAutoSwipeHandler.postDelayed(mAutoSwipeTask, AUTO_SWIPE_CYCLE)
        }
    }

    /**
     * Samsung devices on API 23 or later go to the Wear OS pairing fragment with scanning shown
     * and no group name; all other devices go to the device list.
     */
    private fun startDeviceScanningInPairingFragment() {
        if (PlatformUtils.isSamsungDevice()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        ) {
            val bundle = Bundle()
            bundle.putString("group_name", null)
            bundle.putBoolean("show_scanning_layout", true)
            fragmentUpdater.updateFragment(
                WearOSWatchPairingFragment::class.java,
                bundle,
                FragmentOption.PRESET_ADD
            )
        } else {
            fragmentUpdater.updateFragment(
                DeviceListFragment::class.java,
                FragmentOption.PRESET_ADD
            )
        }
    }

    private fun startPermissionFragment() {
        fragmentUpdater.updateFragment(
            PermissionDetailFragment::class.java,
            FragmentOption.PRESET_ADD
        )
    }

    private fun startPrivacyNoticeFragment() {
        fragmentUpdater.updateFragment(
            SetupWizardPrivacyDetailFragment::class.java,
            FragmentOption.PRESET_ADD
        )
    }

    /**
     * Acts only on the location request with SDK above 28. When location is now on, it closes the
     * dialog and continues to scanning. When it is still off, nothing happens and the user must
     * press start again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger2.d(
            TAG, "onActivityResult", "requestCode : $requestCode, resultCode : $resultCode"
        )
        if (requestCode == REQUEST_CODE_LOCATION_SETTING && (Build.VERSION.SDK_INT > 28)) {
            val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            if (locationManager?.isLocationEnabled == true) {
                if (mLocationSettingDialog?.isShowing == true) {
                    mLocationSettingDialog?.dismiss()
                }
                startDeviceScanningInPairingFragment()
            }
        }
    }

    /**
     * Finishes the host activity directly and then returns false.
     */
    override fun onBackPressed(): Boolean {
        activity?.finish()
        return false
    }

    /**
     * Only inflates and binds views; every field stays nullable, and later code reaches the views
     * through safe calls.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.welcome_fragment, container, false)
        mViewPager = view.findViewById(R.id.welcome_view_pager)
        mTitleText = view.findViewById(R.id.main_title_textview)
        mDotsIndicator = view.findViewById(R.id.dots_indicator)
        mPermissionText = view.findViewById(R.id.permission_link_textview)
        mPrivacyNoticeText = view.findViewById(R.id.privacy_notice_chn)
        mScrollView = view.findViewById(R.id.welcome_scrollview)
        bottomButtonLayout = view.findViewById(R.id.bottom_button_layout)
        return view
    }

    /**
     * Dismisses any open dialog, then detaches the callback and drops pending swipes so no task
     * runs against a destroyed fragment.
     */
    override fun onDestroy() {
        Logger2.d(TAG, "onDestroy")
        super.onDestroy()
        if (mLocationSettingDialog?.isShowing == true) {
            mLocationSettingDialog?.dismiss()
        }
        if (mErrorDialog?.isShowing == true) {
            mErrorDialog?.dismiss()
        }
        mViewPager?.unregisterOnPageChangeCallback(mPageScrollCallback)
        mAutoSwipeHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Cancels the download with the view. A cancelled Job still reports isCompleted to the swipe
     * task.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        resourceDownloadJob?.cancel()
    }

    /**
     * Stops paging while the fragment is not in the foreground; onResume undoes both steps.
     */
    override fun onPause() {
        Logger2.v(TAG, "onPause")
        super.onPause()
        mViewPager?.unregisterOnPageChangeCallback(mPageScrollCallback)
        mAutoSwipeHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        Logger2.v(TAG, "onResume")
        super.onResume()
        // Arms the first swipe of the cycle; later ones are chained from the idle callback.
        startAutoSwipe()
        // Unregistering first keeps the callback from being registered twice, since initViewPager
        // may already have added it.
        mViewPager?.unregisterOnPageChangeCallback(mPageScrollCallback)
        mViewPager?.registerOnPageChangeCallback(mPageScrollCallback)
    }

    override fun onStart() {
        super.onStart()
        Logger2.v(TAG, "onStart")
    }

    override fun onStop() {
        super.onStop()
        Logger2.v(TAG, "onStop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the view setup, so the reset dialog can appear over the screen that follows.
        checkSmartSwitchCase()
        initView()
        initScrollView()
        // Starts at position 1 rather than 0, leaving position 0 for the wrap logic in
        // mPageScrollCallback.
        initViewPager(1)
        // The download is attempted only when the scheduler allows it. It runs on
        // Dispatchers.Default after ScspHelper initialises, and it returns early when the context
        // is gone.
        if (ScspResourceScheduler.checkTimeToWork(context)) {
            ScspHelper.initialize {
                resourceDownloadJob = CoroutineScope(Dispatchers.Default).launch {
                    if (ScspHelper.downloadModelImages(context ?: return@launch)) {
                        withContext(Dispatchers.Main) {
                            mViewPager?.scrollState
                        }
                    }
                }
            }
        }
    }
}
