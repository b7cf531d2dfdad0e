/*
 * Reacts to the submit result: a FeedbackCode value of 1 shows a success toast, and any non-null
 * result posts to the finish handler; a null result does nothing, so the dialog stays open.
 */
package unnamed;

import com.talrotix.kjdashkl.R;
import com.talrotix.kjdashkl.activity.FeedbackActivity;

public class FeedbackResultCallback implements ResultCallback {
	
	final FeedbackActivity activity;
	
    public FeedbackResultCallback(FeedbackActivity activity) {
    	
    	this.activity = activity;
    	
	}
	
	@Override
	public void onResult(Result result)
	{
		if (result != null)
		{
			// The cast assumes every non-null result is a FeedbackCode.
			if (((FeedbackCode)result).getValue() == 1)
				UiUtil.showToast(activity, R.string.feedback_successful, 1000);

			FeedbackActivity.getFinishHandler(activity).sendEmptyMessage(0);
		}
	}
}
