// Stand-in for Google Mobile Ads' AdRequest, which is not served here: a request that carries
// nothing. No real ad is asked for.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
