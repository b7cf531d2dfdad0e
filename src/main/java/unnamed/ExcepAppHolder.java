/*
 * Caches the fix button, type label, app label and icon views of one row; ExcepAppAdapter stores
 * it as the row view's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ExcepAppHolder
{
	final ExcepAppAdapter adapter;
	
	ExcepAppHolder(ExcepAppAdapter adapter)
	{
		this.adapter = adapter;
	}
	TextView fix;
	TextView type;
	TextView label;
	ImageView icon;
}
