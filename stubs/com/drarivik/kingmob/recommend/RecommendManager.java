// Stand-in for the app-recommendation ad service.
package com.drarivik.kingmob.recommend;

import android.content.Context;

import unnamed.Logger;

public class RecommendManager {
    private static final RecommendManager instance = new RecommendManager();

    public static RecommendManager getInstance(Context context) {
        return instance;
    }

    public void showRecommendApps(Context context) {
        Logger.log("RecommendManager", "showRecommendApps");
    }
}
