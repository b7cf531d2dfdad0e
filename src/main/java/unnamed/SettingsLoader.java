/*
 * Copies default values from the default_settings XML into SharedPreferences without overwriting
 * keys that already exist. Each start tag carrying both android:key and android:defaultValue is
 * read. The values "true" and "false" are stored as booleans, and anything else as a string.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import com.talrotix.kjdashkl.R;

import org.xmlpull.v1.XmlPullParser;

public class SettingsLoader {
	private static final String NS = "http://schemas.android.com/apk/res/android";
	private static final SettingsLoader instance = new SettingsLoader();

	public static SettingsLoader getInstance() {
		return instance;
	}

	public void load(Context ctx, SharedPreferences prefs) {
		SharedPreferences.Editor editor = prefs.edit();
		try (XmlResourceParser parser = ctx.getResources().getXml(R.xml.default_settings)) {
			for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
				if (ev != XmlPullParser.START_TAG) continue;
				String key = parser.getAttributeValue(NS, "key");
				String value = parser.getAttributeValue(NS, "defaultValue");
				if (key == null || value == null || prefs.contains(key)) continue;
				if (value.equals("true") || value.equals("false")) editor.putBoolean(key, Boolean.parseBoolean(value));
				else editor.putString(key, value);
			}
		} catch (Exception e) {
			Logger.log("SettingsLoader", "load failed: " + e);
		}
		// apply runs even after a parse error, so defaults read before the failure are still
		// saved.
		editor.apply();
	}
}
