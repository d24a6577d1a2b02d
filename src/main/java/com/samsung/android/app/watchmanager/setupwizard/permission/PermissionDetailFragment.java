/*
 * Shows a permission explanation screen. For a chosen mode, it lists the permission groups the app
 * needs and, when PlatformUtils.isChinaPhone is true, an optional overlay permission.
 * onViewCreated reads the mode from the arguments, binds the views, fills the required and
 * optional item lists for that mode, then attaches them to two RecyclerViews that do not scroll.
 * The back key, a successful CDM device-selection result and the first cancelled one all end in
 * popCurrentFragment. That method pops the activity's back stack, or finishes the activity when
 * that stack is empty.
 */
package com.samsung.android.app.watchmanager.setupwizard.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.BundleKt;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.OnBackKeyListener;
import com.samsung.android.app.watchmanager.setupwizard.permission.PermissionDetailsAdapter.ItemData;
import com.samsung.android.app.watchmanager.ui.BottomButtonLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.TuplesKt;
import samsung.Logger2;

public final class PermissionDetailFragment extends Fragment implements OnBackKeyListener {

    /**
     * Selects which permission groups the screen lists. initBundle parses the "mode" argument with
     * valueOf, so the constant names are the accepted argument strings and renaming one changes
     * what callers must pass.
     */
    public enum Mode {
        INITIAL_TUHM_PERMISSIONS,
        CDM_UNIFIED_PERMISSIONS,
        APP_SETTING_SYNC_PERMISSIONS
    }

    // Adds a gap above every item except the first one.
    public static final class SpaceDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap in pixels added above each item after the first.
         */
        private final int size;

        public SpaceDecoration(int i) {
            this.size = i;
        }

        /**
         * Only the top offset grows, so with size 16 and three items the tops are 0, 16 and 16. A
         * view whose adapter position is unknown gets -1 (NO_POSITION) and also receives no gap.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.top += this.size;
            }
        }
    }

    /**
     * Log tag for every Logger2 call in this fragment, built from the simple class name with an
     * "OOB:" prefix.
     */
    private final String TAG = "OOB:" + PermissionDetailFragment.class.getSimpleName();
    /**
     * Set by initBundle from the "device_address" argument. It is an empty string when the
     * arguments lack that key, and null when there are no arguments at all.
     */
    private String mDeviceAddress;
    private NestedScrollView contentsScrollView;
    private TextView optionalPermissionTitle;
    private TextView optionalPermissionDescription;
    private RecyclerView requiredRecyclerView;
    private RecyclerView optionalRecyclerView;
    private BottomButtonLayout bottomButtonLayout;
    /**
     * Starts as INITIAL_TUHM_PERMISSIONS. initBundle resets and overwrites it before init and
     * initModel read it.
     */
    private Mode mMode = Mode.INITIAL_TUHM_PERMISSIONS;
    /**
     * Set by the first onCancel so that later cancels only log; volatile so a write made on one
     * thread is seen by reads on another.
     */
    private volatile boolean mIsCDMCancelCalled;
    /**
     * Handed to CDMUnifiedPermissionHelper.handleCDMResult from onActivityResult. Both of its
     * paths report through the parent fragment manager and then close the screen.
     */
    private final CDMUnifiedPermissionHelper.ICDMUnifiedPermissionCallback mCDMCallback =
            new CDMUnifiedPermissionHelper.ICDMUnifiedPermissionCallback() {
                public void onSuccess() {
                    // Publishes a result keyed by the request code's decimal string, with
                    // "success" set to true, for any listener registered under that key on the
                    // parent fragment manager, then pops the screen.
                    getParentFragmentManager().setFragmentResult(
                            String.valueOf(CDMUnifiedPermissionHelper.SELECT_DEVICE_REQUEST_CODE),
                            BundleKt.bundleOf(TuplesKt.to("success", true)));
                    PermissionDetailFragment.this.onBackPressed();
                }

                public void onCancel() {
                    Logger2.i(PermissionDetailFragment.this.TAG,
                            "mCDMCallback.onCancel() called .. mIsCDMCancelCalled : " +
                                    PermissionDetailFragment.this.mIsCDMCancelCalled +
                                    " continue next step ..");
                    // Only the first cancel continues: it sets the flag, then reports and closes
                    // exactly as onSuccess does.
                    if (!PermissionDetailFragment.this.mIsCDMCancelCalled) {
                        PermissionDetailFragment.this.mIsCDMCancelCalled = true;
                        onSuccess();
                    }
                }
            };
    /**
     * Filled by initModel and passed directly to the adapters in initRecyclerView. initModel
     * clears and refills these same list objects rather than replacing them.
     */
    private List<ItemData> requiredItemModel = new ArrayList<>();
    private List<ItemData> optionalItemModel = new ArrayList<>();

