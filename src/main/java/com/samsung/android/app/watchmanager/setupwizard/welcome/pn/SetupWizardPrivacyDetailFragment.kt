/*
 * Shows a setup wizard screen with a privacy notice in which one span, when tapped, opens a dialog
 * holding the privacy policy with tappable links. onCreateView inflates the layout and keeps its
 * views in nullable fields. onViewCreated then fills the notice text, wires the back arrow and
 * applies content margins, which are applied again on each configuration change. The
 * OnBackKeyListener hook pops the back stack or finishes the activity when the stack is empty.
 */
package com.samsung.android.app.watchmanager.setupwizard.welcome.pn

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.samsung.android.app.twatchmanager.util.UIUtils
import com.samsung.android.app.watchmanager.R
import com.samsung.android.app.watchmanager.setupwizard.OnBackKeyListener
import com.samsung.android.app.watchmanager.setupwizard.utils.SpannableUtils

class SetupWizardPrivacyDetailFragment : Fragment(), OnBackKeyListener {

    // Views.
    private var contentsScrollView: ScrollView? = null
    /**
     * These stay null until onCreateView runs, so every use goes through a safe call.
     */
    private var actionbarTitle: TextView? = null
    private var contentText: TextView? = null
    private var backButton: ImageView? = null

    /**
     * Reads contentsScrollView, so a call made before onCreateView passes a null view to UIUtils.
     */
    private fun setContentMargins() {
        val context = context
        UIUtils.setContentMargin(context, contentsScrollView)
    }

    private fun showPrivacyPolicyDetail() {
        val appName = getString(R.string.app_name)
        val title = getString(R.string.setupwizard_privacy_policy_detail_title)
        // The title resource is a format string, and the app name fills its placeholder.
        val alertDialog = String.format(title, appName)

        // Without an attached activity no dialog is built or shown.
        val activity = activity ?: return
        val dialogBuilder = UIUtils.getAlertDialogBuilder(activity)
        dialogBuilder.setTitle(alertDialog)

        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        // Inflated with no parent because the dialog hosts the view; if no inflater is returned,
        // the dialog shows only the title and the OK button.
        val dialogView = inflater?.inflate(R.layout.link_text_dialog, null)

        dialogView?.run {
            val message = findViewById<TextView>(R.id.message_text)
            message?.run {
                text = PrivacyNoticeUtils.INSTANCE.getPrivacyPolicyForChina(activity)
                // LinkMovementMethod lets links inside the policy text receive taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
            dialogBuilder.setView(this)
        }

        val ok = activity.resources?.getString(R.string.ok)
        // The OK button only dismisses the dialog.
        dialogBuilder.setPositiveButton(ok) { dialog: DialogInterface?, _: Int -> dialog?.dismiss() }
        val dialog = dialogBuilder.create()
        dialog.show()
    }

    // Implement {@link OnBackKeyListener}.
    override fun onBackPressed(): Boolean {
        val fragmentManager = activity?.supportFragmentManager
        if (fragmentManager != null) {
            // Pops the top back stack entry when one exists; with an empty stack the whole
            // activity is finished.
            if (fragmentManager.backStackEntryCount > 0) {
                fragmentManager.popBackStack()
            } else if (activity != null) {
                activity?.finish()
            }
        }
        // Always true, so the back press counts as handled even when no fragment manager is
        // available.
        return true
    }

    // Override {@link Fragment}.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies content margins so the scroll view matches the new configuration.
        setContentMargins()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.setupwizard_privacy_detail_fragment, container, false)

        actionbarTitle = view?.findViewById(R.id.privacy_detail_actionbar_title)
        contentText = view?.findViewById(R.id.content_desc)
        backButton = view?.findViewById(R.id.back_button)
        contentsScrollView = view?.findViewById(R.id.privacy_contents_scrollview)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // launchWhenResumed waits until the fragment is resumed, so accessibility focus moves to
        // the title only once the screen is visible.
        lifecycleScope.launchWhenResumed {
            actionbarTitle?.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
            actionbarTitle?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }

        // If the fragment is detached, the notice text is not set.
        activity?.let { activity ->
            val contentTextOfPrivacyNotice = PrivacyNoticeUtils.INSTANCE.getPrivacyNoticeForChina(activity)
            // Span index 1 of 2 opens the privacy policy dialog.
            SpannableUtils.makeSingleClickableSpanText(
                    resources,
                    contentText,
                    contentTextOfPrivacyNotice,
                    1,
                    2
            ) {
                showPrivacyPolicyDetail()
            }
        }

        // Without LinkMovementMethod the clickable span would not receive taps.
        contentText?.movementMethod = LinkMovementMethod.getInstance()
        backButton?.setOnClickListener {
            activity?.onBackPressed()
        }

        if (UIUtils.isRTLMode(activity)) {
            // Turns the back arrow around so that it points the other way in right-to-left
            // layouts.
            backButton?.rotation = 180f
        }

        // Sets the first margins; onConfigurationChanged keeps them current afterwards.
        setContentMargins()
    }
}
