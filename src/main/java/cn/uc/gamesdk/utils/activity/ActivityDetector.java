/*
 * Tracks which of this app's activities is in front and tells registered listeners when it
 * changes, pauses or is destroyed, and when the app moves between foreground and background. On
 * API 14 and up, lifecycle events arrive through a callback object that is bound by reflection to
 * a helper class. Below that, the running task list is polled once a second and the top class name
 * is mapped back to a live Activity through ActivityThread's records. A separate ForegroundWatcher
 * polls on the same interval for foreground changes. Registering the first listener starts both
 * mechanisms and removing the last stops them; the events update currentActivity and lifeCycle,
 * which the query methods read.
 */
package cn.uc.gamesdk.utils.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import cn.uc.gamesdk.open.ActivityLifeCycle;
import cn.uc.gamesdk.utils.Looper.UIHandler;
import cn.uc.gamesdk.utils.base.AppContextHelper;
import cn.uc.gamesdk.utils.base.Check;
import cn.uc.gamesdk.utils.base.UCApplication;
import cn.uc.gamesdk.utils.reflect.ReflectionUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 检测当前前台Activity变化
 */
public class ActivityDetector {

	public static interface ActivityChangedListener{
		/** 主Activity切换。新Activity可能完全盖住原主Activity，例如启动新Activity时 */
		void onChanged(Activity oldActivity, Activity newActivity);
		/** 当前主Activity销毁。例如该销毁时，原主Activity没有被新Activity完全盖住，就通知该回调 */
		void onDestroy(Activity activity);
		/** 当前主Activity暂停。例如新Activity完全盖住原主Activity */
		void onPaused(Activity activity);
		/** 前后台平台变化，不一定是Activity发生变化导致，也可能是某个service执行也会导致，此时topOne参数即该service的组件 */
		void onForegroundChanged(boolean foreground, ComponentName topOne);
	}
	
	/**
	 * By Java class-initialisation rules, the shared detector is built on the first instance()
	 * call and only once.
	 */
	private static class DetectorHolder {
		private static ActivityDetector detector = new ActivityDetector();
	}
	
	private static final String CALLBACK_CLASS_NAME = "cn.uc.gamesdk.utils.activity.ActivityLifecycleCallback";
    public static ActivityDetector instance() {
		return DetectorHolder.detector;
	}
	
	/**
	 * Field initialisers run before this body, so the listener lists already exist here. The
	 * starting activity is read from the task stack at once so getTop() works before any event
	 * arrives.
	 */
	public ActivityDetector() {
		setCurrent(getTopActivityByReflection());
		foregroundWatcher = new ForegroundWatcher();
	}
	
	/**
	 * Each dispatch walks this copy, so a listener may register or unregister from inside its
	 * callback without changing the list being iterated.
	 */
	private void syncListeners() {
		dispatchList.clear();
		dispatchList.addAll(listeners);
	}

	/**
	 * Seeds the current activity only when none is known yet and the argument is non-null; it
	 * never replaces one that events or polling already found.
	 */
	public void prepare(Activity initialActivity) {
		if(currentActivity==null){
			if (initialActivity!=null) {
				setCurrent(initialActivity);
			}
		}
	}
	
	/**
	 * When true, the first registered listener starts detection and removing the last one stops
	 * it.
	 */
	private boolean autoStart = true;
	private List<ActivityChangedListener> listeners = new ArrayList<ActivityChangedListener>();
	private List<ActivityChangedListener> dispatchList = new ArrayList<ActivityChangedListener>();
	private Runnable pollTask;
	private Activity currentActivity;
	/**
	 * callbackHandle is what bindTo returned and is passed back to unbind. callbackBound is true
	 * while either the callback or the poll task is active, and it keeps start() and stop() from
	 * acting twice.
	 */
	private Object callbackHandle;
	private boolean callbackBound;
	private ActivityLifeCycle lifeCycle;
	private ForegroundWatcher foregroundWatcher; // 检测前后台运行情况
	
	private void notifyChanged(Activity oldActivity, Activity newActivity) {
		syncListeners();
		for(ActivityChangedListener l:dispatchList) {
			l.onChanged(oldActivity, newActivity);
		}
	}
	
	private void notifyDestroy(Activity activity) {
		syncListeners();
		for(ActivityChangedListener l:dispatchList) {
			l.onDestroy(activity);
		}
		// A destroyed current activity is dropped, so getTop() does not keep returning it.
		if(currentActivity == activity) {
			setCurrent(null);
		}
	}
	
	private void notifyPaused(Activity activity) {
		// Set before listeners run, so isForegroundRunning() already reports false inside
		// onPaused.
		lifeCycle = ActivityLifeCycle.LIFE_ON_PAUSE;
		syncListeners();
		for(ActivityChangedListener l:dispatchList) {
			l.onPaused(activity);
		}
	}
	
	private void notifyForegroundChanged(boolean foreground, ComponentName topOne) {
		syncListeners();
		for(ActivityChangedListener l:dispatchList) {
			l.onForegroundChanged(foreground, topOne);
		}
	}
	
