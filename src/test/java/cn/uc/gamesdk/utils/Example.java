/*
 * Runs the library end to end under Robolectric. It sets up the app context, listens for activity
 * changes while one activity goes through its whole lifecycle, then edits a URL and round-trips a
 * string through gzip, printing each result.
 */
package cn.uc.gamesdk.utils;

import android.app.Activity;
import android.content.ComponentName;

import cn.uc.gamesdk.utils.activity.ActivityDetector;
import cn.uc.gamesdk.utils.base.AppContextHelper;
import cn.uc.gamesdk.utils.url.URLEditor;
import cn.uc.gamesdk.utils.zip.GzipUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library as an app uses it, with Robolectric as the Android host: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        AppContextHelper.init(RuntimeEnvironment.getApplication());
        // Registering before the activity is built lets the listener see that activity's whole
        // lifecycle.
        ActivityDetector.instance().registerActivityChangedListener(new ActivityDetector.ActivityChangedListener() {
            public void onChanged(Activity oldActivity, Activity newActivity) {
                System.out.println("activity changed: " + oldActivity + " -> " + newActivity);
            }
            public void onDestroy(Activity activity) {
                System.out.println("activity destroyed: " + activity);
            }
            public void onPaused(Activity activity) {
                System.out.println("activity paused: " + activity);
            }
            public void onForegroundChanged(boolean foreground, ComponentName topOne) {
                System.out.println("foreground: " + foreground + " " + topOne);
            }
        });
        // setup runs create, start and resume; pause, stop and destroy then finish the activity,
        // and the listener reports these changes.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();

        System.out.println("edited url: " + URLEditor.forURL("http://example.com/game?id=7&ch=1")
                .putQuery("ch", "2").removeQuery("id").toURL());
        // uncompress takes back the String that compress returned, so the line shows the packed
        // form next to the original text.
        String packed = GzipUtil.compress("hello, gzip");
        System.out.println("gzip: " + packed + " -> " + GzipUtil.uncompress(packed));
    }
}
