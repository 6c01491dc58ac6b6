/*
 * Copies a path or an open stream into a destination file. All public overloads end in the private
 * stream version, which writes 8 KB chunks up to a byte limit, closes both streams in every case
 * and reports failure as a logged false. Subclasses override onCopied to see each written chunk.
 */
package cn.uc.gamesdk.utils.stream;

import cn.uc.gamesdk.utils.log.UCLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拷贝文件。目标已存在时只有force为true才覆盖，否则不写入并返回false；目标缺少的父目录会被创建。
 */
public class FileCopy {

    public boolean copy(String src, String dest, boolean force) {
        return copy(src, dest, Long.MAX_VALUE, force);
    }

    /**
     * 最多拷贝maxLength字节
     */
    public boolean copy(String src, String dest, long maxLength, boolean force) {
        try {
            return copy(new FileInputStream(src), dest, maxLength, force);
        } catch (IOException e) {
            UCLog.warn(FileUtil.CLASS_NAME, "copy", e.toString());
            return false;
        }
    }

    /**
     * 拷贝后关闭输入流
     */
    public boolean copy(InputStream is, String dest, boolean force) {
        return copy(is, dest, Long.MAX_VALUE, force);
    }

    private boolean copy(InputStream is, String dest, long maxLength, boolean force) {
        OutputStream os = null;
        try {
            File destFile = new File(dest);
            // Returning here still runs the finally block, so the input stream is closed even
            // though nothing was copied.
            if (destFile.exists() && !force) {
                return false;
            }
            File parent = destFile.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }

            os = new FileOutputStream(destFile);
            byte[] buffer = new byte[8192];
            long left = maxLength;
            int n;
            // Reads are capped at the bytes left: a maxLength of 10000 reads 8192, then at most
            // 1808, then stops. The int cast is safe because the value never exceeds 8192.
            while (left > 0 && (n = is.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                os.write(buffer, 0, n);
                onCopied(buffer, n);
                left -= n;
            }
            // Also true for an empty source, which leaves an empty destination file.
            return true;
        } catch (IOException e) {
            UCLog.warn(FileUtil.CLASS_NAME, "copy", e.toString());
            return false;
        } finally {
            StreamUtil.close(is);
            StreamUtil.close(os);
        }
    }

    /**
     * 每写入一段数据后调用
     */
    protected void onCopied(byte[] buffer, int length) {
    }
}
