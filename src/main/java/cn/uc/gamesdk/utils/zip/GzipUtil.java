/*
 * Packs a string as GZIP-compressed, Base64-encoded text and unpacks it again; uncompress reverses
 * compress, and uncompress returns null or empty input unchanged.
 */
package cn.uc.gamesdk.utils.zip;

import cn.uc.gamesdk.utils.security.Base64;
import cn.uc.gamesdk.utils.security.Base64DecoderException;
import cn.uc.gamesdk.utils.stream.StreamUtil;
import cn.uc.gamesdk.utils.text.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
    private static final String TAG = "ZipUtil";

    public static String compress(String str) throws IOException {
        if (StringUtil.isNullOrEmpty(str)) {
            return str;
        }

        String strRet=null;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(out);
            // The string is turned into bytes with the platform default charset, which uncompress
            // also uses, so both ends must share it.
            gzip.write(str.getBytes());
            // Closing the GZIP stream here writes its trailer into out; reading out before this
            // would give truncated, unreadable data.
            gzip.close();
            strRet = Base64.encode(out.toByteArray());
            out.close();
        } finally {
            StreamUtil.close(out);
        }

        return strRet;
    }

    public static String uncompress(String str) throws IOException, Base64DecoderException {
        if (str == null || str.length() == 0) {
            return str;
        }

        String strRet=null;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPInputStream gunzip = null;
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(Base64.decode(str));
            gunzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int n;
            // Reads up to 256 bytes per pass until read returns -1 at the end of the GZIP data.
            while ((n = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            // Bytes become text with the platform default charset, matching compress.
            strRet = out.toString();
        } finally {
            StreamUtil.close(gunzip);
            StreamUtil.close(out);
        }

        return strRet;
    }
}
