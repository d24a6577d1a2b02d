/*
 * Extracts a single value, the origin, from an ASN.1 authorization-list sequence. The constructor
 * reads the sequence's elements in order and stops at the first tagged element whose tag number is
 * 702, storing its integer. If the sequence ends first, origin keeps its initial value 3. A
 * non-sequence input, or any element that is not a tagged object, raises
 * CertificateParsingException. getOrigin only reports the stored result.
 */
package com.samsung.android.app.twatchmanager.sak.gakverify;

import com.samsung.android.app.twatchmanager.sak.sakverify.Asn1Utils;

import java.io.IOException;
import java.security.cert.CertificateParsingException;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1SequenceParser;
import org.bouncycastle.asn1.ASN1TaggedObject;

public class AuthorizationList {
    private static final int KEY_MASTER_TAG_TYPE_MASK = 268435455;
    private static final int KM_ENUM = 268435456;
    public static final int KM_ORIGIN_GENERATED = 0;
    static final int KM_ORIGIN_UNKNOWN = 3;
    private static final int KM_TAG_ORIGIN = 268436158;
    private static final String TAG = "AuthorizationList";
    /**
     * Starts as 3, the same value as KM_ORIGIN_UNKNOWN, so a list without an origin entry reports
     * unknown.
     */
    private Integer origin = 3;

    public AuthorizationList(ASN1Encodable asn1Encodable) throws CertificateParsingException {
        ASN1TaggedObject parseAsn1TaggedObject;
        if (!(asn1Encodable instanceof ASN1Sequence)) {
            throw new CertificateParsingException("Expected sequence for authorization list, found " + asn1Encodable.getClass().getName());
        }
        ASN1SequenceParser parser = ((ASN1Sequence) asn1Encodable).parser();
        // Walk the tagged entries until the origin tag (KM_TAG_ORIGIN without its type bits) is found
        do {
            parseAsn1TaggedObject = parseAsn1TaggedObject(parser);
            // A null entry means the sequence has no more elements, so construction ends with
            // origin still 3.
            if (parseAsn1TaggedObject == null) {
                return;
            }
        } while (parseAsn1TaggedObject.getTagNo() != 702);
        // Only the first entry tagged 702 is read. 702 is 268436158 minus KM_ENUM 268435456, which
        // equals 268436158 masked with KEY_MASTER_TAG_TYPE_MASK.
        this.origin = Asn1Utils.getIntegerFromAsn1(parseAsn1TaggedObject.getBaseObject());
    }

    private static ASN1Encodable parseAsn1Encodable(ASN1SequenceParser asn1StreamParser) throws CertificateParsingException {
        try {
            return asn1StreamParser.readObject();
        } catch (IOException e) {
            throw new CertificateParsingException("Failed to parse ASN1 sequence", e);
        }
    }

    private static ASN1TaggedObject parseAsn1TaggedObject(ASN1SequenceParser asn1StreamParser) throws CertificateParsingException {
        ASN1Encodable parseAsn1Encodable = parseAsn1Encodable(asn1StreamParser);
        // Null passes through unchanged so the caller can detect the end of the sequence, while
        // any other non-tagged element aborts parsing.
        if (parseAsn1Encodable != null && !(parseAsn1Encodable instanceof ASN1TaggedObject)) {
            throw new CertificateParsingException("Expected tagged object, found " + parseAsn1Encodable.getClass().getName());
        }
        return (ASN1TaggedObject) parseAsn1Encodable;
    }

    public Integer getOrigin() {
        return this.origin;
    }
}
