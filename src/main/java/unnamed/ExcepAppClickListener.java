/*
 * Handles the one-click fix button: it records an analytics event, then opens the named package if
 * it is installed, or asks AppUtil to prompt its installation otherwise.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.talrotix.kjdashkl.activity.ExcepAppNewActivity;

public class ExcepAppClickListener implements View.OnClickListener {
	
	final ExcepAppNewActivity activity;
	
    public ExcepAppClickListener(ExcepAppNewActivity activity) {
    	
    	this.activity = activity;
    	
	}

	@Override
	public void onClick(View view)
	{
		Analytics.getInstance(ExcepAppNewActivity.getContext(activity)).onEvent("event_inner_oneclickfix_y");

		if (AppUtil.isInstalled(ExcepAppNewActivity.getContext(activity), "com.drarivik.duba"))
		{
			Intent intent = ExcepAppNewActivity.getContext(activity).getPackageManager().getLaunchIntentForPackage("com.drarivik.duba");

			// The launch intent's action is replaced with VIEW before it is started.
			intent.setAction("android.intent.action.VIEW");
			ExcepAppNewActivity.getContext(activity).startActivity(intent);
		} else {
			AppUtil.promptInstall(ExcepAppNewActivity.getContext(activity));
		}
	}
}
