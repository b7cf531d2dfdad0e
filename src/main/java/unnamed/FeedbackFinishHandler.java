/*
 * Closes the feedback screen once submission ends: any progress dialog shown by
 * FeedbackSubmitListener is dismissed and cleared, then the activity finishes; the message
 * contents are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.talrotix.kjdashkl.activity.FeedbackActivity;

public class FeedbackFinishHandler extends Handler {
	
	final FeedbackActivity activity;
	
    public FeedbackFinishHandler(FeedbackActivity activity) {
    	
    	this.activity = activity;
    	
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (FeedbackActivity.getProgressDialog(activity) != null)
		{
			FeedbackActivity.getProgressDialog(activity).dismiss();
			// Cleared so a second message skips the dismiss instead of dismissing again.
			FeedbackActivity.setProgressDialog(activity, null);
		}
		
		activity.finish();
	}
}
