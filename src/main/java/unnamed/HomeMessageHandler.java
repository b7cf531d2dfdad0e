/*
 * Runs the home screen's verification flow on the UI thread, keyed by msg.what. Background work
 * reports in: AppScanThread posts 111 with the app score, MobileLevelThread may post 102, and
 * PasswordResultCallback posts 104 or 121. Timer messages 119 and 120 decide when the result
 * screen (102) or the timeout screen (104) appears. State lives on HomeNewActivity behind static
 * accessors, so the cases communicate only through those flags; codes without a case are ignored.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talrotix.kjdashkl.R;
import com.talrotix.kjdashkl.activity.HomeNewActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class HomeMessageHandler extends Handler {
	
	final HomeNewActivity activity;
	
    public HomeMessageHandler(HomeNewActivity activity) {
    	
    	this.activity = activity;
    	
	}

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		// Marks the scan done, which 119 and 120 check before showing the result, then starts the
		// network and auth checks.
		case 100:
			HomeNewActivity.setScanDone(activity, true);
			HomeNewActivity.startNetCheck(activity);
			HomeNewActivity.startAuthCheck(activity);
			return;
		case 101:
			HomeNewActivity.getFakeMobileLayout(activity).setVisibility(View.VISIBLE);
			HomeNewActivity.getVerifyingLayout(activity).setVisibility(View.GONE);
			Toast.makeText(HomeNewActivity.getContext(activity), R.string.verify_error, Toast.LENGTH_SHORT).show();
			return;
		case 102:
			// This flag guards the result screen so it is built at most once, whether 102 comes
			// from 119, 120 or MobileLevelThread.
			if (HomeNewActivity.isTimeout(activity))
				return;

			HomeNewActivity.setTimeout(activity, true);

			Logger.log(HomeNewActivity.getTag(activity) + "-verifyMoibleResult", "Get verify Result isTimeOut=" + HomeNewActivity.isBusy(activity) + "   receiveThisMessageTime");

			// Busy is set by 104 or 118; once either has shown its screen, a later 102 only sets
			// the guard flag and stops.
			if (HomeNewActivity.isBusy(activity))
				return;

			Analytics.getInstance(HomeNewActivity.getContext(activity)).onEvent("_mainPage_after_y");

			HomeNewActivity.setNetDataReady(activity, true);
			HomeNewActivity.getResultAdapter(activity).notifyDataSetChanged();
			HomeNewActivity.getVerifyingImage(activity).clearAnimation();
			HomeNewActivity.getRotateAnimation(activity).cancel();
			HomeNewActivity.getVerifyContentText(activity).setText(activity.getString(R.string.verify_over));
			HomeNewActivity.setAnimating(activity, false);

			// params1 places the device info layout between the bottom bar and the ad area;
			// params2 places the ad area below whichever state layout is shown.
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			params1.addRule(RelativeLayout.ABOVE, R.id.bottomRL);
			params1.addRule(RelativeLayout.BELOW, R.id.app_adRL);

			// State 1 shows the fine layout, 0 the fake layout with a red top, and -1 the unknown
			// layout with a yellow top; any other state leaves params2 with no position rule.
			if (HomeNewActivity.getMobileState(activity) == 1)
			{
				params2.addRule(RelativeLayout.BELOW, R.id.finemobileRL);
				HomeNewActivity.getFineMobileLayout(activity).setVisibility(View.VISIBLE);
				HomeNewActivity.getDeviceInfoTitleText(activity).setText(activity.getString(R.string.device_info_title_after));
				HomeNewActivity.getDeviceInfoTitleText(activity).setTextColor(Color.WHITE);

				if (!HomeNewActivity.isVerifyFinished(activity))
					HomeNewActivity.getLevelNoteLayout(activity).setVisibility(View.GONE);

				// The rank button appears only when a star level was received.
				if (HomeNewActivity.getStarLevel(activity) != null)
				{
					HomeNewActivity.getRankButton(activity).setVisibility(View.VISIBLE);
					HomeNewActivity.getRankButton(activity).setText(HomeNewActivity.getStarLevel(activity));
				}

				activity.onResume();
			}
			else if (HomeNewActivity.getMobileState(activity) == 0)
			{
				HomeNewActivity.getHomeTopLayout(activity).setBackgroundResource(R.drawable.bg_top_red);
				params2.addRule(RelativeLayout.BELOW, R.id.fakemobileRL);
				HomeNewActivity.getFakeMobileLayout(activity).setVisibility(View.VISIBLE);
			}
			else if (HomeNewActivity.getMobileState(activity) == -1)
			{
				HomeNewActivity.getHomeTopLayout(activity).setBackgroundResource(R.drawable.bg_top_yellow);

				params2.addRule(RelativeLayout.BELOW, R.id.unknowmobileLL);
				HomeNewActivity.getUnknownMobileLayout(activity).setVisibility(View.VISIBLE);
			}

			// The verify code line appears only when the last state string is non-empty.
			if (!HomeNewActivity.getLastState(activity).equals(""))
			{
				HomeNewActivity.getVerifyCodeText(activity).setVisibility(View.VISIBLE);
				HomeNewActivity.getVerifyCodeText(activity).setText(activity.getString(R.string.verify_code) + HomeNewActivity.getLastState(activity));
			}

			HomeNewActivity.getDeviceInfoLayout(activity).setLayoutParams(params1);
			HomeNewActivity.getAppAdLayout(activity).setLayoutParams(params2);

			HomeNewActivity.getBottomLayout(activity).setVisibility(View.VISIBLE);
			HomeNewActivity.getAdViewLayout(activity).setVisibility(View.VISIBLE);
			HomeNewActivity.getVerifyingLayout(activity).setVisibility(View.GONE);
			HomeNewActivity.getLevelStarButton(activity).setText(HomeNewActivity.getStarLevel(activity));
			HomeNewActivity.getAvgScoreText(activity).setText(HomeNewActivity.getAvgScore(activity));

			Logger.log(HomeNewActivity.getTag(activity) + "-upadateUI", "needReloadAD=" + HomeNewActivity.isVerifyDone(activity) + "  adUrl=" + HomeNewActivity.getAdUrl(activity));

			// An ad view is added only for a non-null URL starting with "http" after verification
			// is done; while the guard flag above stays set, this case cannot add it twice.
			if ((HomeNewActivity.getAdUrl(activity) != null) && HomeNewActivity.isVerifyDone(activity) && HomeNewActivity.getAdUrl(activity).startsWith("http"))
			{
				HomeNewActivity.getAppAdLayout(activity).setVisibility(View.VISIBLE);
				HomeNewActivity.getAdViewLayout(activity).addView(new UrlAdView(HomeNewActivity.getContext(activity), HomeNewActivity.getAdUrl(activity), R.xml.default_settings));
			}

			Logger.log(HomeNewActivity.getTag(activity) + "-Handler-hasRooted", "hasRooted=" + HomeNewActivity.canShowResult(activity));

			AppUtil.isInstalled(HomeNewActivity.getContext(activity), "com.zhiqupk.root");

			return;
		case 104:
			// State 2 ignores the timeout entirely.
			if (HomeNewActivity.getMobileState(activity) == 2)
				return;

			// Setting busy makes any later 102 stop at the check above, so the timeout screen is
			// not replaced by the result.
			HomeNewActivity.setBusy(activity, true);
			Toast.makeText(HomeNewActivity.getContext(activity), R.string.verifyouttimenote, Toast.LENGTH_SHORT).show();
			HomeNewActivity.getRotateAnimation(activity).cancel();
			HomeNewActivity.getStopVerifyButton(activity).setVisibility(View.VISIBLE);
			HomeNewActivity.getVerifyContentText(activity).setText("");
			HomeNewActivity.setAnimating(activity, false);

			return;
		case 111:
			// The score is 100 minus AppScanThread's penalty, clamped to 5..100 and rounded half
			// up. Examples: penalty 16 gives 84; penalty 120 gives -20, which is raised to 5.
			double totalSize = HomeNewActivity.getUserAppList(activity).size();
			double exceptionSize = HomeNewActivity.getAppList(activity).size();
			double score = 100.0D - HomeNewActivity.getScorePenalty(activity);
			// This first rounding only feeds the log line; the shown value is recomputed after
			// clamping.
			BigDecimal scoreResult = new BigDecimal(score).setScale(0, RoundingMode.HALF_UP);

			// The ratio uses double division, so with no user apps it logs NaN instead of
			// throwing.
			Logger.log(HomeNewActivity.getTag(activity) + "-verifyAppResult", "exceptionResult totalSize=" + totalSize + "   excSize=" + exceptionSize + "  exceptApkList.size()=" + HomeNewActivity.getAppList(activity).size() + "   score=" + score + "  (exceptionSize / totalSize)=" + exceptionSize / totalSize + "  scoreResult=" + scoreResult);

			if (score < 5.0D)
				score = 5.0D;
			if (score > 100.0D)
				score = 100.0D;
			scoreResult = new BigDecimal(score).setScale(0, RoundingMode.HALF_UP);
			// Any score below 100 reveals the three "see exceptions" entries, one per state
			// layout.
			if (score != 100.0D)
			{
				HomeNewActivity.getSeeExcepLayout(activity).setVisibility(View.VISIBLE);
				HomeNewActivity.getSeeFakeExcepLayout(activity).setVisibility(View.VISIBLE);
				HomeNewActivity.getSeeUnknownExcepLayout(activity).setVisibility(View.VISIBLE);
			}

			// The same score text goes to all three score views, so it is right whichever layout
			// 102 shows.
			HomeNewActivity.getVerifyScoreText(activity).setVisibility(View.VISIBLE);
			HomeNewActivity.getVerifyScoreText(activity).setText(activity.getString(R.string.app_score_note) + ":" + scoreResult);
			HomeNewActivity.getUnknownScoreText(activity).setText(activity.getString(R.string.app_score_note) + ":" + scoreResult);
			HomeNewActivity.getFakeScoreText(activity).setText(activity.getString(R.string.app_score_note) + ":" + scoreResult);
			return;
		case 112:
			HomeNewActivity.setExitPending(activity, false);
			return;
		case 118:
			// Same steps as 104 without the toast, plus an update dialog; busy is set so a later
			// 102 stops.
			HomeNewActivity.setBusy(activity, true);
			HomeNewActivity.getRotateAnimation(activity).cancel();
			HomeNewActivity.getStopVerifyButton(activity).setVisibility(View.VISIBLE);
			HomeNewActivity.getVerifyContentText(activity).setText("");
			HomeNewActivity.setAnimating(activity, false);

			UpdateDownloader updateDownlaoder = new UpdateDownloader(HomeNewActivity.getContext(activity), "https://downloads.example/soft/yanji.apk");

			updateDownlaoder.showUpdateDialog(HomeNewActivity.getContext(activity), true, false, false);

			return;
		case 119:
			// Marks the minimum wait as over; MobileLevelThread checks this flag and posts 102
			// itself if its data arrives later.
			HomeNewActivity.setCancelled(activity, true);

			Logger.log(HomeNewActivity.getTag(activity) + "-cutDownVerifyTime", "cutDownVerifyTime timeok MSG_WHAT_VERIFYMINTIME !!!time=" + (System.currentTimeMillis() - HomeNewActivity.getStartTime(activity)) + "  receivedVerify=" + HomeNewActivity.isScanDone(activity) + "  receivedLevel=" + HomeNewActivity.isNetDataReady(activity));

			// If both the scan and the level data are already in, the result screen is shown now
			// instead of waiting for MobileLevelThread.
			if (HomeNewActivity.isScanDone(activity) && HomeNewActivity.isNetDataReady(activity))
				sendEmptyMessage(102);

			return;
		case 120:
			Logger.log(HomeNewActivity.getTag(activity) + "-cutDownVerifyTime", "cutDownVerifyTime timeok!!!MSG_WHAT_VERIFYOUTTIME  time=" + (System.currentTimeMillis() - HomeNewActivity.getStartTime(activity)) + "  receivedVerify=" + HomeNewActivity.isScanDone(activity) + "  receivedLevel=" + HomeNewActivity.isNetDataReady(activity));

			// At the outer time limit, a finished scan still gets the result screen even without
			// level data; otherwise the timeout screen is shown.
			if (HomeNewActivity.isScanDone(activity))
				activity.handler.sendEmptyMessage(102);
			else
				activity.handler.sendEmptyMessage(104);

			return;
		case 121:
			// Posted by PasswordResultCallback after a password is stored.
			HomeNewActivity.triggerTimeout(activity);
			return;
		}
	}
}
