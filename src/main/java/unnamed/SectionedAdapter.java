/*
 * Joins several child adapters into one list, with a header row before each section's rows. Every
 * position lookup walks the sections in order. Position 0 of a section is its header, positions 1
 * to count map to child position minus one, and positions past the end are subtracted before
 * moving to the next section. Subclasses build headers through getHeaderView, and headers report
 * view type 0 and are disabled.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SectionedAdapter extends BaseAdapter
{
	/**
	 * Header rows always report this type, and child view types are numbered after it.
	 */
	private static int headerViewType = 0;
	private List sections;
	
	public SectionedAdapter()
	{
		sections = new ArrayList();
	}

	protected abstract View getHeaderView(String title, int index, View convertView, ViewGroup parent);

	public void addSection(String title, Adapter adapter)
	{
		sections.add(new Section(this, title, adapter));
	}

	public void clearSections()
	{
		sections.clear();
	}

	public Object getItem(int position)
	{
		for (Iterator iterator = sections.iterator(); iterator.hasNext();)
		{
			Section section = (Section) iterator.next();
			if (position == 0)
			{
				return section;
			}
			// For sections of 2 and 3 items, positions 0 to 2 are header A and its items, and 3 to
			// 6 are header B and its items. Position 5 becomes 2 after subtracting 3, so it maps
			// to B's item 1.
			int size = section.adapter.getCount() + 1;
			if (position < size)
			{
				return section.adapter.getItem(position - 1);
			}
			position -= size;
		}

		return null;
	}

	public int getCount()
	{
		int count = 0;
		for (Iterator iterator = sections.iterator(); iterator.hasNext();)
		{
			Section section = (Section) iterator.next();
			count += section.adapter.getCount() + 1;
		}

		return count;
	}

	public int getViewTypeCount()
	{
		int count = 1;
		for (Iterator iterator = sections.iterator(); iterator.hasNext();)
		{
			Section section = (Section) iterator.next();
			count += section.adapter.getViewTypeCount();
		}

		// The framework reads the type count once and then holds it fixed. Because a constant 50
		// is returned, every type from getItemViewType must stay below 50.
		return 50;
	}

	public int getItemViewType(int position)
	{
		// Child types are shifted so they don't collide with the header's 0. If section A has 2
		// types, they become 1 and 2, and section B's type 0 becomes 3.
		int typeOffset = headerViewType + 1;
		for (Iterator iterator = sections.iterator(); iterator.hasNext();)
		{
			Section section = (Section) iterator.next();
			if (position == 0)
			{
				return SectionedAdapter.headerViewType;
			}
			int size = section.adapter.getCount() + 1;
			if(position < size)
			{
				return typeOffset + section.adapter.getItemViewType(position - 1);
			}
			position -= size;
			typeOffset += section.adapter.getViewTypeCount();
		}

		// Positions past the end report -1, the value Android uses for items whose views are not
		// recycled.
		return -1;
	}

	public boolean isEnabled(int position)
	{
		return getItemViewType(position) != SectionedAdapter.headerViewType;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		int sectionIndex = 0;
		for (Iterator iterator = sections.iterator(); iterator.hasNext();)
		{
			Section section = (Section) iterator.next();
			if (position == 0)
			{
				return getHeaderView(section.title, sectionIndex, convertView, parent);
			}
			int size = section.adapter.getCount() + 1;
			if (position < size)
			{
				return section.adapter.getView(position - 1, convertView, parent);
			}
			position -= size;
			sectionIndex++;
		}

		return null;
	}

	public long getItemId(int position)
	{
		return position;
	}

}
