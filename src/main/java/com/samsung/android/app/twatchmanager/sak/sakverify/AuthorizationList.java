package com.samsung.android.app.twatchmanager.sak.sakverify;

import java.io.IOException;
import java.security.cert.CertificateParsingException;

import x7.c0_2;
import x7.d0_2;
import x7.f_2;
import x7.j0_2;

/**
 * Extracts the key origin from an authorization list. It stays KM_ORIGIN_UNKNOWN when the origin
 * tag is absent.
 */
public class AuthorizationList {
    private static final String TAG = "AuthorizationList";
    private static final int KM_ENUM = 1 << 28;
    private static final int KEY_MASTER_TAG_TYPE_MASK = 0xfffffff;
    /**
     * KM_ENUM is 0x10000000, so masking with 0xfffffff leaves 702 as the tag number.
     */
    private static final int KM_TAG_ORIGIN = (KM_ENUM | 702);
    static final int KM_ORIGIN_UNKNOWN = 3;
    static final int KM_ORIGIN_GENERATED = 0;
    private Integer origin = AuthorizationList.KM_ORIGIN_UNKNOWN;
    public AuthorizationList (f_2 asn1Encodable) throws CertificateParsingException {
        if (!(asn1Encodable instanceof c0_2)) {
            throw new CertificateParsingException("Expected sequence for authorization list, found "
                    + asn1Encodable.getClass().getName());
        }
        d0_2 asn1StreamParser = ((c0_2) asn1Encodable).v();

        j0_2 asn1TaggedObject;
        // The loop ends when the parser returns null at the end of the sequence. The first origin
        // tag found wins.
        while ((asn1TaggedObject = parseAsn1TaggedObject(asn1StreamParser)) != null) {
            // Tag numbers are stored without the type bits
            if (asn1TaggedObject.z() == (KM_TAG_ORIGIN & KEY_MASTER_TAG_TYPE_MASK)) {
                origin = Asn1Utils.getIntegerFromAsn1(asn1TaggedObject.x());
                break;
            }
        }
    }

    private static f_2 parseAsn1Encodable(d0_2 asn1StreamParser) throws CertificateParsingException {
        try {
            return asn1StreamParser.e();
        } catch (IOException e) {
            throw new CertificateParsingException("Failed to parse ASN1 sequence", e);
        }
    }

    private static j0_2 parseAsn1TaggedObject(d0_2 asn1StreamParser) throws CertificateParsingException {
        f_2 asn1Encodable = parseAsn1Encodable(asn1StreamParser);
        // A member that is not tagged aborts the whole parse instead of being skipped.
        if (asn1Encodable != null && !(asn1Encodable instanceof j0_2)) {
            throw new CertificateParsingException("Expected tagged object, found "
                    + asn1Encodable.getClass().getName());
        }
        return (j0_2) asn1Encodable;
    }

    public Integer getOrigin () {
        return origin;
    }
}
