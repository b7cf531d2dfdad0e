/*
 * Loads the account row flagged isdefault=1 from the app database and copies its columns into a
 * JSONObject under keys matching the column names. The password column is not copied; maskPassword
 * puts a fixed placeholder in its place. AccountLoader is a lazily created singleton that keeps no
 * state besides its own instance.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import org.json.JSONObject;

public class AccountLoader {	
	
	private static AccountLoader instance;
	
    /**
     * Returns the single instance, creating it on the first call.
     */
    public static AccountLoader getInstance() {
    	if(instance==null) {
    		instance =new AccountLoader();
    	}
        return instance;
    }

    private AccountLoader() {
    }
    
    /**
     * Returns null when the query finds no default row, because accountObj is only assigned after
     * a row has been read. When several rows match, only the first one is used.
     */
    public JSONObject loadDefaultAccount(Context mContext) {
    	JSONObject accountObj=null;
    	JSONObject accountdefaultJson= new JSONObject();
    	Cursor cursor = null;
    	try {
    		// The cursor comes from the AccountEntity table, filtered on the isdefault flag. The
    		// finally block closes it whether the read succeeds or fails.
    		cursor = DatabaseManager.getDatabase(mContext).query(
    			    AccountEntity.class, null, "isdefault=1", null, null);
    			if (cursor != null && cursor.moveToFirst()) {
		    		// Indices are looked up by column name, and getColumnIndex returns -1 for a
		    		// column the table lacks. Any exception thrown while reading the row goes to
		    		// the catch below.
		    		int columAccount=cursor.getColumnIndex("account");
		    		int columPwd=cursor.getColumnIndex("pwd");
		    		int columToken=cursor.getColumnIndex("token");
		    		int columisdefault=cursor.getColumnIndex("isdefault");
		    		int columnickname=cursor.getColumnIndex("nick_name");
		    		int columphoto=cursor.getColumnIndex("headphoto");
		    		int columheadurl=cursor.getColumnIndex("head_url");
		    		int columgender=cursor.getColumnIndex("gender");
		    		int columMedal=cursor.getColumnIndex("medal");
		    		int columLevel=cursor.getColumnIndex("level");
		    		int columOffline=cursor.getColumnIndex("isoffline");
		    		int logintime=cursor.getColumnIndex("last_login_time");
		    		accountdefaultJson.put("account", cursor.getString(columAccount));
		    		// maskPassword returns "pwd" for any input, so the stored password never
		    		// reaches the JSON.
		    		accountdefaultJson.put("pwd", maskPassword(cursor.getString(columPwd)));
		    		accountdefaultJson.put("token", cursor.getString(columToken));
		    		accountdefaultJson.put("isdefault", cursor.getInt(columisdefault));
		    		accountdefaultJson.put("nick_name", cursor.getString(columnickname));
		    		// The head photo is read as a byte array, and that array object is stored in
		    		// the JSON as is.
		    		accountdefaultJson.put("headphoto", cursor.getBlob(columphoto));
		    		accountdefaultJson.put("head_url", cursor.getString(columheadurl));
		    		accountdefaultJson.put("gender", cursor.getInt(columgender));
		    		accountdefaultJson.put("medal", cursor.getString(columMedal));
		    		accountdefaultJson.put("level", cursor.getInt(columLevel));
		    		accountdefaultJson.put("isoffline", cursor.getInt(columOffline));
		    		accountdefaultJson.put("last_login_time", cursor.getString(logintime));
		    		accountObj=accountdefaultJson;
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    			// on failure the (possibly partly filled) object is still returned
    			accountObj=accountdefaultJson;
    		} finally {
    			if (cursor != null) {
    				cursor.close();
    			}
    		}
		return accountObj;    	
    }
    
    /**
     * Ignores value and always returns the same string.
     */
    private String maskPassword(String value){
    	String result="pwd";
    	return result;
    }
}
