/*
 * Scans a DER authorization list, a sequence of tagged entries, for the origin entry and keeps its
 * integer value. It falls back to KM_ORIGIN_UNKNOWN (3) when no such entry exists.
 */
package com.samsung.android.app.twatchmanager.sak.sakverify;

import java.io.IOException;
import java.security.cert.CertificateParsingException;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1SequenceParser;
import org.bouncycastle.asn1.ASN1TaggedObject;

public class AuthorizationList {
    private static final String TAG = "AuthorizationList";
    private static final int KM_ENUM = 1 << 28;
    private static final int KEY_MASTER_TAG_TYPE_MASK = 0xfffffff;
    /**
     * KM_ENUM | 702 is 268436158; masking with KEY_MASTER_TAG_TYPE_MASK clears the type bits and
     * leaves 702, the tag number matched below.
     */
    private static final int KM_TAG_ORIGIN = (KM_ENUM | 702);
    static final int KM_ORIGIN_UNKNOWN = 3;
    static final int KM_ORIGIN_GENERATED = 0;
    private Integer origin = AuthorizationList.KM_ORIGIN_UNKNOWN;
    public AuthorizationList (ASN1Encodable asn1Encodable) throws CertificateParsingException {
        if (!(asn1Encodable instanceof ASN1Sequence)) {
            throw new CertificateParsingException("Expected sequence for authorization list, found "
                    + asn1Encodable.getClass().getName());
        }
        ASN1SequenceParser asn1StreamParser = ((ASN1Sequence) asn1Encodable).parser();

        ASN1TaggedObject asn1TaggedObject;
        // Reads entries until the parser returns null at the end or the origin is found. Any
        // untagged entry aborts with CertificateParsingException.
        while ((asn1TaggedObject = parseAsn1TaggedObject(asn1StreamParser)) != null) {
            // Tag numbers are stored without the type bits
            if (asn1TaggedObject.getTagNo() == (KM_TAG_ORIGIN & KEY_MASTER_TAG_TYPE_MASK)) {
                origin = Asn1Utils.getIntegerFromAsn1(asn1TaggedObject.getBaseObject());
                break;
            }
        }
    }

    /**
     * Wraps read failures as CertificateParsingException so callers handle a single exception
     * type.
     */
    private static ASN1Encodable parseAsn1Encodable(ASN1SequenceParser asn1StreamParser) throws CertificateParsingException {
        try {
            return asn1StreamParser.readObject();
        } catch (IOException e) {
            throw new CertificateParsingException("Failed to parse ASN1 sequence", e);
        }
    }

    private static ASN1TaggedObject parseAsn1TaggedObject(ASN1SequenceParser asn1StreamParser) throws CertificateParsingException {
        ASN1Encodable asn1Encodable = parseAsn1Encodable(asn1StreamParser);
        // A null result passes through unchanged and ends the constructor's loop.
        if (asn1Encodable != null && !(asn1Encodable instanceof ASN1TaggedObject)) {
            throw new CertificateParsingException("Expected tagged object, found "
                    + asn1Encodable.getClass().getName());
        }
        return (ASN1TaggedObject) asn1Encodable;
    }

    public Integer getOrigin () {
        return origin;
    }
}
