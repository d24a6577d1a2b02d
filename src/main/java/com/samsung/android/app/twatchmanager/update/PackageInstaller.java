/*
 * Installs a list of packages one at a time through the platform PackageInstaller. Each package
 * file is written into a new session and committed, and the next session starts only after the
 * current one has an outcome. That outcome comes either as a status broadcast to this receiver or
 * from a session callback registered on the main looper. onSessionFinished takes whichever arrives
 * first, reports it and moves on. init must be called before startUpdateInstallation. After the
 * last package, end() unregisters the callback and clears the static link, and then onEndOfInstall
 * is called.
 */
package com.samsung.android.app.twatchmanager.update;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.model.InstallPack;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import samsung.Logger2;

/**
 * Installs packages one after another through the platform package installer, and receives the
 * installer's status broadcasts (action CALL_PACKAGE_INSTALLER). The update screen sends the same
 * action to go on after the user confirmed an install.
 */
public class PackageInstaller extends BroadcastReceiver {
    private static final String TAG = "[Update]PackageInstaller";
    public static final String ACTION_CALL_PACKAGE_INSTALLER = "com.samsung.android.app.watchmanager.CALL_PACKAGE_INSTALLER";
    /**
     * The session id travels in this extra so that onSessionFinished can ignore status broadcasts
     * that belong to other sessions.
     */
    private static final String EXTRA_SESSION_ID = "session_id";

    public enum Result {
        /** The package manager refused the package; the error code is the installer's status. */
        PM_ERROR_CODE,
        /** The package file could not be handed to the installer. */
        FILE_ERROR
    }

    public interface IPackageInstallerCallback {
        void onSinglePackageInstalled(String packageName);

        void onEndOfInstall();

        void onFailToInstall(Result result, int errorCode, String packageName);
    }

    /** The installation in progress: the manifest receiver is a new object on every broadcast. */
    private static PackageInstaller sActiveInstaller;

    private final List<InstallPack> installPacks = new ArrayList<>();
    private IPackageInstallerCallback callback;
    /**
     * index starts at -1 because installNext increments it before reading. sessionId is -1
     * whenever no session is open.
     */
    private int index = -1;
    private int sessionId = -1;
    private android.content.pm.PackageInstaller.SessionCallback sessionCallback;

    /**
     * The packs are copied into this object's own list, so later changes to the caller's list
     * don't affect a running install. Without init, callback stays null when the first outcome is
     * reported.
     */
    public void init(List<InstallPack> installPackList, IPackageInstallerCallback callback) {
        installPacks.clear();
        installPacks.addAll(installPackList);
        this.callback = callback;
    }

    public void startUpdateInstallation() {
        Logger2.i(TAG, "startUpdateInstallation", "packages : " + installPacks);
        // This is set before anything is committed, so the first status broadcast can already find
        // this object.
        sActiveInstaller = this;
        Context context = TWatchManagerApplication.getAppContext();
        // Only onFinished does anything. It reports the same outcome as the broadcast, reduced to
        // success or a generic failure. The id check in onSessionFinished lets only the first of
        // the two reports through.
        sessionCallback = new android.content.pm.PackageInstaller.SessionCallback() {
            @Override
            public void onCreated(int id) {
            }

            @Override
            public void onBadgingChanged(int id) {
            }

            @Override
            public void onActiveChanged(int id, boolean active) {
            }

            @Override
            public void onProgressChanged(int id, float progress) {
            }

            @Override
            public void onFinished(int id, boolean success) {
                onSessionFinished(id, success ? android.content.pm.PackageInstaller.STATUS_SUCCESS
                        : android.content.pm.PackageInstaller.STATUS_FAILURE);
            }
        };
        // The main-looper handler puts onFinished on the main thread, where manifest receivers'
        // onReceive also runs, so both paths reach onSessionFinished on one thread.
        context.getPackageManager().getPackageInstaller().registerSessionCallback(sessionCallback,
                new Handler(Looper.getMainLooper()));
        installNext();
    }

