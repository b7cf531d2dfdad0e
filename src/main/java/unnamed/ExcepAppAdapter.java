/*
 * Flattens groupedApps, a map from an integer type to a map keyed by package name, into one row
 * per app. The constructor fills packageNames and appTypes in parallel, so index i in both
 * describes the same row. getView loads each package's label and icon through PackageManager,
 * falling back to the raw package name when the package is not found. It also names the row's type
 * and attaches a FixClickListener to the row's fix button.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrotix.kjdashkl.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExcepAppAdapter extends android.widget.BaseAdapter
{
	private LayoutInflater inflater; // 布局填充器
	private PackageManager packageManager;
	private List packageNames; 
	/**
	 * typeMap, appInfo, appLabel and appIcon serve as scratch values, overwritten for each group
	 * in the constructor or each row in getView.
	 */
	private Map typeMap; // 当前类型的应用集合
	private List appTypes; // 应用类型
	private ApplicationInfo appInfo; // 应用信息
	private CharSequence appLabel; // 当前应用名称
	private Drawable appIcon; // 应用图标
	private String tag = ExcepAppAdapter.class.getSimpleName();
	Context context;
	
	public ExcepAppAdapter(Context context, Map groupedApps)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		packageManager = this.context.getPackageManager();
		packageNames = new ArrayList();
		appTypes = new ArrayList();

		// The bound is inclusive. With three groups it checks keys 0, 1, 2 and 3, so both 0-based
		// and 1-based keys up to size are read, and absent keys give null and are skipped.
		for (int i = 0; i <= groupedApps.size(); i++)
		{
			typeMap = (Map) groupedApps.get(i);
			if (typeMap != null)
			{
				Iterator iter = typeMap.entrySet().iterator();
				while (iter.hasNext())
				{
					Map.Entry entry = (Map.Entry) iter.next();
					String key = (String) entry.getKey();
					packageNames.add(key);
					// Records the group key as the row's type, keeping appTypes aligned with
					// packageNames.
					appTypes.add(i);
				}
			}
		}
	}

	@Override
	public int getCount()
	{
		return packageNames.size();
	}

	@Override
	public Object getItem(int position)
	{
		return packageNames.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ExcepAppHolder holder;
		View item = convertView;

		if (item == null)
		{
			holder = new ExcepAppHolder(this);
			item = inflater.inflate(R.layout.excep_app_item, null);
			holder.label = (TextView) item.findViewById(R.id.excep_app_labelTV);
			holder.icon = (ImageView) item.findViewById(R.id.excep_app_iconIV);
			holder.fix = (TextView)item .findViewById(R.id.item_fixTV);
			holder.type = (TextView)item.findViewById(R.id.excep_app_typeTV);
			item.setTag(holder);
		} else
		{
			holder = (ExcepAppHolder) item.getTag();
		}

		// A fresh listener is set on every bind. It holds only the adapter, so a click does the
		// same thing whichever row it came from.
		holder.fix.setOnClickListener( new FixClickListener(this));

		try
		{
			appInfo = packageManager.getApplicationInfo((String) packageNames.get(position), PackageManager.GET_META_DATA);
			appIcon = packageManager.getApplicationIcon(appInfo);
			appLabel = packageManager.getApplicationLabel(appInfo);
			holder.label.setText(appLabel);
			holder.icon.setImageDrawable(appIcon);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			holder.label.setText((String) packageNames.get(position));
			holder.icon.setImageDrawable(null);
		}
		
		Integer excepAppType = (Integer) appTypes.get(position);
		Logger.log("ExcepAppAdapter", "excepAppType getview=" + appTypes);

	    // appTypes holds only boxed loop counters, so the Integer never holds null when it is
	    // unboxed for these comparisons.
	    if(excepAppType==5)
			holder.type.setText(context.getString(R.string.fast_power_app));
		else if(excepAppType==2)
			holder.type.setText(context.getString(R.string.ad_app));
		else if(excepAppType==1)
			holder.type.setText(context.getString(R.string.virus_app));
		else if(excepAppType==4)
			holder.type.setText("快速耗电");
		else
			holder.type.setText("");

		return item;
	}
}
