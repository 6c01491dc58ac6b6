/*
 * Names the three activity lifecycle stages reported outward: resumed, paused and destroyed.
 */
package cn.uc.gamesdk.open;

/**
 * Activity生命周期状态
 */
public enum ActivityLifeCycle {
	LIFE_ON_RESUME,
	LIFE_ON_PAUSE,
	LIFE_ON_DESTROY
}
