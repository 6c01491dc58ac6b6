/*
 * Bridges the platform lifecycle callbacks to an ActivityDelegate. bindTo wraps the delegate in an
 * anonymous ActivityLifecycleCallbacks, registers it on the Application and hands the wrapper
 * back, and unbind unregisters exactly that wrapper. Parameters and the handle are typed Object,
 * so callers never name the API 14 types.
 */
package cn.uc.gamesdk.utils.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

/**
 * Looked up by name from ActivityDetector: bindTo registers an ActivityLifecycleCallbacks that
 * forwards every call to the ActivityDelegate and returns it as the handle for unbind.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ActivityLifecycleCallback {

	public static Object bindTo(Application application, Object delegate) {
		// The cast throws ClassCastException unless delegate implements ActivityDelegate, and it
		// runs once here, before anything is registered.
		final ActivityDelegate d = (ActivityDelegate) delegate;
		Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				d.onActivityCreated(activity, savedInstanceState);
			}

			@Override
			public void onActivityStarted(Activity activity) {
				d.onActivityStarted(activity);
			}

			@Override
			public void onActivityResumed(Activity activity) {
				d.onActivityResumed(activity);
			}

			@Override
			public void onActivityPaused(Activity activity) {
				d.onActivityPaused(activity);
			}

			@Override
			public void onActivityStopped(Activity activity) {
				d.onActivityStopped(activity);
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				d.onActivitySaveInstanceState(activity, outState);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				d.onActivityDestroyed(activity);
			}
		};
		// Every call registers a new wrapper, so binding one delegate twice makes it receive each
		// event twice.
		application.registerActivityLifecycleCallbacks(callbacks);
		return callbacks;
	}

	public static void unbind(Application application, Object handle) {
		// Pass back the exact handle bindTo returned; an object of any other type fails the cast.
		application.unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) handle);
	}
}
