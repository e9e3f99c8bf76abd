package com.dalsator.video_yygs.Util;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the server's answers: Base64 of a 12-byte IV followed by AES-256-GCM cipher text, under the
 * SHA-256 of the key that the native library gives (SecurityUtil.getkey()).
 */
public class SecureDecryptor {

    /** The plain text, or null when the answer cannot be decrypted. */
    public static String decrypt(String cipher) {
        try {
            byte[] data = Base64.decode(cipher.trim(), Base64.DEFAULT);
            byte[] key = MessageDigest.getInstance("SHA-256").digest(SecurityUtil.getkey().getBytes(StandardCharsets.UTF_8));
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
            return new String(c.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("SecureDecryptor", "decrypt failed", e);
            return null;
        }
    }
}
