// Stand-in for Google Mobile Ads' MobileAds, which is not served here: hands out the rewarded video
// stand-in. No real ad, no network.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
