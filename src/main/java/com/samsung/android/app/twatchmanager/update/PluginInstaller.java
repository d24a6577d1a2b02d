/*
 * Filters downloaded plugin files into an install list, runs that list through a PackageInstaller,
 * and records each package's outcome. A file is kept only if its package name is a key in the
 * supplied map and, outside fake server mode, its signature matches that key's value. Installer
 * callbacks write successes to a set and failures to a fail-type map, update UpdateHistoryManager
 * status, and forward events to the listener. At the end the listener gets true only when no
 * failure was recorded. The count and query methods read state filled by installPluginPackages, so
 * it must run first.
 */
package com.samsung.android.app.twatchmanager.update;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.model.InstallPack;
import com.samsung.android.app.twatchmanager.packagecontroller.PackageControllerFactory;
import com.samsung.android.app.twatchmanager.util.CertificateChecker;
import com.samsung.android.app.twatchmanager.util.PlatformPackageUtils;
import com.samsung.android.app.twatchmanager.util.UpdateUtil;
import samsung.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PluginInstaller {

    public static final String TAG = "[Update][Conn]" + PluginInstaller.class.getSimpleName();

    /**
     * Package name to expected signature, held by reference. The keys decide which files are
     * eligible and the values feed the signature check.
     */
    private final Map<String, String> mDownloadedPluginSignatureMap;

    /**
     * Written only by onFailToInstall, so its emptiness at the end of installation means no
     * package failed.
     */
    private final Map<String, FailDialogHelper.FailType> mInstallFailTypeMap;
    private final Set<String> mInstallSuccessSet;

    /**
     * Stays null until installPluginPackages runs.
     */
    private List<InstallPack> requestInstallPackList;
    private PackageInstaller mInstaller;

    IPluginInstallerListener mListener;

    public interface IPluginInstallerListener {
        void onSinglePackageInstalled(String packageName);

        void onPluginInstallEnd(boolean availableNewVersion);
    }

    private final PackageInstaller.IPackageInstallerCallback mInstallerCallback =
            new PackageInstaller.IPackageInstallerCallback() {
                @Override
                public void onSinglePackageInstalled(String packageName) {
                    // The stub result data is cleared before status 1 is stored for the package.
                    UpdateHistoryManager.getInstance().clearStubResultData(packageName);

                    // status 1: installed
                    UpdateHistoryManager.getInstance().updateStatus(packageName, 1);
                    mInstallSuccessSet.add(packageName);

                    mListener.onSinglePackageInstalled(packageName);
                }

                @Override
                public void onEndOfInstall() {
                    // For example, two successes and one failure give false, while three successes
                    // and no failures give true.
                    mListener.onPluginInstallEnd(mInstallFailTypeMap.isEmpty());
                }

                @Override
                public void onFailToInstall(PackageInstaller.Result result, int errorCode, String packageName) {
                    // status 0: install failed
                    UpdateHistoryManager.getInstance().updateStatus(packageName, 0);

                    // The default is unknown; only a PM error whose code equals the storage error
                    // code becomes a storage failure.
                    FailDialogHelper.FailType failType = FailDialogHelper.FailType.INSTALL_FAIL_BY_UNKNOWN;
                    if (result == PackageInstaller.Result.PM_ERROR_CODE) {
                        Logger2.error(TAG, "onFailToInstall() PM errorCode : " + errorCode);
                        if (PackageControllerFactory.getStorageErrorCode(TWatchManagerApplication.getAppContext()) == errorCode) {
                            failType = FailDialogHelper.FailType.INSTALL_FAIL_BY_STORAGE;
                        }
                    } else {
                        Logger2.error(TAG, "onFailToInstall() install was failed by unexpected reason, " + result + " errorCode : " + errorCode);
                    }
                    // A second failure for the same package replaces the earlier fail type.
                    mInstallFailTypeMap.put(packageName, failType);
                }

            };

    public PluginInstaller(IPluginInstallerListener listener, Map<String, String> downloadedPackageMap) {
        mListener = listener;
        mDownloadedPluginSignatureMap = downloadedPackageMap;
        mInstallFailTypeMap = new HashMap<>();
        mInstallSuccessSet = new HashSet<>();

        Logger2.debug(TAG, "PluginInstaller() downloadedPackageMap : " + downloadedPackageMap.keySet());
    }

    /**
     * Called only for package names already checked to be keys of the map, so the lookup finds an
     * entry.
     */
    private boolean checkSignature(String filePath, Map<String, String> downloadedPackageMap, String packageName) {
        String packageSignature = downloadedPackageMap.get(packageName);

        boolean matched = CertificateChecker.get().matchSignature(filePath, packageSignature);
        Logger2.debug(TAG, "installPackage() *** " + packageName + " ***  matchSignature ? : " + matched);
        return matched;
    }

    private List<InstallPack> makeInstallPackList(Map<String, String> downloadedPackageMap,
                                                  File[] downloadedItems) {
        List<InstallPack> installPackList = new ArrayList<>();
        // A null array gives an empty list, and installPluginPackages then reports the end at once
        // with false.
        if (downloadedItems == null) {
            return installPackList;
        }

        for (File file : downloadedItems) {
            // Null entries and non-files such as directories are skipped before any package
            // parsing.
            if (file == null || !file.isFile()) {
                continue;
            }

            String fileName = file.getName();
            String filePath = file.getAbsolutePath();
            String packageName = PlatformPackageUtils.getPackageNameFromPath(TWatchManagerApplication.getAppContext(), filePath);

            // Files whose package name is not in the map are never installed.
            if (!downloadedPackageMap.containsKey(packageName)) {
                continue;
            }

            // In fake server mode the signature comparison is skipped and every file with a known
            // package name is queued.
            if (!UpdateUtil.isFakeServerMode()) {
                if (!checkSignature(filePath, downloadedPackageMap, packageName)) {
                    // in case signature was different, package must not be added to install list
                    continue;
                }
            }

            // The version code is looked up by package name, not read from the file path.
            long installVersionCode = PlatformPackageUtils.getVersionCode(TWatchManagerApplication.getAppContext(), packageName);

            InstallPack installPack = new InstallPack(fileName, packageName, filePath, installVersionCode);
            installPackList.add(installPack);
        }

        return installPackList;
    }

    public FailDialogHelper.FailType getPluginInstallFailType(String packageName) {
        // Any package without a recorded failure, including installed or never-queued ones, is
        // reported as unknown.
        FailDialogHelper.FailType type = mInstallFailTypeMap.get(packageName);
        if (type == null) {
            type = FailDialogHelper.FailType.INSTALL_FAIL_BY_UNKNOWN;
        }

        return type;
    }

    public void installPluginPackages(File[] downloadedItems) {
        requestInstallPackList = makeInstallPackList(mDownloadedPluginSignatureMap, downloadedItems);

        Logger2.debug(TAG, "installPluginPackages() starts... installPackList size : " + requestInstallPackList.size());

        // An installer is created only when there is work, so on an empty list mInstaller stays
        // null and the listener hears false without any install callback.
        if (!requestInstallPackList.isEmpty()) {
            mInstaller = new PackageInstaller();
            mInstaller.init(requestInstallPackList, mInstallerCallback);
            mInstaller.startUpdateInstallation();
        } else {
            mListener.onPluginInstallEnd(false);
        }
    }

    /**
     * Throws NullPointerException if called before installPluginPackages has set the list.
     */
    public int getRequestInstallPackageCount() {
        return requestInstallPackList.size();
    }

    public boolean isPluginInstalled(String packageName) {
        Logger2.debug(TAG, "isPluginInstalled() mInstallSuccessSet : " + mInstallSuccessSet);
        // True only for packages reported through the success callback of this instance.
        return mInstallSuccessSet.contains(packageName);
    }
}
