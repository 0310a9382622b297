/*
 * Robolectric tests that start the vowel and consonant screens and check what a user sees: the
 * page count, the first page's letter, word and picture, which letter button is red, and which
 * sounds are created and started. setUp installs a create listener that fills the shared players
 * list, so each test can check sounds by creation order. Helpers build an activity, click a button
 * or fake a swipe, then settle the pager by advancing the main looper and calling computeScroll by
 * hand. Other tests cover the saved page, share and back buttons, the about menu and screen, and
 * the page transformers.
 */
package com.dalvitix.adarshabanglalipi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The app's jobs, each started from the manifest as a user would start it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    // every sound player the app creates, in order
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Gives every data source a 200 ms length with no preparation delay, so MediaPlayer.create
        // can prepare any raw resource the app asks for.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(200, 0);
            }
        });
        // players is an instance field and JUnit makes a new test object per test, so each test
        // starts with an empty list.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
    }

    @Test
    public void vowelScreenStartsOnFirstVowel() {
        checkStart(MainActivity.class, 11, "অ", "অজগর", R.drawable.a01, R.raw.a01);
    }

    @Test
    public void consonantScreenStartsOnFirstConsonant() {
        checkStart(ConsonantsActivity.class, 39, "ক", "কাকাতুয়া", R.drawable.b01, R.raw.b01);
    }

    @Test
    public void vowelButtonOpensItsPage() {
        // checkButton always clicks btn3, so the letter and sound given here must be the third
        // entry, at pager index 2.
        checkButton(MainActivity.class, 11, "ই", R.raw.a03);
    }

    @Test
    public void consonantButtonOpensItsPage() {
        checkButton(ConsonantsActivity.class, 39, "গ", R.raw.b03);
    }

    @Test
    public void swipingVowelsPlaysEachNewPageOnce() {
        // The swipe moves one page forward, so the expected sound is the second page's.
        checkSwipe(MainActivity.class, 11, R.raw.a02);
    }

    @Test
    public void swipingConsonantsPlaysEachNewPageOnce() {
        checkSwipe(ConsonantsActivity.class, 39, R.raw.b02);
    }

    @Test
    public void closingAScreenSavesItsPage() {
        // Button 3 moves the pager to index 2, and the zero-based index is saved as a string; both
        // screens use the same key, so the second close overwrites the first value.
        closeOnPage(MainActivity.class, 3);
        assertEquals("2", savedPage());
        closeOnPage(ConsonantsActivity.class, 5);
        assertEquals("4", savedPage());
    }

    @Test
    public void shareOffersTheAppText() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.imgbtnShare).performClick();
        // The share button starts a chooser; the send intent it wraps is carried in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Adarsha Bangla Lipi", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Learn Bengali Alphabets"));
    }

    @Test
    public void backFinishesTheScreen() {
        ConsonantsActivity activity = Robolectric.buildActivity(ConsonantsActivity.class).setup().get();
        activity.findViewById(R.id.imgbtnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutUsMenuItemShowsTheDeveloper() {
        ConsonantsActivity activity = Robolectric.buildActivity(ConsonantsActivity.class).setup().get();
        // The popup menu only supplies an empty Menu for onCreateOptionsMenu to inflate into;
        // clickMenuItem then goes through onOptionsItemSelected.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.btn1)).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertEquals("About Us", menu.findItem(R.id.aboutus).getTitle().toString());
        shadowOf(activity).clickMenuItem(R.id.aboutus);
        assertEquals("Developed by : Sample Developer", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutScreenStartsFromItsLauncherEntry() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest must give the package exactly three launcher entries.
        assertEquals(3, RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).size());
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The about screen's content view is a single TextView, the first child of
        // android.R.id.content.
        TextView text = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().endsWith("Developed by : Sample Developer"));
    }

    @Test
    public void pageTransformersShrinkFadeAndHidePages() {
        // The transformers are inner classes, so each needs an enclosing activity object; these
        // activities are constructed without running their lifecycle.
        ViewPager.PageTransformer[] transformers = {new MainActivity().new MainPageTransformer(),
                new ConsonantsActivity().new ConsonantsPageTransformer()};
        for (ViewPager.PageTransformer transformer : transformers) {
            View page = new View(RuntimeEnvironment.getApplication());
            // The expected translations depend on this 1080 by 1920 size.
            page.layout(0, 0, 1080, 1920);
            transformer.transformPage(page, -0.5f);
            assertEquals(0.85f, page.getScaleX(), 1e-4f);
            assertEquals(0.5f, page.getAlpha(), 1e-4f);
            assertEquals(9f, page.getTranslationX(), 1e-2f);
            // The mirrored position gives the same shift with the opposite sign.
            transformer.transformPage(page, 0.5f);
            assertEquals(-9f, page.getTranslationX(), 1e-2f);
            transformer.transformPage(page, 1.5f);
            // At 1.5 the page is off screen and is fully hidden.
            assertEquals(0f, page.getAlpha(), 0f);
        }
    }

    private void checkStart(Class<? extends AppCompatActivity> screen, int pages, String letter, String word,
                            int picture, int sound) {
        // setup runs create, start and resume, so the adapter has already made the first pages and
        // the first sound has started.
        AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(pages, pager.getAdapter().getCount());
        // Asking for one position past the last page must return null.
        assertNull(((FragmentPagerAdapter) pager.getAdapter()).getItem(pages));
        View page = page(activity, 0);
        assertEquals(letter, ((TextView) page.findViewById(R.id.letter)).getText().toString());
        assertEquals(word, ((TextView) page.findViewById(R.id.word)).getText().toString());
        assertEquals(picture, shadowOf(((ImageView) page.findViewById(R.id.picture)).getDrawable()).getCreatedFromResId());
        assertOnlyRed(activity, pages, 1);
        // Only one player exists, so starting the screen plays exactly one sound.
        assertEquals(1, players.size());
        assertEquals(sound, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    private void checkButton(Class<? extends AppCompatActivity> screen, int pages, String letter, int sound) {
        AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        activity.findViewById(R.id.btn3).performClick();
        // The click scrolls smoothly, so the pager must be settled before its position is read.
        settle(pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(letter, ((TextView) page(activity, 2).findViewById(R.id.letter)).getText().toString());
        assertOnlyRed(activity, pages, 3);
        assertEquals(2, players.size());
        // The first player is in END state, so it was released before the second sound was
        // created.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(sound, players.get(1).getSourceResId());
    }

    private void checkSwipe(Class<? extends AppCompatActivity> screen, int pages, int sound) {
        AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // A negative drag moves toward the next page; 70% of the width is far enough to pass to
        // index 1.
        drag(pager, -pager.getWidth() * 7 / 10);
        settle(pager);
        assertEquals(1, pager.getCurrentItem());
        assertOnlyRed(activity, pages, 2);
        assertEquals(2, players.size());
        assertEquals(sound, players.get(1).getSourceResId());
        // a short, slow drag snaps back and plays nothing
        drag(pager, -pager.getWidth() / 10);
        // Settling lets the snap-back scroll finish before the position is checked.
        settle(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, players.size());
    }

    private static void closeOnPage(Class<? extends AppCompatActivity> screen, int button) {
        ActivityController<? extends AppCompatActivity> controller = Robolectric.buildActivity(screen).setup();
        button(controller.get(), button).performClick();
        settle((ViewPager) controller.get().findViewById(R.id.view_pager));
        // Running the whole closing lifecycle makes sure that whichever callback writes the page
        // has run.
        controller.pause().stop().destroy();
    }

    // the view of the pager's page at position, as FragmentPagerAdapter tags it
    private static View page(AppCompatActivity activity, int position) {
        // The fragment exists only if the adapter has created that page, so position must be the
        // current page or a neighbour.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    private static String savedPage() {
        // Returns null when no screen has saved a page yet.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("currentpage", null);
    }

    // letter button btnN, found by name as the activities find it
    private static View button(AppCompatActivity activity, int number) {
        // The id is looked up by name, so btnN must exist in the layout for every N up to the page
        // count.
        return activity.findViewById(activity.getResources().getIdentifier("btn" + number, "id", activity.getPackageName()));
    }

    private static void assertOnlyRed(AppCompatActivity activity, int buttons, int red) {
        for (int i = 1; i <= buttons; i++) {
            // The cast needs each button's background to be a plain colour; the message names the
            // button that fails.
            assertEquals("btn" + i, i == red ? Color.RED : Color.WHITE,
                    ((ColorDrawable) button(activity, i).getBackground()).getColor());
        }
    }

    // a slow fake swipe: a tenth of the distance every 100 ms
    private static void drag(ViewPager pager, int distance) {
        // Ten steps of 100 ms spread the drag over a second, keeping its speed low so that
        // distance alone decides whether the page changes.
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Dividing by 10f keeps the fraction, so the ten steps add up to the full distance.
            pager.fakeDragBy(distance / 10f);
        }
        pager.endFakeDrag();
    }

    // Robolectric draws no frames: advance the clock and scroll as each frame would
    private static void settle(ViewPager pager) {
        // One hundred 16 ms frames give 1.6 seconds of clock for the pager's scroll animation to
        // finish.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }
}
