/*
 * Backs a RecyclerView of group cards: each row shows the app logo cut to a circle with the group
 * name, and a card click calls onItemClick with that row's data and position. The constructor
 * builds a scroll listener that, on a downward scroll, asks the subclass for the last visible
 * position and calls refreshItems(false, true) once it reaches the final item. addItem appends to
 * the list and announces a single insertion, which is how later pages appear.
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
 * Base adapter for the group list. Subclasses supply the last visible position and may override
 * refreshItems and onItemClick. The owner must add scrollListener to the RecyclerView.
 */
public abstract class GroupDataAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the caller's list in the constructor, so addItem also grows the caller's list.
     */
    List<GroupData> groupDataList = new ArrayList<>();
    Context mContext;
    public RecyclerView.OnScrollListener scrollListener;
    protected abstract int getLastVisibleItemPosition();

    public GroupDataAdapter(Context mContext, List<GroupData> list) {
        this.mContext = mContext;
        this.groupDataList = list;
        scrollListener = new RecyclerView.OnScrollListener() {
            // The last position already checked, so repeated scroll events at the same position
            // request at most one load; starting at -1 lets the first real position through.
            private int previousLastVisibleItem = -1;


            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Events count only when the list can scroll up, so a list too short to scroll
                // triggers nothing. Since reaching the very bottom goes to the empty
                // onScrolledToBottom, a load fires only while the list can still scroll down, for
                // example when the last row is partly visible.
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
                int visibleItemCount = groupDataList.size();
                int lastVisiblePosition = getLastVisibleItemPosition();
                // Lists with 0 or 1 items never request more.
                if (visibleItemCount > 1 && lastVisiblePosition != previousLastVisibleItem) {
                    // Example: with 20 items, at positions 0 to 19, a load fires once the last
                    // visible position reaches 19.
                    boolean loadMore = lastVisiblePosition >= visibleItemCount - 1;
                    if (loadMore) {
                        refreshItems(false, true);
                    }
                    previousLastVisibleItem = lastVisiblePosition;
                }
            }
        };
    }

    protected void refreshItems(boolean getNewOnes, boolean getOldOnes) {

    }

    public void onItemClick(GroupData groupData, int position) {

    }

    public void addItem(GroupData groupData) {
        // The insertion is announced only when add reports that the list changed; the new item
        // sits at the last index.
        if (groupDataList.add(groupData)) {
            int position = groupDataList.size() - 1;
            notifyItemInserted(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_list, parent, false);
        return new CategoryDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast holds.
        CategoryDetailViewHolder categoryDetailViewHolder = (CategoryDetailViewHolder) holder;

        GroupData groupData = groupDataList.get(position);
        categoryDetailViewHolder.bindData(groupData, position);
    }

    @Override
    public int getItemCount() {
        return groupDataList.size();
    }

    public class CategoryDetailViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.cv_cardView)
        CardView cvCardView;
        @Bind(R.id.iv_background)
        ImageView ivBackground;

        /**
         * Rebound in bindData, so the click listener set once in the constructor reports the row
         * currently shown.
         */
        GroupData groupData;
        int position;

        public CategoryDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            cvCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(groupData, position);
                }
            });

        }

        public void bindData(GroupData groupData, int position) {
            this.groupData = groupData;
            this.position = position;
            // The image is always the bundled app logo, not anything taken from groupData.
            Picasso.with(mContext)
                    .load(R.mipmap.app_logo)
                    .transform(new CircleTransform())
                    .into(ivBackground);
            tvName.setText(groupData.getGroupName());
        }
    }
}
