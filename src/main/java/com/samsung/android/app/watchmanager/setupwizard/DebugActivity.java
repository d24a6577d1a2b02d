/*
 * Shows one button that reports whether external-storage write permission is held and asks for it
 * when it is not. onCreate checks the permission once and caches the answer, which the button's
 * click listener reads. A click either shows a toast or starts a permission request.
 * onRequestPermissionsResult relabels the button when that request comes back granted.
 */
package com.samsung.android.app.watchmanager.setupwizard;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import com.samsung.android.app.watchmanager.R;

public class DebugActivity extends AppCompatActivity {

    private static final String TAG = "DebugActivity";

    public static final String[] STORAGE_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on results
     * carrying this value.
     */
    static final int PERMISSIONS_REQUEST_CODE = 1000;
    /**
     * Permission list checked in onCreate and requested on click, holding the same single entry as
     * STORAGE_PERMISSION.
     */
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Button mStoragePermissionButton;

    /**
     * Set only in onCreate from hasPermissions; the click listener reads it to choose between a
     * toast and a permission request.
     */
    private boolean mIsStoragePermissionGranted = false;

    /**
     * Returns false as soon as any entry is denied, otherwise true; for an empty array the loop
     * never runs and the result is true.
     */
    private boolean hasPermissions(String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) ==
                    PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_debug_activity);

        mStoragePermissionButton = findViewById(R.id.button1);

        mIsStoragePermissionGranted = hasPermissions(PERMISSIONS);
        // When the permission is already held, the button is relabeled and turned red; otherwise
        // it keeps the text from the layout.
        if (mIsStoragePermissionGranted) {
            mStoragePermissionButton.setText("Storage Granted");
            mStoragePermissionButton.setTextColor(Color.RED);
        }

        mStoragePermissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mIsStoragePermissionGranted) {
                    Toast.makeText(DebugActivity.this, "Storage permission is granted already", Toast.LENGTH_SHORT).show();
                } else {
                    requestPermissions(PERMISSIONS, PERMISSIONS_REQUEST_CODE);

                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE:
                // An empty result array leaves the button unchanged.
                if (grantResults.length > 0) {
                    // Only the first result is read, matching the single entry in PERMISSIONS.
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (cameraAccepted) {
                        mStoragePermissionButton.setText("Storage Granted");
                        mStoragePermissionButton.setTextColor(Color.RED);
                    }
                }
        }
    }

}
