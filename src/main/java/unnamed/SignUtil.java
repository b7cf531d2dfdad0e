/*
 * Returns the MD5 of the app's first signing certificate as 32 lowercase hex digits, or an empty
 * string when there is no signature or any step throws.
 */
package unnamed;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.math.BigInteger;
import java.security.MessageDigest;

public class SignUtil {
	public static String getSignature() {
		try {
			Application app = ActivityThread.currentApplication();
			Signature[] sigs = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (sigs == null || sigs.length == 0) return "";
			byte[] md5 = MessageDigest.getInstance("MD5").digest(sigs[0].toByteArray());
			// %032x restores the leading zeros that BigInteger drops, so a digest starting with a
			// zero byte still gives 32 digits.
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			return "";
		}
	}
}