    /**
     * Binds the header and list views and may reveal the optional-section heading. It must run
     * after initBundle because it reads mMode. With a null view it only applies the content
     * margins.
     */
    private void init(View view) {
        if (view != null) {
            ImageView view2 = view.findViewById(R.id.back_button);
            if (view2 != null) {
                view2.setOnClickListener(v -> onBackPressed());
                // In right-to-left layouts the back arrow is turned half a turn so it points the
                // other way, matching the mirrored layout.
                if (UIUtils.isRTLMode(getActivity())) {
                    view2.setRotation(180.0f);
                }
            }

            TextView view3 = view.findViewById(R.id.permissions_title_text_view);
            if (view3 != null) {
                String name = getString(R.string.app_name);
                // The title string is formatted with the app name as its argument.
                view3.setText(getString(R.string.permissions_content_title, name));
            }

            contentsScrollView = view.findViewById(R.id.permission_detail_scrollview);
            optionalPermissionTitle = view.findViewById(R.id.permissions_optional_title);
            optionalPermissionDescription = view.findViewById(R.id.permissions_optional_description);
            requiredRecyclerView = view.findViewById(R.id.required_permissions_recycler_view);
            optionalRecyclerView = view.findViewById(R.id.optional_permissions_recycler_view);
            // The optional heading and description keep their layout visibility in CDM mode or
            // when isChinaPhone is false. This code only ever makes them visible and never hides
            // them.
            if (mMode != Mode.CDM_UNIFIED_PERMISSIONS &&
                    PlatformUtils.isChinaPhone(getActivity())) {
                if (optionalPermissionTitle != null) {
                    optionalPermissionTitle.setVisibility(View.VISIBLE);
                }
                if (optionalPermissionDescription != null) {
                    optionalPermissionDescription.setVisibility(View.VISIBLE);
                }
            }
        }
        setContentMargins();
    }

