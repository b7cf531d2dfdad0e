package com.talrotix.kjdashkl;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;
import org.junit.Test;

import unnamed.AccountLoader;
import unnamed.DatabaseManager;

/** The default account read back from the app database. */
public class AccountTest extends AppTest {

	@Test
	public void defaultAccountComesBackWithMaskedPassword() throws Exception {
		SQLiteDatabase db = DatabaseManager.getDatabase(app).getWritableDatabase();
		// Only the second row has isdefault=1, so the loader must choose by that flag, not by
		// insertion order.
		db.insert("AccountEntity", null, row("bob", 0));
		db.insert("AccountEntity", null, row("alice", 1));
		JSONObject a = AccountLoader.getInstance().loadDefaultAccount(app);
		assertEquals("alice", a.getString("account"));
		// The stored password is not returned. The loader gives back the literal "pwd" instead.
		assertEquals("pwd", a.getString("pwd"));
		assertEquals("tok-alice", a.getString("token"));
		assertEquals("nick-alice", a.getString("nick_name"));
		assertEquals(3, a.getInt("level"));
		assertEquals("2024-01-02", a.getString("last_login_time"));
	}

	private static ContentValues row(String account, int isDefault) {
		ContentValues v = new ContentValues();
		v.put("account", account);
		v.put("pwd", "secret");
		v.put("token", "tok-" + account);
		v.put("isdefault", isDefault);
		v.put("nick_name", "nick-" + account);
		v.put("level", 3);
		v.put("last_login_time", "2024-01-02");
		return v;
	}
}
