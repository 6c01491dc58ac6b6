/*
 * Pluggable toast display in short and long durations, each given a context.
 */
package cn.uc.gamesdk.utils.ui.toast;

import android.content.Context;

public interface IToastImpl {
	void showShort(Context context, String content);

	void showLong(Context context, String content);
}
