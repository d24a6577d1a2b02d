/*
 * Wraps the platform crypto APIs for an EC key exchange and symmetric encryption. A lazily created
 * singleton holds an EC key factory and key pair generator for making key pairs and parsing
 * X.509-encoded public keys, while static helpers do ECDH, SHA-256, Base64 and AES in CBC mode
 * with PKCS5 padding. encryptAES256 emits Base64 of the IV followed by the ciphertext, and
 * decryptAES256 splits that same layout back apart. The static byte helpers other than
 * base64Encode log checked failures and return the one-byte array {0} instead of throwing, and the
 * instance methods return null.
 */
package com.samsung.android.app.twatchmanager.sak.sakverify;

import android.util.Base64;

import samsung.Logger2;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wrapping class for the Java default crypto APIs.
 * By default, it uses AES CBC mode with PKCS5Padding
 */
public class Crypto {

  private static final String TAG = "SAK:SAK_Crypto";

  private static Crypto sInstance = null;
  /**
   * Both engines stay null if the constructor's EC lookup fails, and every instance method below
   * uses them.
   */
  private KeyFactory keyFactory;
  private KeyPairGenerator keyPairGenerator;
  /**
   * Passed to the EC generator as the key size in bits, which selects a 256-bit curve.
   */
  private static final int KEY_SIZE = 256;

  private Crypto() {
    try {
      keyFactory = KeyFactory.getInstance("EC");
      keyPairGenerator = KeyPairGenerator.getInstance("EC");
    } catch (NoSuchAlgorithmException e) {
      Logger2.error(TAG, "This device does NOT support EC, so cannot perform Crypto functions at all.");
      e.printStackTrace();
    }
  }

  /**
   * Malformed input makes Base64.decode throw IllegalArgumentException, which is logged and turned
   * into {0}.
   */
  public static byte[] base64Decode(byte[] data) {
    try {
      return Base64.decode(data, Base64.DEFAULT);
    } catch (IllegalArgumentException e) {
      Logger2.error(TAG, e.getMessage());
    }

    return new byte[] {0};
  }

  public static byte[] base64Encode(byte[] data) {
    return Base64.encode(data, Base64.DEFAULT);
  }

  /**
   * Expects the Base64 output of encryptAES256. The AES variant follows the key length: a 32-byte
   * key, such as a SHA-256 digest, gives AES-256. A key of any length other than 16, 24 or 32
   * bytes fails in init and yields {0}.
   */
  public static byte[] decryptAES256(byte[] encryptedData, byte[] key) {
    byte[] decrypted = new byte[] {0};

    if (key == null || 0 == key.length) {
      Logger2.error(TAG, "decryptAES256, invalid key");
      return decrypted;
    }
    try {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      // decoded data has IV values at the front
      ByteBuffer buffer = ByteBuffer.wrap(Base64.decode(encryptedData, Base64.DEFAULT));
      // AES has a 16-byte block, so the first 16 decoded bytes are taken as the IV.
      byte[] ivData = new byte[cipher.getBlockSize()];

      // retrieve from the front, IV
      buffer.get(ivData, 0, ivData.length);
      // The buffer wraps the whole decoded array, so its capacity is the decoded length; for
      // example, 48 decoded bytes give a 16-byte IV and 32 ciphertext bytes.
      byte[] cipherData = new byte[buffer.capacity() - ivData.length];
      // rest of data is the real encrypted data without IV
      buffer.get(cipherData);

      cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(ivData));
      // A wrong key or altered data usually surfaces here as BadPaddingException, which is caught
      // and yields {0}.
      decrypted = cipher.doFinal(cipherData);
    } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
      Logger2.error(TAG, "decryptAES256" + e.getMessage());
    }

    return decrypted;
  }

  /**
   * Returns the raw ECDH shared secret, which CryptoHelper then hashes into an AES key. Both keys
   * must be on the same curve, or init or doPhase throws InvalidKeyException and {0} comes back.
   */
  public static byte[] ecdh(PrivateKey sourcePrivateKey, PublicKey peerPublicKey) {
    byte[] generatedSecret = new byte[] {0};
    KeyAgreement keyAgreement;
    try {
      keyAgreement = KeyAgreement.getInstance("ECDH");
      keyAgreement.init(sourcePrivateKey);
      keyAgreement.doPhase(peerPublicKey, true);
      generatedSecret = keyAgreement.generateSecret();
    } catch (NoSuchAlgorithmException | InvalidKeyException e) {
      Logger2.error(TAG, "ecdh" + e.getMessage());
    }

    return generatedSecret;
  }

  /**
   * No IV is supplied, so the cipher makes a random one, which is read back from its parameters
   * and prepended. Example: 20 bytes of data pad to 32 ciphertext bytes, giving 48 composed bytes
   * and 64 Base64 characters, plus the line breaks Base64.DEFAULT adds.
   */
  public static byte[] encryptAES256(byte[] data, byte[] key) {
    byte[] encrypted = new byte[] {0};
    if (key == null || 0 == key.length) {
      Logger2.error(TAG, "encryptAES256, invalid key");
      return encrypted;
    }

    try {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
      byte[] ivData = cipher.getParameters().getParameterSpec(IvParameterSpec.class).getIV();
      byte[] cipherText = cipher.doFinal(data);
      byte[] composed = new byte[ivData.length + cipherText.length];
      System.arraycopy(ivData, 0, composed, 0, ivData.length);
      System.arraycopy(cipherText, 0, composed, ivData.length, cipherText.length);
      encrypted = Base64.encode(composed, Base64.DEFAULT);
    } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | BadPaddingException | InvalidParameterSpecException | IllegalBlockSizeException e) {
      Logger2.e(TAG, "encryptAES256() : " + e.getMessage());
    }

    return encrypted;
  }

  public static synchronized Crypto getInstance() {
    if (sInstance == null) {
      sInstance = new Crypto();
    }
    return sInstance;
  }

  public static byte[] hashSHA256(byte[] data) {
    byte[] hashResult = new byte[] {0};
    MessageDigest md;
    try {
      md = MessageDigest.getInstance("SHA-256");
      md.update(data);
      hashResult = md.digest();
    } catch (NoSuchAlgorithmException e) {
      Logger2.error(TAG, "hashSHA256" + e.getMessage());
    }

    return hashResult;
  }

  /**
   * Re-initializes the shared generator on each call, hence the lock, and returns a fresh pair
   * each time, or null on any failure.
   */
  public synchronized KeyPair generateKeyPair() {
    KeyPair keyPair = null;
    try {
      keyPairGenerator.initialize(KEY_SIZE);
      keyPair = keyPairGenerator.generateKeyPair();
    } catch (Exception e) {
      Logger2.error(TAG, "failed to generate key pair");
      e.printStackTrace();
    }

    return keyPair;
  }

  /**
   * Takes raw DER bytes of an X.509 SubjectPublicKeyInfo, already Base64-decoded, and returns null
   * when they do not parse as an EC public key.
   */
  public synchronized PublicKey getPublicKeyFromEncoded(byte[] data) {
    PublicKey publicKey = null;
    X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(data);
    try {
      publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
    } catch (InvalidKeySpecException e) {
      Logger2.error(TAG, "getPublicKeyFromEncoded" + e.getMessage());
    }

    return publicKey;
  }
}
