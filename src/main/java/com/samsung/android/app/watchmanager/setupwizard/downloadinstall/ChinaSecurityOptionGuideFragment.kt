/*
 * Shows a setup-wizard guide screen that asks the user to change security options for a plugin
 * app, then starts that plugin from the positive button. onCreateView inflates the layout and
 * caches its views in nullable fields. onViewCreated must run parseBundle before initView, since
 * the titles and option texts are formatted with pluginAppName and the settings link uses
 * pluginPackage. The content margins set in initView are applied again on every configuration
 * change, and the back key is reported as handled.
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.samsung.android.app.twatchmanager.connectionmanager.manager.DeviceManager
import com.samsung.android.app.twatchmanager.update.BasePluginStartActivity
import com.samsung.android.app.twatchmanager.update.PluginExecutor
import com.samsung.android.app.twatchmanager.util.UIUtils
import com.samsung.android.app.watchmanager.R
import com.samsung.android.app.watchmanager.setupwizard.EntryFlag
import com.samsung.android.app.watchmanager.setupwizard.EntryValue
import com.samsung.android.app.watchmanager.setupwizard.LaunchIntentHolder
import com.samsung.android.app.watchmanager.setupwizard.OnBackKeyListener
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryCollector
import com.samsung.android.app.watchmanager.setupwizard.history.domain.LaunchHistoryTracker
import com.samsung.android.app.watchmanager.setupwizard.utils.SpannableUtils
import com.samsung.android.app.watchmanager.ui.BottomButtonLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.Logger

@AndroidEntryPoint
class ChinaSecurityOptionGuideFragment : Hilt_ChinaSecurityOptionGuideFragment(), OnBackKeyListener {
    /**
     * Tag for the Logger call made when no app can open the app-details settings screen.
     */
    val TAG: String = "ChinaSecurityOptionGuideFragment"

    @Inject
    lateinit var launchHistoryCollector: LaunchHistoryCollector

    @Inject
    lateinit var launchHistoryTracker: LaunchHistoryTracker

    /**
     * Each view field stays null until onCreateView runs, and a missing id leaves it null through
     * the nullable cast, so every later use goes through a safe call.
     */
    var scrollView: ScrollView? = null
    var titleText: TextView? = null
    var descriptionText: TextView? = null
    var settingsLinkText: TextView? = null
    var detailGuideLayout: LinearLayout? = null
    var guideOptionText1: TextView? = null
    var guideOptionText2: TextView? = null
    var guideOptionText3: TextView? = null
    var bottomButtonLayout: BottomButtonLayout? = null

    // Bundle data
    var pluginPackage: String? = null
    var btAddress: String? = null
    var deviceName: String? = null
    /**
     * Forwarded as the last argument of requestStartPlugin when the positive button is pressed.
     */
    var isPhoneSwitching = false
    var pluginAppName: String? = null

    /**
     * The layout is inflated with attachToRoot false, so the caller attaches the returned view to
     * the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.china_security_option_guide_fragment, container, false)

        scrollView = view.findViewById<View>(R.id.china_security_scrollview) as ScrollView?
        titleText = view.findViewById<View>(R.id.title_text) as TextView?
        descriptionText = view.findViewById<View>(R.id.description_text) as TextView?
        settingsLinkText = view.findViewById<View>(R.id.settings_link_text) as TextView?
        detailGuideLayout = view.findViewById<View>(R.id.detail_guide_layout) as LinearLayout?
        guideOptionText1 = view.findViewById<View>(R.id.china_security_guide_option_1) as TextView?
        guideOptionText2 = view.findViewById<View>(R.id.china_security_guide_option_2) as TextView?
        guideOptionText3 = view.findViewById<View>(R.id.china_security_guide_option_3) as TextView?
        bottomButtonLayout = view.findViewById<View>(R.id.bottom_button_layout) as BottomButtonLayout?

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parseBundle()
        initView()
    }

    /**
     * With no arguments bundle, every field keeps its default of null or false; with a bundle,
     * each missing string key becomes an empty string.
     */
    private fun parseBundle() {
        val bundle = arguments
        if (bundle != null) {
            pluginPackage = bundle.getString("pluginPackage", "")
            btAddress = bundle.getString("btAddress", "")
            deviceName = bundle.getString("deviceName", "")
            isPhoneSwitching = bundle.getBoolean("isPhoneSwitching", false)
            pluginAppName = bundle.getString("pluginAppName", "")
        }
    }

    private fun initView() {
        // The scroll view is pushed down by the status bar height, but only when its parent gives
        // it ConstraintLayout params; otherwise the cast yields null and no margin is set.
        val scrollViewLayoutParams = scrollView?.layoutParams as? ConstraintLayout.LayoutParams
        scrollViewLayoutParams?.topMargin = UIUtils.getStatusBarHeight(activity)

        setContentMargins()

        // The click does nothing unless the host activity is a BasePluginStartActivity. When it
        // is, the plugin is started first, then a launch history entry is added for the current
        // device, and last the used-device status is logged.
        bottomButtonLayout?.setButtonClickListener(BottomButtonLayout.BUTTON_POSITIVE) {
            val baseActivity = activity as? BasePluginStartActivity
            if (baseActivity != null) {
                // The target page and the switching flag are read from LaunchIntentHolder rather
                // than from this fragment's bundle.
                PluginExecutor.getInstance().requestStartPlugin(
                    activity as BasePluginStartActivity,
                    DeviceManager.getCurrentDevice(),
                    LaunchIntentHolder.getValue(EntryValue.TARGET_PLUGIN_PAGE) as String?,
                    baseActivity.getLaunchMode(),
                    LaunchIntentHolder.getFlag(EntryFlag.FOR_SWITCHING),
                    null,
                    isPhoneSwitching
                )
                launchHistoryTracker.addLaunchHistory(
                    DeviceManager.getCurrentDevice()
                )
                PluginExecutor.getInstance()
                    .statusLoggingForUsedDevices(activity, launchHistoryCollector)
            }
        }

        titleText?.text = getString(R.string.china_security_option_guide_title, pluginAppName)
        descriptionText?.text =
            getString(R.string.china_security_option_guide_description, pluginAppName)

        val resources = resources
        val textView = settingsLinkText
        val string = resources.getString(R.string.china_security_option_settings_link_text)
        // The link opens the plugin's app details page in the system settings
        SpannableUtils.makeSingleClickableSpanText(
            resources,
            textView,
            string,
            1,
            2
        ) {
            // NEW_TASK is set on the intent, and the data becomes a package URI, e.g.
            // pluginPackage "a.b" gives "package:a.b".
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", pluginPackage, null)
            // Failures to start the settings activity, such as having no handler on the device,
            // are only logged, so tapping the link cannot crash the screen.
            try {
                activity?.startActivity(intent)
            } catch (e: Exception) {
                Logger.e(
                    TAG, "No app can handle Settings.ACTION_APPLICATION_DETAILS_SETTINGS"
                )
            }
        }

        // All three option lines are built from their own string resource with the plugin app name
        // as the format argument.
        guideOptionText1?.text =
            getString(R.string.china_security_option_1, pluginAppName)
        guideOptionText2?.text =
            getString(R.string.china_security_option_2, pluginAppName)
        guideOptionText3?.text =
            getString(R.string.china_security_option_3, pluginAppName)
    }

    /**
     * Returns true for every back press, so this screen never lets back go through as unhandled.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    /**
     * Applies UIUtils content margins to the title, description, link and detail guide views. It
     * is also called from onConfigurationChanged, so the margins track the new configuration.
     */
    private fun setContentMargins() {
        UIUtils.setContentMargin(context, titleText)
        UIUtils.setContentMargin(context, descriptionText)
        UIUtils.setContentMargin(context, settingsLinkText)
        UIUtils.setContentMargin(context, detailGuideLayout)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setContentMargins()
    }
}
