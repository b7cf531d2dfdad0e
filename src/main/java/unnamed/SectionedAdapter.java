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
	private static int headerViewType = 0;
	private List sections;
	
	public SectionedAdapter()
	{
		sections = new ArrayList();
	}

	protected abstract View getHeaderView(String s, int i, View view, ViewGroup viewgroup);

	public void addSection(String s, Adapter adapter)
	{
		sections.add(new Section(this, s, adapter));
	}

	public void clearSections()
	{
		sections.clear();
	}

	public Object getItem(int i)
	{
		for (Iterator iterator = sections.iterator(); iterator.hasNext();)
		{
			Section section = (Section) iterator.next();
			if (i == 0)
			{
				return section;
			}
			int j = section.adapter.getCount() + 1;
			if (i < j)
			{
				return section.adapter.getItem(i - 1);
			}
			i -= j;
		}

		return null;
	}

	public int getCount()
	{
		int i = 0;
		for (Iterator iterator = sections.iterator(); iterator.hasNext();)
		{
			Section section = (Section) iterator.next();
			i += section.adapter.getCount() + 1;
		}

		return i;
	}

	public int getViewTypeCount()
	{
		int i = 1;
		for (Iterator iterator = sections.iterator(); iterator.hasNext();)
		{
			Section section = (Section) iterator.next();
			i += section.adapter.getViewTypeCount();
		}

		return 50;
	}

	public int getItemViewType(int i)
	{
		int j = headerViewType + 1;
		for (Iterator iterator = sections.iterator(); iterator.hasNext();)
		{
			Section section = (Section) iterator.next();
			if (i == 0)
			{
				return SectionedAdapter.headerViewType;
			}
			int l = section.adapter.getCount() + 1;
			if(i < l)
			{
				return j + section.adapter.getItemViewType(i - 1);
			}
			i -= l;
			j += section.adapter.getViewTypeCount();
		}

		return -1;
	}

	public boolean isEnabled(int i)
	{
		return getItemViewType(i) != SectionedAdapter.headerViewType;
	}

	public View getView(int i, View view, ViewGroup viewgroup)
	{
		int j = 0;
		for (Iterator iterator = sections.iterator(); iterator.hasNext();)
		{
			Section section = (Section) iterator.next();
			if (i == 0)
			{
				return getHeaderView(section.title, j, view, viewgroup);
			}
			int k = section.adapter.getCount() + 1;
			if (i < k)
			{
				return section.adapter.getView(i - 1, view, viewgroup);
			}
			i -= k;
			j++;
		}

		return null;
	}

	public long getItemId(int i)
	{
		return i;
	}

}
