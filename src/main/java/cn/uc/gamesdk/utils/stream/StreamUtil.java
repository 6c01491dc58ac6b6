/*
 * Stream helpers: quiet closing for finally blocks, and reading a whole stream into text.
 */
package cn.uc.gamesdk.utils.stream;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {

    /**
     * 关闭流，null和关闭时的异常都被忽略
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 读取整个流，按UTF-8解码
     */
    public static String readText(InputStream is) throws IOException {
        // The stream is left open; the caller still closes it.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Decoding once at the end keeps a multi-byte character intact even when it is split
        // across two 4096-byte reads.
        return out.toString("UTF-8");
    }
}
