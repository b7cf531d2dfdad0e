/*
 * Maps the reply to a Weibo status post onto share messages for the activity: 107 when the request
 * completes, 109 for a repeat-content error, and 108 for any other error.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboShareCallback implements WeiboRequestListener {
	final WeiboAuthCallback callback;
	
	/**
	 * 构造器
	 * @param callback
	 */
	WeiboShareCallback(WeiboAuthCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onComplete(String response) {
		try {
			JSONObject jsonObj = new JSONObject(response);
			JSONObject subjsonObj = jsonObj.getJSONObject("user");
			String screenName = subjsonObj.getString("screen_name");
			Logger.log("weibosharedresponse", "screenName="+screenName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This is sent after the try, so a reply that fails to parse still counts as success; the
		// parsing only feeds the log.
		callback.activity.handler.sendEmptyMessage(107);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		try {
			// The match is on the exception's text; if building that text throws, the catch below
			// still sends 108.
			if (e.toString().contains("repeat content!")) {
				callback.activity.handler.sendEmptyMessage(109);
			} else {
				callback.activity.handler.sendEmptyMessage(108);
			}
		} catch (Exception e1) {
			callback.activity.handler.sendEmptyMessage(108);
			e.printStackTrace();
		}
	}
}
