/*
 * Starts a feedback submission on click. It logs an analytics event, checks the network, reads and
 * trims both inputs, and validates them. It then shows a cancelable spinner, saves the contact in
 * preferences and submits. The spinner is stored on the activity so FeedbackFinishHandler can
 * dismiss it later.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;

import com.talrotix.kjdashkl.R;
import com.talrotix.kjdashkl.activity.FeedbackActivity;

public class FeedbackSubmitListener implements View.OnClickListener {
    	
	final FeedbackActivity activity;
	
    public FeedbackSubmitListener(FeedbackActivity activity) {
    	
    	this.activity = activity;
    	
	}
    
	@Override
	public void onClick(View v)
	{
		Analytics.getInstance(FeedbackActivity.getContext(activity)).onEvent("event_feedback_summit_y");

		// Without a network the inputs are not read and no dialog is shown.
		if (!NetworkUtil.isNetworkAvailable(FeedbackActivity.getContext(activity)))
		{
			UiUtil.showToast(activity, R.string.prompt_net, 1000);
			return;
		}

		String content = FeedbackActivity.getContentInput(activity).getEditableText().toString().trim();
		String contact = FeedbackActivity.getContactInput(activity).getEditableText().toString().trim();

		// validateInput takes the contact first, then the content.
		if (!FeedbackActivity.validateInput(activity, contact, content))
			return;

		FeedbackActivity.setProgressDialog(activity, new ProgressDialog(activity));
		FeedbackActivity.getProgressDialog(activity).setProgressStyle(ProgressDialog.STYLE_SPINNER);
		FeedbackActivity.getProgressDialog(activity).setCancelable(true);
		FeedbackActivity.getProgressDialog(activity).show();

		// Saved before submitting, so the contact is kept whatever the submission's outcome.
		PrefsStore.putString(FeedbackActivity.getContext(activity), "last_feedback_contact", contact);

		FeedbackActivity.submitFeedback(activity, contact, content);
	}
}
