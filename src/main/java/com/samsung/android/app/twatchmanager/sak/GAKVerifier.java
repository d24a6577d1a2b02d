/*
 * Keeps one shared instance that runs both sides of a certificate exchange: it makes a local key
 * pair whose public key is sent out, and it turns a received remote public key into a
 * GZIP-compressed certificate chain. The calls have an order: getInstance first, since it also
 * sets the static crypto helper; generateLocalKeyPair before verifyCertificate; and
 * setRemotePublicKey before getCertificateChain returns anything but null. An incoming chain is
 * decompressed, deserialized and handed to CryptoHelper with the local public key and the caller's
 * callback.
 */
package com.samsung.android.app.twatchmanager.sak;

import com.samsung.android.app.twatchmanager.sak.gakverify.CryptoHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.KeyPair;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import samsung.Logger2;

public class GAKVerifier implements VerifierInterface {
    private static final String TAG = "SAK:GAKVerifier";
    private byte[] mCertificateChain;
    /**
     * Static and assigned only inside getInstance, so every instance method relies on getInstance
     * having run at least once.
     */
    private static CryptoHelper mCryptoHelper;
    private PublicKey mRemotePublicKey;

    private byte[] mLocalPublicKey;
    private KeyPair mLocalKeyPair;
    private static GAKVerifier sInstance;

    /**
     * Synchronized so that concurrent first calls create a single instance; the helper is fetched
     * in that same step.
     */
    public static synchronized GAKVerifier getInstance() {
        if (sInstance == null) {
            sInstance = new GAKVerifier();
            mCryptoHelper = CryptoHelper.getInstance();
        }
        return sInstance;
    }

    /**
     * Logs the reason and returns null in each failure case (no remote key, empty chain, I/O
     * error), so the stored chain becomes null instead of keeping an older value.
     */
    private byte[] makeCertificateChain() {
        String errorString = null;
        if (mRemotePublicKey == null) {
            errorString = "makeCertificate, No remote publicKey";
        } else {
            byte[] publicKeyEncoded = mRemotePublicKey.getEncoded();
            List<X509Certificate> certificates =
                    mCryptoHelper.getCertificateChain(publicKeyEncoded);
            if (certificates.isEmpty()) {
                errorString = "makeCertificate, No certificate chain";
            } else {
                byte[] serializedCertificates = CryptoHelper.serializeCertificateChain(
                        certificates);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                try (OutputStream gzip = new GZIPOutputStream(outputStream)) {
                    gzip.write(serializedCertificates);
                    gzip.flush();
                    // Closing finishes the GZIP stream and writes its trailer, which flush alone
                    // does not do, so it must come before toByteArray or the bytes would be
                    // incomplete.
                    gzip.close();
                    byte[] compressedCertificates = outputStream.toByteArray();
                    Logger2.log(TAG, "makeCertificate, GZIP compress "
                            + serializedCertificates.length + " to "
                            + compressedCertificates.length);
                    return compressedCertificates;

                } catch (IOException ioException) {
                    errorString = "makeCertificate, IOException : " + ioException.getMessage();
                }
            }
        }
        Logger2.log(TAG, errorString);
        return null;
    }

    private void setCertificateChain(byte[] certificateChain) {
        mCertificateChain = certificateChain;
    }

    @Override
    public void generateLocalKeyPair() {
        mLocalKeyPair = mCryptoHelper.generateKeyPair();
        // Caches the encoded public key so that getPublicKey can return it without encoding it
        // again.
        mLocalPublicKey = getLocalPublicKey();
    }


    @Override
    public byte[] getCertificateChain() {
        return mCertificateChain;
    }

    /**
     * Encodes again from the current key pair on every call, while getPublicKey keeps its cached
     * copy.
     */
    public byte[] getLocalPublicKey() {
        return CryptoHelper.getPublicKeyFromKeyPair(mLocalKeyPair);
    }

    @Override
    public byte[] getPublicKey() {
        if (mLocalPublicKey == null) {
            mLocalPublicKey = getLocalPublicKey();
        }
        return mLocalPublicKey;
    }

    @Override
    public void setRemotePublicKey(byte[] keyBytes) {
        Logger2.log(TAG, "Set remote public key and make certificate");
        mRemotePublicKey = mCryptoHelper.getPublicKeyFromEncoded(keyBytes);
        // Rebuilds the outgoing chain at once, so getCertificateChain reflects the latest remote
        // key, or null if building failed.
        setCertificateChain(makeCertificateChain());
    }

    @Override
    public boolean verifyCertificate(byte[] byteArray,
            VerificationCallback callback) {
        // Without a local key pair there is no public key to check the chain for, so the method
        // returns false.
        if (mLocalKeyPair != null) {
            Logger2.log(TAG, "verifyCertificate, read byte: " + Arrays.toString(byteArray));
            byte[] decompressedByteArray = null;

            // The received certificate chain is GZIP-compressed
            try (GZIPInputStream gzipIn = new GZIPInputStream(
                    new ByteArrayInputStream(byteArray))) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] data = new byte[1024];
                int read;
                // Reads at most 1024 bytes per call until -1; for example, 2500 inflated bytes may
                // arrive as 1024, 1024 and 452.
                while ((read = gzipIn.read(data)) != -1) {
                    byteArrayOutputStream.write(data, 0, read);
                }
                gzipIn.close();
                decompressedByteArray = byteArrayOutputStream.toByteArray();
            } catch (IOException ioException) {
                Logger2.log(TAG,
                        "verifyCertificate, IOException : " + ioException.getMessage());
                return false;

            }

            List<X509Certificate> certificates =
                    CryptoHelper.deserializeCertificateChain(decompressedByteArray);

            // The encoding of the local public key is the key handed over with the chain;
            // CryptoHelper's boolean is returned unchanged.
            return CryptoHelper.verifyCertificate(certificates,
                    mLocalKeyPair.getPublic().getEncoded(), callback);
        }

        Logger2.log(TAG, "verifyCertificate, LocalKeyPair is not set");
        return false;
    }
}
