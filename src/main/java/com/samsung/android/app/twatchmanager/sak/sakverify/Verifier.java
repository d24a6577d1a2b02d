/*
 * verifyCertificate runs three checks in a fixed order: the challenge, then the key origin, then
 * the signatures. It stops at the first failure. Every failure, including a parsing or signature
 * exception, is logged and returns false. getCertificates turns a platform Certificate array into
 * the list it takes and keeps the array's order.
 */
package com.samsung.android.app.twatchmanager.sak.sakverify;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import samsung.Logger2;

/**
 * Checks a watch's attestation chain: the leaf must attest a key made in the keystore for the
 * given challenge, and each certificate must be signed by the key of the next one in the list.
 */
public class Verifier {
    private static final String TAG = "SAK:SAK_Verifier";

    /**
     * Each element is cast to X509Certificate; a non-X.509 certificate throws ClassCastException,
     * which this method does not catch. Order is kept, so index 0 stays the leaf.
     */
    public static List<X509Certificate> getCertificates(Certificate[] chain) {
        List<X509Certificate> certificates = new ArrayList<>(chain.length);
        for (Certificate certificate : chain) {
            certificates.add((X509Certificate) certificate);
        }
        return certificates;
    }

    public static boolean verifyCertificate(List<X509Certificate> certificates, byte[] challenge) {
        if (certificates.isEmpty()) {
            Logger2.error(TAG, "verifyCertificate, no certificate");
            return false;
        }
        try {
            // The first element is the leaf that carries the attestation extensions.
            AttestatedCertParser attestatedCertParser = new AttestatedCertParser(certificates.get(0));
            byte[] attestationChallenge = attestatedCertParser.getChallenge();
            // A missing or empty attested challenge fails even when the caller's challenge is also
            // empty, so two empty arrays never count as a match.
            if (attestationChallenge == null || attestationChallenge.length == 0
                    || !Arrays.equals(challenge, attestationChallenge)) {
                Logger2.error(TAG, "verifyCertificate, the challenge is not same");
                return false;
            }
            if (attestatedCertParser.getOrigin() != AuthorizationList.KM_ORIGIN_GENERATED) {
                Logger2.error(TAG, "verifyCertificate, the key was not generated in keyMaster");
                return false;
            }
            // For n certificates this makes n-1 checks. With three, certificate 0 is checked
            // against certificate 1's key and certificate 1 against certificate 2's key. The last
            // certificate is not checked against any key.
            for (int i = 0; i < certificates.size() - 1; i++) {
                certificates.get(i).verify(certificates.get(i + 1).getPublicKey());
            }
        } catch (CertificateParsingException e) {
            Logger2.error(TAG, "verifyCertificate, CertificateParsingException : " + e.getMessage());
            return false;
        } catch (GeneralSecurityException e) {
            Logger2.error(TAG, "verifyCertificate, certificate chain signature verification failed");
            return false;
        }
        Logger2.error(TAG, "verifyCertificate, certificate chain is verified");
        return true;
    }
}
