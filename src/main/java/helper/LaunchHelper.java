package helper;

import android.app.Activity;

import prefs.PreferenceUtil;

/** Launch bookkeeping of the splash: counts the app's launches ("pref_int_launch_count"). */
public class LaunchHelper {
    private static LaunchHelper instance;
    public int launchCount;

    public static synchronized LaunchHelper getInstance() {
        if (instance == null) {
            instance = new LaunchHelper();
        }
        return instance;
    }

    public void init(Activity activity, int source) {
        launchCount = (Integer) PreferenceUtil.get(activity, "pref_int_launch_count", 0) + 1;
        PreferenceUtil.put(activity, "pref_int_launch_count", launchCount);
    }
}
