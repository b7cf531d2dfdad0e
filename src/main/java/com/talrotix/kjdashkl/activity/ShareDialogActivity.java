/*
 * Offers sharing, to WeChat, Weibo, Twitter and Facebook, of a text built from the device model
 * and two stored scores. Each button gets a listener object that receives this activity. Outcomes
 * are reported as numbered messages sent to handler, a ShareResultHandler, or as toasts from
 * showResultToast. twitterClient is created in onCreate, so the Twitter helpers need onCreate to
 * have run.
 */
package com.talrotix.kjdashkl.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.talrotix.kjdashkl.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import unnamed.CloseClickListener;
import unnamed.DeviceInfoUtil;
import unnamed.FacebookDialogListener;
import unnamed.FacebookShareClickListener;
import unnamed.PrefsStore;
import unnamed.ShareAction;
import unnamed.ShareResultHandler;
import unnamed.ShareStatus;
import unnamed.TwitterClient;
import unnamed.TwitterLoginCallback;
import unnamed.TwitterShareClickListener;
import unnamed.WechatShareClickListener;
import unnamed.WeiboShareClickListener;

/**
 * 分享对话框
 */
public class ShareDialogActivity extends Activity {

	/**
	 * Public and created when the field is initialized, so the static helpers can post result
	 * codes: 105 and 106 for WeChat, 116 and 117 for Twitter.
	 */
	public Handler handler = new ShareResultHandler(this);
	private Context context;
	private TwitterClient twitterClient;
	private int mobileState;

	public static Context getContext(ShareDialogActivity activity) {
		return activity.context;
	}

	public static TwitterClient getTwitterClient(ShareDialogActivity activity) {
		return activity.twitterClient;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		setTitle(R.string.share_title);
		context = this;
		mobileState = getIntent().getIntExtra("mobileState", 0);
		twitterClient = new TwitterClient(context);
		findViewById(R.id.share_wechatBT).setOnClickListener(new WechatShareClickListener(this));
		findViewById(R.id.share_weiboBT).setOnClickListener(new WeiboShareClickListener(this));
		findViewById(R.id.share_twitterBT).setOnClickListener(new TwitterShareClickListener(this));
		findViewById(R.id.share_facebookBT).setOnClickListener(new FacebookShareClickListener(this));
		findViewById(R.id.share_closeBT).setOnClickListener(new CloseClickListener(this));
	}

	/**
	 * Fills the share_text format string with three arguments in order: the model, then
	 * mobile_starlevel and mobile_avgscore from preferences.
	 */
	public static String getShareText(ShareDialogActivity activity) {
		return activity.context.getString(R.string.share_text, DeviceInfoUtil.getModel(),
				PrefsStore.getString(activity.context, "mobile_starlevel"),
				PrefsStore.getString(activity.context, "mobile_avgscore"));
	}

	public static void shareToWeChat(ShareDialogActivity activity) {
		IWXAPI api = WXAPIFactory.createWXAPI(activity.context, "YOUR_WX_APP_ID", false);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.text = getShareText(activity);
		// The boolean from sendReq picks the code: true posts 105 and false posts 106.
		activity.handler.sendEmptyMessage(api.sendReq(req) ? 105 : 106);
	}

	public static void loginTwitter(ShareDialogActivity activity) {
		activity.twitterClient.login(new TwitterLoginCallback(activity));
	}

	public static void postToTwitter(ShareDialogActivity activity) {
		// A failed post shows the failure toast right away and also posts 117; a successful post
		// only posts 116.
		if (activity.twitterClient.post(getShareText(activity))) {
			activity.handler.sendEmptyMessage(116);
		} else {
			showResultToast(activity, ShareAction.TWITTER_POST, ShareStatus.FAILED);
			activity.handler.sendEmptyMessage(117);
		}
	}

	public static void showResultToast(ShareDialogActivity activity, ShareAction action, ShareStatus status) {
		// The text is the share_actions entry at the action's ordinal followed by the
		// share_statuses entry at the status's ordinal. Both arrays must list items in the enums'
		// declaration order, and an enum with more constants than its array throws
		// ArrayIndexOutOfBoundsException.
		String text = activity.getResources().getStringArray(R.array.share_actions)[action.ordinal()]
				+ activity.getResources().getStringArray(R.array.share_statuses)[status.ordinal()];
		Toast.makeText(activity.context, text, Toast.LENGTH_SHORT).show();
	}

	public static void loginFacebook(ShareDialogActivity activity) {
		Bundle params = new Bundle();
		params.putString("description", getShareText(activity));
		// Opens the feed dialog with the share text as its description; FacebookDialogListener
		// receives the outcome.
		new Facebook("YOUR_FB_APP_ID").dialog(activity.context, "feed", params, new FacebookDialogListener(activity, null));
	}
}
