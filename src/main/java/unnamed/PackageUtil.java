package unnamed;

import android.content.Context;

import com.talrotix.kjdashkl.R;

public class PackageUtil {

    public static void promptInstall(Context context) {
        // Uses the same prompt as AppUtil.promptInstall, with its own message and APK.
        AppUtil.prompt(context, R.string.install_antutu_note, "https://downloads.example/soft/benchmark.apk");
    }
}
