/*
 * Collects feedback text and a contact, checks the text length, and sends both as query parameters
 * of one request through DownloadRequest. The contact field is prefilled from the preference
 * last_feedback_contact. The public static accessors expose the views, the progress dialog and
 * finishHandler to other classes, which receive the activity as an argument.
 */
package com.talrotix.kjdashkl.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrotix.kjdashkl.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.DownloadRequest;
import unnamed.FeedbackCode;
import unnamed.FeedbackFinishHandler;
import unnamed.FeedbackResultCallback;
import unnamed.FeedbackSubmitListener;
import unnamed.FeedbackTextWatcher;
import unnamed.PrefsStore;
import unnamed.UiUtil;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends Activity {

	private Context context;
	private EditText contentInput;
	private EditText contactInput;
	private TextView countText;
	private Button submitButton;
	private ProgressDialog progressDialog;
	/**
	 * Created when the field is initialized, so getFinishHandler never returns null.
	 */
	private Handler finishHandler = new FeedbackFinishHandler(this);

	public static Context getContext(FeedbackActivity activity) {
		return activity.context;
	}

	public static EditText getContentInput(FeedbackActivity activity) {
		return activity.contentInput;
	}

	public static EditText getContactInput(FeedbackActivity activity) {
		return activity.contactInput;
	}

	public static TextView getCountText(FeedbackActivity activity) {
		return activity.countText;
	}

	public static ProgressDialog getProgressDialog(FeedbackActivity activity) {
		return activity.progressDialog;
	}

	public static void setProgressDialog(FeedbackActivity activity, ProgressDialog dialog) {
		activity.progressDialog = dialog;
	}

	public static Handler getFinishHandler(FeedbackActivity activity) {
		return activity.finishHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		context = this;
		contentInput = (EditText) findViewById(R.id.feedback_contentET);
		contactInput = (EditText) findViewById(R.id.feedback_contactET);
		countText = (TextView) findViewById(R.id.feedback_countTV);
		submitButton = (Button) findViewById(R.id.feedback_submitBT);
		contactInput.setText(PrefsStore.getString(context, "last_feedback_contact"));
		contentInput.addTextChangedListener(new FeedbackTextWatcher(this));
		submitButton.setOnClickListener(new FeedbackSubmitListener(this));
	}

	/**
	 * Only the content is checked; the contact is accepted as it is, even when empty. Empty
	 * content, or content over 200 characters, shows a toast and returns false: 200 characters
	 * pass and 201 fail. The content must not be null, since length() is called on it. The
	 * duration 1000 gives Toast.LENGTH_LONG in UiUtil.showToast.
	 */
	public static boolean validateInput(FeedbackActivity activity, String contact, String content) {
		if (content.length() == 0) {
			UiUtil.showToast(activity, R.string.feedback_empty_note, 1000);
			return false;
		}
		if (content.length() > 200) {
			UiUtil.showToast(activity, R.string.feedback_toolong_note, 1000);
			return false;
		}
		return true;
	}

	public static void submitFeedback(FeedbackActivity activity, String contact, String content) {
		try {
			// Both values are URL-encoded as UTF-8, so spaces, ampersands and non-ASCII text
			// cannot break the query; a space becomes +.
			String url = "http://api.example/api/?action=yj&act=feedback&contact=" + URLEncoder.encode(contact, "UTF-8")
					+ "&content=" + URLEncoder.encode(content, "UTF-8");
			DownloadRequest request = new DownloadRequest(activity.context, url, new FeedbackCode(), null, false, 1);
			request.setListener(new FeedbackResultCallback(activity));
			request.start();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
