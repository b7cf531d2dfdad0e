/*
 * Process-wide SQLite helper that creates one table for each entry of DatabaseConfig.entityMap.
 * Each table is named by the key class's simple name, and the map value is used as its column
 * text.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;

public class DatabaseManager extends SQLiteOpenHelper {
	private static DatabaseManager instance;

	private DatabaseManager(Context context) {
		super(context, DatabaseConfig.databaseName, null, DatabaseConfig.databaseVersion);
	}

	public static synchronized DatabaseManager getDatabase(Context context) {
		if (instance == null) {
			// Holding the application context keeps the singleton from being tied to a short-lived
			// activity.
			Context app = context.getApplicationContext();
			instance = new DatabaseManager(app != null ? app : context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Object o : DatabaseConfig.entityMap.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			db.execSQL("CREATE TABLE " + ((Class<?>) entry.getKey()).getSimpleName() + " (" + entry.getValue() + ")");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops every mapped table and recreates it, so stored rows do not
		// survive an upgrade.
		for (Object cls : DatabaseConfig.entityMap.keySet()) {
			db.execSQL("DROP TABLE IF EXISTS " + ((Class<?>) cls).getSimpleName());
		}
		onCreate(db);
	}

	public Cursor query(Class<?> entity, String[] columns, String selection, String[] args, String orderBy) {
		// The table name comes from the entity class's simple name, matching onCreate; there is no
		// grouping or having clause.
		return getReadableDatabase().query(entity.getSimpleName(), columns, selection, args, null, null, orderBy);
	}
}