    /**
     * Reads the mode and device address from the fragment arguments. An absent or unknown mode
     * name leaves INITIAL_TUHM_PERMISSIONS: valueOf throws IllegalArgumentException for an unknown
     * name, and that exception is caught and printed.
     */
    private void initBundle() {
        mMode = Mode.INITIAL_TUHM_PERMISSIONS;
        Bundle args = getArguments();
        if (args != null) {
            String modeName = args.getString("mode");
            if (modeName != null) {
                try {
                    mMode = Mode.valueOf(modeName);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        Bundle args2 = getArguments();
        mDeviceAddress = args2 != null ? args2.getString("device_address", "") : null;
    }

    /**
     * Clears both lists first so repeated calls, such as after the view is recreated, do not
     * duplicate items. It then fills them for the current mode; INITIAL_TUHM_PERMISSIONS takes the
     * default branch.
     */
    private void initModel() {
        requiredItemModel.clear();
        optionalItemModel.clear();
        switch (mMode) {
            case CDM_UNIFIED_PERMISSIONS:
                initModelForUnifiedPermissions();
                break;
            case APP_SETTING_SYNC_PERMISSIONS:
                initModelForAppSettingPermissionSync();
                break;
            default:
                initModelForInitialPermissions();
                break;
        }
    }

    /**
     * Builds the app-setting sync list: the version-dependent nearby-devices and storage groups,
     * then location, then the five unified-mode groups. For example, on API 32 the required list
     * holds nearby devices, storage, location, phone, contacts, SMS, calendar and call log, eight
     * items.
     */
    private void initModelForAppSettingPermissionSync() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requiredItemModel.add(new ItemData(PermissionGroupInfo.INSTANCE.getIconId("android.permission-group.NEARBY_DEVICES"),
                    PermissionGroupInfo.INSTANCE.getTitle(getActivity(), "android.permission-group.NEARBY_DEVICES"),
                    PermissionGroupInfo.INSTANCE.getDescription(getActivity(), "android.permission-group.NEARBY_DEVICES")));
        }
        // TIRAMISU is API 33, so storage is listed only on API 32 and below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            requiredItemModel.add(new ItemData(PermissionGroupInfo.INSTANCE.getIconId("android.permission-group.STORAGE"),
                    PermissionGroupInfo.INSTANCE.getTitle(getActivity(), "android.permission-group.STORAGE"),
                    PermissionGroupInfo.INSTANCE.getDescription(getActivity(), "android.permission-group.STORAGE")));
        }
        // Location is always listed in this mode, with its description joined to the
        // precise-location note by a space.
        requiredItemModel.add(new ItemData(PermissionGroupInfo.INSTANCE.getIconId("android.permission-group.LOCATION"),
                PermissionGroupInfo.INSTANCE.getTitle(getActivity(), "android.permission-group.LOCATION"),
                PermissionGroupInfo.INSTANCE.getDescription(getActivity(), "android.permission-group.LOCATION") + " " +
                        getString(R.string.permission_guide_precise_location_description)));
        initModelForUnifiedPermissions();
        if (PlatformUtils.isChinaPhone(getContext())) {
            // The overlay item uses icon id 0 and the sensitive-permission title and description
            // rather than a group's.
            optionalItemModel.add(new ItemData(0,
                    PermissionGroupInfo.INSTANCE.getSensitivePermissionTitle(getActivity(), "android.permission.SYSTEM_ALERT_WINDOW"),
                    PermissionGroupInfo.INSTANCE.getSensitivePermissionDescription(getActivity(), "android.permission.SYSTEM_ALERT_WINDOW")));
        }
    }

    /**
     * Builds the first-run list. For example, on API 33 or higher where isSamsungDevice is true,
     * only nearby devices is required. On API 30 where it is false, the list is location then
     * phone.
     */
    private void initModelForInitialPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requiredItemModel.add(new ItemData(PermissionGroupInfo.INSTANCE.getIconId("android.permission-group.NEARBY_DEVICES"),
                    PermissionGroupInfo.INSTANCE.getTitle(getActivity(), "android.permission-group.NEARBY_DEVICES"),
                    PermissionGroupInfo.INSTANCE.getDescription(getActivity(), "android.permission-group.NEARBY_DEVICES")));
        }
        // Unlike the sync mode, location appears only below API 33, and its precise-location note
        // starts on a new line.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            requiredItemModel.add(new ItemData(PermissionGroupInfo.INSTANCE.getIconId("android.permission-group.LOCATION"),
                    PermissionGroupInfo.INSTANCE.getTitle(getActivity(), "android.permission-group.LOCATION"),
                    PermissionGroupInfo.INSTANCE.getDescription(getActivity(), "android.permission-group.LOCATION") + "\n" +
                            getString(R.string.permission_guide_precise_location_description)));
        }
        if (!PlatformUtils.isSamsungDevice()) {
            requiredItemModel.add(new ItemData(PermissionGroupInfo.INSTANCE.getIconId("android.permission-group.PHONE"),
                    PermissionGroupInfo.INSTANCE.getTitle(getActivity(), "android.permission-group.PHONE"),
                    PermissionGroupInfo.INSTANCE.getDescription(getActivity(), "android.permission-group.PHONE")));
        }
        if (PlatformUtils.isChinaPhone(getContext())) {
            optionalItemModel.add(new ItemData(0,
                    PermissionGroupInfo.INSTANCE.getSensitivePermissionTitle(getActivity(), "android.permission.SYSTEM_ALERT_WINDOW"),
                    PermissionGroupInfo.INSTANCE.getSensitivePermissionDescription(getActivity(), "android.permission.SYSTEM_ALERT_WINDOW")));
        }
    }

    /**
     * Appends phone, contacts, SMS, calendar and call log in that fixed order. It never touches
     * the optional list, so in CDM mode the optional list stays empty.
     */
    private void initModelForUnifiedPermissions() {
        requiredItemModel.add(new ItemData(PermissionGroupInfo.INSTANCE.getIconId("android.permission-group.PHONE"),
                PermissionGroupInfo.INSTANCE.getTitle(getActivity(), "android.permission-group.PHONE"),
                PermissionGroupInfo.INSTANCE.getDescription(getActivity(), "android.permission-group.PHONE")));
        requiredItemModel.add(new ItemData(PermissionGroupInfo.INSTANCE.getIconId("android.permission-group.CONTACTS"),
                PermissionGroupInfo.INSTANCE.getTitle(getActivity(), "android.permission-group.CONTACTS"),
                PermissionGroupInfo.INSTANCE.getDescription(getActivity(), "android.permission-group.CONTACTS")));
        requiredItemModel.add(new ItemData(PermissionGroupInfo.INSTANCE.getIconId("android.permission-group.SMS"),
                PermissionGroupInfo.INSTANCE.getTitle(getActivity(), "android.permission-group.SMS"),
                PermissionGroupInfo.INSTANCE.getDescription(getActivity(), "android.permission-group.SMS")));
        requiredItemModel.add(new ItemData(PermissionGroupInfo.INSTANCE.getIconId("android.permission-group.CALENDAR"),
                PermissionGroupInfo.INSTANCE.getTitle(getActivity(), "android.permission-group.CALENDAR"),
                PermissionGroupInfo.INSTANCE.getDescription(getActivity(), "android.permission-group.CALENDAR")));
        requiredItemModel.add(new ItemData(PermissionGroupInfo.INSTANCE.getIconId("android.permission-group.CALL_LOG"),
                PermissionGroupInfo.INSTANCE.getTitle(getActivity(), "android.permission-group.CALL_LOG"),
                PermissionGroupInfo.INSTANCE.getDescription(getActivity(), "android.permission-group.CALL_LOG")));
    }

    /**
     * Attaches layout managers, spacing and adapters, and does nothing when the fragment has no
     * activity. It needs the views bound by init and the lists filled by initModel. Both layout
     * managers refuse to scroll, so neither list scrolls on its own.
     */
    private void initRecyclerView() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LinearLayoutManager linearLayoutManager = new RequiredLayoutManager(activity);
            RecyclerView requiredList = requiredRecyclerView;
            if (requiredList != null) {
                requiredList.setLayoutManager(linearLayoutManager);
                // Both lists use the same gap dimension.
                requiredList.addItemDecoration(new SpaceDecoration(requiredList.getResources().
                        getDimensionPixelSize(R.dimen.setupwizard_tnc_detail_permission_item_gap)));
                requiredList.setAdapter(new PermissionDetailsAdapter(activity, requiredItemModel));
            }
            // The optional list is made visible whenever isChinaPhone is true, in every mode, even
            // though init leaves its heading hidden in CDM mode.
            if (PlatformUtils.isChinaPhone(getActivity())) {
                LinearLayoutManager linearLayoutManager2 = new OptionalLayoutManager(activity);
                RecyclerView optionalList = optionalRecyclerView;
                if (optionalList != null) {
                    optionalList.setVisibility(View.VISIBLE);
                    optionalList.setLayoutManager(linearLayoutManager2);
                    optionalList.addItemDecoration(new SpaceDecoration(optionalList.getResources().
                            getDimensionPixelSize(R.dimen.setupwizard_tnc_detail_permission_item_gap)));
                    optionalList.setAdapter(new PermissionDetailsAdapter(activity, optionalItemModel));
                }
            }
        }
    }

    /**
     * Pops the activity's own back stack when it has entries, otherwise finishes the activity.
     * Either way, this screen closes whether it was pushed onto the stack or is the first content.
     */
    private void popCurrentFragment() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            if (fm != null) {
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStackImmediate();
                } else if (getActivity() != null) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        }
    }

    private void setContentMargins() {
        UIUtils.setContentMargin(getContext(), contentsScrollView);
    }

    /**
     * Only the CDM device-selection request code is handled: the helper turns the result code into
     * a call on mCDMCallback. Other request codes are only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Logger2.d(TAG, "onActivityResult() requestCode : " + requestCode + ", resultCode : " + resultCode);
        if (requestCode == CDMUnifiedPermissionHelper.SELECT_DEVICE_REQUEST_CODE) {
            CDMUnifiedPermissionHelper.handleCDMResult(resultCode, mCDMCallback);
        }
    }

    /**
     * Returns true so the caller treats the back key as consumed once the screen has been popped
     * or the activity finished.
     */
    @Override
    public boolean onBackPressed() {
        Logger2.d(TAG, "onBackPressed()");
        popCurrentFragment();
        return true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the content margins with the new configuration, for example after rotation.
        setContentMargins();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates without attaching to the container, since the fragment manager adds the
        // returned view itself.
        return inflater.inflate(R.layout.permission_tuhm_plugin_layout, container, false);
    }

    @Override
    public void onDestroy() {
        Logger2.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The four init steps run in a fixed order. initBundle sets mMode, which init and
        // initModel read, and initRecyclerView needs both the bound views and the filled lists.
        initBundle();
        init(view);
        initModel();
        initRecyclerView();
        // Marks the root view as important for accessibility so accessibility services report it.
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }
}
