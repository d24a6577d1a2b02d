/*
 * Checks a four-certificate attestation chain in two stages. verifyCertificate runs the
 * synchronous checks (chain size, the challenge and origin read from the first certificate, and a
 * signature walk up to an embedded root certificate), returns that verdict at once, then starts
 * one background revocation lookup per certificate. Each lookup posts a message to a main-looper
 * Handler, which counts results in static fields and, on the fourth, tells the stored callback
 * whether both stages passed. A 5000 ms timer reports failure instead if four results have not
 * arrived by then. All state is static and is reset at the start of each call.
 */
package com.samsung.android.app.twatchmanager.sak.gakverify;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.app.twatchmanager.sak.VerificationCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import samsung.Logger2;

public class Verifier {
    /**
     * Results received so far and how many of them found the serial absent from the list; both
     * reset per call.
     */
    private static int crlCount;
    private static int crlSuccessCount;
    private static VerificationCallback mCallback;
    /**
     * Set by the timer when it fires before four results, after which the handler ignores later
     * results, so the callback is not called a second time.
     */
    private static boolean mIsTimeout;
    //boolean for checks
    private static boolean isVerified;
    private static boolean isCrlValid;
    private static final int CRL_CHECK_TIME_OUT = 5000;
    private static final String TAG = "SAK:GAK_Verifier";

