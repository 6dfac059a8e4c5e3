// Stand-in for Google's ads SDK, which no registry here serves: an interstitial ad that shows
// nothing. A requested ad arrives in a later task on the main looper; a shown ad closes in one, and
// tells the listener, if one is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd (Context context)
    {
    }

    public void setAdUnitId (String adUnitId)
    {
    }

    public void setAdListener (AdListener adListener)
    {
        listener = adListener;
    }

    public void loadAd (AdRequest adRequest)
    {
        handler.post(() -> loaded = true);
    }

    public boolean isLoaded ()
    {
        return loaded;
    }

    public void show ()
    {
        if (loaded)
        {
            loaded = false;
            handler.post(() ->
            {
                if (listener != null)
                {
                    listener.onAdClosed();
                }
            });
        }
    }
}
