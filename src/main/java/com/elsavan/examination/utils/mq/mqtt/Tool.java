/*
 * Computes an HMAC-SHA1 of text keyed by secretKey, both encoded as UTF-8, and returns it as
 * Base64. MQTTUtils uses it to sign the client ID as the connection password.
 */
package com.elsavan.examination.utils.mq.mqtt;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Tool {

    public static String macSignature(String text, String secretKey) throws InvalidKeyException, NoSuchAlgorithmException {
        Charset charset = Charset.forName("UTF-8");
        String algorithm = "HmacSHA1";
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(secretKey.getBytes(charset), algorithm));
        byte[] bytes = mac.doFinal(text.getBytes(charset));
        // Flag 2 is Base64.NO_WRAP, so the result contains no line breaks.
        return new String(Base64.encode(bytes, 2), charset);
    }
}
