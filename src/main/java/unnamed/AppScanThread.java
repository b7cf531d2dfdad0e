/*
 * Scans the user-installed packages off the UI thread and asks a cloud service which of them are
 * flagged. The public APK path of each user package is hashed with MalwareCloudQuery.CalcSignMd5.
 * Package names and hashes are then sent together through doCloudQuery2, and each flagged result
 * is filed into six category maps published in HomeNewActivity's shared map under keys 1 to 6.
 * Results are kept on the activity through its static accessors, and the run always ends by
 * posting message 111, which HomeMessageHandler turns into the displayed score.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.talrotix.kjdashkl.activity.HomeNewActivity;
import com.drarivik.cloudsdk.CloudApkInfo;
import com.drarivik.cloudsdk.MalwareCloudQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppScanThread extends Thread {
	
	final HomeNewActivity activity;
	
    public AppScanThread(HomeNewActivity activity) {
    	
    	this.activity = activity;
    	
	}
    
	@Override
	public void run() {
		// Cleared first so a repeated scan does not keep package names flagged by an earlier run.
		HomeNewActivity.getAppList(activity).clear();
		
		Map<String, CloudApkInfo> outPrivacyMaps = null;
		Map<String, CloudApkInfo> outVirusMaps = null;
		Map<String, CloudApkInfo> outAdwareMaps = null;
		Map<String, CloudApkInfo> outEvilApkMaps = null;
	    Map<String, CloudApkInfo> outFastBatteryAppMaps = null;
	    Map<String, CloudApkInfo> outAutoRunBatteryAppMaps = null;
		
	    // Reset to 0 up front; if the cloud query returns nothing, this stays the penalty and the
	    // score shown is 100.
	    HomeNewActivity.setScorePenalty(activity, 0);
		HomeNewActivity.setInstalledAppList(activity, activity.getPackageManager().getInstalledPackages(0));
		HomeNewActivity.setUserAppList(activity, new ArrayList<PackageInfo>());
		for (PackageInfo pInfo : (List<PackageInfo>) HomeNewActivity.getInstalledAppList(activity)) {
			// Only packages without FLAG_SYSTEM are scanned; an updated system app still carries
			// that flag and is skipped.
			if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				HomeNewActivity.getUserAppList(activity).add(pInfo);
			}
		}
		List<String> packageList = new ArrayList<>();
		List<String> md5List = new ArrayList<>();
		for (PackageInfo pInfo : (List<PackageInfo>) HomeNewActivity.getUserAppList(activity)) {
			String appName = pInfo.packageName;
	        String src = pInfo.applicationInfo.sourceDir;
	        String pubSrc = pInfo.applicationInfo.publicSourceDir;
	        String dataDir = pInfo.applicationInfo.dataDir;
	        Logger.log("getAllApp", "allAppSize="+HomeNewActivity.getUserAppList(activity).size()+"  packageName="+appName+"   sourceDir="+src+"  dataDir="+dataDir+"  publicSourceDir="+pubSrc);
	        String md5 = MalwareCloudQuery.CalcSignMd5(pubSrc);
	        Logger.log("xmd5","xmd5="+md5);
	        // A package is queued only when its hash is non-empty, and both lists are appended
	        // together, so index i in packageList always matches index i in md5List.
	        if (!TextUtils.isEmpty(md5)) {
	        	packageList.add(appName);
	        	md5List.add(md5);
	        }				    	
		}
		
        
		// The result is keyed by hash, not by package name, so it is looked up below through
		// md5List and paired back to a name by index.
		Map<String, CloudApkInfo> returnMap = MalwareCloudQuery.doCloudQuery2(packageList, md5List, HomeNewActivity.getContext(activity));
		
		outPrivacyMaps = new HashMap<>();
	    outVirusMaps = new HashMap<>();
	    outAdwareMaps = new HashMap<>();
	    outEvilApkMaps = new HashMap<>();
	    outFastBatteryAppMaps = new HashMap<>();
	    outAutoRunBatteryAppMaps = new HashMap<>();
	    
		Logger.log(HomeNewActivity.getTag(activity) + "-verifyApp-returnSize", "returnMapSize=" + returnMap.size() + "   hasMd5Size=" + md5List.size());
        // With an empty result the category maps are never published and the shared map keeps
        // whatever it held before.
        if (returnMap.size() > 0) {
        	for (int i = 0; i < md5List.size(); i++)
    	    {
        		// <md5, info>
    	        String md5 = md5List.get(i);
    	        
    	        String appName = packageList.get(i);
    	        	
	        	if(returnMap.get(md5) != null)
	        	{
	        		CloudApkInfo info = returnMap.get(md5);
		            // A matched result with none of the six flags set is neither counted nor
		            // listed.
		            if (info.isMalPrivacy() || info.IsVirus() || info.IsAdware() || info.IsEvilPower() || info.isFastBatteryApp() || info.isAutoRunBatteryApp())
					{
		            	if (info.IsVirus())
		            		outVirusMaps.put(appName, info);
		            	if (info.IsAdware())
		            		outAdwareMaps.put(appName, info);
		            	if (info.IsEvilPower())
		            		outEvilApkMaps.put(appName, info);
		            	if (info.isFastBatteryApp())
		            		outFastBatteryAppMaps.put(appName, info);
		            	// The key 5 map collects apps flagged for any of three reasons, so one app
		            	// can sit in this map and also in the key 3 or key 4 map.
		            	if ((info.IsEvilPower()) || (info.isFastBatteryApp()) || (info.isAutoRunBatteryApp()))
		            		outAutoRunBatteryAppMaps.put(appName, info);
		            	if (info.isMalPrivacy())
		            		outPrivacyMaps.put(appName, info);

		            	Logger.log("returnResult", "appName="+appName+"  IsVirus="+info.IsVirus()+"   IsAdware="+info.IsAdware()+"   IsEvilPower="+info.IsEvilPower()+"   isFastBatteryApp="+info.isFastBatteryApp()+"  isAutoRunBatteryApp="+info.isAutoRunBatteryApp());
    					
    					// This list is what message 111 logs as the flagged count and what the
    					// activity keeps as its flagged apps.
    					HomeNewActivity.getAppList(activity).add(appName);
    					Logger.log(HomeNewActivity.getTag(activity) + "-addExcAppName", "addName=" + appName + "   size=" + HomeNewActivity.getAppList(activity).size());

		                HomeNewActivity.getAppInfoMap(activity).put(appName, info);
		            }
	        	}    	        	    	            	        	
    	    }

            
            HomeNewActivity.getSharedAppMap().put(1, outVirusMaps);
            HomeNewActivity.getSharedAppMap().put(2, outAdwareMaps);
            HomeNewActivity.getSharedAppMap().put(3, outEvilApkMaps);
            HomeNewActivity.getSharedAppMap().put(4, outFastBatteryAppMaps);
            HomeNewActivity.getSharedAppMap().put(5, outAutoRunBatteryAppMaps);
            HomeNewActivity.getSharedAppMap().put(6, outPrivacyMaps);
            // Weights are 4 per virus, 2 per adware and 2 per key 5 entry; key 3 and key 4 apps
            // count only through key 5, and privacy adds nothing. Example: 2 viruses, 1 adware and
            // 3 key 5 apps give 2*4 + 1*2 + 3*2 = 16, shown as a score of 84.
            HomeNewActivity.setScorePenalty(activity, (outVirusMaps != null ? outVirusMaps.size() : 0) * 4 + (outAdwareMaps != null ? outAdwareMaps.size() : 0) * 2 + (outAutoRunBatteryAppMaps != null ? outAutoRunBatteryAppMaps.size() : 0) * 2);

    		Logger.log(HomeNewActivity.getTag(activity) + "-getView", "exceptionApkSize=" + HomeNewActivity.getSharedAppMap().size() + "   autoPowerMaps.Size=" + outAutoRunBatteryAppMaps.size());

            // Both branches post 111 so the score view is refreshed even when nothing was flagged.
            activity.handler.sendEmptyMessage(111);
        } else
			activity.handler.sendEmptyMessage(111);
	}
}
