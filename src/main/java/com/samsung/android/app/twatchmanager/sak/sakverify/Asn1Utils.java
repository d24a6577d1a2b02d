/*
 * Static helpers that unwrap BouncyCastle ASN.1 objects into plain Java values. Type mismatches
 * and decode failures become CertificateParsingException, so callers handle a single checked
 * exception. Reading a sequence takes two decodes: one for the outer OCTET STRING and one for the
 * DER it wraps.
 */
package com.samsung.android.app.twatchmanager.sak.sakverify;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Enumerated;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

import java.io.IOException;
import java.security.cert.CertificateParsingException;

/**
 * Reads the values of attestation extensions. Also used by the gakverify classes.
 */
public class Asn1Utils {

    /**
     * Takes a certificate extension value, an OCTET STRING that wraps the DER of the extension's
     * SEQUENCE.
     */
    public static ASN1Sequence getAsn1SequenceFromBytes(byte[] bytes) throws CertificateParsingException {
        try {
            // fromByteArray decodes one DER object. Malformed bytes raise IOException, which is
            // rethrown below as CertificateParsingException with the cause kept.
            ASN1Primitive octets = ASN1Primitive.fromByteArray(bytes);
            if (!(octets instanceof ASN1OctetString)) {
                throw new CertificateParsingException("Expected octet string, found " + octets.getClass().getName());
            }
            // The octets are themselves a DER encoding, so they are parsed a second time to reach
            // the SEQUENCE.
            ASN1Primitive sequence = ASN1Primitive.fromByteArray(((ASN1OctetString) octets).getOctets());
            if (!(sequence instanceof ASN1Sequence)) {
                throw new CertificateParsingException("Expected sequence, found " + sequence.getClass().getName());
            }
            return (ASN1Sequence) sequence;
        } catch (IOException e) {
            throw new CertificateParsingException("Failed to parse ASN1 sequence", e);
        }
    }

    /**
     * A tagged member is read as the OCTET STRING it holds.
     */
    public static byte[] getByteArrayFromAsn1(ASN1Encodable asn1Encodable) throws CertificateParsingException {
        // A tagged member such as [n] OCTET STRING is unwrapped one level to its base object. An
        // untagged member passes through unchanged.
        if (asn1Encodable instanceof ASN1TaggedObject) {
            asn1Encodable = ((ASN1TaggedObject) asn1Encodable).getBaseObject();
        }
        if (!(asn1Encodable instanceof ASN1OctetString)) {
            throw new CertificateParsingException("Expected octet string, found " + asn1Encodable.getClass().getName());
        }
        return ((ASN1OctetString) asn1Encodable).getOctets();
    }

    public static int getIntegerFromAsn1(ASN1Encodable asn1Encodable) throws CertificateParsingException {
        if (asn1Encodable instanceof ASN1Integer) {
            // intValue keeps only the low 32 bits, so a value beyond the int range wraps without
            // any error.
            return ((ASN1Integer) asn1Encodable).getValue().intValue();
        }
        // An ENUMERATED value is read the same way as an INTEGER.
        if (asn1Encodable instanceof ASN1Enumerated) {
            return ((ASN1Enumerated) asn1Encodable).getValue().intValue();
        }
        throw new CertificateParsingException("Expected integer, found " + asn1Encodable.getClass().getName());
    }
}
