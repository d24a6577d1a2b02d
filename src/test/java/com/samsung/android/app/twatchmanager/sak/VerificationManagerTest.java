/*
 * Drives the phone side of watch verification end to end under Robolectric. A deep link opens the
 * setup wizard, the search finds the watch from a scripted BLE advert, and the pairing screen
 * starts verification over an insecure RFCOMM socket whose streams the test both reads and feeds.
 * The test acts as the watch: readMessage parses the phone's frames, send writes replies in the
 * same framing, and Attestation builds the chains. Each test then checks a result frame, whether
 * the phone moves to the secure socket, and how bonding ends the session.
 */
package com.samsung.android.app.twatchmanager.sak;

import static com.samsung.android.app.watchmanager.setupwizard.searching.DeviceListFragmentTest.advert;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import com.samsung.android.app.twatchmanager.sak.gakverify.AttestatedCertParser;
import com.samsung.android.app.twatchmanager.sak.gakverify.CertificateRevocationStatus;
import com.samsung.android.app.twatchmanager.sak.sakverify.CryptoHelper;
import com.samsung.android.app.twatchmanager.sak.sakverify.Verifier;

import com.samsung.android.app.watchmanager.setupwizard.SetupWizardWelcomeActivityTest;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Enumerated;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Verifies a watch as the pairing screen starts it for the picked watch: isSupportSAKVerify(),
 * then requestSAKVerify(). The watch is the test: it reads the phone's frames from
 * the insecure socket and writes its own, with keys and attestation chains made here. The phone's
 * attestation keystore, which Robolectric lacks, is DeviceKeyStore below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VerificationManagerTest.ShadowWatch.class)
public class VerificationManagerTest {
    /**
     * UUID of the secure socket; tests poll that socket's isConnected to see when the phone has
     * moved to the secure connection.
     */
    private static final UUID UUID_SECURE = UUID.fromString("0aa62597-f040-42ef-82e4-0314fdfb7478");
    /**
     * Frame type bytes written into each header: a key, chain and result message for each of the
     * two schemes.
     */
    private static final int SAK_KEY = 1, SAK_CHAIN = 2, SAK_RESULT = 3, GAK_KEY = 4, GAK_CHAIN = 5, GAK_RESULT = 6;

    private BluetoothDevice watch;
    private BluetoothSocket insecure;
    private BluetoothSocket secure;
    /**
     * A new EC pair for each test instance; the phone must embed its encoded public key as the
     * challenge in its attestation.
     */
    private final KeyPair watchKey = Attestation.newKey();

    /** The watch's own Bluetooth device: the framework shadow gives no insecure RFCOMM socket. */
    @Implements(BluetoothDevice.class)
    public static class ShadowWatch extends ShadowBluetoothDevice {
        /**
         * Static because Robolectric creates shadow instances itself; setUp assigns it before each
         * test, and null makes socket creation fail with IOException.
         */
        static BluetoothSocket insecureSocket;

        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            if (insecureSocket == null) {
                throw new IOException("no insecure service");
            }
            return insecureSocket;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Clears the singleton so that each test starts with a fresh manager carrying no state
        // from the previous one.
        ReflectionHelpers.setStaticField(VerificationManager.class, "mVerificationManager", null);
        // Removes any provider a previous test added; tests that need attestation add it again,
        // and the others run as a phone that lacks it.
        Security.removeProvider(DeviceKeyStore.NAME);
        // The maker and first API level here are values that the support check does not reject;
        // each test sets the key type in start.
        ShadowBuild.setManufacturer("samsung");
        ShadowSystemProperties.override("ro.product.first_api_level", "30");
        watch = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:CC");
        // Makes createBond on the watch report success, so the bonding fallbacks can reach
        // BOND_BONDED.
        shadowOf(watch).setCreatedBond(true);
        // The shadow hands this same socket object to the phone, so the test reads what the phone
        // writes and feeds what the phone reads.
        insecure = ShadowWatch.insecureSocket = Shadow.newInstanceOf(BluetoothSocket.class);
        secure = watch.createRfcommSocketToServiceRecord(UUID_SECURE);
    }

