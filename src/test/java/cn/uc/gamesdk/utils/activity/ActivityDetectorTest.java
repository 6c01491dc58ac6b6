/*
 * Tests ActivityDetector, a shared singleton, under Robolectric. The listener records one string
 * per callback, setTop fakes the running-task list, and tick advances the main looper so timed
 * watcher work runs. tearDown removes the listener so it never stays attached for the next test.
 */
package cn.uc.gamesdk.utils.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Looper;

import cn.uc.gamesdk.utils.base.AppContextHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityDetectorTest {
    private final List<String> events = new ArrayList<String>();
    private final ActivityDetector.ActivityChangedListener listener = new ActivityDetector.ActivityChangedListener() {
        public void onChanged(Activity oldActivity, Activity newActivity) {
            events.add("changed " + oldActivity + " " + newActivity);
        }
        public void onDestroy(Activity activity) {
            events.add("destroy " + activity);
        }
        public void onPaused(Activity activity) {
            events.add("paused " + activity);
        }
        public void onForegroundChanged(boolean foreground, ComponentName topOne) {
            events.add("foreground " + foreground + " " + topOne.getPackageName());
        }
    };

    @Before
    public void setUp() {
        AppContextHelper.initAppContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ActivityDetector.instance().unregisterActivityChangedListener(listener);
    }

    private static void setTop(String packageName, String className) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Top and base both point at the one component, which becomes the only running task.
        task.topActivity = task.baseActivity = new ComponentName(packageName, className);
        shadowOf(AppContextHelper.activityManager()).setTasks(Collections.singletonList(task));
    }

    private static void tick() {
        // Advancing the fake clock by a second runs whatever the watcher scheduled within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void listenerFollowsActivityLifecycle() {
        ActivityDetector detector = ActivityDetector.instance();
        detector.registerActivityChangedListener(listener);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // setup has already run create, start and resume, so the detector tracks this activity as
        // its top.
        assertSame(activity, detector.getTop());
        controller.pause().stop().destroy();
        // stop adds no event: only the change, the pause and the destruction are recorded, in that
        // order.
        assertEquals(3, events.size());
        // The old activity in the change event is not fixed here, so only the new one at the end
        // of the string is checked.
        assertTrue(events.get(0).endsWith(" " + activity));
        assertEquals("paused " + activity, events.get(1));
        assertEquals("destroy " + activity, events.get(2));
    }

    @Test
    public void removingLastListenerStopsDetection() {
        ActivityDetector detector = ActivityDetector.instance();
        detector.registerActivityChangedListener(listener);
        detector.unregisterActivityChangedListener(listener);
        // A zero next-task time means nothing is queued on the main looper, so removing the last
        // listener cancelled the watcher.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(events.toString(), events.isEmpty());
    }

    @Test
    public void foregroundChangeIsReportedOnWatcherTick() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        setTop("other.app", "other.Main");
        ActivityDetector detector = ActivityDetector.instance();
        detector.registerActivityChangedListener(listener);
        // The first tick records the background state while another app is on top; clearing events
        // drops whatever that tick produced.
        tick();
        events.clear();
        setTop(pkg, Activity.class.getName());
        tick();
        // Putting the own package on top makes the next tick report exactly one foreground change.
        assertEquals(Collections.singletonList("foreground true " + pkg), events);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(detector.isForegroundRunning());
        detector.unregisterActivityChangedListener(listener);
        // The top activity is still returned after the last listener is gone.
        assertSame(activity, detector.getTop());
    }
}
