/*
 * Hashes text with SHA-256 into a hex string.
 */
package com.telmetia.boomoji.util.fileutils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyAes {

    /**
     * SHA-256 of the UTF-8 text, as lower-case hex.
     */
    public static String getSHA(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits and prints the signed byte as unsigned, so
                // 0x0a gives "0a" and -1 gives "ff". The 32 digest bytes give 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this only rethrows a case that does not
            // arise, as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
