/*
 * Helpers for random alphanumeric key strings, AES encryption and decryption keyed by a string's
 * UTF-8 bytes with Base64 text on the outside, and RSA encryption with an X.509 public key or
 * decryption with a PKCS#8 private key. encryptAES and decryptAES go through createKey, which
 * turns the key string into bytes, and then cipherFilter, which builds and runs the Cipher. The
 * string-level methods print any exception and return null.
 */
package com.elsavan.examination.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtils {

    private static final String CHARSET = "utf-8";
    /**
     * 默认的加密算法
     */
    private static final String ALGORITHM = "AES";
    /**
     * 默认的加密转换算法
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS7Padding";

    public static final String RSA="RSA";
    public static final String RSATRANSFORMATION = "RSA/ECB/PKCS1Padding";


    /**
     * Each character is drawn on its own from the 62 letters and digits using SecureRandom. A
     * length of 0 or less gives an empty string.
     */
    public static String getRandomString(int length) { //length表示生成字符串的长度
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    //AES 加密  randomkey：密钥，context：正文
    public static String encryptAES(String randomkey, String context) {
        try {
            // The key string's UTF-8 bytes must number 16, 24 or 32 for AES, otherwise init throws
            // and null is returned. A 16-character key from getRandomString(16) gives 16 bytes.
            byte[] bytes = createKey(randomkey, context.getBytes(CHARSET), Cipher.ENCRYPT_MODE);
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密，   randomkey ：密钥       context：要解密的密文
     */
    public static String decryptAES(String randomkey, String context) {
        try {
            // DEFAULT decoding also accepts the NO_WRAP text produced by encryptAES. A wrong key
            // or damaged input makes doFinal throw, so null is returned.
            byte[] bytes = createKey(randomkey, Base64.decode(context, Base64.DEFAULT), Cipher.DECRYPT_MODE);
            return new String(bytes, CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] createKey(String randomkey, byte[] context, int openorclose) throws Exception {
        byte[] keyBytes = randomkey.getBytes(CHARSET);
        return cipherFilter(context, openorclose, keyBytes);
    }

    public static byte[] cipherFilter(byte[] context, int openorclose, byte[] keyBytes) throws Exception {
        // The key bytes are used directly, with no derivation. openorclose must be
        // Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE.
        SecretKeySpec key = new SecretKeySpec(keyBytes, ALGORITHM); //密钥的格式
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // ECB mode takes no IV, so init needs only the mode and key.
        cipher.init(openorclose, key);
        return cipher.doFinal(context);
    }


    /**
     * 使用RSA公钥对数据加密   publickey：公钥 , content：要加密的字符串
     */
    public static String encryptRSA(String publickey, String content) {
        try {
            byte[] publicKey =Base64.decode(publickey, Base64.DEFAULT);
            // Uses the default charset, which is UTF-8 on Android. PKCS#1 padding limits the
            // plaintext to the key size minus 11 bytes, for example 117 bytes for a 1024-bit key.
            // Longer input throws and null is returned.
            byte[] bytes =content.getBytes();
            byte[] bt=encryptByPublicKey(bytes,publicKey);
            return Base64.encodeToString(bt, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 公钥加密方法
     *
     * @param data      加密数据
     * @param publicKey 公钥
     * @return 加密后数据
     */
    public static byte[] encryptByPublicKey(byte[] data, byte[] publicKey)
            throws Exception {

        // 得到公钥
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKey);
        // publicKey must be DER-encoded X.509 SubjectPublicKeyInfo bytes, such as the
        // Base64-decoded body of a PEM public key.
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PublicKey keyPublic = keyFactory.generatePublic(x509KeySpec);
        // 加密数据
        Cipher cipher = Cipher.getInstance(RSATRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keyPublic);

        return cipher.doFinal(data);
    }


    /**
     * 私钥解密方法
     *
     * @param data       解密数据
     * @param privateKey 私钥
     * @return 解密后数据
     */
    public static byte[] decryptByPrivateKey(byte[] data, byte[] privateKey)
            throws Exception {

        // 得到私钥
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKey);
        // privateKey must be DER-encoded PKCS#8 bytes, and data must be one RSA block of exactly
        // the key length.
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PrivateKey keyPrivate = keyFactory.generatePrivate(pkcs8KeySpec);

        // 解密数据
        Cipher cipher = Cipher.getInstance(RSATRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keyPrivate);

        return cipher.doFinal(data);
    }
}
