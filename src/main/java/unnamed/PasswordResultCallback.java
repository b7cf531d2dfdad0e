/*
 * Handles the password request result: a null result or a null or empty password posts 104, the
 * timeout screen. Otherwise the password is kept in the static field and in preferences, and 121
 * is posted, which calls triggerTimeout.
 */
package unnamed;

import com.talrotix.kjdashkl.activity.HomeNewActivity;

public class PasswordResultCallback implements ResultCallback {
	
	final HomeNewActivity activity;
	
    public PasswordResultCallback(HomeNewActivity activity) {
    	
    	this.activity = activity;
    	
	}
	
	@Override
	public void onResult(Result result)
	{
		if (result == null)
			activity.handler.sendEmptyMessage(104);
		else
		{
			// The cast assumes every non-null result is a PasswordResult.
			HomeNewActivity.password = ((PasswordResult)result).getPassword();
			if (HomeNewActivity.password == null || HomeNewActivity.password.equals(""))
				activity.handler.sendEmptyMessage(104);
			else
			{
				PrefsStore.putString(HomeNewActivity.getContext(activity), "password", HomeNewActivity.password);
				activity.handler.sendEmptyMessage(121);
			}
		}
	}
}
