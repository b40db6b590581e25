/*
 * Decrypts a Base64 string with AES in CBC mode and PKCS7 padding, using a fixed key and IV stored
 * in the code as Base64, and returns the plaintext read as UTF-8. Each call builds a fresh Cipher,
 * so calls through the shared instance share no cipher state.
 */
package com.adsdk.core;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;

public final class AesDecryptor {
    public static final AesDecryptor instance = new AesDecryptor();

    public final String decrypt(String data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException, which is not
        // among the declared exceptions.
        byte[] dataBytes = Base64.decode(data, 0);
        byte[] keyBytes = Base64.decode("OWIzeGgxazdqOGY1dzJ6Ng==", 0);
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        byte[] ivBytes = Base64.decode("Mm03ZDR6OG4xeDZmOXEzZA==", 0);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, secretKeySpec, ivParameterSpec);
        // Input whose length is not a multiple of 16 bytes throws IllegalBlockSizeException; a
        // wrong key or altered data usually shows up as BadPaddingException.
        byte[] decryptedData = cipher.doFinal(dataBytes);
        Charset charset = Charsets.UTF_8;
        return new String(decryptedData, charset);
    }
}
