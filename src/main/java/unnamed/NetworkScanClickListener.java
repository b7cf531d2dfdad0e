/*
 * Click handler on the main screen with the same steps as NetworkScanButtonListener: it opens the
 * capture screen for a result when the network is available, and otherwise shows a short
 * network-prompt toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.talrotix.kjdashkl.R;
import com.talrotix.kjdashkl.activity.MipcaActivityCapture;
import com.talrotix.kjdashkl.activity.NewYanjiMainActivity;

public class NetworkScanClickListener implements View.OnClickListener {

	final NewYanjiMainActivity activity;

	/**
	 * 构造器
	 * @param newYanjiMainActivity
	 */
	public NetworkScanClickListener(NewYanjiMainActivity newYanjiMainActivity) {
		this.activity = newYanjiMainActivity;
	}


	@Override
	public void onClick(View v) {
		if(NetworkUtil.isNetworkAvailable(NewYanjiMainActivity.getContext(activity))){
			Intent intent = new Intent();
			intent.setClass(NewYanjiMainActivity.getContext(activity), MipcaActivityCapture.class);
			// CLEAR_TOP reuses a capture screen already in the task by closing the activities
			// above it, and request code 1 marks the result for onActivityResult.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivityForResult(intent, 1); 
		}else{
       		 Toast.makeText(NewYanjiMainActivity.getContext(activity), R.string.prompt_net, Toast.LENGTH_SHORT).show();
       	 }
	}

}
