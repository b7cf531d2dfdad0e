package com.talrotix.kjdashkl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talrotix.kjdashkl.activity.ShareDialogActivity;
import com.talrotix.kjdashkl.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsStore;

/** Sharing the level to WeChat, Weibo, Twitter and Facebook. */
public class ShareTest extends AppTest {

	private ShareDialogActivity click(int button) {
		ShareDialogActivity a = Robolectric.buildActivity(ShareDialogActivity.class,
				new Intent(app, ShareDialogActivity.class).putExtra("mobileState", 100)).setup().get();
		a.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	@Test
	public void sharesToEachService() {
		// A star level taken from nanoTime differs on every run, so the first Weibo share is never
		// refused as repeated content.
		PrefsStore.putString(app, "mobile_starlevel", String.valueOf(System.nanoTime()));
		PrefsStore.putString(app, "mobile_avgscore", "35000");
		click(R.id.share_wechatBT);
		assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
		// Weibo and Twitter shares finish the dialog; WeChat is checked only by its toast.
		assertTrue(click(R.id.share_weiboBT).isFinishing());
		assertEquals("微博分享成功", ShadowToast.getTextOfLatestToast());
		// Sharing the same content to Weibo a second time is refused with a toast.
		click(R.id.share_weiboBT);
		assertEquals("内容相同，请稍后再试！", ShadowToast.getTextOfLatestToast());
		assertTrue(click(R.id.share_twitterBT).isFinishing());
		assertEquals("Posted Successfully", ShadowToast.getTextOfLatestToast());

		// Facebook shows no toast and keeps the dialog open until close is pressed.
		int toasts = ShadowToast.shownToastCount();
		ShareDialogActivity fb = click(R.id.share_facebookBT);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertFalse(fb.isFinishing());
		fb.findViewById(R.id.share_closeBT).performClick();
		assertTrue(fb.isFinishing());
	}

	@Test
	public void wechatCallbackFinishesEntry() {
		// Only an intent carrying the WeChat command extra closes the entry; a plain start leaves
		// it open.
		Intent fromWechat = new Intent(app, WXEntryActivity.class).putExtra("_wxapi_command_type", 2);
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWechat).setup().get().isFinishing());
		Intent plain = new Intent(app, WXEntryActivity.class);
		assertFalse(Robolectric.buildActivity(WXEntryActivity.class, plain).setup().get().isFinishing());
	}
}
