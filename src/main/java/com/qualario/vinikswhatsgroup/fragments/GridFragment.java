/*
 * Fetches group types from the network and shows them in a grid. Each tap opens GroupDataActivity
 * with that group's id and name, and the add button opens AddGroupActivity. Both use
 * startActivityForResult with the same request code. onCreateView binds the views, preloads a
 * rewarded video and an interstitial ad, and starts the first request; an OK result from either
 * activity shows the interstitial. The options menu shows a counter from Utils and a refresh item
 * that repeats the request. A progress dialog opens before each request and is closed in both the
 * success and failure callbacks.
 */
package com.qualario.vinikswhatsgroup.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.qualario.vinikswhatsgroup.R;
import com.qualario.vinikswhatsgroup.activities.AddGroupActivity;
import com.qualario.vinikswhatsgroup.activities.GroupDataActivity;
import com.qualario.vinikswhatsgroup.adapters.GridViewAdapter;
import com.qualario.vinikswhatsgroup.models.GroupData;
import com.qualario.vinikswhatsgroup.network.NetworkApiClient;
import com.qualario.vinikswhatsgroup.responsies.GroupDataResponse;
import com.qualario.vinikswhatsgroup.utils.ExpandableGridView;
import com.qualario.vinikswhatsgroup.utils.LogUtils;
import com.qualario.vinikswhatsgroup.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GridFragment extends BaseFragment implements RewardedVideoAdListener {


    @Bind(R.id.btn_add_group)
    Button btnAddGroup;
    Activity thisActivity;

    /**
     * Sent as the argument of every getWhatsAppGroupType request; nothing in this class changes
     * it.
     */
    String id = "1";

    @Bind(R.id.gridview)
    ExpandableGridView gridview;
    GridViewAdapter gridViewAdapter;
    ArrayList<GroupData> groupDataList = new ArrayList<>();
    /**
     * Shared by both launched activities; onActivityResult does not look at the request code, so
     * either one returning OK has the same effect.
     */
    final int ACTIVITY_RESULT_CODE = 1234;
    private InterstitialAd mInterstitialAd;

    private RewardedVideoAd mAd;

    public GridFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid, container, false);
        ButterKnife.bind(this, view);
        thisActivity = getActivity();
        setHasOptionsMenu(true);
        TAG = "GridFragment";
        gridview.setExpanded(true);


        // Binds the rewarded-video instance to the host activity with this fragment as listener,
        // then starts the first load right away.
        mAd = MobileAds.getRewardedVideoAdInstance(thisActivity);
        mAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        // Preloaded here so an ad can already be ready when a launched activity returns.
        mInterstitialAd = new InterstitialAd(thisActivity);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        btnAddGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Requests a new interstitial on each tap before starting AddGroupActivity.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                Intent i = new Intent(thisActivity, AddGroupActivity.class);
                startActivityForResult(i, ACTIVITY_RESULT_CODE);
                Utils.openActivityAnimation(thisActivity);
            }
        });


        callGetWhatsAppGroupTypeApi();
        return view;
    }

    private void callGetWhatsAppGroupTypeApi() {

        showProgressDialog();

        Call<GroupDataResponse> getWhatsAppGroupTypeCall = NetworkApiClient.getWhatsAppGroupType(id);
        getWhatsAppGroupTypeCall.enqueue(new Callback<GroupDataResponse>() {
            @Override
            public void onResponse(Call<GroupDataResponse> call, Response<GroupDataResponse> response) {
                stopProgressDialog();

                // A missing body or a false success flag is only logged; the grid keeps whatever
                // adapter it already had.
                if (response.body() != null) {
                    if (response.body().getIsSuccess()) {


                        LogUtils.e(TAG, "getWhatsAppGroupTypeCall success ");
                        // Each success replaces the list and builds a new adapter, so reloading
                        // does not append to old data. A view destroyed meanwhile gets no adapter.
                        groupDataList = new ArrayList<>();
                        groupDataList.addAll(response.body().getData());
                        if (gridview != null) {
                            setGridViewAdapter();
                        }

                    } else {
                        LogUtils.e(TAG, "getWhatsAppGroupTypeCall is on null ");
                    }
                } else {
                    LogUtils.e(TAG, "getWhatsAppGroupTypeCall is on null ");
                }


            }

            @Override
            public void onFailure(Call<GroupDataResponse> call, Throwable t) {

                stopProgressDialog();
                LogUtils.e(TAG, "getWhatsAppGroupTypeCall failure " + t);
                // Network or parsing failures reach the user as a generic toast after the dialog
                // is closed.
                Utils.showToast(thisActivity, "Something went wrong");
            }
        });


    }


    private void setGridViewAdapter() {

        // An anonymous subclass adds navigation to the base click handling, which still runs first
        // through super.
        gridViewAdapter = new GridViewAdapter(thisActivity, groupDataList) {

            @Override
            public void onItemClick(GroupData groupData, int position) {
                super.onItemClick(groupData, position);
                Intent i = new Intent(thisActivity, GroupDataActivity.class);
                // The group's id and name travel as extras under the keys "id" and "name".
                i.putExtra("id", groupData.getId());
                i.putExtra("name", groupData.getGroupName());
                startActivityForResult(i, ACTIVITY_RESULT_CODE);
                Utils.openActivityAnimation(thisActivity);
            }
        };

        gridview.setAdapter(gridViewAdapter);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_gril_fragment, menu);
        MenuItem menu_counter = menu.findItem(R.id.menu_counter);
        // The counter is read only when the menu is built, so the title shows the value from that
        // moment.
        int count = Utils.getGroupCounter(thisActivity);
        menu_counter.setTitle(String.valueOf(count));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh repeats the same request, and a success replaces the list and the adapter again.
        if (item.getItemId() == R.id.menu_refresh) {
            callGetWhatsAppGroupTypeApi();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    private void loadRewardedVideoAd() {

        mAd.loadAd(getString(R.string.rewarded_add), new AdRequest.Builder().build());

    }

    public void showVideoAd() {

        // When nothing is loaded, this only logs; new loads come from loadRewardedVideoAd, called
        // at view creation and whenever a video closes.
        if (mAd.isLoaded()) {

            mAd.show();

        } else {
            LogUtils.e(TAG, "Video not loaded , video loading again now");
        }

    }


    @Override

    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

        // Requests the next video as soon as one closes, so a later showVideoAd can find it
        // loaded.
        loadRewardedVideoAd();

        Utils.showToast(thisActivity, "Watch full add to add group");


    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    // Shows the interstitial when a started activity returns RESULT_OK
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other result code, such as a cancel, shows no ad.
        if (resultCode == Activity.RESULT_OK) {

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                // Asks for another interstitial so that a later return may find one ready.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                LogUtils.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind clears the bound view fields, which is why the success handler checks
        // gridview for null before setting an adapter.
        ButterKnife.unbind(this);
    }
}
