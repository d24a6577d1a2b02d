/*
 * Installs an update for one fixed package name from a set of downloaded files, accepting a file
 * only when its signature matches the expected one given at construction. installTUHMPackage
 * filters the files into at most one install entry. It then writes the currently installed version
 * of that package to the registry database and hands the list to a new PackageInstaller. Results
 * come back through mInstallerCallback, which forwards only failures to the listener as a
 * FailType. isTUHMInstallNeeded tells callers whether an expected signature was supplied at all.
 */
package com.samsung.android.app.twatchmanager.update;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.contentprovider.RegistryAppsDBManager;
import com.samsung.android.app.twatchmanager.model.InstallPack;
import com.samsung.android.app.twatchmanager.packagecontroller.PackageControllerFactory;
import com.samsung.android.app.twatchmanager.util.CertificateChecker;
import com.samsung.android.app.twatchmanager.util.PlatformPackageUtils;
import com.samsung.android.app.twatchmanager.util.UpdateUtil;

import samsung.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TUHMInstaller {
    public static final String TAG = "[Update]" + TUHMInstaller.class.getSimpleName();
    private final ITUHMInstallerListener mListener;
    /**
     * Expected signature of the update package; a null or empty value means no install is needed.
     */
    private final String mTUHMSignature;
    /**
     * Replaced with a fresh installer on each installTUHMPackage call.
     */
    private PackageInstaller mInstaller;

    public interface ITUHMInstallerListener {
        public void onFailToTUHMInstall(FailDialogHelper.FailType failType);
    }

    /**
     * Success and end-of-install callbacks do nothing; only failures reach the listener.
     */
    private final PackageInstaller.IPackageInstallerCallback mInstallerCallback = new PackageInstaller.IPackageInstallerCallback() {
        @Override
        public void onSinglePackageInstalled(String packageName) {

        }

        @Override
        public void onEndOfInstall() {

        }

        @Override
        public void onFailToInstall(PackageInstaller.Result result, int errorCode,
                String packageName) {

            // Kept when the result is not a package-manager error, or when its code differs from
            // the storage code.
            FailDialogHelper.FailType failType = FailDialogHelper.FailType.INSTALL_FAIL_BY_UNKNOWN;

            if (result == PackageInstaller.Result.PM_ERROR_CODE) {
                Logger2.log(TAG, "onFailToInstall() PM errorCode : " + errorCode);

                // The storage error code is looked up for the app context and compared with the
                // reported code, so a match yields INSTALL_FAIL_BY_STORAGE and any other code
                // stays unknown.
                if (PackageControllerFactory.getStorageErrorCode(
                        TWatchManagerApplication.getAppContext()) == errorCode) {
                    failType = FailDialogHelper.FailType.INSTALL_FAIL_BY_STORAGE;
                }
            } else {
                Logger2.log(TAG, "[UTOPIA*GW]onFailToInstall() "
                        + "install was failed by unexpected reason, " + result
                        + " errorCode : " + errorCode);
            }
            mListener.onFailToTUHMInstall(failType);
        }
    };

    public TUHMInstaller(ITUHMInstallerListener listener, String tUHMSignature) {
        mListener = listener;
        mTUHMSignature = tUHMSignature;
    }

    private List<InstallPack> makeInstallPackList(File[] files) {
        List<InstallPack> installPackList = new ArrayList<>();

        // A null array yields an empty list instead of an exception.
        if (files == null) {
            return installPackList;
        }

        for (File file : files) {
            // Null slots, directories and missing paths are skipped.
            if (file == null || !file.isFile()) {
                continue;
            }

            String appFileName = file.getName();
            String appFilePath = file.getAbsolutePath();
            String appPackageName = PlatformPackageUtils.getPackageNameFromPath(
                    TWatchManagerApplication.getAppContext(), appFilePath);

            if (TextUtils.equals("com.samsung.android.app.watchmanager2", appPackageName)) {
                // In fake server mode the signature check is bypassed and any file with the right
                // package name is accepted.
                if (UpdateUtil.isFakeServerMode()
                        || CertificateChecker.get()
                        .matchSignature(appFilePath, mTUHMSignature)) {
                    long appVersionCode = PlatformPackageUtils.getVersionCode(
                            TWatchManagerApplication.getAppContext(), appPackageName);
                    InstallPack installPack = new InstallPack(appFileName, appPackageName,
                            appFilePath, appVersionCode);

                    installPackList.add(installPack);
                    // Returns at the first matching file, so the list holds at most one entry even
                    // when several files qualify.
                    return installPackList;
                }
            }
        }
        return installPackList;
    }

    private void updateCurrentUHMVersionToDB() {
        Context appContext = TWatchManagerApplication.getAppContext();
        Long currentUhmVersionCode = PlatformPackageUtils.getVersionCode(appContext,
                "com.samsung.android.app.watchmanager2");
        // Runs before installation starts, so the database records the version that is in place
        // before the update.
        RegistryAppsDBManager.updateAppVersion(
                "com.samsung.android.app.watchmanager2", currentUhmVersionCode, appContext);
        Logger2.log(TAG, "updateCurrentUHMVersionToDB() ** current tUHM versionCode : "
                + currentUhmVersionCode);
    }

    public boolean isTUHMInstallNeeded() {
        // For example, a null or "" signature gives false and any other string gives true.
        return !TextUtils.isEmpty(mTUHMSignature);
    }

    public void installTUHMPackage(File[] appFiles) {
        Map<String, String> packageSignature = new HashMap<String, String>();
        packageSignature.put("com.samsung.android.app.watchmanager2", mTUHMSignature);

        // May be empty when no file matches, and installation is still started with that list.
        List<InstallPack> installPackList = makeInstallPackList(appFiles);

        Logger2.log(TAG, "installTUHMPackage() starts ... "
                + "installPackList : " + installPackList.size());

        updateCurrentUHMVersionToDB();

        mInstaller = new PackageInstaller();
        // init must come before startUpdateInstallation so the installer has the list and the
        // callback when it starts.
        mInstaller.init(installPackList, mInstallerCallback);
        mInstaller.startUpdateInstallation();
    }
}
