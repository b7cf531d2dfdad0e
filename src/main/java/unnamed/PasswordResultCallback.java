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
			HomeNewActivity.unusedTag = ((PasswordResult)result).getPassword();
			if (HomeNewActivity.unusedTag == null || HomeNewActivity.unusedTag.equals(""))
				activity.handler.sendEmptyMessage(104);
			else
			{
				PrefsStore.putString(HomeNewActivity.getContext(activity), "password", HomeNewActivity.unusedTag);
				activity.handler.sendEmptyMessage(121);
			}
		}
	}
}
