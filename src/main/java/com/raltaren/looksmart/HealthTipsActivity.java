/*
 * Runs a slide show for one tip category chosen by the grid index in the starting intent. A Timer
 * fires after 0.5 s and then every 5 s on its own thread and posts each tick to a Handler on the
 * main thread, since AnimateandSlideShow touches views. Each tick picks the category's text asset
 * and image array from the index, shows the next of four images with a fade-in, and loads the
 * whole text file into the text view. The reader field is shared between ticks and onClick, which
 * reads one further line from it. One interstitial is loaded at start and shown on a back press if
 * ready.
 */
package com.raltaren.looksmart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HealthTipsActivity extends Activity
{
    ImageView iv;
    String line;
    TextView tv;
    /**
     * Counts ticks; each tick shows image currentimageindex % length of the chosen array, then
     * increments, so ticks 0 to 4 show images 0, 1, 2, 3, 0.
     */
    public int currentimageindex = 0;
    int position;
    InterstitialAd mInterstitialAd;
    /**
     * Opened over in by the latest tick, closed at the start of the next one, and read line by
     * line by onClick.
     */
    BufferedReader reader;
    InputStream in;
    Timer timer;
    private List<String> listbeautytips = new ArrayList<String>();
    private List<String> listcrackedtips = new ArrayList<String>();
    private List<String> listfeettips = new ArrayList<String>();
    private List<String> listeyebrowtips = new ArrayList<String>();
    private List<String> listhairtips = new ArrayList<String>();
    private List<String> listhealthtips = new ArrayList<String>();
    private List<String> listlipstips = new ArrayList<String>();
    private List<String> listnailtips = new ArrayList<String>();
    private List<String> listskintips = new ArrayList<String>();
    private List<String> listweightinctips = new ArrayList<String>();
    private List<String> listweightlosstips = new ArrayList<String>();
    /**
     * Four drawables per category, cycled by the tick counter; each branch takes the modulo of its
     * own array's length, so arrays may differ in size.
     */
    private int[] Beauty = {
        R.drawable.beauty1, R.drawable.beauty2, R.drawable.beauty3,
        R.drawable.beauty4
    };
    private int[] cracked = {
        R.drawable.crackheel1, R.drawable.crackheel2, R.drawable.crackheel3,
        R.drawable.crackheel4
    };
    private int[] feet = {
        R.drawable.feet1, R.drawable.feet2, R.drawable.feet3,
        R.drawable.feet4
    };
    private int[] eye = {
        R.drawable.eye1, R.drawable.eye2, R.drawable.eye3,
        R.drawable.eye4
    };
    private int[] hair = {
        R.drawable.hair1, R.drawable.hair2, R.drawable.hair3,
        R.drawable.hair4
    };
    private int[] health = {
        R.drawable.health1, R.drawable.health2, R.drawable.health3,
        R.drawable.health4
    };
    private int[] lips = {
        R.drawable.lips1, R.drawable.lips2, R.drawable.lips3, R.drawable.lips4
    };
    private int[] nail = {
        R.drawable.nail1, R.drawable.nail2, R.drawable.nail3,
        R.drawable.nail4
    };
    private int[] skin = {
        R.drawable.skin1, R.drawable.skin2, R.drawable.skin3, R.drawable.skin4
    };
    private int[] weightinc = {
        R.drawable.weight_increase1, R.drawable.weight_increase2,
        R.drawable.weight_increase3, R.drawable.weight_increase4
    };
    private int[] weightloss = {
        R.drawable.weight_loss1, R.drawable.weight_loss2,
        R.drawable.weight_loss3, R.drawable.weight_loss4
    };

    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthtips);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Loaded once; nothing here reloads it after it is shown.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        BannerAdmob();
        BannerAdmob2();
        // Created on the main thread in onCreate, so runnables the timer thread posts to it run on
        // the main thread.
        final Handler mHandler = new Handler();
        final Runnable mUpdateResults = new Runnable()
        {
            public void run ()
            {
                AnimateandSlideShow();
            }
        };
        int delay = 500; // delay for 0.5 sec.
        int period = 5000; // repeat every 5 sec.
        // Fixed-rate scheduling keeps the 5 s cadence measured from the first run; delayed ticks
        // are followed by quicker ones that catch up.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask()
        {
            public void run ()
            {
                // Only posts; the timer thread never touches views itself.
                mHandler.post(mUpdateResults);
            }
        }, delay, period);
    }

    /**
     * Stops the slide show, so its timer no longer ticks for a screen that is gone.
     */
    @Override
    protected void onDestroy ()
    {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Called once per tick on the main thread. It re-reads the index from the intent, closes the
     * previous reader, opens the category's asset and advances the image, then reads the whole
     * file into the text view. Example: with pos 7, the sixth tick has currentimageindex 5, opens
     * nail_beauty.txt and shows nail[5 % 4], the second nail image.
     */
    private void AnimateandSlideShow ()
    {
        Intent intent = getIntent();
        position = intent.getExtras().getInt("id");
        // The caller sets "id" and "pos" to the same value; this read is the one kept, and an
        // absent "pos" gives 0, the beauty branch.
        position = intent.getIntExtra("pos", 0);
        // Looked up again on every tick; both views must exist in R.layout.healthtips.
        iv = findViewById(R.id.imageView1);
        tv = findViewById(R.id.textView1);
        try
        {
            // Closes the last tick's reader, and the asset stream under it, before a new one opens.
            if (reader != null)
            {
                reader.close();
            }
            // For an index 0 to 10 exactly one branch matches, in the same order as the grid in
            // GridViewActivity; each opens its asset into in, sets the image, advances the counter
            // and starts fade_in.
            if (position == 0)
            {
                in = getAssets().open("beauty_tips.txt");
                iv.setImageResource(Beauty[currentimageindex % Beauty.length]);
                currentimageindex++;
                Animation myFadeInAnimation =
                    AnimationUtils.loadAnimation(HealthTipsActivity.this,
                                                 R.anim.fade_in);
                iv.startAnimation(myFadeInAnimation);
            }
            if (position == 1)
            {
                in = getAssets().open("cracked_heel.txt");
                iv.setImageResource(cracked[currentimageindex %
                                            cracked.length]);
                currentimageindex++;
                Animation myFadeInAnimation =
                    AnimationUtils.loadAnimation(HealthTipsActivity.this,
                                                 R.anim.fade_in);
                iv.startAnimation(myFadeInAnimation);
            }
            if (position == 2)
            {
                in = getAssets().open("dry_rough_feet.txt");
                iv.setImageResource(feet[currentimageindex % feet.length]);
                currentimageindex++;
                Animation myFadeInAnimation =
                    AnimationUtils.loadAnimation(HealthTipsActivity.this,
                                                 R.anim.fade_in);
                iv.startAnimation(myFadeInAnimation);
            }
            if (position == 3)
            {
                in = getAssets().open("eye_brow.txt");
                iv.setImageResource(eye[currentimageindex % eye.length]);
                currentimageindex++;
                Animation myFadeInAnimation =
                    AnimationUtils.loadAnimation(HealthTipsActivity.this,
                                                 R.anim.fade_in);
                iv.startAnimation(myFadeInAnimation);
            }
            if (position == 4)
            {
                in = getAssets().open("hair_tips.txt");
                iv.setImageResource(hair[currentimageindex % hair.length]);
                currentimageindex++;
                Animation myFadeInAnimation =
                    AnimationUtils.loadAnimation(HealthTipsActivity.this,
                                                 R.anim.fade_in);
                iv.startAnimation(myFadeInAnimation);
            }
            if (position == 5)
            {
                in = getAssets().open("health_tips.txt");
                iv.setImageResource(health[currentimageindex %
                                            health.length]);
                currentimageindex++;
                Animation myFadeInAnimation =
                    AnimationUtils.loadAnimation(HealthTipsActivity.this,
                                                 R.anim.fade_in);
                iv.startAnimation(myFadeInAnimation);
            }
            if (position == 6)
            {
                in = getAssets().open("lips_tips.txt");
                iv.setImageResource(lips[currentimageindex % lips.length]);
                currentimageindex++;
                Animation myFadeInAnimation =
                    AnimationUtils.loadAnimation(HealthTipsActivity.this,
                                                 R.anim.fade_in);
                iv.startAnimation(myFadeInAnimation);
            }
            if (position == 7)
            {
                in = getAssets().open("nail_beauty.txt");
                iv.setImageResource(nail[currentimageindex % nail.length]);
                currentimageindex++;
                Animation myFadeInAnimation =
                    AnimationUtils.loadAnimation(HealthTipsActivity.this,
                                                 R.anim.fade_in);
                iv.startAnimation(myFadeInAnimation);
            }
            if (position == 8)
            {
                in = getAssets().open("skin_tips.txt");
                iv.setImageResource(skin[currentimageindex % skin.length]);
                currentimageindex++;
                Animation myFadeInAnimation =
                    AnimationUtils.loadAnimation(HealthTipsActivity.this,
                                                 R.anim.fade_in);
                iv.startAnimation(myFadeInAnimation);
            }
            if (position == 9)
            {
                in = getAssets().open("weight_increase.txt");
                iv.setImageResource(weightinc[currentimageindex %
                                              weightinc.length]);
                currentimageindex++;
                Animation myFadeInAnimation =
                    AnimationUtils.loadAnimation(HealthTipsActivity.this,
                                                 R.anim.fade_in);
                iv.startAnimation(myFadeInAnimation);
            }
            if (position == 10)
            {
                in = getAssets().open("weight_loss.txt");
                iv.setImageResource(weightloss[currentimageindex %
                                               weightloss.length]);
                currentimageindex++;
                Animation myFadeInAnimation =
                    AnimationUtils.loadAnimation(HealthTipsActivity.this,
                                                 R.anim.fade_in);
                iv.startAnimation(myFadeInAnimation);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        try
        {
            // The charset name is fixed, so the UnsupportedEncodingException branch is only there
            // because the constructor declares it.
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        // Each line is appended with a newline, so a file "a\nb" becomes "a\nb\n", and the whole
        // text replaces the view on every tick.
        String fileText = "";
        String temp = "";
        try
        {
            temp = reader.readLine();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Reads to end of stream. Afterwards the reader is exhausted until the next tick closes and
        // replaces it.
        while (temp != null)
        {
            fileText += temp;
            fileText += "\n";
            try
            {
                temp = reader.readLine();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        tv.setText(fileText);
    }

    /**
     * Shows only the next line from the reader the last tick left, in place of the full text. A
     * null line at end of stream leaves the text unchanged; if readLine throws, line keeps its
     * previous value and that is shown again.
     */
    public void onClick (View v)
    {
        try
        {
            line = reader.readLine();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        if (line != null)
        {
            tv.setText(line);
        }
    }

    @Override
    public void onBackPressed ()
    {

        // With an ad loaded the back press only shows it and the screen stays. No listener or
        // reload is set, so after it closes the next back press finds none loaded and leaves
        // through super.onBackPressed.
        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
        else
        {
            super.onBackPressed();
        }

    }

    /**
     * Each banner helper loads one ad into a view of R.layout.healthtips, so both must run after
     * setContentView.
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
