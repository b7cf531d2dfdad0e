package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConfigLoader {

    private SettingsLoader settings = SettingsLoader.getInstance();

    private ConfigLoader() {}

    private static volatile ConfigLoader instance = null;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads without locking on every call.
     */
    public static ConfigLoader getInstance() {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                if (instance == null) {
                    instance = new ConfigLoader();
                }
            }
        }
        return instance;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Always reads the default SharedPreferences for the given context.
        settings.load(context, prefs);
    }
}
