/*
 * Package-private holder of raw-typed collections and two objects, with no logic.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

final class DataHolder {
	ArrayList list;
	HashMap lookup;
	HashMap map;
	Object first;
	Object second;

	DataHolder()
	{
	}
}
