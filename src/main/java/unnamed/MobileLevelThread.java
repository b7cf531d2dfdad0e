/*
 * Fetches the device's level from LevelApi on a background thread, using brand, model, CPU id and
 * signature, and records it on HomeNewActivity. The net-data flag is set as soon as the request
 * returns, before the response code is checked, so message 119 may show the result even when no
 * level came back. On code 200 the star level and average score are stored on the activity and in
 * preferences, and 102 is posted if the minimum wait (119) has already passed. Parser, number and
 * JSON errors are printed and end the run quietly.
 */
package unnamed;

import com.talrotix.kjdashkl.activity.HomeNewActivity;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileLevelThread extends Thread {
	
	final HomeNewActivity activity;
	
    public MobileLevelThread(HomeNewActivity activity) {
    	
    	this.activity = activity;
    	
	}

	public void run()
	{
		try
		{
			String cpu = DeviceInfoUtil.getCpuId(HomeNewActivity.getContext(activity));
			new LevelApi("REPLACE_WITH_KEY", "EN");
			JSONObject json = LevelApi.fetchLevel(HomeNewActivity.getDeviceBrand(activity), HomeNewActivity.getDeviceModel(activity), cpu, SignUtil.getSignature());

			Logger.log(HomeNewActivity.getTag(activity) + "--Mobiletype", "brand" + HomeNewActivity.getDeviceBrand(activity) + "   model=" + HomeNewActivity.getDeviceModel(activity) + "  cpuID=" + cpu);
			
			HomeNewActivity.setNetDataReady(activity, true);
			
			// The code is converted to a string and parsed, so "200" and 200 both work; a
			// non-numeric value throws NumberFormatException, caught below.
			int returnCode = Integer.valueOf(String.valueOf(json.get("code")));
			if (returnCode == 200)
			{
				HomeNewActivity.setVerifyFinished(activity, true);
				
				
				HomeNewActivity.setStarLevel(activity, String.valueOf(json.get("star")));
				HomeNewActivity.setAvgScore(activity, String.valueOf(json.get("avg_score")));
	
				Logger.log("HomeActivity-getMobileLevel-returnCode", "returnCode=" + returnCode + "  size=" + json.length() + "  star=" + HomeNewActivity.getStarLevel(activity));
				
	
				PrefsStore.putString(HomeNewActivity.getContext(activity), "mobile_starlevel", HomeNewActivity.getStarLevel(activity));
				PrefsStore.putString(HomeNewActivity.getContext(activity), "mobile_avgscore", HomeNewActivity.getAvgScore(activity));
				
				// When 119 has not arrived yet, posting is left to 119, which will find the ready
				// flag set above.
				if (HomeNewActivity.isCancelled(activity))
					activity.handler.sendEmptyMessage(102);	
			} 
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
