/*
 * Reads the running task list through ActivityManager to tell whether this app is on top or has
 * any task at all, and which component is on top. Also shows a toast on the UI handler and checks
 * the screen lock.
 */
package cn.uc.gamesdk.utils.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.Toast;

import cn.uc.gamesdk.utils.Looper.UIHandler;

import java.util.List;

public class UCApplication {
    
    private static final String TAG = "UCApplication";
    /**
     * 显示Toast
     */
    public static void toast(final String msg) {
        // Shown through UIHandler rather than on the calling thread, always with LENGTH_LONG.
        UIHandler.post(new Runnable() {
            @Override
            public void run() {

                Toast toast = Toast.makeText(AppContextHelper.appContext(), msg, Toast.LENGTH_LONG);
                toast.show();            
            }
        });                    
    }
    
    /**
     * True when any of up to 100 running tasks has a base activity in this package, so it is also
     * true while the app is in front.
     */
    public static boolean isBackgroundRunning() {
        boolean isBgRunning = false;
        String currentPackageName = AppContextHelper.appContext().getPackageName();
        ActivityManager activityManager = (ActivityManager) AppContextHelper.appContext().getSystemService(Context.ACTIVITY_SERVICE);
        
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
        
        if (list != null && list.size() > 0) {
            for (ActivityManager.RunningTaskInfo runningTaskInfo : list) {
                if (runningTaskInfo.baseActivity.getPackageName().equals(currentPackageName)) {
                    isBgRunning = true;
                    break;
                }
            }
        }
        
        return isBgRunning;
    }
    
    /**
     * Compares only the package of the top task's top activity with ours; a null component gives
     * false.
     */
    public static boolean isForegroundRunning() {
        boolean isRunning = false;
        ComponentName cName = getTopCompunent();
        if (cName!=null) {
            String currentPackageName = AppContextHelper.appContext().getPackageName();
            isRunning = cName.getPackageName().equals(currentPackageName);
        }
        return isRunning;
    }

    /**
     * 判断某个Activity是否处在前台
     */
    public static boolean isTopActivity(Activity activity) {
        // Matches by class name alone, so any instance of the same Activity class on top counts.
        boolean result = false;
        ComponentName cName = getTopCompunent();
        if (cName!=null) {
            String activityName = activity.getClass().getName();
            result = cName.getClassName().equals(activityName);
        }
        
        return result;
    }
    
    /**
     * Returns the top activity of the first running task, or null when the list is null or empty.
     */
    public static ComponentName getTopCompunent() {
        ComponentName cName = null;
        ActivityManager activityManager = (ActivityManager) AppContextHelper.appContext().getSystemService(Context.ACTIVITY_SERVICE);  

        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
        if (list!=null && list.size() > 0) {
            ActivityManager.RunningTaskInfo runningTask = list.get (0);
            if (runningTask !=null) {
                cName = runningTask.topActivity;
            }
        }
        
        return cName;
    }
    
    /**
     * 判断屏幕是否锁住
     */
    public static boolean isScreenLocked() {
        // True while the keyguard restricts input, that is, while the lock screen is showing.
        KeyguardManager keyguardManager = (KeyguardManager)AppContextHelper.appContext().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }
}
