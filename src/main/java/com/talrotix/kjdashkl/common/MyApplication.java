/*
 * Keeps a process-wide list of activities that callers register, so exitApp can finish them all at
 * once. It then either ends the process or relaunches StartActivity with an exit extra, depending
 * on the OS version string. clearCache runs NetworkUtils.clearCache and then takes the same exit
 * path.
 */
package com.talrotix.kjdashkl.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.talrotix.kjdashkl.activity.StartActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DeviceInfoUtil;
import unnamed.Logger;
import unnamed.NetworkUtils;

public class MyApplication extends Application {


    // 将每一个activity加入到该集合中
    private List activityList = new ArrayList();

    // 声明一个实例
    private static MyApplication instance;

    private MyApplication() {
    }

    // 通过单例模式获取到该实例
    public static MyApplication getInstance() {
        // Creates one instance on the first call and returns that same object on every later call.
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    // 将每个activity加入到集合中
    public void addActivity(Activity activity) {
        activityList.add(activity);
        Logger.log("MM-MyApplication-->activityList", "addActivity=" + activity.getLocalClassName() + "  listSize=" + activityList.size());
    }

    /**
     * 遍历每个activity且finish
     */
    public void exitApp(Context context) {
        Activity activity;
        for (Iterator it = activityList.iterator(); it.hasNext(); ) {
            activity = (Activity) it.next();
            Logger.log("MM-MyApplication-->activityList", "will finish activity." + activity.getLocalClassName());
            activity.finish();
        }
        // Emptied only after the loop, because removing entries while the iterator is open would
        // throw ConcurrentModificationException.
        activityList.clear();
        Logger.log("MM-MyApplication-->exit", "OSVersion=" + DeviceInfoUtil.getSystemVersion());
        // Versions are compared as strings with compareTo, so for "5.1" the first character '5'
        // beats '4' and the process exits; otherwise StartActivity is brought forward with
        // CLEAR_TOP and exit="true".
        if (DeviceInfoUtil.getSystemVersion().compareTo("4.2.2") >= 0) {
            System.exit(0);
        } else {
            Intent intent = new Intent(context, StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("exit", "true");
            context.startActivity(intent);
        }
    }

    public void clearCache(Context context) {
        NetworkUtils.clearCache(context);
        exitApp(context);
    }


}
