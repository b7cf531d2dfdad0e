/*
 * Keeps the character counter in step with the feedback text: on each change the count is
 * rewritten as "n/200", and after the change it turns red above 200 characters and gray otherwise.
 * Both steps do nothing when the counter view is null.
 */
package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.talrotix.kjdashkl.activity.FeedbackActivity;

public class FeedbackTextWatcher implements TextWatcher {
	
	final FeedbackActivity activity;
	
    public FeedbackTextWatcher(FeedbackActivity activity) {
    	
    	this.activity = activity;
    	
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if (FeedbackActivity.getCountText(activity) != null)
			FeedbackActivity.getCountText(activity).setText(s.length() + "/" + 200);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		if (FeedbackActivity.getCountText(activity) != null)
		{
			// Example: 200 characters stay gray and 201 turn red; the text itself is not cut here.
			if (s.length() > 200)
				FeedbackActivity.getCountText(activity).setTextColor(Color.RED);
			else
				FeedbackActivity.getCountText(activity).setTextColor(Color.GRAY);
		}
	}
}
