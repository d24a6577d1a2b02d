/*
 * Shows the auto-update settings screen and stores the user's choice. The fragment fills a
 * non-scrolling list with three update options from the shared UpdateSettingItemModel, and each
 * selection is written to the settings DB key "auto_update_option" and logged. Back press and the
 * header back button share one path. If the screen was entered from a plugin and the host is
 * SetupWizardWelcomeActivity, it relaunches the last plugin and finishes the activity; otherwise
 * it pops the back stack or finishes. Holding the test mode button opens DebugActivity. The
 * lifecycle order matters: onCreate captures the activity, onCreateView binds the views, and
 * onViewCreated wires them up using both.
 */
package com.samsung.android.app.watchmanager.setupwizard.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.twatchmanager.update.background.BackgroundUpdateConst;
import com.samsung.android.app.twatchmanager.util.HostManagerUtilsDBOperations;
import com.samsung.android.app.twatchmanager.util.SALogUtil;
import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.twatchmanager.util.UpdateUtil;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.fragment.FragmentUpdater;
import com.samsung.android.app.watchmanager.setupwizard.DebugActivity;
import com.samsung.android.app.watchmanager.setupwizard.EntryFlag;
import com.samsung.android.app.watchmanager.setupwizard.LaunchIntentHolder;
import com.samsung.android.app.watchmanager.setupwizard.OnBackKeyListener;
import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivity;

import java.util.Objects;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import kotlin.Unit;

import logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@AndroidEntryPoint
public final class UpdateSettingFragment extends Hilt_UpdateSettingFragment implements OnBackKeyListener {

    /**
     * Log tag taken from the class's simple name, passed to every Logger call here.
     */
    private final String TAG = UpdateSettingFragment.class.getSimpleName();
    private RecyclerView listView;
    private UpdateSettingItemAdapter optionListAdapter;
    private TextView mDescription;
    private LinearLayout mWholeLayout;
    private Button mTestModeButton;
    private ImageView mBackButton;

    /**
     * Captured once in onCreate and read later by the DB write and the adapter. It stays null if
     * the fragment had no activity at onCreate, and then initRecyclerView throws.
     */
    private Activity mActivity;

    /**
     * Persists the chosen option's id under "auto_update_option" and then records the option name
     * in SA logging. A null selection is only logged, so nothing is written.
     */
    private UpdateSettingItemAdapter.IItemSelectedListener mOptionItemSelectedListener = new UpdateSettingItemAdapter.IItemSelectedListener() {
        @Override
        public void onItemSelected(final UpdateSettingItemModel.OptionItem selected) {
            Logger.info(TAG, "mOptionItemSelectedListener.onItemSelected() selected item : " + selected);
            if (selected != null) {
                HostManagerUtilsDBOperations.updateSettingsDBValueInt(mActivity, "auto_update_option", selected.getOption().getId());
                SALogUtil.insertSALog("DRAW006", "DRAW0109", "", selected.getOption().toString());
            }
        }
    };

