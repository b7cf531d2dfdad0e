/*
 * Handles a row's fix button: it records an analytics event, then launches a fixed helper package
 * if AppUtil reports it installed. Otherwise it asks AppUtil to prompt an install. Nothing about
 * the clicked row is passed on.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

class FixClickListener implements android.view.View.OnClickListener
{

	final ExcepAppAdapter adapter;

	FixClickListener(ExcepAppAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(View v)
	{
		Analytics.getInstance(adapter.context).onEvent("event_fix_appitem_y");

		if (AppUtil.isInstalled(adapter.context, "com.drarivik.duba"))
		{
			Intent appintent = adapter.context.getPackageManager()
					.getLaunchIntentForPackage("com.drarivik.duba");
			// The launch intent already names its target component, so changing its action to VIEW
			// still starts that same activity.
			appintent.setAction("android.intent.action.VIEW");
			adapter.context.startActivity(appintent);
		} else
		{
			AppUtil.promptInstall(adapter.context);
		}
	}

}
