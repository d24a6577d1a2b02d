package com.samsung.android.app.twatchmanager.update;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.util.UpdateUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import updateserver.UpdateServer;

/**
 * Test side of the update path: signed package files made with aapt and jarsigner, the stand-in
 * update server on a free local port serving them, and the platform's part of an install; also the
 * Wi-Fi and the WorkManager the update checks run on.
 */
public final class UpdateTestSupport {
    private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    private static File keyStore;

    private final File folder;
    public final UpdateServer server;

    public UpdateTestSupport() throws IOException {
        folder = Files.createTempDirectory("served").toFile();
        server = new UpdateServer(0, folder);
        server.start();
        installWhenSessionsFinish();
        useServer("http://localhost:" + server.getPort());
    }

    public static void useServer(String url) {
        RuntimeEnvironment.getApplication().getSharedPreferences(UpdateUtil.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString(UpdateUtil.KEY_SERVER_URL, url).commit();
    }

    /** The phone is on Wi-Fi, with internet. */
    public static void useWifi(Application app) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    }

    /** A test WorkManager that makes the workers with the app's factory and runs them on one thread. */
    public static void startWorkManager(Application app) {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder()
                .setWorkerFactory(((TWatchManagerApplication) app).getWorkManagerConfiguration().getWorkerFactory())
                .setExecutor(Executors.newSingleThreadExecutor()).build());
    }

    public void stop() {
        server.stop();
    }

    /** Makes a signed package file in the served folder. */
    public File serve(String packageName, int versionCode) throws Exception {
        return makePackage(folder, packageName, versionCode);
    }

    /** Makes a signed package file outside the served folder. */
    public static File build(String packageName, int versionCode) throws Exception {
        return makePackage(Files.createTempDirectory("built").toFile(), packageName, versionCode);
    }

    private static File makePackage(File dir, String packageName, int versionCode) throws Exception {
        File work = Files.createTempDirectory("pkg").toFile();
        File manifest = new File(work, "AndroidManifest.xml");
        Files.writeString(manifest.toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"" + packageName + "\" android:versionCode=\"" + versionCode + "\" android:versionName=\"" + versionCode + ".0\">"
                + "<application android:label=\"plugin\"/></manifest>");
        File apk = new File(dir, packageName + "-" + versionCode + ".apk");
        run("aapt", "package", "-f", "-M", manifest.getPath(), "-I", FRAMEWORK, "-F", apk.getPath());
        run(tool("jarsigner"), "-keystore", keyStore().getPath(), "-storepass", "secret", apk.getPath(), "test");
        return apk;
    }

    private static synchronized File keyStore() throws Exception {
        if (keyStore == null) {
            keyStore = new File(Files.createTempDirectory("keys").toFile(), "test.jks");
            run(tool("keytool"), "-genkeypair", "-keystore", keyStore.getPath(), "-storepass", "secret", "-keypass", "secret",
                    "-alias", "test", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=test", "-validity", "1000");
        }
        return keyStore;
    }

    private static String tool(String name) {
        return new File(System.getProperty("java.home"), "bin/" + name).getPath();
    }

    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertTrue(String.join(" ", command) + "\n" + output, process.waitFor() == 0);
    }

    /** Registers an installed package, as the platform would after an install. */
    public static void install(File apk) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apk.getPath(), 0);
        if (info.applicationInfo == null) {
            info.applicationInfo = new ApplicationInfo();
        }
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        shadowOf(pm).installPackage(info);
    }

    /**
     * The platform's part of an install: Robolectric's installer finishes each committed session
     * at once; the served package it names then counts as installed.
     */
    private void installWhenSessionsFinish() {
        android.content.pm.PackageInstaller installer = RuntimeEnvironment.getApplication().getPackageManager().getPackageInstaller();
        installer.registerSessionCallback(new android.content.pm.PackageInstaller.SessionCallback() {
            @Override
            public void onCreated(int sessionId) {
            }

            @Override
            public void onBadgingChanged(int sessionId) {
            }

            @Override
            public void onActiveChanged(int sessionId, boolean active) {
            }

            @Override
            public void onProgressChanged(int sessionId, float progress) {
            }

            @Override
            public void onFinished(int sessionId, boolean success) {
                try {
                    install(server.find(installer.getSessionInfo(sessionId).getAppPackageName()).file);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }, new Handler(Looper.getMainLooper()));
    }

    /**
     * Runs the main looper until the condition holds, while the tasks' threads work; its clock
     * keeps pace, so that animations end and delayed steps run.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent waitForStartedActivity() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }
}
