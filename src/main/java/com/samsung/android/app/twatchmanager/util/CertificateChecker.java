package com.samsung.android.app.twatchmanager.util;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import samsung.Logger2;

/**
 * Checks that a downloaded package is signed by the certificate the update server names: the
 * signature is the SHA-256 of the signing certificate, in hex.
 */
public final class CertificateChecker {
    private static final String TAG = "[Update]CertificateChecker";
    private static final CertificateChecker INSTANCE = new CertificateChecker();

    private CertificateChecker() {
    }

    public static CertificateChecker get() {
        return INSTANCE;
    }

    public boolean matchSignature(String filePath, String signature) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(signature)) {
            return false;
        }
        String fileSignature = getSignature(filePath);
        Logger2.d(TAG, "matchSignature", "file : " + fileSignature + " expected : " + signature);
        return fileSignature != null && fileSignature.equalsIgnoreCase(signature);
    }

    /**
     * The certificate that signs every entry of the archive, or null when an entry is unsigned,
     * signed by another certificate or fails verification.
     */
    public String getSignature(String filePath) {
        Certificate signer = null;
        byte[] buffer = new byte[8192];
        try (JarFile jarFile = new JarFile(filePath, true)) {
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                // Certificates are known only once the entry has been read to its end.
                try (InputStream in = jarFile.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                        // read through
                    }
                }
                Certificate[] certificates = entry.getCertificates();
                if (certificates == null || certificates.length == 0) {
                    return null;
                }
                if (signer == null) {
                    signer = certificates[0];
                } else if (!signer.equals(certificates[0])) {
                    return null;
                }
            }
            if (signer == null) {
                return null;
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(signer.getEncoded())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | SecurityException | java.security.GeneralSecurityException e) {
            Logger2.e(TAG, "getSignature", "can't read " + filePath + " : " + e);
            return null;
        }
    }
}
