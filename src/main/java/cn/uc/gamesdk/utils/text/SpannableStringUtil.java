/*
 * Turns a JSON description into a SpannableString with color and text-size spans, and Builder
 * produces that JSON from a string plus span entries. The format is an object with str and a
 * spanSet array whose items carry type, start, end and value. toSpan parses the object and hands
 * each item to applySpan, which drops spans that fall out of range.
 */
package cn.uc.gamesdk.utils.text;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.uc.gamesdk.utils.display.ColorUtil;
import cn.uc.gamesdk.utils.log.UCLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpannableStringUtil {

	public final static int TYPE_COLOR = 1;
	public final static int TYPE_SIZE = 2;

	private static final String logTag = "SpannableStringUtil";

	private SpannableStringUtil() {

	}

	/**
	 * Returns null for invalid JSON, for an empty str, or for a missing spanSet array even when
	 * str is present. An empty spanSet yields the plain string.
	 */
	public static SpannableString toSpan(String spanStr) {
		SpannableString ss = null;
		JSONObject config;
		try {
			config = new JSONObject(spanStr);

			String str = config.optString("str");
			if (!StringUtil.isEmpty(str)) {
				ss = new SpannableString(str);
				JSONArray spanSet = config.optJSONArray("spanSet");
				if (spanSet != null) {
					for (int i = 0; i < spanSet.length(); i++) {
						// Items that are not objects are skipped. A missing start, end or type
						// reads as 0 and a missing value as an empty string, so an item with no
						// type is ignored.
						JSONObject spanItem = spanSet.optJSONObject(i);
						if (spanItem != null) {
							int type = spanItem.optInt("type");
							int start = spanItem.optInt("start");
							int end = spanItem.optInt("end");
							String value = spanItem.optString("value");
							applySpan(start, end, type, value, ss);
						}
					}
				} else {
					ss = null;
				}
			} 
		} catch (JSONException e) {
			UCLog.debug(logTag, "toSpan", "text不是json");
		}
		return ss;
	}
	private static void applySpan(int start, int end, int type, String value, SpannableString ss){
		if (ss == null || value == null) {
			return;
		}
		
		// Spans are applied only when 0 <= start <= end <= length. For str "Hello", start 1 and
		// end 3 cover "el", while an end of 6 is dropped. A start equal to end is accepted.
		if (start < 0 || end < 0)
		{
			return;
		}
		if (start > ss.length() || end > ss.length())
		{
			return;
		}
		if (start > end) {
			return;
		}
		if (type == TYPE_COLOR) {
			ForegroundColorSpan span = new ForegroundColorSpan(ColorUtil.parseColor(value));
			ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (type == TYPE_SIZE) {
			// The size is parsed as an integer in dip. A non-numeric value throws
			// NumberFormatException, which toSpan does not catch.
			AbsoluteSizeSpan span = new AbsoluteSizeSpan(Integer.parseInt(value), true);
			ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
	public static Spanned formatFromHtml(String html) {
		// Empty input, as judged by StringUtil.isEmpty, is parsed as an empty string.
		return Html.fromHtml(StringUtil.isEmpty(html) ? "" : html);
	}
	public static class Builder {
		String text;
		JSONArray spans;

		public Builder(String str) {
			this.text = str;
			this.spans = new JSONArray();
		}

		/**
		 * Entries are appended in call order and toSpan applies them in that order. Ranges are not
		 * checked here.
		 */
		public void set(int start, int end, int type, String value) {
			JSONObject json = new JSONObject();
			try {
				json.put("start", start);
				json.put("end", end);
				json.put("type", type);
				json.put("value", value);
				spans.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * This can be called repeatedly. For new Builder("Hi") with set(0, 1, TYPE_COLOR,
		 * "#ff0000"), it yields str "Hi" and a spanSet with one entry, ready for toSpan.
		 */
		public String create() {
			JSONObject json = new JSONObject();
			try {
				json.put("str", text);
				json.put("spanSet", spans);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json.toString();
		}
	}

}
