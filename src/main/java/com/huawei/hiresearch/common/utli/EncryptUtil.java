/*
 * AES-CBC with PKCS5 padding, used in two ways. initAESCipher builds a cipher from a Base64 key
 * whose first 32 bytes are used directly. The encrypt/decrypt pairs instead hash a key string with
 * SHA-256 to get a 256-bit key. Both take the IV as Base64 text, which must decode to 16 bytes for
 * AES. The two-argument encrypt/decrypt fall back to the class's built-in key string. The string
 * methods return Base64 ciphertext or plaintext, and null on any null argument or failure.
 */
package com.huawei.hiresearch.common.utli;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

    private static final String KEY_ALGORITHM = "AES";

    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    private static final String SHA256FACTOR = "<SHA256_FACTOR>";

    private static final String SHA256 = "SHA-256";

    private static final String UTF8ENCODE = "UTF-8";

    /**
     * Defaults to encrypt mode; callers must pass DECRYPT_MODE explicitly through the
     * three-argument form to decrypt.
     */
    public static Cipher initAESCipher(String secretKeyStr, String ivStr) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        return initAESCipher(secretKeyStr, ivStr, Cipher.ENCRYPT_MODE);
    }

    public static Cipher initAESCipher(String secretKeyStr, String ivStr, int opmode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {

        IvParameterSpec ivParameterSpec = new IvParameterSpec(Base64.decode(ivStr, Base64.DEFAULT));
        byte[] encodedKey = Base64.decode(secretKeyStr, Base64.DEFAULT);
        // Uses only the first 32 decoded bytes as an AES-256 key; a decoded key shorter than 32
        // bytes makes SecretKeySpec throw IllegalArgumentException.
        SecretKeySpec secretKeySpec = new SecretKeySpec(encodedKey, 0, 32, KEY_ALGORITHM);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(opmode, secretKeySpec, ivParameterSpec);
        return cipher;
    }

    /**
     * Uses SHA256FACTOR as the key string, so these results can only be reversed by the matching
     * two-argument decrypt.
     */
    public static String encrypt(String ivString, String input) {
        return encrypt(SHA256FACTOR, ivString, input);
    }

    public static String decrypt(String ivString, String input) {
        return decrypt(SHA256FACTOR, ivString, input);
    }

    public static String encrypt(String key, String ivString, String input) {
        if (key==null || ivString==null || input==null){
            return null;
        }

        try {
            Key secretKey = createKey(key);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(Base64.decode(ivString, Base64.DEFAULT)));

            byte[] encrypt = cipher.doFinal(input.getBytes(UTF8ENCODE));

            // Base64.DEFAULT inserts line breaks in long output; decrypt's DEFAULT decoding
            // accepts them.
            return Base64.encodeToString(encrypt, Base64.DEFAULT);
        }catch (Exception e){
            // Every failure, including a bad IV length or Base64 input, gives null rather than an
            // exception.
            return null;
        }

    }

    public static String decrypt(String key, String ivString, String input) {
        if (key==null || ivString==null || input==null){
            return null;
        }

        try{
            Key secretKey = createKey(key);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(Base64.decode(ivString, Base64.DEFAULT)));
            byte[] inputBytes = Base64.decode(input.getBytes(UTF8ENCODE), Base64.DEFAULT);
            byte[] decrypt = cipher.doFinal(inputBytes);

            // Decodes the plaintext bytes with the platform default charset, while encrypt encodes
            // them as UTF-8.
            return new String(decrypt);
        }catch (Exception e){
            return null;
        }
    }

    private static Key createKey(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance(SHA256);
        // A SHA-256 digest is always 32 bytes, so any key string, even an empty one, yields an
        // AES-256 key.
        byte[] keyBytes = messageDigest.digest(key.getBytes(UTF8ENCODE));

        return new SecretKeySpec(keyBytes, KEY_ALGORITHM);
    }

}
