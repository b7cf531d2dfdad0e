/*
 * An Application subclass whose onCreate only calls the base implementation.
 */
package com.talrotix.kjdashkl.log;

import android.app.Application;

public class CrashApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
