/*
 * Static database settings: the file name, schema version 4, and a map from entity class to its
 * table description. The class's static block puts AccountEntity into the map when the class
 * loads.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DatabaseConfig {
	static Context context;
	static String databaseName="antutu.db";
	static int databaseVersion=4;
    static Map entityMap = new HashMap();
    static {
        entityMap.put(AccountEntity.class, AccountEntity.getTable());
    }

}
