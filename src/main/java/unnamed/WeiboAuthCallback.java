/*
 * Weibo authorisation listener. On completion it builds a token from the access_token and
 * expires_in values and posts the activity's share text as a status, with WeiboShareCallback
 * handling the reply. Cancel and both error callbacks do nothing.
 */
package unnamed;

import android.os.Bundle;

import com.talrotix.kjdashkl.activity.ShareDialogActivity;

public class WeiboAuthCallback implements WeiboAuthListener {

	final ShareDialogActivity activity;

	/**
	 * 构造器
	 * @param shareDialogActivity
	 */
	WeiboAuthCallback(ShareDialogActivity shareDialogActivity) {
		this.activity = shareDialogActivity;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onComplete(Bundle values) {
		try {
			final String accessToken = values.getString("access_token");
			final String expiresIn = values.getString("expires_in");
			WeiboToken weiboToken=new WeiboToken(accessToken,expiresIn);
			WeiboApi weiboApi=new WeiboApi(weiboToken);
			weiboApi.postStatus(ShareDialogActivity.getShareText(activity), "0.0", "0.0", new WeiboShareCallback(WeiboAuthCallback.this));
		}catch(Exception e){
			// Any exception while building the token or starting the post, including one from a
			// null bundle, sends 108 for the Weibo failure toast.
			activity.handler.sendEmptyMessage(108);
		}
	}

	@Override
	public void onError(WeiboDialogError e) {
		
	}

	@Override
	public void onWeiboException(WeiboException e) {

	}

}
