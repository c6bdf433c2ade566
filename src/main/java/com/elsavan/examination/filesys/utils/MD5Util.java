/*
 * Computes the MD5 digest of a file's contents and returns it as a lowercase hexadecimal string.
 * The file is streamed through a MessageDigest in 10 KB chunks, and then each digest byte is
 * written as two hex digits. Failures are printed and swallowed, not thrown.
 */
package com.elsavan.examination.filesys.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * Returns 32 hex characters on success. The builder is only filled after the whole file has
     * been digested, so if opening or reading fails the result is an empty string.
     */
    public static String getFileMD5(String filePath) {
        FileInputStream in = null;
        StringBuilder sb = new StringBuilder();
        try {
            in = new FileInputStream(new File(filePath));
            MessageDigest digest = MessageDigest.getInstance("md5");
            byte[] b = new byte[1024 * 10];
            int len;
            while ((len = in.read(b)) != -1) {
                // Only the first len bytes are fed to the digest, since the last read usually
                // fills the buffer only in part.
                digest.update(b, 0, len);
            }
            byte[] result = digest.digest();
            // Each signed byte is masked with 0xff first. For example, byte -1 would format as
            // ffffffff, but after masking it is 255, which formats as ff.
            for (byte aResult : result) {
                // 与运算
                int number = aResult & 0xff;
                // 10进制转换为16进制
                String str = Integer.toHexString(number);
                // toHexString drops leading zeros, so 0x0a becomes "a". The added "0" keeps every
                // byte two characters wide.
                if (str.length() == 1) {
                    sb.append("0");
                }
                sb.append(str);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // in stays null when the file could not be opened, so close is only attempted on a
            // stream that was opened.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
