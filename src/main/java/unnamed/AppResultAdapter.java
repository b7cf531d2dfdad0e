/*
 * Shows one list row per group of flagged apps, where groupedApps maps a 1-based type number to a
 * map of that type's apps. getView turns the row position into the key position + 1, picks an icon
 * and label for types 1 to 6, and shows a marker icon when the group is not empty. It then appends
 * the group's size to the label. The row count comes from groupedApps.size(), so rows line up with
 * groups only when the keys run from 1 to size.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrotix.kjdashkl.R;

import java.util.List;
import java.util.Map;

public class AppResultAdapter extends android.widget.BaseAdapter
{

	private LayoutInflater inflater; // 布局填充器
	private Map appInfoMap;
	private Context context;
	private List appList;
    private Map groupedApps; 
	private PackageManager packageManager;
	/**
	 * Overwritten on every getView call, so it holds only the group for the row bound most
	 * recently.
	 */
	private Map currentApps; // 当前类型的应用集合
	private String tag = AppResultAdapter.class.getSimpleName();
	
	public AppResultAdapter(Context context, Map appInfoMap, List appList, Map groupedApps)
	{
		this.appInfoMap = appInfoMap;
		this.appList = appList;
		this.groupedApps = groupedApps;
		this.context = context;
		inflater = LayoutInflater.from(context);
		Logger.log(tag + "-AppResultAdapter-appList", "appListSize=" + this.appList.size());
        packageManager = this.context.getPackageManager();
	}

	@Override
	public int getCount()
	{
		return groupedApps.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Row positions are 0-based and group keys 1-based, so position 0 returns the group stored
		// under key 1.
		return groupedApps.get(position + 1);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View item = convertView;
		TextView type;
		ImageView icon;
		ImageView isok;
		if (item == null)
		{
			item = inflater.inflate(R.layout.appresult_item, null);
		}

			type = (TextView) item.findViewById(R.id.apptypeTV);
			icon = (ImageView) item.findViewById(R.id.apptypeIV);
			isok = (ImageView) item.findViewById(R.id.isokIV);

			try
			{
				// If no group is stored under this key, the cast yields null and size() throws.
				// The catch below then leaves the recycled row with whatever icon and text it
				// already had.
				currentApps = (Map) groupedApps.get(position + 1);
				int typeSize = currentApps.size();
				Logger.log(tag + "-getView", "exceptionApkSize=" + groupedApps.size() + "   position=" + position + "   typeSize=" + typeSize);

				// Positions past 6 match no branch below and keep the bare number as their label;
				// for example, position 6 shows "7".
				String typeString = String.valueOf(position + 1);
				if (position+1 == 1)
				{
					icon.setBackgroundResource(R.drawable.eyi_icon);
					typeString = "病毒应用";
				} else if (position+1 == 2)
				{
					icon.setBackgroundResource(R.drawable.ad_icon);
					typeString = "广告应用";
				} else if (position+1 == 3)
				{
					icon.setBackgroundResource(R.drawable.haodian_icon);
					typeString = "恶意耗电";
				} else if (position+1 == 4)
				{
					icon.setBackgroundResource(R.drawable.haodian_icon);
					typeString = "快速耗电";
				} else if (position+1 == 5)
				{
					icon.setBackgroundResource(R.drawable.haodian_icon);
					typeString = "开机自启";
				} else if (position+1 == 6)
				{
					icon.setBackgroundResource(R.drawable.yinsi_icon);
					typeString = "隐私应用";
				}
				if(typeSize>0)
				{
					isok.setBackgroundResource(R.drawable.fake_icon);
				} else
				{
					// Resource id 0 clears the background. This is needed because a recycled row
					// may still carry the marker from an earlier non-empty group.
					isok.setBackgroundResource(0);
				}				
			    type.setText(typeString+"                                      "+currentApps.size());
			} catch (Exception e)
			{
				e.printStackTrace();
			}

		return item;
	}

}