    /**
     * Bound to the main looper, so the delayed runner runs on the UI thread. The touch listener
     * both posts to it and clears it, so all test-mode timing goes through this one handler.
     */
    private Handler mTestModeHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs once the button has been held for the full delay. It starts DebugActivity only while
     * the host activity is attached, not finishing and not destroyed. An exception from
     * startActivity is printed and swallowed, so a failed launch leaves the screen as it was.
     */
    private Runnable mTestModeRunner = () -> {
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() != null && !getActivity().isDestroyed()) {
            try {
                Intent activityIntent = new Intent(getActivity(), DebugActivity.class);
                startActivity(activityIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Inject
    public FragmentUpdater fragmentUpdater;

    public final FragmentUpdater getFragmentUpdater() {
        return this.fragmentUpdater;
    }

    public final void setFragmentUpdater(FragmentUpdater fragmentUpdater) {
        this.fragmentUpdater = fragmentUpdater;
    }

    public UpdateSettingFragment() {
        super();
    }

    public final RecyclerView getListView() {
        return this.listView;
    }

    public final void setListView(RecyclerView recyclerView) {
        this.listView = recyclerView;
    }

    @Override
    public boolean onBackPressed() {
        Logger.infoWithMethod(TAG, "onBackPressed", "fromShortCut ?  = " + LaunchIntentHolder.getFlag(EntryFlag.FROM_SHORTCUT));
        // Acts as a marker: it becomes non-null only when the plugin branch actually finished the
        // activity, and otherwise the fallback below runs.
        Unit unit = null;
        // The plugin path needs both the FROM_PLUGIN flag and a SetupWizardWelcomeActivity host.
        // With any other host the cast yields null and the plugin branch is skipped.
        if (LaunchIntentHolder.getFlag(EntryFlag.FROM_PLUGIN)) {
            FragmentActivity activity = this.getActivity();
            SetupWizardWelcomeActivity wizardWelcomeActivity = activity instanceof SetupWizardWelcomeActivity ? (SetupWizardWelcomeActivity) activity : null;
            if (wizardWelcomeActivity != null) {
                // The result is only logged: the activity is finished below whether or not a
                // plugin started.
                boolean isPluginStarted = wizardWelcomeActivity.startLastLaunchedPlugin(true);
                Logger.info(TAG, "isPluginStarted" + isPluginStarted);
                UIUtils.overridePendingTransition(wizardWelcomeActivity, R.anim.activity_left_to_right_in, R.anim.activity_left_to_right_out);
                Activity activity1 = this.getActivity();
                if (activity1 != null) {
                    activity1.finish();
                    unit = Unit.INSTANCE;
                }
            }
        }

        // Reached when the flag is unset, the host is not the wizard activity, or getActivity
        // returned null at the finish step.
        if (unit == null) {
            this.popCurrentFragment();
        }

        // Always true, so the back event is reported as handled in every case.
        return true;
    }

    private final void initRecyclerView() {
        FragmentActivity activity = this.getActivity();
        // A vertical layout manager with scrolling turned off in both directions, so the rows
        // never scroll inside the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayout.VERTICAL, false) {
            public boolean canScrollVertically() {
                return false;
            }

            public boolean canScrollHorizontally() {
                return false;
            }
        };

        // Read before the model is built and handed to the adapter, which uses it as the initially
        // selected option.
        final BackgroundUpdateConst.AutoUpdateOption initialSettingValue = UpdateUtil.getAutoUpdateSettingValue();
        Logger.debug(TAG, "initRecyclerView() initialSettingValue : " + initialSettingValue);

        final UpdateSettingItemModel itemModel = UpdateSettingItemModel.INSTANCE;
        // Clears and refills the shared static list in the order NEVER, WIFI_ONLY, WIFI_OR_DATA.
        // This overwrites any popup ordering left by initModelForPopup.
        itemModel.initModel(mActivity);

        // requireNonNull throws a NullPointerException here if onCreate ran without an activity.
        optionListAdapter = new UpdateSettingItemAdapter(Objects.requireNonNull(mActivity), itemModel.getMOptionalItemModel(), initialSettingValue, mOptionItemSelectedListener);
        // If the option_list view was not found, the adapter is still built but never shown.
        if (listView != null) {
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(optionListAdapter);
        }
    }

    // Holding the test mode button for five seconds opens the debug screen.
    private final void initTestModeButton() {
        if (mTestModeButton != null) {
            mTestModeButton.setOnTouchListener((v, event) -> {
                boolean result = false;
                if (event != null) {
                    // Action 0 is ACTION_DOWN and starts the 5 s timer. Action 1 (ACTION_UP) and
                    // action 3 (ACTION_CANCEL) cancel it. Other actions are not consumed.
                    switch (event.getAction()) {
                        // A press posts the runner with a 5000 ms delay. Releasing before then
                        // removes it, so a 3 s hold opens nothing.
                        case 0:
                            mTestModeHandler.postDelayed(mTestModeRunner, 5000L);
                            break;
                        case 1:
                        case 3:
                            // Passing null clears every pending callback and message on this
                            // handler, including the posted runner.
                            mTestModeHandler.removeCallbacksAndMessages(null);
                            break;
                        default:
                            // Unhandled actions return false right away and skip the result = true
                            // below.
                            return false;
                    }
                    result = true;
                }
                // False only when event is null; handled actions return true.
                return result;
            });
        }
    }

    /**
     * Pops one back-stack entry if any exist, and otherwise finishes the host. For example, with a
     * count of 2 it pops to 1; with 0 it finishes the activity.
     */
    private final void popCurrentFragment() {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    Activity activity1 = this.getActivity();
                    if (activity1 != null) {
                        activity1.finish();
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the content width after rotation or a size change, the same call made in
        // onViewCreated.
        UIUtils.setProperWidth(this.getActivity(), mWholeLayout);
        Logger.info(TAG, "onConfigurationChanged");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here, before any view exists, because onViewCreated later relies on it through
        // initRecyclerView.
        this.mActivity = this.getActivity();
        Logger.info(TAG, "OnCreate ends getActivity:" + getActivity());
        if (mActivity != null) {
            // Both system bars get the plugin background colour, but only when an activity is
            // attached.
            mActivity.getWindow().setStatusBarColor(this.getResources().getColor(R.color.plugin_main_background_color));
            mActivity.getWindow().setNavigationBarColor(this.getResources().getColor(R.color.plugin_main_background_color));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreateView()");
        View view = inflater.inflate(R.layout.auto_update_setting_fragment, container, false);
        mDescription = view.findViewById(R.id.auto_update_description_text_view);
        mWholeLayout = view.findViewById(R.id.whole_layout);
        mTestModeButton = view.findViewById(R.id.test_mode_button);
        mBackButton = view.findViewById(R.id.back_button);

        listView = view.findViewById(R.id.option_list);
        return view;
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        // Two string resources joined with a blank line between them.
        String description = this.getString(R.string.update_setting_description) + "\n\n" + this.getString(R.string.update_setting_description_2);
        if (mDescription != null) {
            mDescription.setText(description);
        }
        if (mBackButton != null) {
            mBackButton.setOnClickListener(v -> {
                // Logs the up-button tap, then takes the same route as a hardware back press.
                SALogUtil.insertSALog("DRAW006", "1000", "Up button");
                this.onBackPressed();
            });
        }

        // In right-to-left layouts the back icon is turned 180 degrees so it points the other way.
        if (UIUtils.isRTLMode(this.getActivity()) && mBackButton != null) {
            mBackButton.setRotation(180.0f);
        }

        // The list is set up here rather than in onCreateView because it needs mActivity, which is
        // already set by this point.
        this.initTestModeButton();
        this.initRecyclerView();

        UIUtils.setProperWidth(this.getActivity(), mWholeLayout);
        // The superclass is called only after every listener and the list are in place.
        super.onViewCreated(view, savedInstanceState);
    }
}
