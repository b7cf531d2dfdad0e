/*
 * Single-method contract that hands out views by integer index, leaving any range check to the
 * implementer.
 */
package unnamed;

import android.view.View;

public abstract interface ViewProvider
{
	/**
	 * 通过索引找到对应View.
	 */
	public abstract View getViewAt(int index);
}
