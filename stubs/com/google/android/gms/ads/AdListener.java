// Stand-in for Google's ads SDK, which no registry here serves: the callback of an interstitial ad.
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdClosed ()
    {
    }
}
