/*
 * Encrypts strings to Base64 text and back with Triple DES, building a new Cipher on each call.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES加解密，密钥为24位字符串，密文为Base64
 */
public class DESedeUtil {

    private static byte[] doFinal(int mode, String key, byte[] src) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        // The key's UTF-8 bytes are used as the raw key. A 24-character key that contains
        // non-ASCII characters therefore gives more than 24 bytes, and init can throw on a length
        // DESede doesn't accept.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DESede"));
        return cipher.doFinal(src);
    }

    public static String encryptMode(String key, String src) {
        try {
            // PKCS5 padding rounds up to 8-byte blocks. For example, 5 bytes become 8 (12 Base64
            // characters), and exactly 8 bytes become 16.
            return Base64.getEncoder().encodeToString(doFinal(Cipher.ENCRYPT_MODE, key, src.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decryptMode(String key, String src) throws Exception {
        // trim drops surrounding whitespace before decoding. Unlike in encryptMode, a wrong key or
        // bad input is thrown to the caller unwrapped.
        return new String(doFinal(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(src.trim())), StandardCharsets.UTF_8);
    }
}
