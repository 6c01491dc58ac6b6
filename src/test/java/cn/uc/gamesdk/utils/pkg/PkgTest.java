/*
 * Tests AppUtil and PackageUtil against Robolectric's package manager and activity shadows. setUp
 * installs a second package with version "7.1.10"/5 and rewrites the app's own package info to
 * "1.0"/3 with install time 1234, so version and install-time lookups have known answers.
 * addLauncher registers a MAIN/LAUNCHER activity with a chosen launch mode, and the launch tests
 * need it called first. nextStarted pops the activity intents that the code under test started, so
 * each call reads the next intent or null. Toasts are read through ShadowToast.
 */
package cn.uc.gamesdk.utils.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import cn.uc.gamesdk.utils.base.AppContextHelper;

import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PkgTest {
    private static final String PKG = "com.example.game";
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private ShadowPackageManager spm;
    private PackageInfo own;

    /**
     * Registers pkg.Main with the given launch mode and a MAIN filter with LAUNCHER and DEFAULT
     * categories. Launch lookups need this to resolve a component.
     */
    private ComponentName addLauncher(String pkg, int launchMode) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        spm.addActivityIfNotPresent(main).launchMode = launchMode;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        spm.addIntentFilterForActivity(main, filter);
        return main;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHelper.initAppContext(app);
        spm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.versionName = "7.1.10";
        info.versionCode = 5;
        spm.installPackage(info);
        // Edits the shadow's stored copy of the app's own PackageInfo, which is what the "current
        // app" lookups then read.
        own = spm.getInternalMutablePackageInfo(app.getPackageName());
        own.versionName = "1.0";
        own.versionCode = 3;
        own.firstInstallTime = 1234L;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void installedAndVersions() {
        assertTrue(AppUtil.isInstalled(PKG));
        assertFalse(AppUtil.isInstalled("none"));
        assertFalse(AppUtil.isInstalled(""));
        // Versions are compared segment by segment as numbers. For 7.1.10 against 7.1.8, the third
        // segment gives 10 > 8, so the installed version is newer. 7.2 is higher than 7.1.10, so
        // that check fails.
        assertTrue(AppUtil.isInstalled(PKG, "7.1.8"));
        assertFalse(AppUtil.isInstalled(PKG, "7.2"));
        assertEquals("7.1.10", AppUtil.getInstalledAppVerName(PKG));
        assertEquals(5, AppUtil.getInstalledAppVerCode(PKG));
        assertNull(AppUtil.getInstalledAppVerName("none"));
        // An unknown package gives null for the name, -1 for the code and a null ApplicationInfo.
        assertEquals(-1, AppUtil.getInstalledAppVerCode("none"));
        assertEquals(PKG, AppUtil.getApplicationInfo(PKG).packageName);
        assertNull(AppUtil.getApplicationInfo("none"));
        assertEquals(app.getPackageName(), AppUtil.getCurApplicationInfo().packageName);
        assertEquals(1234L, AppUtil.getInstallTime());
    }

    @Test
    public void launchAppStartsLaunchIntentOrToasts() {
        ComponentName main = addLauncher(PKG, ActivityInfo.LAUNCH_SINGLE_TASK);
        assertTrue(AppUtil.supportLaunchIntent(new Intent(Intent.ACTION_MAIN).setPackage(PKG)));
        assertFalse(AppUtil.supportLaunchIntent(new Intent("no.such.ACTION")));
        assertTrue(AppUtil.isMainActivitySingleTask(PKG));
        assertFalse(AppUtil.isMainActivitySingleTask("none"));
        AppUtil.launchApp(PKG);
        Intent started = nextStarted();
        assertEquals(main, started.getComponent());
        // The launch intent targets the registered Main component and carries
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        AppUtil.launchApp("none");
        assertNull(nextStarted());
        // For an unknown package, no activity is started and a failure toast is shown.
        assertEquals("无法启动应用！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void isMainActivitySingleTaskFalseForStandard() {
        addLauncher(PKG, ActivityInfo.LAUNCH_MULTIPLE);
        // A launcher using the standard (multiple) launch mode is not reported as single-task.
        assertFalse(AppUtil.isMainActivitySingleTask(PKG));
    }

    @Test
    public void installAndLaunchMySelf() {
        // install starts an ACTION_VIEW intent with the APK MIME type for the given URI.
        AppUtil.install("file:///sdcard/a.apk");
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(APK_TYPE, started.getType());
        AppUtil.launchMySelf();
        // launchMySelf starts nothing until the app's own launcher activity is registered.
        assertNull(nextStarted());
        ComponentName self = addLauncher(app.getPackageName(), ActivityInfo.LAUNCH_MULTIPLE);
        AppUtil.launchMySelf();
        assertEquals(self, nextStarted().getComponent());
    }

    @Test
    public void inForegroundFromTopTask() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(PKG, PKG + ".Main");
        shadowOf(AppContextHelper.activityManager()).setTasks(Collections.singletonList(task));
        // Foreground is decided by the package of the top task's top activity, so another
        // package's activity gives false.
        assertFalse(AppUtil.inForeground());
        task.topActivity = new ComponentName(app.getPackageName(), "Main");
        assertTrue(AppUtil.inForeground());
    }

    @Test
    public void packageUtilLookups() {
        assertTrue(PackageUtil.checkApkExist(app, PKG));
        assertFalse(PackageUtil.checkApkExist(app, "none"));
        assertFalse(PackageUtil.checkApkExist(app, ""));
        assertTrue(PackageUtil.isAppInstalled(PKG));
        // isAppInstall reports an unknown package as 0, and getVersionName gives "" for it rather
        // than null.
        assertEquals(0, PackageUtil.isAppInstall("none"));
        assertEquals("7.1.10", PackageUtil.getVersionName(PKG));
        assertEquals("", PackageUtil.getVersionName("none"));
        assertEquals(app.getPackageName(), PackageUtil.getPackageName());
        assertEquals(3, PackageUtil.getVersionCode());
        assertEquals("1.0", PackageUtil.getVersionName());
    }

    @Test
    public void packageUtilLaunchAndInstall() throws Exception {
        // With no launcher activity registered, launching an installed package fails and returns
        // false.
        assertFalse(PackageUtil.launchAppByPackageName(app, PKG));
        ComponentName main = addLauncher(PKG, ActivityInfo.LAUNCH_MULTIPLE);
        assertFalse(PackageUtil.launchAppByPackageName(app, "none"));
        assertTrue(PackageUtil.launchAppByPackageName(app, PKG));
        Intent started = nextStarted();
        assertEquals(main, started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        File text = tmp.newFile("a.txt");
        PackageUtil.installIfApkFile(text.getPath());
        PackageUtil.installIfApkFile(new File(tmp.getRoot(), "missing.apk").getPath());
        // A non-.apk file and a missing .apk both start nothing. Only an existing .apk gets an
        // install intent with its file URI.
        assertNull(nextStarted());
        File apk = tmp.newFile("a.apk");
        PackageUtil.installIfApkFile(apk.getPath());
        started = nextStarted();
        assertEquals(Uri.fromFile(apk), started.getData());
        assertEquals(APK_TYPE, started.getType());
    }
}
