/*
 * Static helpers for local files and assets: splitting paths, checking existence, creating folders
 * and files, reading and writing text, appending, deleting trees, copying, measuring size and
 * setting timestamps. Most helpers wrap the path in a java.io.File and act on it directly. The
 * creation helpers chain: write calls ensureNewFile, which calls ensureDir when the parent folder
 * is missing. readFile(String), deletePath, copyAssetDirectory, copyDirectory and getDirSize
 * recurse into each child directory. Most failures come back as false, an empty string, an empty
 * list or zero rather than an exception; readFile(File), readDataFile and readAssetFile instead
 * declare IOException.
 */
package cn.uc.gamesdk.utils.stream;

import android.content.res.AssetManager;

import cn.uc.gamesdk.utils.base.Check;
import cn.uc.gamesdk.utils.log.UCLog;
import cn.uc.gamesdk.utils.text.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    public static final String CLASS_NAME = "FileUtil";

    /**
     * 从给定的文件路径中提取文件名
     *
     * @param filePath 被提取的文件路径
     * @return 文件名
     */
    public static String extractFileName(String filePath) {
        Check.d(filePath != null);

        // Splits on the last separator, so "a/b/c.txt" gives "c.txt", while a path with no
        // separator is returned whole.
        int slashIndex = filePath.lastIndexOf(File.separator);
        return slashIndex != -1 ? filePath.substring(slashIndex + 1) : filePath;
    }

    public static boolean exist(String path) {
        // Unlike exists, a null or empty path returns false here instead of reaching the File
        // constructor.
        if (StringUtil.isEmpty(path)) {
            return false;
        }

        File file = new File(path);
        return file.exists();
    }

    /**
     * 确保指定文件夹存在
     *
     * @param path 文件夹路径
     * @return 如果文件夹存在不需要创建或者已成功创建文件夹返回true，否则返回fasle
     */
    public static boolean ensureFolder(String path) {
        if (StringUtil.isEmpty(path)) {
            return false;
        }

        File file = new File(path);
        if (file.exists()) {
            // An existing directory already satisfies the request.
            if (!file.isFile()) {
                return true;
            }

            // A regular file sits at the path, so it is removed and replaced by a single folder;
            // its parent already exists because the file did.
            file.delete();
            return file.mkdir();
        } else {
            return file.mkdirs();
        }
    }

    public static String readFile(File file) throws IOException {
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read, and the bytes are
            // decoded with the platform default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            return new String(buffer);
        } finally {
            StreamUtil.close(is);
        }
    }

    public static String readDataFile(String path) throws IOException {
        InputStream is = null;

        try {
            is = new FileInputStream(path);
            // The stream is closed in finally, so it is released even when readText throws.
            return StreamUtil.readText(is);
        } finally {
            StreamUtil.close(is);
        }
    }

    public static String readAssetFile(AssetManager am, String path)
            throws IOException {
        InputStream is = null;

        try {
            is = am.open(path);
            return StreamUtil.readText(is);
        } finally {
            StreamUtil.close(is);
        }
    }

    public static List<File> readFile(String path) {
        List<File> list = new ArrayList<File>();
        File file = new File(path);
        // 获取该路径下所有的文件
        File[] listFiles = file.listFiles();
        // listFiles gives null when the path is missing or is not a directory, and then the result
        // is an empty list.
        if (listFiles == null) {
            return list;
        }

        for (int i = 0; i < listFiles.length; i++) {
            File f = listFiles[i];
            if (f.isDirectory()) {// 目录
                // Recurses into each subdirectory, so the list holds only non-directory entries
                // from the whole tree.
                list.addAll(readFile(f.getPath()));
            } else {
                list.add(f);
            }

        }

        return list;
    }

    /**
     * 获取文件所在的目录
     */
    public static String extractDir(String filePath) {
        Check.d(filePath != null);

        int slashIndex = filePath.lastIndexOf(File.separator);
        // "a/b/c.txt" gives "a/b", and "c.txt" gives ".". "/c.txt" has its separator at index 0
        // and gives an empty string.
        return slashIndex == -1 ? "." : filePath.substring(0, slashIndex);
    }

    /**
     * 判断文件或者目录是否存在
     *
     * @return 存在，返回true，否则，返回false
     */
    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * 确保路径所对应的目录存在，如果在确保的过程中遇到问题，当作Bug抛出。
     *
     * @param path 必须为目录路径
     */
    public static void ensureDir(String path) {
        File dir = new File(path);

        if (dir.exists()) {
            // An existing directory returns at once; a regular file in its place is deleted so
            // that mkdirs can create the directory.
            if (!dir.isFile()) {
                return;
            }

            dir.delete();
        }

        boolean ret = dir.mkdirs();
        Check.d(ret, dir);
    }

    /**
     * 确保存在指定的文件。
     * 文件不存在时尝试创建；已存在时判断其是否为文件。
     *
     * @return 如果最终存在该文件，返回true，否则返回false
     */
    public static boolean ensureFile(String filePath) {
        File file = new File(filePath);

        boolean ret = false;
        if (file.exists()) {
            // An existing path counts as success only if it is a regular file, not a directory.
            ret = file.isFile();
        } else {
            try {
                // createNewFile fails when a parent folder is missing, and the resulting
                // IOException leaves ret false.
                ret = file.createNewFile();
            } catch (IOException e) {
            }
        }

        return ret;
    }

    /**
     * 删除已存在的文件，并建立新的文件，不存在的父目录将会被创建
     *
     * @return 如果成功返回true，否则返回false
     */
    public static boolean ensureNewFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            // ret is false when a directory occupies the path; it is passed on with the path, and
            // createNewFile below then returns false for the existing entry.
            boolean ret = !file.isDirectory();
            Check.d(ret, filePath);

            if (file.isFile()) {
                // An existing regular file is deleted, so the method always ends with a new empty
                // file.
                file.delete();
            }
        } else {
            String parent = file.getParent();
            // A bare name such as "x.txt" has no parent, so false is returned without creating
            // anything.
            if (parent == null) {
                return false;
            }

            if (!exists(parent)) {
                ensureDir(parent);
            }
        }

        boolean ret = false;
        try {
            ret = file.createNewFile();
        } catch (IOException e) {
        }

        return ret;
    }

    /**
     * 重命名文件
     *
     * @param oldFilePath 老文件的文件路径
     * @param newFilePath 新文件的文件路径
     * @return 如果成功，返回true，否则返回false
     */
    public static boolean renameTo(String oldFilePath, String newFilePath) {
        return new File(oldFilePath).renameTo(new File(newFilePath));
    }

    /**
     * 把指定内容添加到文件结尾
     *
     * @param path    要追加内容的文件路径
     * @param content 要添加到文件结尾的内容
     */
    public static void append(String path, String content) {
        RandomAccessFile file = null;
        try {
            // Mode "rw" creates the file if it is missing. Seeking to the current length makes the
            // write land after the existing bytes; the bytes use the platform default charset. Any
            // exception is swallowed, and nothing tells the caller that the append failed.
            file = new RandomAccessFile(path, "rw");
            file.seek(file.length());
            file.write(content.getBytes());
        } catch (Exception e) {
        } finally {
            StreamUtil.close(file);
        }
    }

    public static boolean write(String filePath, String content) {
        return write(filePath, content.getBytes());
    }

    public static boolean write(String filePath, byte[] content) {
        boolean success = false;
        FileOutputStream fos = null;
        try {
            // Run first so that missing parent folders are created and any old file is replaced;
            // its boolean result is not checked, and FileOutputStream truncates the file anyway.
            FileUtil.ensureNewFile(filePath);
            fos = new FileOutputStream(filePath);
            fos.write(content);

            // Reached only after the whole array has been written, so a failed open or write
            // returns false.
            success = true;
        } catch (Exception e) {
            Check.d(e);
        } finally {
            StreamUtil.close(fos);
        }

        return success;
    }

    /**
     * 删除指定目录或文件
     *
     * @param path            需要删除的目录或文件
     * @param keepDirectory   是否保留该目录文件
     */
    private static void deletePath(String path,boolean keepDirectory) {
        if (path == null) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // An unlistable directory returns here without the directory itself being deleted.
            if (files == null) {
                return;
            }

            for (int i = 0; i < files.length; i++) {
                // Each child goes through delete, which passes keepDirectory as false, so nested
                // directories are removed entirely; only the top directory can be kept.
                FileUtil.delete(files[i].toString());
            }
            // With keepDirectory set, the emptied top directory is left in place.
            if(keepDirectory) {
                return;
            }
        }
        file.delete();
    }

    public static void deleteIfExist(String path) {
        if (StringUtil.isEmpty(path)) {
            return;
        }

        try {
            File file = new File(path);
            // A single File.delete, which removes a file or an empty directory but not a non-empty
            // one.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定目录或文件
     *
     * @param path 需要删除的目录或文件
     */
    public static void delete(String path) {
       deletePath(path,false);
    }

    /**
     * 删除指定目录下的文件（不包含目录本身）
     *
     * @param dirPath 需要清空的目录
     */
    public static void clearDirectory(String dirPath) {
        deletePath(dirPath,true);
    }

    /**
     * 拷贝文件，并计算MD5
     *
     * @param src    源文件
     * @param dest   目标文件
     * @param force  是否强制拷贝
     */
    public static String copyFileCalcMD5(String src, String dest, boolean force) {
        FileCopyCalcMD5 fc = new FileCopyCalcMD5();
        // The digest is read only after a successful copy; a failed copy returns an empty string.
        return fc.copy(src, dest, force) ? fc.getMD5() : "";
    }

    /**
     * copy文件
     *
     * @param src    源文件
     * @param dest   目标文件
     * @param force  是否强制拷贝
     */
    public static boolean copyFile(String src, String dest, boolean force) {
        FileCopy fc = new FileCopy();
        return fc.copy(src, dest, force);
    }

    public static boolean copyFile(InputStream is, String dest, boolean force) {
        FileCopy fc = new FileCopy();
        return fc.copy(is, dest, force);
    }

    public static boolean copyFile(String src, String dest, long maxLength,
                                   boolean force) {
        FileCopy fc = new FileCopy();
        return fc.copy(src, dest, maxLength, force);
    }

    /**
     * copy文件
     *
     * @param assetsFilePath assets目录中的文件
     * @param dest           目标文件
     * @param force          是否强制拷贝
     */
    public static boolean copyAssetFile(AssetManager assetManager, String assetsFilePath, String dest, boolean force) {
        InputStream is = null;
        try {
            is = assetManager.open(assetsFilePath);
        } catch (Exception e) {
            Check.d(false);
        }

        // When the asset cannot be opened, is stays null and the method returns false without
        // trying the copy.
        return is != null ? copyFile(is, dest, force) : false;
    }

    /**
     * 判断是否为assets目录。
     * @param am AssetManager对象
     * @param assetPath Assets中的路径
     */
    public static boolean isAssetDirectory(AssetManager am, String assetPath) {
        boolean isDirectory;
        try {
            isDirectory = false;
            // A path with children is a directory. Otherwise the path is opened to prove it is a
            // readable file.
            String[] list = am.list(assetPath);
            if (list.length > 0) {
                isDirectory = true;
            } else {
                am.open(assetPath).close();
            }
        } catch (Exception e) {
            // Any failure, including an empty directory or a missing path that cannot be opened,
            // is reported as a directory.
            isDirectory = true;
        }

        return isDirectory;
    }

    public static boolean copyAssetDirectory(AssetManager am, String assetPath, String dest, boolean force) {
        Check.d(exists(dest), "Caller must guarantee dest directory must exist.");

        boolean ret = true;
        try {
            String[] files = am.list(assetPath);
            if (files == null || files.length == 0) {
                return ret;
            }

            for (String file : files) {
                String srcFile = assetPath;
                // A separator is added only when the base lacks one: "data" and "a.txt" give
                // "data/a.txt", and "data/" gives the same.
                srcFile += assetPath.endsWith(File.separator) ? file : File.separator + file;

                String destFile = dest;
                destFile += dest.endsWith(File.separator) ? file : File.separator + file;

                // An asset with children is treated as a folder: its destination directory is
                // created and the copy recurses into it. A failure in a child stops the loop.
                if (am.list(srcFile).length > 0) {
                    ensureDir(destFile);
                    ret = copyAssetDirectory(am, srcFile, destFile, force);
                    if (!ret) {
                        break;
                    }
                } else {
                    InputStream is = am.open(srcFile);
                    if (is != null) {
                        // A file that is already there and not forced is kept, and counts as copied.
                        boolean kept = !force && exists(destFile);
                        ret = copyFile(is, destFile, force) || kept;
                        if (!ret) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The first exception ends the loop and fails the copy.
            Check.d(e);
            ret = false;
        }

        if (!ret) {
            // On failure the whole destination tree is removed, including dest itself. A failing
            // nested call has already removed its own subfolder before this runs.
            deletePath(dest, false);
        }

        return ret;
    }

    /**
     * 拷贝目录
     *
     * @param srcDir 源目录
     * @param dstDir 目标目录
     * @param force  是否强制拷贝
     * @return 是否成功
     */
    public static boolean copyDirectory(String srcDir, String dstDir, boolean force) {
        FileUtil.ensureDir(dstDir);
        File src = new File(srcDir);
        String[] aFileNames = src.list();
        // false is returned only when the source cannot be listed; the results of nested directory
        // and file copies are not checked.
        if (aFileNames == null) {
            return false;
        }

        int len = aFileNames.length;
        for (int i = 0; i < len; ++i) {
            String aFileName = aFileNames[i];
            // Children are joined with a plain separator, so a srcDir ending in one produces a
            // doubled separator.
            String aFilePath = srcDir + File.separator + aFileName;

            String tmpDstBasePath = dstDir + File.separator + aFileName;

            boolean isDir = new File(aFilePath).isDirectory();
            if (isDir) {
                // 复制为目录
                copyDirectory(aFilePath, tmpDstBasePath, force);
            } else {
                // 复制为文件
                FileCopy fc = new FileCopy();
                fc.copy(aFilePath, tmpDstBasePath, force);
            }
        }

        return true;
    }

    public static String readAsString(File file) {
        String ret = "";
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            // Reads the file the same way as readFile(File), but any exception leaves the result
            // as an empty string instead of propagating.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            ret = new String(buffer);
        } catch (Exception e) {
            Check.d(false);
        } finally {
            StreamUtil.close(is);
        }

        return ret;
    }

    /**
     * 获得目录大小
     *
     * @param dirPath 目录路径
     */
    public static long getDirSize(String dirPath) {
        File dir = new File(dirPath);
        return getDirSize(dir);
    }

    /**
     * 获得目录大小
     *
     * @param dir 目录
     */
    public static long getDirSize(File dir) {
        long dirSize = 0;
        // A null argument or a path that is not a directory gives 0.
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        dirSize += file.length();
                    } else if (file.isDirectory()) {
                        // The directory entry's own length is added along with its contents; its
                        // value depends on the file system.
                        dirSize += file.length();
                        dirSize += getDirSize(file);
                    }
                }
            }
        }

        return dirSize;
    }

    /**
     * 文件上次更新时间
     *
     * @param path 文件路径
     */
    public static long lastModified(String path) {
        File file = new File(path);
        // 0 stands for a missing file, because File.lastModified would otherwise be the only
        // source of that value.
        return file.exists() ? file.lastModified() : 0;
    }

    /**
     * 文件上次更新时间
     *
     * @param file 文件
     */
    public static long lastModified(File file) {
        return file.exists() ? file.lastModified() : 0;
    }

    /**
     * 刷新文件更新日期为系统时间
     *
     * @param path 文件路径
     */
    public static long touchFile(String path) {
        File file = new File(path);
        return touchFile(file);
    }

    /**
     * 刷新文件更新日期为系统时间
     *
     * @param file 文件
     */
    public static long touchFile(File file) {
        return touchFile(file, System.currentTimeMillis());
    }

    /**
     * 刷新文件更新日期为指定时间戳
     *
     * @param file      文件
     * @param timeStamp 时间戳
     */
    public static long touchFile(File file, long timeStamp) {
        // A null or missing file gives 0, and the timestamp is not set.
        if (file == null || !file.exists()) {
            return 0;
        }

        // The return value of setLastModified is ignored, so the requested timestamp is returned
        // even if setting it failed.
        file.setLastModified(timeStamp);
        return timeStamp;
    }

    public static boolean isDirEmpty(File dir) {
        // A null argument or a regular file counts as empty. A missing path also ends as empty,
        // because listFiles returns null.
        if (dir == null || dir.isFile()) {
            return true;
        }
        File[] files = dir.listFiles();
        return files == null || files.length == 0;
    }

    /**
     * 筛选指定目录下文件
     */
    public static File[] listFile(File dir, final String exclude) {
        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // Only an exact name match is left out. The returned array can be null when dir
                // cannot be listed.
                return !filename.equals(exclude);
            }
        });
        return files;
    }

    /**
     * 返回file解析符号链接后的路径
     */
    public static File readSymlink(File file) {
        try {
            File canon;
            if (file.getParentFile() == null) {
                canon = file;
            } else {
                // Only the parent is canonicalized, so links in the parent chain are resolved but
                // the last name is kept as given.
                File canonDir = file.getParentFile().getCanonicalFile();
                canon = new File(canonDir, file.getName());
            }
            // If resolving the last name changes nothing, the file is not a link and its absolute
            // path is returned; otherwise the resolved target is returned.
            return canon.getCanonicalFile().equals(canon.getAbsoluteFile()) ? canon.getAbsoluteFile()
                    : canon.getCanonicalFile();
        } catch (IOException e) {
            // On IOException the error is logged, and the file passed in is returned unchanged.
            UCLog.error(CLASS_NAME, "readSymlink", "get symbol link path failed", e);
        }
        return file;
    }

    public static File getSdcardFile(String path) {
        File setting = new File(path);
        if (!setting.exists()) {
            try {
                // A missing file is created empty. The File is returned whether or not creation
                // succeeded.
                setting.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return setting;
    }

    /**
     * 创建文件夹,如存在文件删除.
     *
     * @param dirPath 目标文件夹
     * @return 创建文件夹是否成功
     */

    public static boolean createDir(String dirPath) {
        File file = new File(dirPath);

        if (file.exists()) {
            // Unlike ensureFolder, an existing directory returns false here, and a regular file at
            // the path is deleted before mkdirs runs.
            if (file.isDirectory()) {
                return false;
            } else {
                file.delete();
            }
        }
        return file.mkdirs();
    }
}
