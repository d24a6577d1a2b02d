/*
 * Builds and shows a help dialog that lists every help guide item and offers a way to contact
 * support. showDialog asks initDialogBuilder for a builder. That method inflates a layout, fills
 * its RecyclerView with a HelpGuideItemAdapter over HelpGuideItemBuilder's full model list, and
 * adds a close button, plus a contact-us button on Samsung devices only. The built dialog is
 * cached in alertDialog, so repeated showDialog calls reshow one instance. initDialogBuilder is
 * public so other callers can take the builder and change its buttons before creating their own
 * dialog.
 */
package com.samsung.android.app.watchmanager.setupwizard.searching.dialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.twatchmanager.util.SALogUtil;
import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.searching.HelpGuideItemAdapter;
import com.samsung.android.app.watchmanager.setupwizard.searching.HelpGuideItemBuilder;

import logging.Logger;

public final class AllGuideDialog {
    public static final Companion Companion = new Companion();
    private static final String TAG = "AllGuideDialog";

    /**
     * Null until the first showDialog call, then holds the one dialog this object ever creates.
     */
    private AlertDialog alertDialog;

    private final FragmentActivity activity;

    public static final class Companion {
        private Companion() {
        }
    }

    public AllGuideDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs, records an event through SALogUtil, then posts the contact-us launch to the UI thread
     * via UIUtils.updateOnUIThread, so the launch runs on the UI thread whichever thread calls
     * this.
     */
    private final void onClickContactUs() {
        Logger.log(TAG, "onClickContactUs");
        SALogUtil.insertSALog("515", "5003", "Contact us");
        UIUtils.updateOnUIThread(this.activity, new Runnable() {
            @Override
            public final void run() {
                AllGuideDialog.openContactUs(AllGuideDialog.this);
            }
        });
    }

    private static final void openContactUs(AllGuideDialog dialog) {
        PlatformUtils.startContactUsProcess(dialog.activity);
    }

    /**
     * Skips the dismiss when the listener is handed a null interface.
     */
    private static final void dismissDialog(DialogInterface dialogInterface, int i) {
        if (dialogInterface == null) {
            return;
        }
        dialogInterface.dismiss();
    }

    private static final void onContactUsClicked(AllGuideDialog dialog, DialogInterface dialogInterface, int i) {
        dialog.onClickContactUs();
    }

    public final AlertDialog.Builder initDialogBuilder() {
        Logger.logMethod(TAG, "createDialog", "starts...");
        // Inflated with a null root, so the view is not attached here; setView below places it in
        // the dialog.
        View v = this.activity.getLayoutInflater().inflate(R.layout.layout_devicelist_content_no_devices_guide, null);
        initHelpGuideRecyclerView(v);
        AlertDialog.Builder builder = UIUtils.getAlertDialogBuilder(this.activity).setTitle(R.string.no_gear_title).setView(v).setPositiveButton(R.string.button_text_close, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                AllGuideDialog.dismissDialog(dialogInterface, i);
            }
        }).setCancelable(true);
        // Non-Samsung devices get the builder without a negative button, so contact-us is offered
        // only when isSamsungDevice is true.
        if (!PlatformUtils.isSamsungDevice()) {
            return builder;
        }
        builder.setNegativeButton(R.string.welcome_to_samsung_gear_promotion_contact_us, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                AllGuideDialog.onContactUsClicked(AllGuideDialog.this, dialogInterface, i);
            }
        });
        return builder;
    }

    public final void initHelpGuideRecyclerView(View v) {
        if (v == null) {
            return;
        }
        RecyclerView guideList = v.findViewById(R.id.help_guide_recycler_view);
        guideList.setAdapter(initHelpItems());
        // canScrollHorizontally returns false, so the guide list scrolls only vertically.
        guideList.setLayoutManager(new LinearLayoutManager(this.activity) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
    }

    public final HelpGuideItemAdapter initHelpItems() {
        Logger.log(TAG, "initHelpItems");
        return new HelpGuideItemAdapter(this.activity, HelpGuideItemBuilder.INSTANCE.getAllModel(this.activity));
    }

    public final void showDialog() {
        // Lazy creation: the first call builds the dialog, and later calls reuse it.
        if (this.alertDialog == null) {
            this.alertDialog = initDialogBuilder().create();
        }
        this.alertDialog.show();
    }

    @Override
    public String toString() {
        return TAG;
    }
}
