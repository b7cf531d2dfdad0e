package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.talrotix.kjdashkl.activity.HomeNewActivity;
import com.talrotix.kjdashkl.activity.StartActivity;

class LaterClickListener implements DialogInterface.OnClickListener {

    final UpdateDownloader owner;
    private final Context context;

    LaterClickListener(UpdateDownloader owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        // NEW_TASK is needed because the context may not be an Activity.
        Intent intent = new Intent(context, HomeNewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passes StartActivity.adUrl on so the home screen gets it under the "adUrl" key.
        intent.putExtra("adUrl", StartActivity.adUrl);
        context.startActivity(intent);
    }
}
