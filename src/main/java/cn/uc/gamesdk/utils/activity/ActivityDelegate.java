/*
 * Mirror of the platform activity lifecycle callbacks; ActivityLifecycleCallback.bindTo wraps an
 * implementation and forwards each system callback to the method of the same name, one to one.
 */
package cn.uc.gamesdk.utils.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity生命周期回调，与Application.ActivityLifecycleCallbacks相同，但不依赖API 14的类型
 */
public interface ActivityDelegate {
	void onActivityCreated(Activity activity, Bundle savedInstanceState);

	void onActivityStarted(Activity activity);

	void onActivityResumed(Activity activity);

	void onActivityPaused(Activity activity);

	void onActivityStopped(Activity activity);

	void onActivitySaveInstanceState(Activity activity, Bundle outState);

	void onActivityDestroyed(Activity activity);
}
