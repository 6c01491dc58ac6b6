/*
 * Tests AppContextHelper and UCApplication under Robolectric: how the context is kept, starting
 * activities, receivers, package lookups, toasts, and the running and lock state read from faked
 * task lists and the keyguard. setUp hands the Robolectric application to initAppContext before
 * every test.
 */
package cn.uc.gamesdk.utils.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppContextHelperTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHelper.initAppContext(app);
    }

    @Test
    public void initKeepsApplicationContext() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Passing an activity sets the current context but leaves appContext and application on
        // the Robolectric app.
        AppContextHelper.init(activity);
        assertSame(activity, AppContextHelper.context());
        assertSame(app, AppContextHelper.appContext());
        assertSame(app, AppContextHelper.application());
    }

    @Test
    public void startActivityAddsNewTaskAndReportsUnresolvable() {
        Intent intent = new Intent(app, Activity.class);
        assertTrue(AppContextHelper.startActivity(intent));
        Intent started = shadowOf(app).getNextStartedActivity();
        // The started intent carries FLAG_ACTIVITY_NEW_TASK, which startActivity added.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // With activity checking on, Robolectric rejects an intent that nothing resolves, and
        // startActivity reports that as false.
        shadowOf(app).checkActivities(true);
        assertFalse(AppContextHelper.startActivity(new Intent("no.such.ACTION")));
    }

    @Test
    public void registerReceiverDeliversBroadcast() {
        final List<String> got = new ArrayList<String>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        };
        // With an action, the receiver registers and true comes back; a null action below gives
        // false.
        assertTrue(AppContextHelper.registerReceiver(receiver, "", "test.PING"));
        app.sendBroadcast(new Intent("test.PING"));
        // Delivery is queued on the main looper, so the looper must be idled before got is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("test.PING"), got);
        assertFalse(AppContextHelper.registerReceiver(receiver, "", null));
    }

    @Test
    public void packageInfoOfInstalledOnly() {
        assertNotNull(AppContextHelper.packageInfo(app.getPackageName()));
        assertNull(AppContextHelper.packageInfo("no.such.pkg"));
    }

    @Test
    public void toastShownOnMainLooper() {
        AppContextHelper.toast("hello");
        // toast posts to the main looper, so nothing shows until the looper is idled.
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    private void setTasks(String... components) {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
        for (String component : components) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            // Each "package/class" string becomes one task whose top and base are that component;
            // list order is task order.
            task.topActivity = task.baseActivity = ComponentName.unflattenFromString(component);
            tasks.add(task);
        }
        shadowOf(AppContextHelper.activityManager()).setTasks(tasks);
    }

    @Test
    public void runningStateFromTasks() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        String own = app.getPackageName() + "/" + Activity.class.getName();
        setTasks();
        // With no tasks there is no top component, and the app counts as not in the foreground.
        assertNull(UCApplication.getTopCompunent());
        assertFalse(UCApplication.isForegroundRunning());
        setTasks("other.app/.Main", own);
        // The first task is the top one. Another app there means the app is not in the foreground,
        // yet its own task further down makes isBackgroundRunning true.
        assertEquals("other.app", UCApplication.getTopCompunent().getPackageName());
        assertFalse(UCApplication.isForegroundRunning());
        assertFalse(UCApplication.isTopActivity(activity));
        assertTrue(UCApplication.isBackgroundRunning());
        setTasks(own);
        assertTrue(UCApplication.isForegroundRunning());
        // With only its own task, the app is in the foreground and the activity counts as top.
        assertTrue(UCApplication.isTopActivity(activity));
        setTasks("other.app/.Main");
        // Without any task of its own, the app is not running in the background either.
        assertFalse(UCApplication.isBackgroundRunning());
    }

    @Test
    public void screenLockedFromKeyguard() {
        assertFalse(UCApplication.isScreenLocked());
        shadowOf(AppContextHelper.getKeyguardManager()).setinRestrictedInputMode(true);
        // Restricted input mode on the keyguard is what marks the screen as locked.
        assertTrue(UCApplication.isScreenLocked());
    }
}
