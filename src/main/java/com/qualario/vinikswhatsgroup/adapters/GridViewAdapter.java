/*
 * Fills a grid with one image cell per GroupData, loading each item's background URL with Picasso
 * and falling back to the launcher icon on error. A click on a cell passes that item and its
 * position to onItemClick, which is empty here, so only a subclass that overrides it acts on
 * clicks.
 */
package com.qualario.vinikswhatsgroup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.qualario.vinikswhatsgroup.R;
import com.qualario.vinikswhatsgroup.models.GroupData;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<GroupData> groupDataList = new ArrayList<>();


    // Constructor
    public GridViewAdapter(Context c, List<GroupData> groupDataList) {
        mContext = c;
        // The caller's list is kept by reference, so getCount and getView reflect later changes
        // made to it.
        this.groupDataList = groupDataList;
    }

    public void onItemClick(GroupData categoryData, int position) {

    }

    @Override
    public int getCount() {
        return groupDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View grid = inflater.inflate(R.layout.grid_view_item, null);
        ImageView imageView = grid.findViewById(R.id.iv_group_type);
        String url = groupDataList.get(position).getBg_url();

        Picasso.with(mContext)
                .load(url)
                .error(R.mipmap.ic_launcher)
                .into(imageView);
        // The listener captures this call's position, so a click reports the item at that index of
        // the list.
        grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(groupDataList.get(position), position);
            }
        });
        return grid;

    }

}
