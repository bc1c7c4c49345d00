// Stand-in for Google Mobile Ads' RewardItem, which is not served here: the app reads none of it.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