    private void installNext() {
        // Example: with two packs, successive calls see index 0, then 1, then 2, which is at least
        // the size and ends the run. An empty list ends at once with onEndOfInstall.
        index++;
        if (index >= installPacks.size()) {
            // Clean-up runs before the caller is told the run is over.
            end();
            callback.onEndOfInstall();
            return;
        }
        InstallPack pack = installPacks.get(index);
        Context context = TWatchManagerApplication.getAppContext();
        android.content.pm.PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        android.content.pm.PackageInstaller.SessionParams params = new android.content.pm.PackageInstaller.SessionParams(
                android.content.pm.PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(pack.getPackageName());
        // On Android 12 (S) and later this asks to install without a prompt. The platform can
        // still require confirmation, which arrives as STATUS_PENDING_USER_ACTION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            params.setRequireUserAction(android.content.pm.PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED);
        }
        try {
            sessionId = installer.createSession(params);
            try (android.content.pm.PackageInstaller.Session session = installer.openSession(sessionId)) {
                try (InputStream in = new FileInputStream(pack.getFilePath());
                     OutputStream out = session.openWrite(pack.getFileName(), 0, -1)) {
                    byte[] buffer = new byte[65536];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    // fsync makes sure the written bytes are stored before the session is
                    // committed.
                    session.fsync(out);
                }
                Intent intent = new Intent(ACTION_CALL_PACKAGE_INSTALLER);
                intent.setClass(context, PackageInstaller.class);
                intent.putExtra(EXTRA_SESSION_ID, sessionId);
                // Using the session id as the request code gives each session its own
                // PendingIntent. FLAG_MUTABLE on S and later lets the installer add its status
                // extras to the intent.
                int flags = PendingIntent.FLAG_UPDATE_CURRENT
                        | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, sessionId, intent, flags);
                session.commit(pendingIntent.getIntentSender());
                Logger2.i(TAG, "installNext", "committed " + pack + " session : " + sessionId);
            }
        } catch (IOException | RuntimeException e) {
            Logger2.e(TAG, "installNext", "can't hand " + pack + " to the installer : " + e);
            // A session created before the failure is abandoned. If createSession itself threw,
            // sessionId is still -1 and nothing is abandoned.
            if (sessionId != -1) {
                try {
                    installer.abandonSession(sessionId);
                } catch (RuntimeException abandonError) {
                    Logger2.e(TAG, "installNext", "can't abandon session " + sessionId + " : " + abandonError);
                }
            }
            sessionId = -1;
            // A file failure is reported with error code 0, and the run goes on with the next
            // package instead of stopping. Consecutive failures recurse one level per package.
            callback.onFailToInstall(Result.FILE_ERROR, 0, pack.getPackageName());
            installNext();
        }
    }

    /**
     * The outcome of the current session: reported once, by the status broadcast or the session
     * callback, whichever comes first.
     */
    private void onSessionFinished(int id, int status) {
        if (id != sessionId) {
            return;
        }
        // sessionId is cleared before the callbacks run, so the later duplicate report for this
        // session fails the id check.
        sessionId = -1;
        String packageName = installPacks.get(index).getPackageName();
        Logger2.i(TAG, "onSessionFinished", packageName + " status : " + status);
        if (status == android.content.pm.PackageInstaller.STATUS_SUCCESS) {
            callback.onSinglePackageInstalled(packageName);
        } else {
            callback.onFailToInstall(Result.PM_ERROR_CODE, status, packageName);
        }
        installNext();
    }

    private void end() {
        if (sessionCallback != null) {
            TWatchManagerApplication.getAppContext().getPackageManager().getPackageInstaller()
                    .unregisterSessionCallback(sessionCallback);
            sessionCallback = null;
        }
        if (sActiveInstaller == this) {
            sActiveInstaller = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PackageInstaller active = sActiveInstaller;
        Logger2.i(TAG, "onReceive", "intent : " + intent + " active : " + (active != null));
        // When no install is running, every broadcast is ignored.
        if (active == null || intent == null) {
            return;
        }
        if (!intent.hasExtra(android.content.pm.PackageInstaller.EXTRA_STATUS)) {
            // Sent by the update screen on its return from the confirmation: a session the
            // platform no longer knows was dropped without an outcome.
            if (active.sessionId != -1 && context.getPackageManager().getPackageInstaller()
                    .getSessionInfo(active.sessionId) == null) {
                // Reporting STATUS_FAILURE_ABORTED lets the run go on with the next package.
                active.onSessionFinished(active.sessionId, android.content.pm.PackageInstaller.STATUS_FAILURE_ABORTED);
            }
            return;
        }
        // A missing status counts as a failure, and a missing session id becomes -1.
        int status = intent.getIntExtra(android.content.pm.PackageInstaller.EXTRA_STATUS,
                android.content.pm.PackageInstaller.STATUS_FAILURE);
        int id = intent.getIntExtra(EXTRA_SESSION_ID, -1);
        if (status == android.content.pm.PackageInstaller.STATUS_PENDING_USER_ACTION) {
            // Without the install permission the user confirms each package.
            Intent confirmIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
            // The session stays open, and its outcome arrives later through another broadcast or
            // the session callback.
            if (confirmIntent != null) {
                UpdateInstallData.setNonSamsungInstallRequested(true);
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(confirmIntent);
            }
            return;
        }
        active.onSessionFinished(id, status);
    }
}
