/*
 * Exercises FileUtil's write, read, create, delete, copy, size, listing, path, timestamp, symlink
 * and asset helpers inside a JUnit TemporaryFolder, so every path is fresh for each test. path()
 * resolves names under that folder, and the helpers are expected to create missing parent
 * directories on their own. The asset cases read files from the asset manager of the Robolectric
 * application.
 */
package cn.uc.gamesdk.utils.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    @Test
    public void writeAppendAndRead() throws Exception {
        String path = path("new/dir/a.txt");
        // write creates the missing "new/dir" parents and replaces the contents, while append adds
        // to the end. A missing file reads as "" through readAsString.
        assertTrue(FileUtil.write(path, "ab"));
        FileUtil.append(path, "cd");
        File file = new File(path);
        assertEquals("abcd", FileUtil.readFile(file));
        assertEquals("abcd", FileUtil.readDataFile(path));
        assertEquals("abcd", FileUtil.readAsString(file));
        assertEquals("", FileUtil.readAsString(new File(path("missing"))));
        assertTrue(FileUtil.write(path, "x"));
        assertEquals("x", FileUtil.readDataFile(path));
    }

    @Test
    public void ensureAndCreate() throws Exception {
        String path = path("f");
        FileUtil.write(path, "x");
        // ensureFolder turns the existing file "f" into a directory. After that, ensureFile and
        // createDir on the same path both report false.
        assertTrue(FileUtil.ensureFolder(path));
        assertTrue(new File(path).isDirectory());
        assertFalse(FileUtil.ensureFile(path));
        assertFalse(FileUtil.createDir(path));
        assertTrue(FileUtil.createDir(path("g/h")));
        FileUtil.ensureDir(path("i/j"));
        assertTrue(new File(path("i/j")).isDirectory());
        assertTrue(FileUtil.ensureFile(path("i/j/k")));
        // ensureFile does not create missing parents, while ensureNewFile does. ensureNewFile also
        // truncates an existing file to 0 bytes and fails for the bare relative name "bare".
        assertFalse(FileUtil.ensureFile(path("none/k")));
        FileUtil.write(path("i/j/k"), "data");
        assertTrue(FileUtil.ensureNewFile(path("i/j/k")));
        assertEquals(0, new File(path("i/j/k")).length());
        assertTrue(FileUtil.ensureNewFile(path("l/m/n")));
        assertFalse(FileUtil.ensureNewFile("bare"));
    }

    @Test
    public void deleteAndClear() {
        FileUtil.write(path("d/a"), "1");
        FileUtil.write(path("d/sub/b"), "2");
        // deleteIfExist leaves a non-empty directory in place. clearDirectory empties the
        // directory but keeps it, and delete removes it along with its contents.
        FileUtil.deleteIfExist(path("d"));
        assertTrue(new File(path("d")).exists());
        FileUtil.clearDirectory(path("d"));
        assertTrue(new File(path("d")).isDirectory());
        assertTrue(FileUtil.isDirEmpty(new File(path("d"))));
        FileUtil.write(path("d/sub/b"), "2");
        FileUtil.delete(path("d"));
        assertFalse(new File(path("d")).exists());
        FileUtil.write(path("e"), "1");
        FileUtil.deleteIfExist(path("e"));
        assertFalse(FileUtil.exist(path("e")));
    }

    @Test
    public void copyFileForceAndLength() {
        String src = path("src");
        FileUtil.write(src, "hello");
        assertTrue(FileUtil.copyFile(src, path("out/dest"), false));
        assertEquals("hello", FileUtil.readAsString(new File(path("out/dest"))));
        FileUtil.write(src, "world");
        // Without force, copyFile refuses to overwrite an existing destination, which keeps
        // "hello". With force, the length overload copies only the first 3 bytes of "world".
        assertFalse(FileUtil.copyFile(src, path("out/dest"), false));
        assertEquals("hello", FileUtil.readAsString(new File(path("out/dest"))));
        assertTrue(FileUtil.copyFile(src, path("out/dest"), 3, true));
        assertEquals("wor", FileUtil.readAsString(new File(path("out/dest"))));
        assertFalse(FileUtil.copyFile(path("missing"), path("out/x"), true));
        FileUtil.write(src, "hello");
        // copyFileCalcMD5 returns the lowercase hex MD5 of the copied bytes. It returns "" when an
        // existing destination blocks the copy because force is false.
        assertEquals("5d41402abc4b2a76b9719d911017c592", FileUtil.copyFileCalcMD5(src, path("out/md5"), false));
        assertEquals("", FileUtil.copyFileCalcMD5(src, path("out/md5"), false));
    }

    @Test
    public void directoryCopySizeAndListing() {
        FileUtil.write(path("d/a.txt"), "12");
        FileUtil.write(path("d/sub/b.txt"), "345");
        assertTrue(FileUtil.copyDirectory(path("d"), path("c"), false));
        assertEquals("345", FileUtil.readAsString(new File(path("c/sub/b.txt"))));
        assertFalse(FileUtil.copyDirectory(path("missing"), path("c2"), false));
        // The directory size adds the file lengths (2 + 3 = 5) to the length the file system
        // reports for the "sub" directory entry.
        assertEquals(5 + new File(path("d/sub")).length(), FileUtil.getDirSize(path("d")));
        assertEquals(2, FileUtil.readFile(path("d")).size());
        // listFile returns the entries of d except the given name, which leaves only "sub".
        assertArrayEquals(new File[] {new File(path("d/sub"))}, FileUtil.listFile(new File(path("d")), "a.txt"));
    }

    @Test
    public void pathsTimesAndLinks() throws Exception {
        assertEquals("c.txt", FileUtil.extractFileName("a/b/c.txt"));
        assertEquals("a/b", FileUtil.extractDir("a/b/c.txt"));
        // A path with no directory part gives ".".
        assertEquals(".", FileUtil.extractDir("c.txt"));
        File file = tmp.newFile("t");
        // touchFile sets the modification time and returns it. lastModified gives 0 for a missing
        // path.
        assertEquals(1000000L, FileUtil.touchFile(file, 1000000L));
        assertEquals(1000000L, FileUtil.lastModified(file.getPath()));
        assertEquals(0, FileUtil.lastModified(path("missing")));
        File link = new File(path("link"));
        Files.createSymbolicLink(link.toPath(), file.toPath());
        // A symlink resolves to its canonical target, and a plain file resolves to its own
        // absolute path.
        assertEquals(file.getCanonicalFile(), FileUtil.readSymlink(link));
        assertEquals(file.getAbsoluteFile(), FileUtil.readSymlink(file));
    }

    @Test
    public void assets() throws Exception {
        AssetManager am = RuntimeEnvironment.getApplication().getAssets();
        assertTrue(FileUtil.readAssetFile(am, "geoid_map/README.md").startsWith("These binary protos"));
        assertTrue(FileUtil.isAssetDirectory(am, "images"));
        assertFalse(FileUtil.isAssetDirectory(am, "images/clock_font.png"));
        assertTrue(FileUtil.copyAssetFile(am, "images/clock_font.png", path("font.png"), false));
        assertEquals(am.open("images/clock_font.png").available(), new File(path("font.png")).length());
        FileUtil.ensureDir(path("images"));
        // Copying the asset directory twice without force still returns true, so existing files do
        // not count as a failure.
        assertTrue(FileUtil.copyAssetDirectory(am, "images", path("images"), false));
        assertEquals(am.list("images").length, new File(path("images")).list().length);
        assertTrue(FileUtil.copyAssetDirectory(am, "images", path("images"), false));
        FileUtil.ensureDir(path("blocked/clock_font.png"));
        // With force, a directory sitting where clock_font.png should go cannot be overwritten, so
        // the copy reports false.
        assertFalse(FileUtil.copyAssetDirectory(am, "images", path("blocked"), true));
    }
}
