/*
 * Parses one attestation certificate into three values: the challenge from the KNOX_EXTENSION_OID
 * extension, the first issuer DN part containing UID, and the key origin from element 7 of the
 * KEY_DESCRIPTION_OID extension. The constructor does all parsing up front and the getters only
 * return what it stored. Asn1Utils turns extension bytes into ASN.1 sequences, and
 * AuthorizationList reads the origin.
 */
package com.samsung.android.app.twatchmanager.sak.sakverify;

import com.samsung.android.app.twatchmanager.factory.SystemPropertyFactory;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;

import samsung.Logger2;

public class AttestatedCertParser {
    private static final String TAG = "AttestatedCertParser";
    private static final String KEY_DESCRIPTION_OID = "1.3.6.1.4.1.11129.2.1.17";
    private static final String KNOX_EXTENSION_OID = "1.3.6.1.4.1.236.11.3.23.7";
    private static final int KNOX_TEE_PROPERTIES_CHALLENGE_INDEX = 0;
    private static final int TEE_ENFORCED_INDEX = 7;
    private final int origin;
    private byte[] challenge = null;
    String sakUID;
    /**
     * Throws CertificateParsingException when either extension is missing. The first member tagged
     * 0 supplies the challenge; with none, challenge stays null.
     */
    public AttestatedCertParser(X509Certificate x509Certificate) throws CertificateParsingException {
        ASN1Sequence knoxExtensionSequence = getKnoxExtensionSequence(x509Certificate);
        try {
            for (int i = 0; i < knoxExtensionSequence.size(); i++) {
                ASN1Encodable seqMember = knoxExtensionSequence.getObjectAt(i);
                if (seqMember instanceof ASN1TaggedObject &&
                        ((ASN1TaggedObject) seqMember).getTagNo()
                                == KNOX_TEE_PROPERTIES_CHALLENGE_INDEX) {
                    challenge = Asn1Utils.getByteArrayFromAsn1(seqMember);
                    break;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger2.debug(TAG, "AttestatedCertParser, sequence index is too small to get challenge " + e.getMessage());
            e.printStackTrace();
        }
        if (x509Certificate.getIssuerDN() != null) {
            // Example: issuer "CN=x, UID=abc" splits into "CN=x" and " UID=abc", and the second is
            // stored with its leading space and attribute name. With no UID part sakUID stays
            // null; it is empty only when the issuer DN is null.
            String[] partsOfIssuer = x509Certificate.getIssuerDN().toString().split(",");
            if (partsOfIssuer != null) {
                for (String part : partsOfIssuer) {
                    if (part.contains(("UID"))) {
                        sakUID = part;
                        break;
                    }
                }
            }
        } else {
            sakUID = "";
        }

        ASN1Sequence attestationSequence = getAttestationSequence(x509Certificate);
        // Requires the attestation sequence to have at least eight elements.
        ASN1Encodable enforceds = attestationSequence.getObjectAt(TEE_ENFORCED_INDEX);

        AuthorizationList authorizationList = new AuthorizationList(enforceds);
        origin = authorizationList.getOrigin();
    }

    public static ASN1Sequence getAttestationSequence(X509Certificate x509Certificate)
            throws CertificateParsingException {
        // This extension needs only to be non-empty and gets no length correction.
        byte[] attestationSequenceBytes = x509Certificate.getExtensionValue(KEY_DESCRIPTION_OID);
        if (attestationSequenceBytes == null || attestationSequenceBytes.length == 0) {
            throw new CertificateParsingException("Did not find extension with OID "
                    + KEY_DESCRIPTION_OID);
        }

        return Asn1Utils.getAsn1SequenceFromBytes(attestationSequenceBytes);
    }

    private ASN1Sequence getKnoxExtensionSequence(X509Certificate x509Certificate)
            throws CertificateParsingException {
        byte[] knoxExtensionSequenceBytes = x509Certificate.getExtensionValue(KNOX_EXTENSION_OID);
        // Fewer than 8 bytes counts as missing, because the correction below reads up to byte 5.
        if (knoxExtensionSequenceBytes == null || knoxExtensionSequenceBytes.length < 8) {
            throw new CertificateParsingException("Did not find extension with OID "
                    + KNOX_EXTENSION_OID);
        }
        // When the outer length does not match the inner content length and the first API level
        // is below 26, rebuild the two length bytes from the inner length
        if ((knoxExtensionSequenceBytes[1] - 0x04) != (knoxExtensionSequenceBytes[5])
                && (Integer.parseInt(SystemPropertyFactory.getAndroidSystemProperty().getSystemProperty("ro.product.first_api_level")) < 26)
                ) {
            // Bytes 1, 3 and 5 are read as single-byte lengths. Example: byte 5 = 32 keeps the
            // first 38 bytes and sets byte 1 to 36 and byte 3 to 34, so the outer lengths cover
            // just the first inner element. The property is read only on a mismatch, since &&
            // short-circuits.
            int fix = knoxExtensionSequenceBytes[5];
            byte[] fixedbytes = new byte[6 + fix];
            System.arraycopy(knoxExtensionSequenceBytes, 0, fixedbytes, 0, 6 + fix);
            fixedbytes[1] = (byte) (fix + 4);
            fixedbytes[3] = (byte) (fix + 2);
            knoxExtensionSequenceBytes = fixedbytes;
        }
        return Asn1Utils.getAsn1SequenceFromBytes(knoxExtensionSequenceBytes);
    }

    public byte[] getChallenge() {
        return challenge;
    }

    public int getOrigin() {
        return origin;
    }

    public String getSakUID() {
        return sakUID;
    }
}
