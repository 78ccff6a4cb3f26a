/*
 * Reads the TD_APP_ID and TD_CHANNEL_ID entries from the manifest's meta-data, both through one
 * lookup of the app's own ApplicationInfo.
 */
package cn.quarovo.market;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The analytics ids that the manifest's meta-data holds.
 */
public class MUtil {

	public static String getAPPID(Context context) {
		return getMetaData(context, "TD_APP_ID");
	}

	public static String getChannelID(Context context) {
		return getMetaData(context, "TD_CHANNEL_ID");
	}

	private static String getMetaData(Context context, String name) {
		try {
			// String.valueOf turns the entry into text, so a key that is absent from the bundle
			// yields the four letters "null". Only an unknown package name falls back to an empty
			// string.
			return String.valueOf(context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(name));
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
