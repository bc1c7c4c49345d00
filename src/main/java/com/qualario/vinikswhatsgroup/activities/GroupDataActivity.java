/*
 * Shows one category of groups as a vertical list fetched from the server page by page, and spends
 * a saved per-device join counter that ads refill. onCreate reads the category id and name from
 * the intent, starts loading an interstitial and a rewarded video, and requests the first page.
 * getDataFromServer either stores the first response and builds the adapter, or appends a later
 * page using the stored pagination offset; the adapter's scroll listener asks for later pages
 * through refreshData(true). Item clicks open the join link while the counter is above zero,
 * otherwise an interstitial sets it to 15, and a rewarded video adds 15. While resumed, a handler
 * tries a rewarded video every minute.
 */
package com.qualario.vinikswhatsgroup.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.qualario.vinikswhatsgroup.R;
import com.qualario.vinikswhatsgroup.adapters.LatestGroupAdapter;
import com.qualario.vinikswhatsgroup.helper.Connectivity;
import com.qualario.vinikswhatsgroup.models.GroupData;
import com.qualario.vinikswhatsgroup.network.NetworkApiClient;
import com.qualario.vinikswhatsgroup.responsies.GroupDataResponse;
import com.qualario.vinikswhatsgroup.utils.LogUtils;
import com.qualario.vinikswhatsgroup.utils.StringUtils;
import com.qualario.vinikswhatsgroup.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupDataActivity extends BaseActivity implements RewardedVideoAdListener {
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Replaced on each first-page load and handed to the adapter by reference, so the adapter's
     * addItem calls also grow this list.
     */
    List<GroupData> groupDataList = new ArrayList<>();
    /**
     * Non-null once the first page has loaded; its pagination.offset is the cursor for the next
     * request and is overwritten by each later page.
     */
    GroupDataResponse groupDataResponse;
    String group_type_id;
    String title;
    LatestGroupAdapter latestGroupAdapter;
    LinearLayoutManager linearLayoutManager;
    Activity thisActivity;
    private InterstitialAd mInterstitialAd;
    MenuItem menuItem;
    /**
     * Copy of the saved join counter, refreshed in onResume and decremented on each accepted join
     * click.
     */
    int groupCounter;
    /**
     * 60 * 1000 = 60000 ms, so one rewarded-video attempt per minute.
     */
    long videoAdIntervalMillis = 60 * 1000;

    private RewardedVideoAd mAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_data);
        ButterKnife.bind(this);
        actionBar = getSupportActionBar();
        // getExtras() must be non-null, so the launching intent has to carry extras; "id" is sent
        // to the server as the category to load.
        group_type_id = getIntent().getExtras().getString("id");
        title = getIntent().getExtras().getString("name");

        if (StringUtils.isValid(title)) {
            setActionBarWithBackButton(title);
        } else {
            setActionBarWithBackButton("Groups");
        }
        TAG = "GroupDataActivity";
        thisActivity = this;

        // This activity is the listener, so onRewarded and onRewardedVideoAdClosed below drive the
        // counter top-up and the reload.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);

        mInterstitialAd = new InterstitialAd(thisActivity);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        loadRewardedVideoAd();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
        // No response is stored yet, so this takes the first-page branch whatever the flag.
        refreshData(false);
    }

    /**
     * Before any response exists, every call fetches the first page. After that, only getNewOnes
     * with a valid offset fetches more. Example: onCreate finds no response and calls
     * getDataFromServer(false); a later scroll calls refreshData(true), which passes the stored
     * offset; once the server returns an offset that StringUtils.isValid rejects, further scrolls
     * only log.
     */
    private void refreshData(boolean getNewOnes) {
        LogUtils.d(TAG, "***************************** refreshItems ****************************");
        if (groupDataResponse != null && groupDataResponse.pagination != null) {
            if (getNewOnes && StringUtils.isValid(groupDataResponse.pagination.offset)) {
                getDataFromServer(true);
            } else {
                LogUtils.d(TAG, "refreshItems error conditions : this should not have occured");
            }
        } else {
            getDataFromServer(false);
        }

    }

    /**
     * getNew true reads groupDataResponse.pagination, so it must only follow a loaded first page,
     * as refreshData ensures; false sends a null offset.
     */
    private void getDataFromServer(boolean getNew) {
        String offset = null;
        if (getNew) {
            offset = groupDataResponse.pagination.offset;

        }
        // Both onResponse and onFailure stop the dialog, so each request ends with it closed.
        showProgressDialog();

        Call<GroupDataResponse> groupDataResponseCall = NetworkApiClient.getGroupData(group_type_id, offset);
        groupDataResponseCall.enqueue(new Callback<GroupDataResponse>() {
            @Override
            public void onResponse(Call<GroupDataResponse> call, Response<GroupDataResponse> response) {
                stopProgressDialog();
                if (response.body() != null && response.body().getIsSuccess()) {
                    LogUtils.e(TAG, "groupDataResponseCall success ");
                    if (getNew) {
                        // The stored offset follows the server's, so an empty one ends the paging.
                        groupDataResponse.pagination.offset = response.body().pagination.offset;
                        // New items are appended one by one through addItem, extending the list
                        // without rebuilding the adapter.
                        if (response.body().getData().size() > 0) {
                            for (GroupData groupData : response.body().getData()) {
                                latestGroupAdapter.addItem(groupData);
                            }
                        }
                    } else {
                        // The whole first response is kept so its pagination object can carry the
                        // offset for later pages.
                        groupDataResponse = response.body();
                        groupDataList = new ArrayList<>();
                        groupDataList.addAll(groupDataResponse.getData());
                        setAdapter();
                    }
                } else {
                    LogUtils.e(TAG, "groupDataResponseCall is on null ");
                    // A failed first page leaves the screen, while a failed later page keeps the
                    // list and only reports that no more data came.
                    if (!getNew) {
                        onBackPressed();
                        Utils.showToast(thisActivity, "Data not Available try again later");
                    } else {
                        Utils.showToast(thisActivity, "No more data available");
                    }
                }
            }

            @Override
            public void onFailure(Call<GroupDataResponse> call, Throwable t) {
                stopProgressDialog();
                LogUtils.e(TAG, "groupDataResponseCall failure  " + t);
                Utils.showToast(thisActivity, "Something went wrong please try again later");
            }
        });
    }

    private void setAdapter() {
        latestGroupAdapter = new LatestGroupAdapter(thisActivity, groupDataList) {
            @Override
            protected int getLastVisibleItemPosition() {
                return linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            protected void refreshItems(boolean getNewOnes, boolean getOldOnes) {
                super.refreshItems(getNewOnes, getOldOnes);
                refreshData(true);
            }

            @Override
            public void onItemClick(GroupData groupData, int position) {
                super.onItemClick(groupData, position);
                // Example: with saved count 1, a click with a valid URL lowers groupCounter, saves
                // it and opens the link; when the saved count is 0, no link opens and
                // showFullScreenAd runs instead.
                int count = Utils.getGroupCounter(thisActivity);
                if (count > 0) {
                    String url = groupData.getGroupUrl();
                    if (StringUtils.isValid(url)) {
                        groupCounter = groupCounter - 1;
                        menuItem.setTitle(String.valueOf(groupCounter));
                        Utils.saveGroupCounter(thisActivity, groupCounter);
                        Utils.openWhatsAppJoinGroup(thisActivity, url);
                    } else {
                        Utils.showToast(thisActivity, "Group not found");
                    }
                } else {
                    showFullScreenAd();
                }
            }
        };
        rvList.setAdapter(latestGroupAdapter);
        rvList.addOnScrollListener(latestGroupAdapter.scrollListener);
    }

    /**
     * Only a loaded interstitial refills the counter, setting it to 15 rather than adding;
     * otherwise a new load starts and the click has no other effect.
     */
    public void showFullScreenAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            Utils.saveGroupCounter(thisActivity, 15);
        } else {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            LogUtils.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    private Handler handler = new Handler();
    /**
     * Each run tries a video and then schedules itself again one interval later, until onPause
     * removes it.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            showVideoAd();
            handler.postDelayed(this, videoAdIntervalMillis);
        }
    };

    public void startVideoAdThread() {
        // Schedules the repeating runnable only when Connectivity reports a fast connection; it
        // runs after a rewarded video closes.
        if (Connectivity.isConnectedFast(thisActivity)) {
            try {
                handler.postDelayed(runnable, videoAdIntervalMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_groupdata_activity, menu);
        // menuItem is assigned only here, showing the saved counter as the item title.
        menuItem = menu.findItem(R.id.menu_counter);
        int count = Utils.getGroupCounter(thisActivity);
        menuItem.setTitle(String.valueOf(count));
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mAd.resume(thisActivity);
        // Restarts the one-minute video cycle that onPause cancels.
        handler.postDelayed(runnable, videoAdIntervalMillis);
        groupCounter = Utils.getGroupCounter(thisActivity);
        // menuItem is assigned in onCreateOptionsMenu, which may run after onResume; the 2000 ms
        // delay gives it time to be set before setTitle.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                menuItem.setTitle(String.valueOf(groupCounter));
            }
        }, 2000);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            handled = super.onOptionsItemSelected(item);

        }
        return handled;
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(runnable);
        mAd.pause(thisActivity);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mAd.destroy(thisActivity);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every back navigation, including the automatic one after a failed
        // first page.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
        Utils.closeActivityAnimation(this);
    }

    private void loadRewardedVideoAd() {
        mAd.loadAd(getString(R.string.rewarded_add), new AdRequest.Builder().build());
    }

    public void showVideoAd() {
        // A video that has not loaded yet starts a load instead, so the next one-minute run may
        // show it.
        if (mAd.isLoaded()) {
            mAd.show();
        } else {
            loadRewardedVideoAd();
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
        // Loads the next video and schedules another attempt after the current one closes.
        loadRewardedVideoAd();
        startVideoAdThread();

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Adds 15 to the saved counter; groupCounter and the menu title pick this up on the next
        // onResume.
        int count = Utils.getGroupCounter(thisActivity);
        Utils.saveGroupCounter(thisActivity, count + 15);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }
}
