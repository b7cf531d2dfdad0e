/*
 * Waits for the device-check-finished broadcast and, when the intent's action equals that exact
 * string, starts verification on the HomeNewActivity it was built with; other actions are ignored.
 * The two-argument constructor only forwards the activity to the private one.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrotix.kjdashkl.activity.HomeNewActivity;

public class CheckFinishReceiver extends BroadcastReceiver
{
	final HomeNewActivity activity;
	
    private CheckFinishReceiver(HomeNewActivity activity) {
    	
    	this.activity = activity;
    	
	}

    public CheckFinishReceiver(HomeNewActivity activity, CheckFinishReceiver receiver) {
    	
    	this(activity);
    	
	}

	public void onReceive(Context context, Intent intent)
	{
		Logger.log(HomeNewActivity.getTag(activity) + "-CheckFinishReceiver", "收到receiver");
		try
		{
			// An intent with no action throws here; the catch below prints it and nothing starts.
			if (intent.getAction().equals("com.antutu.yanji.DEVICE_CHECK_FINISHED"))
			{
				HomeNewActivity.startVerification(activity);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
