/*
 * Robolectric tests drive the home screen through taps, back presses and the exit dialog's
 * buttons, and check the intents it starts. The interstitial ad's arrival and its close each come
 * as a task posted on the main looper, so a test chooses whether an ad is loaded by when it calls
 * idle(). A tap or back press with an ad loaded shows the ad and acts only once idle() runs the
 * close; with none loaded it acts at once. JUnit makes a new instance per test, so each test gets
 * its own activity and grid.
 */
package com.raltaren.looksmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GridViewActivityTest
{
    static final String[] TITLES = {
        "Beauty Tips", "Cracked Heel Tips", "Dry Rough Feet Tips", "Eye Brow Tips", "Hair Tips",
        "Health Tips", "Lips Tips", "Nail Tips", "Skin Tips", "Weight Increase Tips",
        "Weight Loss Tips"
    };

    /**
     * setup() takes the activity through its start-up lifecycle; the first test relies on the
     * first ad having arrived by the time it returns.
     */
    GridViewActivity activity = Robolectric.buildActivity(GridViewActivity.class).setup().get();
    GridView grid = activity.findViewById(R.id.gridView1);

    static void idle ()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the grid cell at the given position, as the user would. */
    void tap (int position)
    {
        // The position is passed as the row id too, so in the test below a tap on cell 3 yields
        // both a "pos" and an "id" extra of 3.
        grid.performItemClick(null, position, position);
    }

    /** Back on the home screen, the ad closed if one was shown, then a tap on the dialog's button. */
    void tapExitDialog (int button)
    {
        activity.onBackPressed();
        // Runs the ad's close if the back press showed an ad, which is what opens the dialog in
        // that case.
        idle();
        ((AlertDialog)ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void launchShowsElevenCategoriesInOrderWithIcons ()
    {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // The manifest's launcher entry must resolve to the home screen.
        assertEquals(GridViewActivity.class.getName(), launch.getComponent().getClassName());
        ListAdapter adapter = grid.getAdapter();
        assertEquals(TITLES.length, adapter.getCount());
        for (int i = 0; i < TITLES.length; i++)
        {
            // Passing no convertView forces a fresh inflation for each position.
            View cell = adapter.getView(i, null, grid);
            assertEquals(TITLES[i], ((TextView)cell.findViewById(R.id.item_text)).getText());
            BitmapDrawable icon =
                (BitmapDrawable)((ImageView)cell.findViewById(R.id.item_image)).getDrawable();
            assertNotNull(icon.getBitmap());
        }
        // The first interstitial was requested and has arrived.
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void tapShowsLoadedAdThenOpensThatCategory ()
    {
        tap(3);
        // An ad is loaded, so the tap only shows it; nothing starts until its close runs.
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HealthTipsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("pos", -1));
        assertEquals(3, started.getIntExtra("id", -1));
        // A new ad was requested when this one closed.
        assertTrue(activity.mInterstitialAd.isLoaded());

        // The ad just shown is gone and the next has not arrived: a tap opens its category at once.
        tap(1);
        // Drops anything tap(1) might have started, so the next read is tap(7)'s intent.
        shadowOf(activity).clearNextStartedActivities();
        tap(7);
        assertEquals(7, shadowOf(activity).getNextStartedActivity().getIntExtra("pos", -1));
    }

    @Test
    public void backOpensExitDialogAfterAdOrAtOnce ()
    {
        activity.onBackPressed();
        // The first back press found an ad loaded and showed it instead of the dialog.
        assertNull(ShadowAlertDialog.getLatestDialog());
        // The ad was shown and has not closed yet, so no ad is loaded: the dialog opens at once.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog)ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Beauty and Health Tips decision", shadowOf(dialog).getTitle());
        assertEquals("Are you sure?", shadowOf(dialog).getMessage());
        // Clears the recorded dialog so the check below sees only a dialog opened when the first
        // ad's close runs.
        ShadowAlertDialog.reset();
        idle();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    /** The button opens the market link, or the web page where no app takes market links. */
    void assertButtonOpens (int button, String market, String web)
    {
        tapExitDialog(button);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(market, opened.getDataString());

        Intent webPage = new Intent(Intent.ACTION_VIEW, Uri.parse(web));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(webPage, browser);
        // With checking on, starting an intent that no activity resolves fails, as on a device
        // with no store app, while the web page now resolves to the registered browser.
        shadowOf(activity.getApplication()).checkActivities(true);
        tapExitDialog(button);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateOpensThisAppsStorePage ()
    {
        assertButtonOpens(AlertDialog.BUTTON_POSITIVE,
                          "market://details?id=com.raltaren.looksmart",
                          "http://play.google.com/store/apps/details?id=com.raltaren.looksmart");
    }

    @Test
    public void moreAppsOpensDeveloperPageAndClosesDialog ()
    {
        assertButtonOpens(AlertDialog.BUTTON_NEGATIVE,
                          "market://search?q=sampledeveloper",
                          "http://play.google.com/store/apps/developer?id=sampledeveloper");
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitFinishesHomeScreen ()
    {
        tapExitDialog(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(activity.isFinishing());
    }
}
