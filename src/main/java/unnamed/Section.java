/*
 * Pairs a header title with the child adapter that supplies that section's rows in
 * SectionedAdapter.
 */
package unnamed;

import android.widget.Adapter;

class Section
{
	String title;
	Adapter adapter;
	final SectionedAdapter owner;
	
	Section(SectionedAdapter owner, String title, Adapter adapter)
	{
		this.owner = owner;
		this.title = title;
		this.adapter = adapter;
	}
}
