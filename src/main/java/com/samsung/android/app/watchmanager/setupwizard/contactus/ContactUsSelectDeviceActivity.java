/*
 * Lets the user tick one or more devices in a checkbox list and hands the ticked names back to the
 * calling activity as a result extra. onCreate builds the list and gives it to the inner adapter.
 * Names from the configuration that are not built in come first, followed by the built-in set in
 * its fixed order. The adapter keeps one int flag per row, and row clicks toggle it. After each
 * toggle it sums the flags and calls enableNextBtn to relabel the Next button. Pressing Next asks
 * the adapter for the ticked names as "#name " tokens and passes them to selectDevice, which sets
 * RESULT_OK and finishes.
 */
package com.samsung.android.app.watchmanager.setupwizard.contactus;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.twatchmanager.rules.RuleUtil;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.setupwizard.scsp.config.GWConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import samsung.Logger2;

public class ContactUsSelectDeviceActivity extends AppCompatActivity {
    private static final String TAG = "ContactUsSelectDeviceActivity";
    private DevicesAdapter devicesAdapter;
    private RecyclerView recyclerView;
    private TextView btnNext;
    /**
     * A LinkedHashSet keeps insertion order, so these 24 names display in exactly this order, and
     * it gives onCreate a quick membership test for filtering the configured names.
     */
    private LinkedHashSet<String> defaultDeviceSet = new LinkedHashSet<>(Arrays.asList("Galaxy Watch FE", "Galaxy Buds3 Pro", "Galaxy Buds3", "Galaxy Watch7", "Galaxy Ring",
            "Galaxy Buds FE", "Galaxy Fit3", "Galaxy Watch6", "Galaxy Watch5", "Galaxy Buds2 Pro", "Galaxy Watch4", "Galaxy Buds2",
            "Galaxy Watch3", "Galaxy Buds Pro", "Galaxy Buds Live", "Galaxy Fit2", "Galaxy Buds+", "Galaxy Buds",
            "Galaxy Watch Active2", "Galaxy Watch Active", "Galaxy Fit", "Galaxy Fit\u24d4", "Galaxy Watch", "Etc."));

