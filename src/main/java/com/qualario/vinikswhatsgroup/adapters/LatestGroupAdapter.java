/*
 * Shows a list of GroupData as cards in a RecyclerView and supplies a scroll listener that asks
 * for older items once the user scrolls down to the last row. onCreateViewHolder inflates one card
 * per holder, and onBindViewHolder passes the item at that position to ViewDataHolder.bindData.
 * bindData stores the item and its position so the card's click handler can hand them to
 * onItemClick. The adapter keeps the caller's list reference rather than a copy, so addItem grows
 * that same list. The caller must attach scrollListener to the RecyclerView for paging to run.
 */
package com.qualario.vinikswhatsgroup.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.qualario.vinikswhatsgroup.R;
import com.qualario.vinikswhatsgroup.models.GroupData;
import com.qualario.vinikswhatsgroup.utils.CircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must supply getLastVisibleItemPosition and can override refreshItems and onItemClick
 * to load older items and handle taps.
 */
public abstract class LatestGroupAdapter extends RecyclerView.Adapter {

    private Context mContext;
    List<GroupData> groupDataList = new ArrayList<>();

    public LatestGroupAdapter(Context context, List<GroupData> groupDataList) {
        this.mContext = context;
        this.groupDataList = groupDataList;

        scrollListener = new RecyclerView.OnScrollListener() {
            // Starts at -1, which no real position equals, so the first downward scroll always
            // counts as a new position; afterwards it stops repeated refreshItems calls while the
            // same row stays last.
            int previousLastVisibleItem = -1;

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Nothing fires while the list is still at its top; once scrolled, reaching the
                // bottom takes priority over the scroll direction.
                if (recyclerView.canScrollVertically(-1)) {
                    if (!recyclerView.canScrollVertically(1)) {
                        onScrolledToBottom();
                    } else if (dy < 0) {
                        onScrolledUp();
                    } else if (dy > 0) {
                        onScrolledDown();
                    }
                }

            }

            public void onScrolledToBottom() {
            }

            public void onScrolledUp() {
            }

            public void onScrolledDown() {
                int totalItemCount = groupDataList.size();
                int lastVisibleItem = getLastVisibleItemPosition();

                // Needs at least two items and a last visible row that changed since the previous
                // check.
                if (totalItemCount > 1 && lastVisibleItem != previousLastVisibleItem) {

                    // With 10 items and last visible index 9, 9 >= 9 holds and older items are
                    // requested; at index 8 nothing is requested.
                    boolean shouldGetOldOnes = lastVisibleItem >= totalItemCount - 1;
                    if (shouldGetOldOnes) {
                        refreshItems(false, true);
                    }

                    previousLastVisibleItem = lastVisibleItem;
                }
            }
        };
    }

    protected void refreshItems(boolean getNewOnes, boolean getOldOnes) {
    }

    protected abstract int getLastVisibleItemPosition();

    public void onItemClick(GroupData groupData, int position) {

    }

    public RecyclerView.OnScrollListener scrollListener;

    public void addItem(GroupData groupData) {

        // Notifies only when the list reports a change, so the RecyclerView is told of exactly one
        // new row at the end.
        if (groupDataList.add(groupData)) {
            int lastItemPosition = groupDataList.size() - 1;
            notifyItemInserted(lastItemPosition);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_latenst_group_list, parent, false);

        return new ViewDataHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewDataHolder viewDataHolder = (ViewDataHolder) holder;
        GroupData groupData = groupDataList.get(position);

        viewDataHolder.bindData(groupData, position);

    }

    @Override
    public int getItemCount() {
        return groupDataList.size();
    }

    public class ViewDataHolder extends RecyclerView.ViewHolder {

        int position;
        GroupData groupData;

        @Bind(R.id.iv_group)
        ImageView ivGroup;
        @Bind(R.id.tv_group_name)
        TextView tvGroupName;
        @Bind(R.id.tv_group_type)
        TextView tvGroupType;
        @Bind(R.id.cv_cardView)
        CardView cvCardView;

        public ViewDataHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Set once per holder and reads the fields at click time, so a recycled holder reports
            // whatever bindData stored last.
            cvCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onItemClick(groupData, position);
                }
            });

        }

        public void bindData(GroupData groupData, int position) {
            this.groupData = groupData;
            this.position = position;

            // Every row shows the app logo cropped by CircleTransform, not an image taken from the
            // group.
            Picasso.with(mContext).load(R.mipmap.app_logo).transform(new CircleTransform()).into(ivGroup);
            tvGroupName.setText(groupData.getGroupName());
            tvGroupType.setText(groupData.getGroupType());

        }
    }

}