	/**
	 * A different activity becomes current and listeners get both the old and the new one. The
	 * same activity only refreshes lifeCycle: A resumed, then paused (LIFE_ON_PAUSE), then resumed
	 * again brings back LIFE_ON_RESUME with no onChanged.
	 */
	private void onActivityChanged(Activity activity) {
		if(this.currentActivity != activity) {
			Activity old = this.currentActivity;
			setCurrent(activity);
			notifyChanged(old, activity);
		} else {
			updateLifeCycle(activity);
		}
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void registerCallback() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return;
		}
		
		// Only the started, resumed, paused and destroyed events are used. Started and resumed
		// both go through onActivityChanged, so the second of the pair for one activity only
		// refreshes lifeCycle.
		ActivityDelegate cb = new ActivityDelegate() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
				onActivityChanged(activity);
			}

			@Override
			public void onActivityResumed(Activity activity) {
				onActivityChanged(activity);
			}

			@Override
			public void onActivityPaused(Activity activity) {
				notifyPaused(activity);
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				notifyDestroy(activity);
			}
		};
		
		bindCallback(AppContextHelper.application(), cb);
		// If the lookup or the invoke fails, the handle stays null, the detector stays unbound and
		// the next start() tries to bind again.
		this.callbackBound = this.callbackHandle!=null;
	}
	
	private void bindCallback(Application application, Object callback) {
		Method bindToMethod = ReflectionUtils.getMethod(CALLBACK_CLASS_NAME, "bindTo", 
				Application.class, Object.class);
		if(bindToMethod != null) {
			try {
				// bindTo is static, hence the null target; the handle it returns is kept for the
				// matching unbind call.
				this.callbackHandle = bindToMethod.invoke(null, AppContextHelper.appContext().getApplicationContext(), callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void unregisterCallback() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return;
		}
		
		Check.d(this.callbackHandle!=null, "必须先调用registerCallback");
		unbindCallback(AppContextHelper.application(), this.callbackHandle);
		this.callbackHandle = null;
		this.callbackBound = false;
	}

	private void unbindCallback(Application application, Object callback) {
		Method unBindMethod = ReflectionUtils.getMethod(CALLBACK_CLASS_NAME, "unbind", Application.class, Object.class);
		if (unBindMethod != null) {
			try {
				unBindMethod.invoke(null, AppContextHelper.appContext().getApplicationContext(), callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Asks for only the top task and returns its top activity's class name. It returns an empty
	 * string when the list is null or when any exception or error is thrown.
	 */
	private static String topActivityClassName() {
		String ret = "";
		try {
			List<ActivityManager.RunningTaskInfo> taskList = AppContextHelper.activityManager().getRunningTasks(1);
			if (taskList != null) {
				ActivityManager.RunningTaskInfo info = taskList.get(0);
				ret = info.topActivity.getClassName();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	private static final int POLL_INTERVAL_MS = 1000;
	/**
	 * Used below API 14: the task reposts itself on UIHandler every POLL_INTERVAL_MS for as long
	 * as pollTask is non-null.
	 */
	private void createPollTask() {
		this.pollTask = new Runnable() {
			@Override
			public void run() {
				Activity newActivity = getTopActivityByReflection();
				// No own activity on top: the current one is reported as destroyed if finishing,
				// which drops it, otherwise paused, which repeats on every tick while nothing is
				// found.
				if (newActivity == null) {
					if(currentActivity != null) {
						if(currentActivity.isFinishing()) {
							notifyDestroy(currentActivity);
						} else {
							notifyPaused(currentActivity);
						}
					}
				} else {
					onActivityChanged(newActivity);
				}
				// stop() removes pending posts and nulls pollTask, so a run already in progress
				// ends the chain here instead of rescheduling.
				if (pollTask!=null) {
					UIHandler.postDelayed(pollTask, POLL_INTERVAL_MS);
				}
			}
		};
	}
	
	private void setCurrent(Activity activity) {
		this.currentActivity = activity;
		updateLifeCycle(activity);
	}
	
	/**
	 * A null or finishing activity counts as destroyed and anything else as resumed; the paused
	 * state is set only by notifyPaused.
	 */
	private void updateLifeCycle(Activity activity) {
		if(activity==null || activity.isFinishing()) {
			this.lifeCycle = ActivityLifeCycle.LIFE_ON_DESTROY;
		} else {
			this.lifeCycle = ActivityLifeCycle.LIFE_ON_RESUME;
		}
	}
	
	/**
	 * Returns at once when already bound. On API 14+ it binds the lifecycle callback unless a
	 * handle exists; otherwise it starts the poll task once. The watcher is restarted on every
	 * call that passes the first check, and startWatching drops any earlier task.
	 */
	public void start() {
		if (this.callbackBound) {
			return;
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && this.callbackHandle==null) {
			registerCallback();
		} else {
			if (pollTask == null) {
				createPollTask();
				UIHandler.postDelayed(pollTask, 0L);
				callbackBound = true;
			}
		}
		
		foregroundWatcher.startWatching();
	}
	
	public void stop() {
		if (!this.callbackBound) { 
			return;
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			unregisterCallback();
		} else if (pollTask!=null) {
			UIHandler.removeCallbacks(pollTask);
			pollTask = null;
		}
		
		this.callbackBound = false;
		foregroundWatcher.stopWatching();
		this.currentActivity = null;
	}
	
	/**
	 * A null listener returns without being added; a duplicate is ignored and does not call
	 * start() again.
	 */
	public void registerActivityChangedListener(ActivityChangedListener l) {
		if(l==null) {
			Check.d(false);
			return;
		}
		
		if(!listeners.contains(l)) {
			listeners.add(l);
			if(autoStart) {
				start();
			}
		}
	}
	
	/**
	 * Detection stops only when this removal empties the list and autoStart is set.
	 */
	public void unregisterActivityChangedListener(ActivityChangedListener l) {
		if(l==null) {
			Check.d(false);
			return;
		}
		
		if(listeners.contains(l)) {
			listeners.remove(l);
			if(autoStart && listeners.isEmpty()) {
				stop();
			}
		}
	}
	
	/**
	 * 该前台Activity是否在白名单上
	 */
	public boolean isInWhiteList(ComponentName componentName) {
		return false;
	}
	
	/**
	 * 当前App是否在前台运行（同时Activity生命周期是Resume）
	 */
	public boolean isForegroundRunning() {
		// Needs both the activity lifecycle and the watcher's cached flag. The flag is refreshed
		// once per second, so it can lag a real switch by up to that long.
		return lifeCycle==ActivityLifeCycle.LIFE_ON_RESUME
				&& foregroundWatcher.isForeground();
	}
	
	/**
	 * 当前App是否在前台，同时屏幕未锁住判定为在前台，否则为后台
	 */
	public boolean isForegroundRunningExceptScreenLocked() {
		return isForegroundRunning() && !UCApplication.isScreenLocked(); 
	}
	
	/**
	 * 获取最外层的Activity，请谨慎使用，不推荐使用该方法
	 */
	public Activity getTop() {
		// When no activity is known, for example after the current one was destroyed, this falls
		// back to a reflection lookup and can still end up null.
		ensureTop();
		
		Check.d(this.currentActivity!=null);
		return this.currentActivity;
	}
	
	private void ensureTop() {
		if (this.currentActivity == null) {
			this.currentActivity = getTopActivityByReflection();
		}
	}
	
	/**
	 * Finds only activities in this process. The top task's class name is matched against the
	 * intent of each record in ActivityThread's mActivities map, and the first match's activity
	 * field is returned. Returns null for an empty name, when no record matches, or when a
	 * reflective lookup yields null.
	 */
	public static Activity getTopActivityByReflection() {
		String topActivityClassName = topActivityClassName();
		Activity topactivity = null;
		if (topActivityClassName != null && topActivityClassName.length() != 0) {
			Object activityThread = ReflectionUtils.invokeStatic("android.app.ActivityThread", "currentActivityThread");
			if (activityThread != null) {
				Map<?, ?> activities = (Map<?, ?>)ReflectionUtils.getFieldValue(activityThread, "mActivities");
				if (activities != null) {
					for (Object activityRecord : activities.values()) {
						Intent intent = (Intent) ReflectionUtils.getFieldValue(activityRecord, "intent");
						if (intent != null && topActivityClassName.equals(intent.getComponent().getClassName())) {
							topactivity = (Activity) ReflectionUtils.getFieldValue(activityRecord, "activity");
							break;
						}
					}
				}
			}
		}
		return topactivity;
	}
    
	/**
	 * Keeps its own foreground flag, set from UCApplication at construction and rechecked every
	 * interval. Listeners are notified only when the flag flips, and they get the top component at
	 * that moment.
	 */
	private class ForegroundWatcher {
		private Runnable watchTask;
		private boolean foreground;			// 当前状态
		private final long intervalMs = POLL_INTERVAL_MS;
		
		private ForegroundWatcher() {
			this.foreground = UCApplication.isForegroundRunning();
		}
		
		public boolean isForeground() {
			return foreground;
		}

		/**
		 * An earlier task is removed first, so repeated start() calls never leave two chains
		 * running. The first check happens one interval after starting, not at once.
		 */
		public void startWatching() {
			if(watchTask!=null) {
				UIHandler.removeCallbacks(watchTask);
			}
			
			watchTask = new Runnable() {
				@Override
				public void run() {
					boolean oldState = foreground;
					boolean curState = UCApplication.isForegroundRunning();
					if(curState!=oldState) {
						foreground = curState;
						notifyForegroundChanged(foreground, UCApplication.getTopCompunent());
					}
					
					if(watchTask!=null) {
						UIHandler.postDelayed(watchTask, intervalMs);
					}
				}
			};
			
			UIHandler.postDelayed(watchTask, intervalMs);
		}
		
		public void stopWatching() {
			if(watchTask!=null) {
				UIHandler.removeCallbacks(watchTask);
				watchTask = null;
			}
		}
	}
}
