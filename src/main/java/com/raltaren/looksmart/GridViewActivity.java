/*
 * Shows a grid of eleven tip categories, each an icon decoded from resources plus a label, and
 * opens HealthTipsActivity for the tapped one, passing its grid index. Interstitial ads gate both
 * a tap and the back key: if an ad is loaded it is shown first and the follow-up action runs from
 * its close listener, otherwise the action runs at once. One InterstitialAd is shared, and each
 * tap or back press swaps its listener, so what a close does depends on which came last. Every
 * close requests a fresh ad, and two banners load once at start.
 */
package com.raltaren.looksmart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class GridViewActivity extends Activity
{
    GridView gridview;
    /**
     * Must report isLoaded() before show() is called; every close path reloads it through
     * requestNewInterstitial.
     */
    InterstitialAd mInterstitialAd;

    /**
     * The index of an Item here is the position HealthTipsActivity receives and maps to its tips
     * file, so index 0 is Beauty Tips and 10 is Weight Loss Tips; reordering here must be matched
     * there.
     */
    ArrayList<Item> gridArray = new ArrayList<Item>();
    CustomGridViewAdapter customGridAdapter;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before the banner helpers and findViewById, which look up views in this
        // layout.
        setContentView(R.layout.gridview);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // This first listener only reloads after a close; the first tap or back press replaces it.
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed ()
            {
                requestNewInterstitial();
            }
        });
        // Until this load completes isLoaded() is false, so early taps go straight to the tips
        // screen.
        requestNewInterstitial();

        BannerAdmob();
        BannerAdmob2();

        Bitmap beauty = BitmapFactory.decodeResource(this.getResources(),
                                                     R.drawable.beauty);
        Bitmap cracked = BitmapFactory.decodeResource(this.getResources(),
                                                      R.drawable.cracked);
        Bitmap feet = BitmapFactory.decodeResource(this.getResources(),
                                                   R.drawable.feet);
        Bitmap eye = BitmapFactory.decodeResource(this.getResources(),
                                                  R.drawable.eye);
        Bitmap hair = BitmapFactory.decodeResource(this.getResources(),
                                                   R.drawable.hair);
        Bitmap health = BitmapFactory.decodeResource(this.getResources(),
                                                     R.drawable.health);
        Bitmap lips = BitmapFactory.decodeResource(this.getResources(),
                                                   R.drawable.lips);
        Bitmap nail = BitmapFactory.decodeResource(this.getResources(),
                                                   R.drawable.nail);
        Bitmap skin = BitmapFactory.decodeResource(this.getResources(),
                                                   R.drawable.skin);
        Bitmap weightinc = BitmapFactory.decodeResource(this.getResources(),
                                                        R.drawable.weight_increse);
        Bitmap weightloss = BitmapFactory.decodeResource(this.getResources(),
                                                         R.drawable.weight_lose);

        gridArray.add(new Item(beauty, "Beauty Tips"));
        gridArray.add(new Item(cracked, "Cracked Heel Tips"));
        gridArray.add(new Item(feet, "Dry Rough Feet Tips"));
        gridArray.add(new Item(eye, "Eye Brow Tips"));
        gridArray.add(new Item(hair, "Hair Tips"));
        gridArray.add(new Item(health, "Health Tips"));
        gridArray.add(new Item(lips, "Lips Tips"));
        gridArray.add(new Item(nail, "Nail Tips"));
        gridArray.add(new Item(skin, "Skin Tips"));
        gridArray.add(new Item(weightinc, "Weight Increase Tips"));
        gridArray.add(new Item(weightloss, "Weight Loss Tips"));

        gridview = findViewById(R.id.gridView1);
        // The adapter inflates R.layout.row_grid per cell from gridArray, the same list whose
        // indices become click positions.
        customGridAdapter = new CustomGridViewAdapter(this,
                                                      R.layout.row_grid,
                                                      gridArray);
        gridview.setAdapter(customGridAdapter);

        // Assign OnItemClickListener
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick (AdapterView<?> parent,
                                     View v,
                                     final int position,
                                     long id)
            {
                // Ad loaded: show it and defer navigation to the listener set below; not loaded:
                // navigate now.
                if (mInterstitialAd.isLoaded())
                {
                    mInterstitialAd.show();
                }
                else
                {
                    Intent intent =
                        new Intent(getApplicationContext(), HealthTipsActivity.class);
                    // Both extras carry the same index; HealthTipsActivity keeps the "pos" value.
                    intent.putExtra("id", position);
                    intent.putExtra("pos", position);
                    startActivity(intent);
                }
                // Setting the listener after show() still catches this close, since onAdClosed
                // fires only when the user dismisses the ad. It captures this tap's final
                // position, so tapping item 3 and then closing the ad opens the eye brow tips.
                mInterstitialAd.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdClosed ()
                    {
                        requestNewInterstitial();
                        Intent intent =
                            new Intent(getApplicationContext(),
                                       HealthTipsActivity.class);
                        intent.putExtra("id", position);
                        intent.putExtra("pos", position);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed ()
    {
        // Same gate as a tap, but the exit dialog is the follow-up; super.onBackPressed is never
        // called, so this screen is left only through the dialog's Exit button.
        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
        else
        {
            openAlert();
        }
        // Replaces the tap listener, so after a back press a closed ad opens the dialog instead of
        // a tips screen.
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed ()
            {
                requestNewInterstitial();
                openAlert();
            }
        });
    }

    /**
     * Builds a three-button dialog: Rate opens this app's store page, More Apps the developer's
     * listing, Exit finishes the activity.
     */
    private void openAlert ()
    {
        AlertDialog.Builder alertDialogBuilder =
            new AlertDialog.Builder(GridViewActivity.this);
        // getTitle() is the activity's label, so a label X gives the title "X decision".
        alertDialogBuilder.setTitle(getTitle() + " decision");
        alertDialogBuilder.setMessage("Are you sure?");
        alertDialogBuilder.setPositiveButton("Rate",
                                             new DialogInterface.OnClickListener()
                                             {

            public void onClick (DialogInterface dialog,
                                 int which)
            {
                Uri uri =
                    Uri.parse("market://details?id=" +
                              GridViewActivity.this.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back stack once left; NEW_DOCUMENT
                // with MULTIPLE_TASK opens it as its own task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                    |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try
                {
                    startActivity(goToMarket);
                }
                catch (ActivityNotFoundException err)
                {
                    // No app handles market: links, so the same package page opens over http
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                                             Uri.parse("http://play.google.com/store/apps/details?id=" +
                                                       GridViewActivity.this.getPackageName())));
                }
            }
        });
        alertDialogBuilder.setNegativeButton("More Apps",
                                             new DialogInterface.OnClickListener()
                                             {
            public void onClick (DialogInterface dialog,
                                 int id)
            {
                alertDialogBuilder.setTitle("More Apps");
                try
                {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                                             Uri.parse("market://search?q=sampledeveloper")));
                }
                catch (android.content.ActivityNotFoundException anfe)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                                             Uri.parse("http://play.google.com/store/apps/developer?id=sampledeveloper")));
                }
                // Closes the dialog so the grid shows when the user comes back.
                dialog.cancel();
            }
        });
        alertDialogBuilder.setNeutralButton("Exit",
                                            new DialogInterface.OnClickListener()
                                            {
            public void onClick (DialogInterface dialog,
                                 int id)
            {
                GridViewActivity.this.finish();
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Each call builds a new AdRequest and starts a load; an interstitial is shown once per load,
     * which is why every close calls this.
     */
    private void requestNewInterstitial ()
    {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Loads the banner in R.id.adView of the current layout; BannerAdmob2 does the same for
     * R.id.adView2.
     */
    public void BannerAdmob ()
    {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
        .build();
        mAdView.loadAd(adRequest);
    }

    public void BannerAdmob2 ()
    {
        AdView mAdView2 = findViewById(R.id.adView2);
        AdRequest adRequest2 = new AdRequest.Builder()
        .build();
        mAdView2.loadAd(adRequest2);
    }
}
