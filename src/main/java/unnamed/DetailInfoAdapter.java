/*
 * Backs a detail screen of title and value rows from parallel arrays of titles and contents, where
 * contents are either strings or string resource ids. Construction drops empty entries and builds
 * contentList and titleList in step, so index i in both belongs to the same row. getView inflates
 * a row or reuses a recycled one through a DetailInfoHolder and fills its text via bindItem. It
 * then picks a background by position so the rows form one boxed group: a single box, or a top,
 * middle rows and a bottom.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrotix.kjdashkl.R;

import java.util.ArrayList;

public class DetailInfoAdapter extends android.widget.BaseAdapter{
    private String[] titles;
    /**
     * Holds either Strings or Integer string-resource ids, depending on which constructor built
     * it; bindItem tells them apart per entry.
     */
    public ArrayList contentList;
    /**
     * Holds the titles kept by filtering, at the same indices as contentList.
     */
    public ArrayList titleList;

    private Context context;
    private Drawable topBg, midBg, bottomBg;

    private boolean enabled = true;

    private Drawable singleBg;

    public DetailInfoAdapter() {

    }

    public DetailInfoAdapter(Context context, String titles[], int contents[]) {
        this.context = context;
        this.titles  = titles;
        this.contentList = filterResIds(contents);
        loadDrawables();
    }
    public DetailInfoAdapter(Context context, String titles[], String contents[]) {
        this.context = context;
        this.titles  = titles;
        this.contentList = filterStrings(contents);
        loadDrawables();
    }

    /**
     * Refilters against the titles given at construction. Clearing first empties the previous list
     * object for anyone else still holding it.
     */
    public void setContents(String contents[]) {
        this.contentList.clear();
        this.contentList = filterStrings(contents);
        notifyDataSetChanged();
    }

    /**
     * titles must be at least as long as srcs. For example, contents {"a", "", null, "b"} with
     * titles {T0, T1, T2, T3} give contentList [a, b] and titleList [T0, T3]; titleList is rebuilt
     * on every call.
     */
    private ArrayList filterStrings(String[] srcs) {
        ArrayList destArray = new ArrayList();
        titleList = new ArrayList();
        if (srcs != null) {
            for (int i = 0; i < srcs.length; i++)
            if (srcs[i] != null && !srcs[i].equals("")) {
                destArray.add(srcs[i]);
                titleList.add(titles[i]);
            }
        }
        return destArray;
    }

    private ArrayList filterResIds(int[] srcs) {
        ArrayList destArray = new ArrayList();
        titleList = new ArrayList();
        if (srcs != null) {
            for (int i = 0; i < srcs.length; i++) {
                // Entries equal to Defaults.UNSET_VALUE are dropped, together with their titles.
                if (srcs[i] != Defaults.UNSET_VALUE) {
                    destArray.add(Integer.valueOf(srcs[i]));
                    titleList.add(titles[i]);
                }
            }
        }
        return destArray;
    }

    private void loadDrawables() {
        topBg = context.getResources().getDrawable(R.drawable.list_item_top);
        singleBg = context.getResources().getDrawable(R.drawable.one_black_box_bg);
        bottomBg = context.getResources().getDrawable( R.drawable.list_item_bottom);
        midBg = context.getResources().getDrawable(R.drawable.list_item_mid);
    }

    @Override
    public int getCount()
    {
        return contentList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        DetailInfoHolder holder;

        if (convertView == null) {
            holder = new DetailInfoHolder(this);
            convertView = inflater.inflate(R.layout.detail_info_item, null);
            holder.title  = (TextView)convertView.findViewById(R.id.name);
            holder.detail = (TextView)convertView.findViewById(R.id.detail);
            holder.errIcon = (ImageView)convertView.findViewById(R.id.err_img);
            convertView.setTag(holder);
        } else {
            holder = (DetailInfoHolder)convertView.getTag();
        }

        bindItem(convertView, holder, position);

        convertView.setBackgroundDrawable(null);

        // The last-row check comes before the first-row check. With two rows, position 0 gets the
        // top and position 1 the bottom; with three rows, they get top, middle and bottom.
        if (contentList.size() == 1)
            convertView.setBackgroundResource(R.drawable.one_black_box_bg);
        else if (position == contentList.size()-1){
            Logger.log("size", "size:"+contentList.size());
            convertView.setBackgroundResource(R.drawable.list_item_bottom);
        }
        else if (position == 0)
            convertView.setBackgroundResource(R.drawable.list_item_top);
        else
            convertView.setBackgroundResource(R.drawable.list_item_mid);
        // Setting a background resource applies that drawable's own padding to the view, so
        // padding is reset to zero after choosing the background.
        convertView.setPadding(0, 0, 0, 0);

        return convertView;
    }

    private void bindItem(View convertView, DetailInfoHolder holder, int position) {
            if (holder.detail != null && contentList != null) {
                // A String entry is shown as is, while an Integer entry is resolved as a string
                // resource id.
                if (contentList.get(position) instanceof String) {
                    String txt = String.valueOf(contentList.get(position));
                    holder.detail.setText(txt);
                } else {
                    holder.detail.setText(
                            context.getResources()
                            .getString(((Integer)contentList.get(position)).intValue()));
                }

            }

            //set title
            holder.title.setText((CharSequence)titleList.get(position));
    }

}
