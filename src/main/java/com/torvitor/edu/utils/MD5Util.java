/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the digest as hex.
 */
package com.torvitor.edu.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * MD5 加密，返回 32 位小写十六进制字符串（UTF-8 编码后计算）
     */
    public static String encrypt(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking removes sign extension, so byte -1 becomes 255 ("ff") rather than a
                // negative int. Values under 16 get a leading zero, so 10 gives "0a" and every
                // byte stays two digits.
                int v = b & 0xff;
                if (v < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
