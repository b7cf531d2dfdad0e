package unnamed;

import android.widget.Adapter;

class Section
{
	String title;
	Adapter adapter;
	final SectionedAdapter owner;
	
	Section(SectionedAdapter sectionedadapter, String s, Adapter adapter1)
	{
		owner = sectionedadapter;
		title = s;
		adapter = adapter1;
	}
}
