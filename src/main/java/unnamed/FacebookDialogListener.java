/*
 * Facebook dialog listener for the share screen. All four callbacks are empty, so completion,
 * cancel and both kinds of error leave the activity unchanged.
 */
package unnamed;

import android.os.Bundle;

import com.talrotix.kjdashkl.activity.ShareDialogActivity;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public final class FacebookDialogListener implements Facebook.DialogListener {

	final ShareDialogActivity activity;
	
	private FacebookDialogListener(ShareDialogActivity shareDialogActivity) {
        this.activity = shareDialogActivity;
    }

	/**
	 * The second argument is not used; this public constructor only delegates to the private one,
	 * which stores the activity.
	 */
	public FacebookDialogListener(ShareDialogActivity shareDialogActivity, FacebookDialogListener other) {
		this(shareDialogActivity);
	}
	
	@Override
	public void onComplete(Bundle arg0) {
	}

	@Override
	public void onFacebookError(FacebookError arg0) {
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onError(DialogError arg0) {
	}

}
