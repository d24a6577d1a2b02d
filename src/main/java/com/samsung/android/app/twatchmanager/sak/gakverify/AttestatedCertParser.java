package com.samsung.android.app.twatchmanager.sak.gakverify;

import com.samsung.android.app.twatchmanager.sak.sakverify.Asn1Utils;

import org.bouncycastle.asn1.ASN1Sequence;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;

/**
 * Reads the challenge and the key origin from the key description extension of a leaf attestation
 * certificate: member 4 is the attestation challenge, member 7 the TEE-enforced authorization list.
 */
public class AttestatedCertParser {
    private static final int ATTESTATION_CHALLENGE_INDEX = 4;
    private static final int TEE_ENFORCED_INDEX = 7;
    private final byte[] challenge;
    private final int origin;

    public AttestatedCertParser(X509Certificate x509Certificate) throws CertificateParsingException {
        // The key description is read as the SAK parser reads it.
        ASN1Sequence attestationSequence =
                com.samsung.android.app.twatchmanager.sak.sakverify.AttestatedCertParser.getAttestationSequence(x509Certificate);
        if (attestationSequence.size() <= TEE_ENFORCED_INDEX) {
            throw new CertificateParsingException("Key description too short: " + attestationSequence.size());
        }
        challenge = Asn1Utils.getByteArrayFromAsn1(attestationSequence.getObjectAt(ATTESTATION_CHALLENGE_INDEX));
        origin = new AuthorizationList(attestationSequence.getObjectAt(TEE_ENFORCED_INDEX)).getOrigin();
    }

    public byte[] getChallenge() {
        return challenge;
    }

    public int getOrigin() {
        return origin;
    }
}
