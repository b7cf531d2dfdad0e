/*
 * Caches the title, detail and error-icon views of one detail row; DetailInfoAdapter stores it as
 * the row view's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class DetailInfoHolder
{
	final DetailInfoAdapter adapter;
	DetailInfoHolder(DetailInfoAdapter adapter)
	{
		this.adapter = adapter;
	}
	ImageView errIcon;
	TextView  title;
	TextView  detail;
}
