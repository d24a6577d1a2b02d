package com.samsung.android.app.twatchmanager.sak.gakverify;

import android.content.Context;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * An entry of the attestation certificate status list, which names revoked and suspended
 * attestation certificates by serial number (lower-case hex) under "entries". The list's address
 * is a setting (shared preferences "sak_setting").
 */
public class CertificateRevocationStatus {
    public static final String PREF_NAME = "sak_setting";
    public static final String KEY_STATUS_URL = "attestation_status_url";
    public static final String DEFAULT_STATUS_URL = "https://android.googleapis.com/attestation/status";
    private static final int TIMEOUT = 5000;

    public enum Status {
        REVOKED, SUSPENDED
    }

    public final Status status;

    private CertificateRevocationStatus(Status status) {
        this.status = status;
    }

    /**
     * Returns null when the list does not name the serial number; an unreachable or unreadable list
     * throws.
     */
    public static CertificateRevocationStatus fetchStatus(BigInteger serialNumber) throws IOException {
        String url = TWatchManagerApplication.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(KEY_STATUS_URL, DEFAULT_STATUS_URL);
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        String body;
        try (InputStream inputStream = connection.getInputStream()) {
            body = new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
        }
        try {
            JSONObject entry = new JSONObject(body).getJSONObject("entries")
                    .optJSONObject(serialNumber.toString(16).toLowerCase(Locale.ROOT));
            return entry == null ? null : new CertificateRevocationStatus(Status.valueOf(entry.getString("status")));
        } catch (JSONException | IllegalArgumentException e) {
            throw new IOException("Unreadable status list", e);
        }
    }
}
