/*
 * Encrypts text with a fresh random IV on each call and puts the Base64 IV in front. 16 IV bytes
 * encode to 24 characters with NO_WRAP, and Base64 never contains ':', so the first colon
 * separates the IV from the cipher text.
 */
package com.elranor.heartstudy.util;

import android.util.Base64;

import com.huawei.hiresearch.common.utli.EncryptUtil;

import java.security.SecureRandom;

/**
 * 加密本地保存的敏感信息：AES with a fresh IV, stored as "iv:cipher text".
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    public static String encrypt(String plainText) {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        String ivString = Base64.encodeToString(iv, Base64.NO_WRAP);
        return ivString + ":" + EncryptUtil.encrypt(ivString, plainText);
    }
}
