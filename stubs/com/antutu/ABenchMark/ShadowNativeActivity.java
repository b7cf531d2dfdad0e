// Stand-in for NativeLoader's native part: a Robolectric shadow of NativeActivity that loads no native code.
package com.antutu.ABenchMark;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.talrotix.kjdashkl.activity.NativeLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {
    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
        // Runs only Activity.onCreate, so unlike NativeActivity no native library is loaded; the
        // NativeLoader callbacks are posted to the main looper instead.
        reflector(ActivityReflector.class, realActivity).onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeLoader loader = (NativeLoader) realActivity;
            loader.getLanguage();
            loader.sendBroadcast(new Intent("com.antutu.yanji.DEVICE_CHECK_FINISHED"));
            loader.switchVerify();
        });
    }

    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        void onCreate(Bundle savedInstanceState);
    }
}
