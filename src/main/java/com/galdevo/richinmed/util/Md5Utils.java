/*
 * Computes MD5 digests as 32-digit lowercase hex strings, for files read in chunks or for strings,
 * returning null when reading or hashing fails.
 */
package com.galdevo.richinmed.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Utils {

    /**
     * 获取文件的MD5值
     */
    public static String getFileMd5(File file) {
        FileInputStream in = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reading 8192 bytes at a time keeps memory flat for large files; update uses only
            // byteCount bytes, so a short last read adds no stale data.
            byte[] bytes = new byte[8192];
            int byteCount;
            while ((byteCount = in.read(bytes)) != -1) {
                digester.update(bytes, 0, byteCount);
            }
            // Signum 1 keeps the digest positive, so the hex has no minus sign; it is padded to 32
            // digits, so a digest that starts with 0 keeps its leading zeros.
            return String.format("%032x", new BigInteger(1, digester.digest()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached for a missing or unreadable file, after the stream is closed in finally.
        return null;
    }

    /**
     * 根据文件路径获取文件的MD5值
     */
    public static String getFileMd5(String filePath) {
        return getFileMd5(new File(filePath));
    }

    /**
     * 计算一个字符串的md5值
     */
    public static String getMd5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // under other defaults; a null str throws here and is caught, giving null.
            digest.update(str.getBytes());
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
