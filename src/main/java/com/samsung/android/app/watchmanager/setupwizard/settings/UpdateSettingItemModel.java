/*
 * Keeps one process-wide list of update options for the settings screens. INSTANCE is the only
 * instance and the list is static, so every caller shares it. initModel and initModelForPopup both
 * clear the list and refill it with the same three options in a different order, and whichever ran
 * last decides what the getter returns. The getter hands out the live list itself, so a later init
 * call changes the contents under any adapter still holding it.
 */
package com.samsung.android.app.watchmanager.setupwizard.settings;

import android.content.Context;

import com.samsung.android.app.twatchmanager.update.background.BackgroundUpdateConst;
import com.samsung.android.app.watchmanager.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpdateSettingItemModel {
    public static final UpdateSettingItemModel INSTANCE = new UpdateSettingItemModel();

    /**
     * Static and mutable: each init call empties it and adds three entries, so its size is 3 after
     * either one.
     */
    private static List<OptionItem> mOptionalItemModel = new ArrayList<>();

    private UpdateSettingItemModel() {
    }

    @NotNull
    public final List<OptionItem> getMOptionalItemModel() {
        // Returns the shared list itself, not a copy.
        return mOptionalItemModel;
    }

    /**
     * Builds the settings-screen order NEVER, WIFI_ONLY, WIFI_OR_DATA. With a null context every
     * title becomes an empty string, but all three entries are still added.
     */
    public final void initModel(@Nullable Context context) {
        mOptionalItemModel.clear();

        List<OptionItem> mutableList = mOptionalItemModel;
        String never = context != null ? context.getString(R.string.never) : null;
        // Covers the null-context case so OptionItem never receives a null title.
        if (never == null) {
            never = "";
        }
        mutableList.add(new OptionItem(never, BackgroundUpdateConst.AutoUpdateOption.NEVER));

        List<OptionItem> mutableList1 = mOptionalItemModel;
        String wifiOnly = context != null ? context.getString(R.string.using_wifi_only) : null;
        if (wifiOnly == null) {
            wifiOnly = "";
        }
        mutableList1.add(new OptionItem(wifiOnly, BackgroundUpdateConst.AutoUpdateOption.WIFI_ONLY));

        List<OptionItem> mutableList2 = mOptionalItemModel;
        String wifiOrData = context != null ? context.getString(R.string.using_wifi_or_mobile_data) : null;
        if (wifiOrData == null) {
            wifiOrData = "";
        }
        mutableList2.add(new OptionItem(wifiOrData, BackgroundUpdateConst.AutoUpdateOption.WIFI_OR_DATA));

    }


    /**
     * Same three options in the popup order WIFI_ONLY, WIFI_OR_DATA, NEVER. As in initModel, a
     * null context gives empty titles.
     */
    public final void initModelForPopup(Context context) {
        mOptionalItemModel.clear();

        List<OptionItem> itemModel = mOptionalItemModel;
        String wifiOnlyString = context != null ? context.getString(R.string.using_wifi_only) : null;
        if (wifiOnlyString == null) {
            wifiOnlyString = "";
        }
        itemModel.add(new OptionItem(wifiOnlyString, BackgroundUpdateConst.AutoUpdateOption.WIFI_ONLY));

        List<OptionItem> itemModel1 = mOptionalItemModel;
        String wifiOrDataString = context != null ? context.getString(R.string.using_wifi_or_mobile_data) : null;
        if (wifiOrDataString == null) {
            wifiOrDataString = "";
        }
        itemModel1.add(new OptionItem(wifiOrDataString, BackgroundUpdateConst.AutoUpdateOption.WIFI_OR_DATA));

        List<OptionItem> itemModel2 = mOptionalItemModel;
        String neverString = context != null ? context.getString(R.string.never) : null;
        if (neverString == null) {
            neverString = "";
        }
        itemModel2.add(new OptionItem(neverString, BackgroundUpdateConst.AutoUpdateOption.NEVER));
    }

    /**
     * An immutable pairing of a display label and the option it represents. The fragment stores
     * option.getId() when this item is selected.
     */
    public static final class OptionItem {

        public final String getTitle() {
            return this.title;
        }

        @NotNull
        public final BackgroundUpdateConst.AutoUpdateOption getOption() {
            return this.option;
        }

        private final String title;

        private final BackgroundUpdateConst.AutoUpdateOption option;

        public OptionItem(@NotNull String title, @NotNull BackgroundUpdateConst.AutoUpdateOption option) {
            this.title = title;
            this.option = option;
        }

        @NotNull
        @Override
        public String toString() {
            // Readable form used when the fragment logs a selected item.
            return "title : " + this.title + ", option : " + this.option;
        }
    }
}