    /**
     * The name may be an empty string when no row is ticked, because getSelectedDeviceName then
     * appends nothing. The caller reads the value under the "preloadBody" extra.
     */
    private void selectDevice(final String name){
        Logger2.debug(TAG, "name " + name);
        Intent intent = new Intent();
        intent.putExtra("preloadBody", name);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The count is the sum of the adapter's flags. Zero or less shows the bare Next label. One
     * uses the singular device string, and a count of 3 gives the Next label followed by " (3 "
     * plus the plural device string and ")".
     */
    public void enableNextBtn(int count){
        if(count <= 0) {
            btnNext.setText(getString(R.string.btn_next));
        }else {
            if (count == 1) {
                btnNext.setText(getString(R.string.btn_next) + " (" + count + " " + getString(R.string.txt_device) + ")");
            } else {
                btnNext.setText(getString(R.string.btn_next) + " (" + count + " " + getString(R.string.txt_devices) + ")");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us_device_selection);
        // Portrait is locked on every SDK level except O, where the requested orientation is left
        // unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.select_device);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Get a handle to the RecyclerView.
        recyclerView = findViewById(R.id.recyclerView);
        // Improve performance if you know that changes in content do not change the layout size
        // of the RecyclerView
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Names stored under the "device_lists" configuration key; only those outside
        // defaultDeviceSet are kept below.
        ArrayList<String> deviceList = GWConfiguration.INSTANCE.getDataListFromString("device_lists", this);
        ArrayList<String> newDeviceList = new ArrayList<>();
        // For example, if the configuration returns "Galaxy Ring" and "X", only "X" is kept, so
        // the final list is "X" followed by the 24 built-in names.
        for(String device : deviceList){
            if(!defaultDeviceSet.contains(device)){
                Logger2.i(TAG, "onCreate", "added new device from the server : " + device);
                newDeviceList.add(device);
            }
        }
        // Built-in names always follow the configured additions, in the set's insertion order.
        newDeviceList.addAll(defaultDeviceSet);
        // The adapter sizes its flag array from this list once, at construction.
        devicesAdapter = new DevicesAdapter(this, newDeviceList);
        recyclerView.setAdapter(devicesAdapter);
        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String devices = devicesAdapter.getSelectedDeviceName();
                selectDevice(devices);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes without calling setResult, so the caller gets RESULT_CANCELED and
        // no extra.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class DevicesAdapter extends RecyclerView.Adapter<ContactUsSelectDeviceActivity.DevicesAdapter.ViewHolder> {
        private final ContactUsSelectDeviceActivity mActivity;
        /**
         * Rows are backed by this list; position i shows data.get(i).
         */
        private ArrayList<String> data;
        int itemCount ;
        /**
         * Holds 1 for a ticked row and 0 otherwise, indexed by position, with a length fixed at
         * itemCount.
         */
        private final int[] markChecked ;

        public DevicesAdapter(ContactUsSelectDeviceActivity activity, ArrayList<String> data) {
            mActivity = activity;
            this.data = data;
            itemCount = data.size();
            markChecked = new int[itemCount];
            Logger2.debug(TAG, "size " + this.data.size());
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ContactUsSelectDeviceActivity.DevicesAdapter.ViewHolder holder, final int position) {
            if (position == data.size()) {
                holder.itemView.setVisibility(View.INVISIBLE);
                holder.itemView.setBackground(null);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                String packageName = data.get(position);
                holder.deviceIcon.setImageResource(RuleUtil.Companion.getIcon(packageName));
                holder.deviceName.setText(packageName);
                holder.deviceName.setSelected(true);
                // View holders are recycled, so the checkbox is reset from markChecked on every
                // bind rather than trusting the view's leftover state.
                holder.selectBtn.setChecked(markChecked[position] == 1);
                if (data.size() == 0) {
                    holder.app_item_divider.setVisibility(View.GONE);
                } else {
                    holder.app_item_divider.setVisibility(View.VISIBLE);
                }
                View app_item_divider;
                // This overrides the step above: only the first row hides its divider.
                if (position == 0) {
                    app_item_divider = holder.app_item_divider;
                    // set its visibility to GONE
                    app_item_divider.setVisibility(View.GONE);
                } else {
                    app_item_divider = holder.app_item_divider;
                    // set its visibility to VISIBLE
                    app_item_divider.setVisibility(View.VISIBLE);
                }
                // The listener captures this bind's position. After toggling the flag,
                // notifyDataSetChanged rebinds all rows from markChecked, and the flags are then
                // summed. For example, ticking rows 0 and 3 gives 2, which selects the plural
                // label.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.selectBtn.isChecked()) {
                            holder.selectBtn.setChecked(false);
                            markChecked[position] = 0;
                        }else {
                            holder.selectBtn.setChecked(true);
                            markChecked[position] = 1;
                        }
                        notifyDataSetChanged();
                        int addup = 0;
                        for(int i = 0; i < itemCount; i++){
                            addup += markChecked[i];
                        }
                        mActivity.enableNextBtn(addup);
                    }
                });
            }
        }

        @Override
        public ContactUsSelectDeviceActivity.DevicesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_us_device_selection_item, parent, false);
            return new ContactUsSelectDeviceActivity.DevicesAdapter.ViewHolder(view);
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // A null list reports zero rows.
            return data != null ? data.size() : 0;
        }

        /**
         * Walks the flags in list order and emits "#" plus the name plus a space for each ticked
         * row. Rows 1 and 4 ticked give "#name1 #name4 " with a trailing space; no ticks give "".
         */
        public String getSelectedDeviceName(){
           StringBuffer deviceName = new StringBuffer("");
           for(int i =0; i < itemCount; i++){
               if(markChecked[i] == 0) {
                   continue;
               }else {
                   deviceName.append("#" + data.get(i) + " ");
               }
           }
           return deviceName.toString();
        }

        // Provide a reference to the view for each data item
        public class ViewHolder extends RecyclerView.ViewHolder {
            CheckBox selectBtn;
            View app_item_divider;

            ImageView deviceIcon;
            TextView deviceName;
            public ViewHolder(View v) {
                super(v);
                selectBtn = v.findViewById(R.id.selectBtn);
                deviceIcon = v.findViewById(R.id.deviceIcon);
                deviceName = v.findViewById(R.id.deviceName);
                app_item_divider = v.findViewById(R.id.app_item_divider);
            }
        }

        /**
         * Substring match, so any name containing "Galaxy Fit", such as "Galaxy Fit2" or "Galaxy
         * Fit3", also counts. Null returns false.
         */
        public boolean isModen(String name){
            if(name == null){
                return false;
            }
            return name.contains("Moden") || name.contains("Galaxy Fit");
        }

        /**
         * Matches three spellings of the Moden Lite name or "Galaxy Fit Mini". Null returns false.
         */
        public boolean isModenLite(String name){
            if(name == null){
                return false;
            }
            return name.contains("Moden Lite") || name.contains("Moden-Lite") || name.contains("ModenLite") || name.contains("Galaxy Fit Mini");
        }

        /**
         * An existing list is refilled in place rather than replaced. Only data changes here;
         * itemCount and markChecked keep the size set in the constructor.
         */
        public void setData(ArrayList<String> data) {
            if (this.data == null) {
                this.data = data;
            } else {
                this.data.clear();
                this.data.addAll(data);
            }
            notifyDataSetChanged();
        }
    }
}
