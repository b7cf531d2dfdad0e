package com.talrotix.kjdashkl;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.talrotix.kjdashkl.activity.FeedbackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Feedback: refused when empty or too long, otherwise sent, thanked and the contact remembered. */
public class FeedbackTest extends AppTest {

	@Test
	public void refusesBadContentThenSendsAndRemembersContact() throws Exception {
		serve(data());
		FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		TextView content = a.findViewById(R.id.feedback_contentET), contact = a.findViewById(R.id.feedback_contactET);
		a.findViewById(R.id.feedback_submitBT).performClick();
		assertEquals(a.getString(R.string.feedback_empty_note), ShadowToast.getTextOfLatestToast());
		// 201 characters is one over the limit, and the counter shows it as "201/200".
		content.setText("x".repeat(201));
		assertEquals("201/200", ((TextView) a.findViewById(R.id.feedback_countTV)).getText().toString());
		a.findViewById(R.id.feedback_submitBT).performClick();
		assertEquals(a.getString(R.string.feedback_toolong_note), ShadowToast.getTextOfLatestToast());
		// Neither refused attempt may reach the server or close the screen.
		assertTrue(server.feedback.isEmpty());
		assertFalse(a.isFinishing());

		content.setText("屏幕有坏点");
		contact.setText("qq 12345");
		a.findViewById(R.id.feedback_submitBT).performClick();
		waitFor(a::isFinishing);
		// The server records the contact first, then the content.
		assertArrayEquals(new String[]{"qq 12345", "屏幕有坏点"}, server.feedback.get(0));
		assertEquals(a.getString(R.string.feedback_successful), ShadowToast.getTextOfLatestToast());
		// A fresh screen starts with the last sent contact already filled in.
		FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		assertEquals("qq 12345", ((TextView) again.findViewById(R.id.feedback_contactET)).getText().toString());
	}
}
