/*
 * Robolectric tests open the tips screen as the home screen does, by tapping a grid cell on a
 * freshly created home screen and starting the intent it sends. They check the text and slides for
 * all eleven positions, that tapping the text keeps it, and that leaving stops the slide show. The
 * slide show's timer runs in real time, so tests sleep before idling the main looper.
 */
package com.raltaren.looksmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class HealthTipsActivityTest
{
    /**
     * Indexed by grid position: each names the asset text file, read from src/main/assets with a
     * .txt suffix, that the category at that position shows.
     */
    static final String[] FILES = {
        "beauty_tips", "cracked_heel", "dry_rough_feet", "eye_brow", "hair_tips", "health_tips",
        "lips_tips", "nail_beauty", "skin_tips", "weight_increase", "weight_loss"
    };
    /**
     * Also by grid position: the prefix of that category's slide drawables, numbered from 1, so
     * position 4 gives hair1 then hair2.
     */
    static final String[] SLIDES = {
        "beauty", "crackheel", "feet", "eye", "hair", "health", "lips", "nail", "skin",
        "weight_increase", "weight_loss"
    };

    /** Taps a cell of the home grid, with no ad loaded yet, and starts the tips screen it asks for. */
    static ActivityController<HealthTipsActivity> open (int position)
    {
        GridViewActivity home = Robolectric.buildActivity(GridViewActivity.class).create().get();
        ((GridView)home.findViewById(R.id.gridView1)).performItemClick(null, position, position);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(HealthTipsActivity.class, intent).setup();
    }

    /** Lets the slide show's real-time timer tick, then runs what it posted. */
    static void waitFor (long millis) throws InterruptedException
    {
        Thread.sleep(millis);
        GridViewActivityTest.idle();
    }

    static int slide (HealthTipsActivity activity)
    {
        // Reads back which drawable resource the slide image was loaded from, for comparison with
        // slideId.
        return shadowOf(((ImageView)activity.findViewById(R.id.imageView1)).getDrawable())
            .getCreatedFromResId();
    }

    static int slideId (HealthTipsActivity activity, int position, int number)
    {
        return activity.getResources().getIdentifier(SLIDES[position] + number, "drawable",
                                                     activity.getPackageName());
    }

    @Test
    public void eachCategoryShowsItsFileAndItsSlidesInTurn () throws Exception
    {
        HealthTipsActivity[] screens = new HealthTipsActivity[FILES.length];
        for (int i = 0; i < FILES.length; i++)
        {
            screens[i] = open(i).get();
        }
        // Long enough for the first tick, after which every screen shows its text and slide 1.
        waitFor(700);
        for (int i = 0; i < FILES.length; i++)
        {
            String text = "";
            for (String line : Files.readAllLines(Paths.get("src/main/assets", FILES[i] + ".txt")))
            {
                // Each line gets a newline, the last one included, so a file with lines "a" and
                // "b" is expected as "a\nb\n".
                text += line + "\n";
            }
            TextView tv = screens[i].findViewById(R.id.textView1);
            assertEquals(FILES[i], text, tv.getText().toString());
            assertEquals(FILES[i], slideId(screens[i], i, 1), slide(screens[i]));
        }
        // 5.7 s after opening, every screen has moved on to slide 2.
        waitFor(5000);
        for (int i = 0; i < FILES.length; i++)
        {
            assertEquals(FILES[i], slideId(screens[i], i, 2), slide(screens[i]));
        }
    }

    @Test
    public void clickAfterTickKeepsTheText () throws Exception
    {
        HealthTipsActivity activity = open(4).get();
        waitFor(700);
        TextView tv = activity.findViewById(R.id.textView1);
        String text = tv.getText().toString();
        // performClick returns true only when a click listener is set, so the text view does
        // handle clicks.
        assertTrue(tv.performClick());
        assertEquals(text, tv.getText().toString());
    }

    @Test
    public void backShowsTheAdThenLeavesAndTheSlideShowStops () throws Exception
    {
        ActivityController<HealthTipsActivity> controller = open(0);
        HealthTipsActivity activity = controller.get();
        activity.onBackPressed();
        // The first back press shows the tips screen's ad rather than leaving.
        assertFalse(activity.isFinishing());
        GridViewActivityTest.idle();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // A tick posted before the destroy runs now, so that only later ticks are counted.
        GridViewActivityTest.idle();
        int shown = activity.currentimageindex;
        waitFor(5700);
        // 5.7 s is as long as it took to get from opening to slide 2 above, so an unchanged index
        // means no tick ran after the destroy.
        assertEquals(shown, activity.currentimageindex);
    }
}
