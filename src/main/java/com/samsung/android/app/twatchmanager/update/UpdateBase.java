package com.samsung.android.app.twatchmanager.update;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.app.twatchmanager.util.UpdateUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.devices.RsaUrlEncrypter;
import samsung.Logger2;

/**
 * Base of the update server tasks: execute() runs the request off the main thread, results are
 * handed back on the main thread, and cancel() stops both.
 */
public abstract class UpdateBase {
    protected static final int CONNECT_TIMEOUT_MS = 15000;
    protected static final int READ_TIMEOUT_MS = 30000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled = false;
    private Future<?> future;

    /** Thrown when the server answers with an HTTP error status. */
    protected static class ServerException extends IOException {
        public ServerException(int status) {
            super("HTTP " + status);
        }
    }

    protected abstract String getTag();

    /** Runs on a worker thread. */
    protected abstract void doInBackground();

    public final void execute() {
        future = EXECUTOR.submit(this::doInBackground);
    }

    public final void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /** Posts a result to the main thread unless the task was cancelled in the meantime. */
    protected final void postResult(Runnable result) {
        mainHandler.post(() -> {
            if (!cancelled) {
                result.run();
            }
        });
    }

    /** A request to the update server, with the device's identity and the given parameters. */
    protected static String buildUrl(String path, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(UpdateUtil.getUpdateServerUrl()).buildUpon().appendEncodedPath(path);
        builder.appendQueryParameter("deviceId", Build.MODEL);
        builder.appendQueryParameter("sdkVer", String.valueOf(Build.VERSION.SDK_INT));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    protected final HttpURLConnection open(String url) throws IOException {
        // The URL carries device identifiers: only its encrypted form goes to the log.
        Logger2.d(getTag(), "open", "url : " + RsaUrlEncrypter.encrypt(url));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new ServerException(status);
        }
        return connection;
    }

    protected final String getText(String url) throws IOException {
        HttpURLConnection connection = open(url);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
