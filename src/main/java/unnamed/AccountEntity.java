/*
 * Returns only column definitions, with no CREATE TABLE or parentheses, for use inside a table
 * statement.
 */
package unnamed;

public class AccountEntity {
	public static Object getTable() {
		return "account TEXT, pwd TEXT, token TEXT, isdefault INTEGER, nick_name TEXT, headphoto BLOB, head_url TEXT,"
				+ " gender INTEGER, medal TEXT, level INTEGER, isoffline INTEGER, last_login_time TEXT";
	}
}
