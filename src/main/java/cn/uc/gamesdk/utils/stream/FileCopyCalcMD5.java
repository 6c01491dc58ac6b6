/*
 * Feeds every chunk that FileCopy writes into one MD5 digest, so getMD5 covers all bytes this
 * instance copied since the last call.
 */
package cn.uc.gamesdk.utils.stream;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 拷贝文件的同时计算所拷贝内容的MD5
 */
public class FileCopyCalcMD5 extends FileCopy {
    private final MessageDigest md5;

    public FileCopyCalcMD5() {
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onCopied(byte[] buffer, int length) {
        md5.update(buffer, 0, length);
    }

    /**
     * 小写十六进制的MD5
     */
    public String getMD5() {
        // digest() resets the digest, so call this once per copy. %032x keeps leading zeros, so a
        // hash whose first byte is 0x0a prints "0a".
        return String.format("%032x", new BigInteger(1, md5.digest()));
    }
}