    /**
     * The voice assistant's link opens the easy-pairing search, which finds the watch in setup mode;
     * its pairing screen starts the verification. (On this maker's phone the device list finds
     * setup-mode watches only through the maker's classic-scan data, which the host lacks.)
     */
    private void start(String keyType) {
        // The key type property selects the scheme; "sak" and "gak" lead to different frame types.
        ShadowSystemProperties.override("ro.security.keystore.keytype", keyType);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The name carries a suffix in parentheses, the way advertised names do.
        shadowOf(watch).setName("Galaxy Watch7 (AB12)");
        // One scan result for the watch is enough for the search to list it.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(advert(watch, 1, 0));
        SetupWizardWelcomeActivityTest.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("galaxywearable://bixby.searching.wearable.device")));
    }

    @Test
    public void sakExchangeAgreesOnBothEndsThenPairsOverTheSecureConnection() throws Exception {
        // Adding the provider before start lets the phone's key generation produce an attested
        // chain.
        Security.addProvider(new DeviceKeyStore());
        start("sak");
        // Success path: the keys are exchanged, then the phone's chain must attest the watch key
        // as its challenge.
        byte[] phoneKey = exchangeKeys(SAK_KEY);
        // The chain frame holds gzip-compressed, serialized certificates; gunzip removes the
        // compression and the helper deserializes the list.
        List<X509Certificate> phoneChain = CryptoHelper.deserializeCertificateChain(gunzip(readMessage(SAK_CHAIN)));
        assertTrue(Verifier.verifyCertificate(phoneChain, watchKey.getPublic().getEncoded()));

        // A four-certificate chain whose leaf attests a new key with the phone's key as the
        // challenge; the phone accepts it and answers with the single byte 1.
        send(SAK_CHAIN, chainMessage(Attestation.chain(Attestation.newKey().getPublic(), phoneKey, 4)));
        assertArrayEquals(new byte[]{1}, readMessage(SAK_RESULT));
        // Once both sides have sent result 1, the phone connects the secure socket.
        send(SAK_RESULT, new byte[]{1});
        await(secure::isConnected);

        // After the bond is reported, both sockets must be closed.
        reportBonded();
        assertFalse(secure.isConnected());
        assertFalse(insecure.isConnected());
    }

    @Test
    public void sakChainAttestingAnotherKeyIsRefused() throws Exception {
        Security.addProvider(new DeviceKeyStore());
        start("sak");
        exchangeKeys(SAK_KEY);
        // The phone's own chain is read and dropped, only to reach the next frame.
        readMessage(SAK_CHAIN);
        // The leaf's challenge is a fresh key instead of the phone's, so the check fails and the
        // result byte is 0.
        send(SAK_CHAIN, chainMessage(Attestation.chain(watchKey.getPublic(), Attestation.newKey().getPublic().getEncoded(), 2)));
        assertArrayEquals(new byte[]{0}, readMessage(SAK_RESULT));
    }

    @Test
    public void gakChainNotRootedInTheEmbeddedKeyIsRefused() throws Exception {
        Security.addProvider(new DeviceKeyStore());
        // A status list with no entries, reached through the revocation-status URL preference, so
        // the revocation check runs from a local file and finds nothing revoked.
        File statusList = File.createTempFile("status", ".json");
        Files.writeString(statusList.toPath(), "{\"entries\":{}}");
        RuntimeEnvironment.getApplication().getSharedPreferences(CertificateRevocationStatus.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString(CertificateRevocationStatus.KEY_STATUS_URL, statusList.toURI().toString()).commit();
        start("gak");
        byte[] phoneKey = exchangeKeys(GAK_KEY);
        List<X509Certificate> phoneChain = com.samsung.android.app.twatchmanager.sak.gakverify.CryptoHelper
                .deserializeCertificateChain(gunzip(readMessage(GAK_CHAIN)));
        // In this scheme the challenge is read from the leaf's attestation extension and must
        // equal the watch's encoded public key.
        assertArrayEquals(watchKey.getPublic().getEncoded(), new AttestatedCertParser(phoneChain.get(0)).getChallenge());

        // This chain is the same kind the other scheme accepts, but it is rooted in the test's own
        // root rather than in the phone's embedded key, so the result byte is 0.
        send(GAK_CHAIN, chainMessage(Attestation.chain(Attestation.newKey().getPublic(), phoneKey, 4)));
        assertArrayEquals(new byte[]{0}, readMessage(GAK_RESULT));
    }

    @Test
    public void phoneWithoutAttestationKeystoreTellsTheWatchThenBondsWhenTheSecureConnectFails() throws Exception {
        // The secure connect blocks, so the phone's attempt stays pending until the test closes
        // the socket.
        shadowOf(secure).blockConnect();
        start("sak");
        // No provider is added, so the phone has no attestation chain; after the key exchange it
        // sends a frame of another type with a four-byte payload instead of its chain.
        exchangeKeys(SAK_KEY);
        assertArrayEquals(new byte[]{0, 0, 0, 2}, readMessage(9));
        await(secure::isConnected);
        // Closing the pending secure socket makes the connect fail, and the phone must then bond
        // instead.
        secure.close();
        shadowOf(secure).unblockConnect();
        await(() -> watch.getBondState() == BluetoothDevice.BOND_BONDED);
    }

    @Test
    public void insecureConnectRefusedFallsBackToBonding() throws Exception {
        // The insecure socket is closed before start, so the phone's connect on it fails and the
        // phone bonds without ever connecting the secure socket.
        insecure.close();
        start("sak");
        await(() -> watch.getBondState() == BluetoothDevice.BOND_BONDED);
        assertFalse(secure.isConnected());
    }

    @Test
    public void insecureSocketNotMadeFallsBackToTheSecureConnectionClosedOnceBonded() throws Exception {
        // Null makes the shadow throw IOException, so no insecure socket exists and the phone uses
        // the secure connection, which it closes once bonded.
        ShadowWatch.insecureSocket = null;
        start("sak");
        await(secure::isConnected);
        reportBonded();
        assertFalse(secure.isConnected());
    }

    private void reportBonded() {
        // Sends the bond-state broadcast for the watch, then idles the main looper so that
        // registered receivers handle it before the assertions run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, watch)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void silentWatchTimesOutToTheSecureConnection() throws Exception {
        start("sak");
        // The phone's key is read but never answered.
        readMessage(SAK_KEY);
        assertFalse(secure.isConnected());
        // Moving the clock forward 11 seconds lets the phone's wait for the watch's key expire,
        // after which it connects the secure socket.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        await(secure::isConnected);
    }

    @Test
    public void supportDependsOnMakerFirstApiLevelAndKeyType() {
        // Each block changes one property to a rejected value: first the key type, then the first
        // API level, then the maker.
        VerificationManager manager = VerificationManager.getInstance();
        ShadowSystemProperties.override("ro.security.keystore.keytype", "tima");
        assertFalse(manager.isSupportSAKVerify());
        ShadowSystemProperties.override("ro.security.keystore.keytype", "sak");
        ShadowSystemProperties.override("ro.product.first_api_level", "26");
        assertFalse(manager.isSupportSAKVerify());
        ShadowSystemProperties.override("ro.product.first_api_level", "30");
        ShadowBuild.setManufacturer("Google");
        // Other makers are left out from Android T on.
        assertFalse(manager.isSupportSAKVerify());
    }

    /** Reads the phone's public key and answers with the watch's; the phone then sends its chain. */
    private byte[] exchangeKeys(int keyType) throws Exception {
        // The phone sends its public key as Base64 text; parsing the decoded bytes as an X.509 EC
        // key fails the test if the key is malformed.
        byte[] phoneKey = Base64.decode(readMessage(keyType), Base64.DEFAULT);
        KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(phoneKey));
        // The watch replies with the same frame type and the same encoding, and the raw phone key
        // is returned for use as the challenge in the watch's chain.
        send(keyType, Base64.encode(watchKey.getPublic().getEncoded(), Base64.DEFAULT));
        return phoneKey;
    }

    /**
     * Uses the phone's chain format: Java serialization of an ArrayList of certificates, then
     * gzip.
     */
    private static byte[] chainMessage(Certificate[] chain) throws Exception {
        ByteArrayOutputStream serialized = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(serialized)) {
            // Copied into a java.util.ArrayList, so the object the phone deserializes has that
            // exact class.
            out.writeObject(new ArrayList<>(Arrays.asList(chain)));
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer, which must happen before the bytes are
        // taken.
        try (OutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(serialized.toByteArray());
        }
        return zipped.toByteArray();
    }

    private static byte[] gunzip(byte[] data) throws Exception {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return in.readAllBytes();
        }
    }

    /** Frames of at most 986 payload bytes behind a header: length (2 bytes), type, more-data flag. */
    private byte[] readMessage(int type) throws Exception {
        // The sink yields what the phone wrote to its output stream.
        InputStream sink = shadowOf(insecure).getOutputStreamSink();
        DataInputStream in = new DataInputStream(sink);
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        boolean more;
        do {
            // Polls rather than blocking, so the main looper keeps running while the phone's
            // threads write.
            await(() -> available(sink) > 0);
            // The length field counts the 4-byte header, so the payload is the length minus 4; a
            // length of 990, for example, gives 986 payload bytes.
            byte[] payload = new byte[in.readUnsignedShort() - 4];
            // A frame of any other type fails the test, so callers must read frames in the order
            // the phone sends them.
            assertEquals(type, in.readUnsignedByte());
            // The flag byte is 1 while more frames follow; the last frame carries 0 and ends the
            // loop.
            more = in.readUnsignedByte() == 1;
            in.readFully(payload);
            message.write(payload);
        } while (more);
        return message.toByteArray();
    }

    /** Each frame is written once the phone has read the one before, as one read is one frame. */
    private void send(int type, byte[] data) throws Exception {
        // The feeder supplies what the phone reads from its input stream.
        OutputStream feeder = shadowOf(insecure).getInputStreamFeeder();
        InputStream phoneIn = insecure.getInputStream();
        // Splits data into chunks of 986 bytes: 2000 bytes go as 986, 986 and 28, with the flag
        // set on the first two. Empty data sends no frame at all.
        for (int offset = 0; offset < data.length; offset += 986) {
            int size = Math.min(986, data.length - offset);
            // The length is a short that includes the header, and the largest frame is 986 + 4 =
            // 990.
            feeder.write(ByteBuffer.allocate(size + 4).putShort((short) (size + 4)).put((byte) type)
                    .put((byte) (offset + size < data.length ? 1 : 0)).put(data, offset, size).array());
            feeder.flush();
            await(() -> available(phoneIn) == 0);
        }
    }

    /**
     * Turns the checked exception into a test failure, so the method can be used inside
     * BooleanSupplier lambdas.
     */
    private static int available(InputStream in) {
        try {
            return in.available();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The phone runs on its own threads; the main looper carries the revocation results. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Fails with "timed out" after 10000 ms by currentTimeMillis; each pass runs the pending
        // main-looper tasks, then sleeps 10 ms so the phone's threads can progress.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Attestation chains from a test root: leaf, intermediates, root. */
    static final class Attestation {
        /**
         * One root and two intermediates per run, so every chain built here shares the same
         * issuers.
         */
        private static final KeyPair ROOT = newKey(), CA1 = newKey(), CA2 = newKey();
        /**
         * Serial counter; certificate is synchronized, so concurrent callers, such as key
         * generation on the phone's threads, never get the same serial.
         */
        private static long serial = 1;

        /**
         * A 256-bit EC pair; failures become AssertionError so that the method can initialize
         * static fields.
         */
        static KeyPair newKey() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(256);
                return generator.generateKeyPair();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        /** A chain of size 2 to 4 for key, whose leaf attests a keystore-made key for challenge. */
        static X509Certificate[] chain(PublicKey key, byte[] challenge, int size) throws Exception {
            // Both extensions carry the same challenge, so one chain serves the parsers of either
            // scheme.
            ExtensionsGenerator extensions = new ExtensionsGenerator();
            extensions.addExtension(new ASN1ObjectIdentifier("1.3.6.1.4.1.11129.2.1.17"), false, new DERSequence(new ASN1Encodable[]{
                    new ASN1Integer(3), new ASN1Enumerated(1), new ASN1Integer(4), new ASN1Enumerated(1),
                    new DEROctetString(challenge), new DEROctetString(new byte[0]), new DERSequence(),
                    new DERSequence(new DERTaggedObject(true, 702, new ASN1Integer(0)))}));
            extensions.addExtension(new ASN1ObjectIdentifier("1.3.6.1.4.1.236.11.3.23.7"), false,
                    new DERSequence(new DERTaggedObject(true, 0, new DEROctetString(challenge))));
            // Ordered leaf first: each certificate is signed by the key of the next one, ending
            // with a self-signed root.
            X509Certificate[] all = {
                    certificate("CN=CA2", CA2.getPrivate(), "CN=Leaf", key, extensions),
                    certificate("CN=CA1", CA1.getPrivate(), "CN=CA2", CA2.getPublic(), null),
                    certificate("CN=Root", ROOT.getPrivate(), "CN=CA1", CA1.getPublic(), null),
                    certificate("CN=Root", ROOT.getPrivate(), "CN=Root", ROOT.getPublic(), null)};
            // Truncation drops certificates from the root end: size 2 keeps the leaf and the CA2
            // certificate signed by CA1, with no root. A size above 4 would add null entries.
            return Arrays.copyOf(all, size);
        }

        private static synchronized X509Certificate certificate(String issuer, PrivateKey issuerKey, String subject,
                PublicKey key, ExtensionsGenerator extensions) throws Exception {
            // Builds the TBS part with Bouncy Castle, signs its DER with the issuer's key, wraps
            // tbs, algorithm and signature in the X.509 sequence, and parses the result back
            // through CertificateFactory.
            AlgorithmIdentifier algorithm = new AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256);
            V3TBSCertificateGenerator generator = new V3TBSCertificateGenerator();
            generator.setSerialNumber(new ASN1Integer(BigInteger.valueOf(serial++)));
            generator.setSignature(algorithm);
            generator.setIssuer(new X500Name(issuer));
            // Validity starts at the epoch, so the certificate is already valid under the test
            // clock.
            generator.setStartDate(new Time(new Date(0)));
            generator.setEndDate(new Time(new Date(4102444800000L)));
            generator.setSubject(new X500Name(subject));
            generator.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(key.getEncoded()));
            // Only the leaf is given extensions; the CA certificates get none.
            if (extensions != null) {
                generator.setExtensions(extensions.generate());
            }
            TBSCertificate tbs = generator.generateTBSCertificate();
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(issuerKey);
            signature.update(tbs.getEncoded(ASN1Encoding.DER));
            byte[] der = new DERSequence(new ASN1Encodable[]{tbs, algorithm, new DERBitString(signature.sign())}).getEncoded();
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
        }
    }

    /** The phone's "AndroidKeyStore": EC keys whose chains attest the challenge given at generation. */
    public static final class DeviceKeyStore extends Provider {
        /**
         * Matches the platform keystore's provider name, so once the provider is added, the
         * phone's getInstance calls with this name resolve here.
         */
        static final String NAME = "AndroidKeyStore";
        /**
         * Shared by Generator and Store, keyed by keystore alias, so a chain recorded at
         * generation can be read back; being static, it is never cleared between tests.
         */
        static final Map<String, Certificate[]> CHAINS = new ConcurrentHashMap<>();

        public DeviceKeyStore() {
            super(NAME, "1.0", "test device keystore");
            // Only EC key pair generation and this keystore type are registered.
            put("KeyPairGenerator.EC", Generator.class.getName());
            put("KeyStore.AndroidKeyStore", Store.class.getName());
        }

        public static final class Generator extends KeyPairGeneratorSpi {
            private KeyGenParameterSpec spec;

            @Override public void initialize(int keySize, SecureRandom random) { throw new UnsupportedOperationException(); }
            /**
             * Only the parameter-spec form is supported; the spec is cast to KeyGenParameterSpec
             * to read the alias and the challenge.
             */
            @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) { spec = (KeyGenParameterSpec) params; }

            @Override
            public KeyPair generateKeyPair() {
                // A software key; the recorded chain attests it with the spec's challenge.
                KeyPair pair = Attestation.newKey();
                try {
                    // Generating again under the same alias replaces the stored chain.
                    CHAINS.put(spec.getKeystoreAlias(), Attestation.chain(pair.getPublic(), spec.getAttestationChallenge(), 4));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                return pair;
            }
        }

        public static final class Store extends KeyStoreSpi {
            /**
             * Only chain lookup and alias queries answer from CHAINS; keys and single certificates
             * return null, and every write is ignored.
             */
            @Override public Certificate[] engineGetCertificateChain(String alias) { return CHAINS.get(alias); }
            @Override public void engineLoad(InputStream stream, char[] password) { }
            @Override public Key engineGetKey(String alias, char[] password) { return null; }
            @Override public Certificate engineGetCertificate(String alias) { return null; }
            @Override public Date engineGetCreationDate(String alias) { return null; }
            @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { }
            @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
            @Override public void engineDeleteEntry(String alias) { }
            @Override public Enumeration<String> engineAliases() { return Collections.enumeration(CHAINS.keySet()); }
            @Override public boolean engineContainsAlias(String alias) { return CHAINS.containsKey(alias); }
            @Override public int engineSize() { return CHAINS.size(); }
            @Override public boolean engineIsKeyEntry(String alias) { return CHAINS.containsKey(alias); }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
            @Override public void engineStore(OutputStream stream, char[] password) { }
        }
    }
}
