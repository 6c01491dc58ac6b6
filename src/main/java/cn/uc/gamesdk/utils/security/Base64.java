/*
 * Both directions use NO_WRAP. decode rethrows the platform's IllegalArgumentException for
 * malformed input as the checked Base64DecoderException with the same message, so callers must
 * handle it.
 */
package cn.uc.gamesdk.utils.security;

/**
 * Base64 on top of android.util.Base64, without line breaks.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String str) throws Base64DecoderException {
        try {
            return android.util.Base64.decode(str, android.util.Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException(e.getMessage());
        }
    }
}