    /**
     * Runs on the main thread whatever thread started verification. A what of 1 means the serial
     * was not listed, and any other value counts as a failure.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            if (!mIsTimeout) {
                crlCount += 1;
                if (msg.what == 1) {
                    crlSuccessCount += 1;
                }
                // On the fourth result the pending timeout is cancelled before reporting. Example:
                // three unlisted serials and one listed one give crlSuccessCount 3, so isCrlValid
                // stays false and onFinished(false) is called even when isVerified is true.
                if (crlCount == 4) {
                    removeCrlTimer();
                    if (crlSuccessCount == 4) {
                        isCrlValid = true;
                    }
                    Logger2.error(TAG, "onFinished: " + isVerified + " & " + isCrlValid);
                    if (isVerified && isCrlValid) {
                        mCallback.onFinished(true);
                    } else {
                        mCallback.onFinished(false);
                    }
                }
            }
        }
    };

    /**
     * Each call starts its own thread. It sends -1 when fetchStatus returns a status (the serial
     * is listed) or throws IOException, and 1 when it returns null. Any other exception ends the
     * thread without a message, leaving the timer to end the verification.
     */
    private static void checkCertificateRevocationStatus(BigInteger serialno) {
        new Thread() {
            @Override
            public void run() {
                Message message = new Message();
                try {
                    CertificateRevocationStatus revocationStatus = CertificateRevocationStatus.fetchStatus(serialno);
                    if (revocationStatus != null) {
                        message.what = -1;
                        Logger2.e(TAG, "Exist serial number in CRL List : " + serialno);
                        Logger2.e(TAG, "Certificate revocation status is " + revocationStatus.status.name());
                    } else {
                        Logger2.error(TAG, "Not exist serial number in CRL List : " + serialno);
                        message.what = 1;
                    }
                } catch (IOException e) {
                    message.what = -1;
                    Logger2.e(TAG, "Unable to fetch certificate status. Check connectivity.");
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }.start();
    }

    /**
     * Fails when the certificate carries no challenge or an empty one; otherwise the bytes must
     * equal the caller's challenge exactly, so a null caller challenge also fails.
     */
    private static boolean checkChallengeOfAttestationCert(AttestatedCertParser attestatedCertParser, byte[] challenge) {
        byte[] attestationChallenge = attestatedCertParser.getChallenge();
        if (attestationChallenge == null || attestationChallenge.length == 0) {
            Logger2.error(TAG, "checkChallengeOfAttestationCertNo challenge in the certificate");
            return false;
        }
        return Arrays.equals(challenge, attestationChallenge);
    }

    /**
     * Accepts only origin 0.
     */
    private static boolean checkKeyGeneratedInKeyMaster(AttestatedCertParser attestatedCertParser) {
        int origin = attestatedCertParser.getOrigin();
        if (origin != 0) {
            Logger2.error(TAG, "checkKeyGeneratedInKeyMasterorigin type error : " + attestatedCertParser.getOrigin());
            return false;
        }
        return true;
    }

    /**
     * Passing null drops every pending item on mHandler, including the timeout runnable posted by
     * setCrlTimer.
     */
    private static void removeCrlTimer() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs on the same handler as the results, so it sees crlCount in order with them and does
     * nothing if the fourth result came first.
     */
    private static void setCrlTimer() {
        Logger2.error(TAG, "set CRL check timer = " + CRL_CHECK_TIME_OUT);
        mHandler.postDelayed(() -> {
            Logger2.error(TAG, "CRL timeout!");
            if(crlCount != 4) {
                mIsTimeout = true;
                mCallback.onFinished(false);
            }
        }, CRL_CHECK_TIME_OUT);
    }

    /**
     * Copies the list into an array running from leaf (0) to root (len - 1). Returns true only if
     * the last certificate's encoded public key equals the embedded certificate's and every
     * signature verifies; on a key mismatch no signatures are checked.
     */
    private static boolean validateRootCert(List<X509Certificate> certChain) {
        boolean isRoot = false;
        int len = certChain.size();
        X509Certificate[] chain = new X509Certificate[len];
        for (int i = 0; i < certChain.size(); i++) {
            chain[i] = certChain.get(i);
        }
        try {
            // The PEM text is parsed on every call; a parse failure lands in the
            // CertificateException catch and gives false.
            ByteArrayInputStream hexEncodedRootCert = new ByteArrayInputStream("-----BEGIN CERTIFICATE-----\nMIIFYDCCA0igAwIBAgIJAOj6GWMU0voYMA0GCSqGSIb3DQEBCwUAMBsxGTAXBgNVBAUTEGY5MjAwOWU4NTNiNmIwNDUwHhcNMTYwNTI2MTYyODUyWhcNMjYwNTI0MTYyODUyWjAbMRkwFwYDVQQFExBmOTIwMDllODUzYjZiMDQ1MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAr7bHgiuxpwHsK7Qui8xUFmOr75gvMsd/dTEDDJdSSxtf6An7xyqpRR90PL2abxM1dEqlXnf2tqw1Ne4Xwl5jlRfdnJLmN0pTy/4lj4/7tv0Sk3iiKkypnEUtR6WfMgH0QZfKHM1+di+y9TFRtv6y//0rb+T+W8a9nsNL/ggjnar86461qO0rOs2cXjp3kOG1FEJ5MVmFmBGtnrKpa73XpXyTqRxB/M0n1n/W9nGqC4FSYa04T6N5RIZGBN2z2MT5IKGbFlbC8UrW0DxW7AYImQQcHtGl/m00QLVWutHQoVJYnFPlXTcHYvASLu+RhhsbDmxMgJJ0mcDpvsC4PjvB+TxywElgS70vE0XmLD+OJtvsBslHZvPBKCOdT0MS+tgSOIfga+z1Z1g7+DVagf7quvmag8jfPioyKvxnK/EgsTUVi2ghzq8wm27ud/mIM7AY2qEORR8Go3TVB4HzWQgpZrt3i5MIlCaY504LzSRiigHCzAPlHws+W0rB5N+er5/2pJKnfBSDiCiFAVtCLOZ7gLiMm0jhO2B6tUXHI/+MRPjy02i59lINMRRev56GKtcd9qO/0kUJWdZTdA2XoS82ixPvZtXQpUpuL12ab+9EaDK8Z4RHJYYfCT3Q5vNAXaiWQ+8PTWm2QgBR/bkwSWc+NpUFgNPN9PvQi8WEg5UmAGMCAwEAAaOBpjCBozAdBgNVHQ4EFgQUNmHhAHyIBQlRi0RsR/8aTMnqTxIwHwYDVR0jBBgwFoAUNmHhAHyIBQlRi0RsR/8aTMnqTxIwDwYDVR0TAQH/BAUwAwEB/zAOBgNVHQ8BAf8EBAMCAYYwQAYDVR0fBDkwNzA1oDOgMYYvaHR0cHM6Ly9hbmRyb2lkLmdvb2dsZWFwaXMuY29tL2F0dGVzdGF0aW9uL2NybC8wDQYJKoZIhvcNAQELBQADggIBACDIw41L3KlXG0aMiS//cqrG+EShHUGo8HNsw30W1kJtjn6UBwRM6jnmiwfBPb8VA91chb2vssAtX2zbTvqBJ9+LBPGCdw/E53Rbf86qhxKaiAHOjpvAy5Y3m00mqC0w/Zwvju1twb4vhLaJ5NkUJYsUS7rmJKHHBnETLi8GFqiEsqTWpG/6ibYCv7rYDBJDcR9W62BW9jfIoBQcxUCUJouMPH25lLNcDc1ssqvC2v7iUgI9LeoM1sNovqPmQUiG9rHli1vXxzCyaMTjwftkJLkf6724DFhuKug2jITV0QkXvaJWF4nUaHOTNA4uJU9WDvZLI1j83A+/xnAJUucIv/zGJ1AMH2boHqF8CY16LpsYgBt6tKxxWH00XcyDCdW2KlBCeqbQPcsFmWyWugxdcekhYsAWyoSf818NUsZdBWBaR/OukXrNLfkQ79IyZohZbvabO/X+MVT3rriAoKc8oE2Uws6DF+60PV7/WIPjNvXySdqspImSN78mflxDqwLqRBYkA3I75qppLGG9rp7UCdRjxMl8ZDBld+7yvHVgt1cVzJx9xnyGCC23UaicMDSXYrB4I4WHXPGjxhZuCuPBLTdOLU8YRvMYdEvYebWHMpvwGCF6bAx3JBpIeOQ1wDB5y0USicV3YgYGmi+NZfhA4URSh77Yd6uuJOJENRaNVTzk\n-----END CERTIFICATE-----".getBytes(StandardCharsets.UTF_8));
            X509Certificate rootCert = (X509Certificate) CertificateFactory
                    .getInstance("X.509")
                    .generateCertificate(hexEncodedRootCert);
            byte[] rootPublicKeyBytes = rootCert.getPublicKey().getEncoded();
            byte[] inputRootCertPKBytes = chain[len - 1].getPublicKey().getEncoded();
            boolean rootKeyMatches = Arrays.equals(rootPublicKeyBytes, inputRootCertPKBytes);
            if (rootKeyMatches) {
                // With four certificates this checks 0 against 1's key, 1 against 2's, 2 against
                // 3's, then 3 against the embedded key. A failure throws before isRoot is
                // assigned.
                for (int i = 0; i < len - 1; i++) {
                    chain[i].verify(chain[i + 1].getPublicKey());
                }
                chain[len - 1].verify(rootCert.getPublicKey());
            }
            isRoot = rootKeyMatches;
        } catch (CertificateException | NullPointerException e) {
            Logger2.error(TAG, "Error when generate certificate from google root cert");
            e.printStackTrace();
        } catch (GeneralSecurityException e) {
            Logger2.error(TAG, "Certificate chain signature verification failed");
            e.printStackTrace();
        }
        return isRoot;
    }

    /**
     * Returns only the synchronous verdict. The combined verdict, including revocation, arrives
     * later through callback.onFinished. A wrong chain size marks the result false, but the
     * remaining checks and the lookups still run.
     */
    public static boolean verifyCertificate(List<X509Certificate> certificates, byte[] challenge, VerificationCallback callback) {
        mCallback = callback;
        crlCount = 0;
        crlSuccessCount = 0;
        isCrlValid = false;
        isVerified = true;
        mIsTimeout = false;
        int certCount = certificates.size();
        if (certCount != 4) {
            Logger2.error(TAG, "verifyCertificateInvalid certification chain size: " + certCount);
            isVerified = false;
        }
        // Started before any check, so the 5000 ms also covers the synchronous work.
        setCrlTimer();
        try {
            // Only the leaf is parsed; a parsing failure marks the result false rather than ending
            // the method.
            AttestatedCertParser attestatedCertParser = new AttestatedCertParser(certificates.get(0));
            if (!checkChallengeOfAttestationCert(attestatedCertParser, challenge)) {
                Logger2.error(TAG, "verifyCertificateThe challenge is not same.");
                isVerified = false;
            }

            if (!checkKeyGeneratedInKeyMaster(attestatedCertParser)) {
                Logger2.error(TAG, "verifyCertificateThe key was not generated in keyMaster");
                isVerified = false;
            }
        } catch (CertificateParsingException e) {
            Logger2.error(TAG, "verifyCertificateCertificateParsingException : " + e.getMessage());
            isVerified = false;
        }

        if (!validateRootCert(certificates)) {
            Logger2.error(TAG, "verifyCertificate, ");
            isVerified = false;
        }
        // The lookups start once the synchronous checks are done: their results are handled on the
        // main thread, which reads isVerified, while this may run on another thread.
        for (int i = certCount - 1; i >= 0; i--) {
            // Issued from root to leaf, one thread each, so results can arrive in any order; the
            // handler only counts them.
            checkCertificateRevocationStatus(certificates.get(i).getSerialNumber());
        }
        Logger2.error(TAG, "verifyCertificate, Certificate chain is verified.");
        return isVerified;
    }
}
