/*
 * Binds a list of wearable devices to list rows, each showing the device's scanning icon and
 * display name. getView inflates a row only when no recycled view is given. It caches the row's
 * two child views in a holder stored as the view's tag, so later bindings skip findViewById. The
 * alias is shown when non-empty; otherwise the device name is shown.
 */
package com.samsung.android.app.watchmanager.setupwizard.searching;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.app.twatchmanager.connectionmanager.define.WearableDevice;
import com.samsung.android.app.twatchmanager.rules.WearableDeviceRule;
import com.samsung.android.app.watchmanager.R;

import java.util.ArrayList;
import java.util.List;

public class SetupWizardDeviceListAdapter extends ArrayAdapter<WearableDevice> {
    private final ArrayList<DeviceItemHolder> mHolder = new ArrayList<>();
    private final Context mContext;
    private final List<WearableDevice> mWearableDeviceList;

    public SetupWizardDeviceListAdapter(Context context, List<WearableDevice> wearableDeviceList) {
        // Passes -1 as the layout resource because getView is overridden and inflates its own row
        // layout.
        super(context, -1, wearableDeviceList);
        this.mWearableDeviceList = wearableDeviceList;
        this.mContext = context;
    }

    public static class DeviceItemHolder {
        TextView deviceNameView;
        ImageView icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceItemHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the list view adds the row itself.
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.search_list_item_layout, parent, false);
            holder = new DeviceItemHolder();
            holder.icon = convertView.findViewById(R.id.icon);
            holder.deviceNameView = convertView.findViewById(R.id.device_item_text);
            convertView.setTag(holder);
            this.mHolder.add(holder);
        }
        DeviceItemHolder viewHolder = (DeviceItemHolder) convertView.getTag();
        WearableDevice wearableDevice = this.mWearableDeviceList.get(position);
        // A null entry returns the view unbound, so a recycled row keeps its earlier icon and
        // text.
        if (wearableDevice != null) {
            WearableDeviceRule rule = wearableDevice.rule;
            if (rule != null) {
                viewHolder.icon.setImageResource(rule.getScanningIconId());
            } else {
                // Clears the icon so a recycled row does not show another device's image.
                viewHolder.icon.setImageDrawable(null);
            }
            String alias = wearableDevice.alias;
            String name = TextUtils.isEmpty(alias) ? wearableDevice.name : alias;
            viewHolder.deviceNameView.setText(name);
        }
        return convertView;
    }
}
