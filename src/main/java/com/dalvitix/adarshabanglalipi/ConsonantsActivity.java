/*
 * Presents the 39 Bengali consonants as swipeable pages, each built from a drawable, the letter
 * and an example word, with buttons btn1 to btn39 that jump to a page. Page index p, button
 * btn(p+1), drawable b(p+1) and sound raw/b(p+1) must stay in step. A button click moves the
 * pager. The page-change listener records the new position in onPageSelected. Once scrolling
 * becomes idle, it turns the matching button red and passes that page's sound to the shared
 * AudioPlayer. The last selected page index is written to the default shared preferences when the
 * activity is destroyed.
 */
package com.dalvitix.adarshabanglalipi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ConsonantsActivity extends AppCompatActivity{

    /**
     * Pages come from ConsonantsPagerAdapter and are animated by ConsonantsPageTransformer.
     */
    ViewPager viewPager;
    /**
     * Kept only so btn1 can be marked red at start-up, before any page change has happened.
     */
    Button firstButton;
    ImageButton backButton, shareButton;
    /**
     * One player serves both the start-up sound and every later page; after each settled page
     * change, release is called on it before play.
     */
    AudioPlayer audioPlayer;


    //fields changed while the pages are swiped
    int currentPosition;
    /**
     * Links the two listener callbacks: onPageSelected sets it, and onPageScrollStateChanged
     * consumes it when the pager goes idle.
     */
    boolean soundPending = false;
    /**
     * Zero-based index of the last selected page, unlike currentPosition, which counts from 1. It
     * stays 0 if the page never changes, and onDestroy saves it.
     */
    int savedPage;

    /**
     * Stores the index as a string under the key "currentpage". apply updates the in-memory
     * preferences at once and writes to disk in the background, so onDestroy is not blocked.
     */
    private void saveCurrentPage(int i) {
        // save the current page to Shared Preference
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("currentpage", String.valueOf(i));
        editor.apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold view_pager, imgbtnBack, imgbtnShare and buttons btn1 to btn39,
        // because all of them are looked up below and used without a null check.
        setContentView(R.layout.activity_consonants);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);

        viewPager = findViewById(R.id.view_pager);
        firstButton = findViewById(R.id.btn1);
        backButton = findViewById(R.id.imgbtnBack);
        shareButton = findViewById(R.id.imgbtnShare);

        // finish ends the activity, which later runs onDestroy and so saves the current page.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a plain-text ACTION_SEND intent with a fixed subject and message, wrapped
                // in a chooser so the user picks the receiving app each time.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Adarsha Bangla Lipi");
                String shareBody = "Learn Bengali Alphabets and Numbers Easily with this Free App. Download from "
                        + "http://bitly.com/SampleAlphabetApp"
                        +" or "
                        + "https://play.google.com/store/apps/details?id="
                        +"com.example.alphabetapp";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, "Share via"));

            }
        });

        /**  Sound management begin */
        audioPlayer = new AudioPlayer();
        // The first letter's sound is played here directly, because the listener that plays sounds
        // is attached later and page 0 is already showing.
        audioPlayer.play(this,R.raw.b01);

        // Buttons are found by name, not by field: i = 7 resolves the id named btn7, so the count
        // 39 must match the buttons in the layout.
        for (int i = 1; i <= 39; i++) {  // Handle button Click

            // Anonymous classes can only capture final values, so each listener gets its own copy
            // of i rather than the changing loop variable.
            final int position = i;
            final int buttonId = getResources().getIdentifier("btn" + position, "id", getPackageName());
            final Button button = findViewById(buttonId);
            button.setBackgroundColor(Color.WHITE);
            button.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every button goes back to white before the clicked one turns red, so only
                    // one button is ever highlighted.
                    for (int j = 1; j <= 39; j++) {
                        Button btn = findViewById(getResources().getIdentifier("btn" + j, "id",
                                getApplicationContext().getPackageName()));
                        btn.setBackgroundColor(Color.WHITE);
                    }
                    button.setBackgroundColor(Color.RED);
                    // Buttons count from 1 and pages from 0, so btn7 opens page 6. If the page
                    // actually changes, onPageSelected and the idle callback then highlight the
                    // button again and play its sound.
                    viewPager.setCurrentItem(position-1);
                }

            });
        }


        /**Level bangla consonants alphabets begin*/
        viewPager.setAdapter(new ConsonantsPagerAdapter(getSupportFragmentManager()));
        // Applies the shrink-and-fade animation below to each page while the pager scrolls.
        viewPager.setPageTransformer(true, new ConsonantsPageTransformer());
        viewPager.setCurrentItem(0);
        // Marked by hand because setCurrentItem(0) above runs before the listener is attached, so
        // no callback highlights the first button.
        firstButton.setBackgroundColor(Color.RED);
        // on swiped event handle colors
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Acts only when the state is idle while a change is pending. Clearing the flag
                // afterwards keeps repeated idle calls from replaying the sound.
                if((state == ViewPager.SCROLL_STATE_IDLE) && soundPending) {
                    // The same reset as in the click handler, repeated here because a swipe
                    // changes the page without any button click.
                    for (int j = 1; j <= 39; j++) {
                        Button btn = findViewById(getResources().getIdentifier("btn" + j, "id", getApplicationContext().getPackageName()));
                        btn.setBackgroundColor(Color.WHITE); // set initial button color
                    }
                    // onPageSelected gets indices 0 to 38 from the 39-page adapter, so
                    // currentPosition stays between 1 and 39.
                    if (currentPosition <= 39) {
                        Button btn = findViewById(getResources().getIdentifier("btn" + currentPosition, "id",
                                getApplicationContext().getPackageName()));
                        btn.setBackgroundColor(Color.RED);
                        audioPlayer.release();
                        // The sound is looked up by name: %02d pads 9 to "09" and leaves 12 as
                        // "12", giving raw/b09 and raw/b12, resolved as type raw in this package.
                        audioPlayer.play(getApplicationContext(), getResources()
                                .getIdentifier("" + "raw/b" + String.format("%02d", currentPosition), "raw", getApplicationContext().getPackageName()));
                    }
                    // Cleared outside the bounds check, so the flag resets even when no sound was
                    // started.
                    soundPending=false;
                }
            }

            @Override
            public void onPageSelected(int i) {
                // Only records the position, counting from 1: i = 4 gives currentPosition 5, then
                // btn5 and raw/b05. The sound is played later, in onPageScrollStateChanged.
                soundPending=true;
                currentPosition = i+1;
                savedPage = i;
            }
        });
    }

    /**
     * The pager calls transformPage for each visible page as it scrolls. position is the page's
     * offset in page widths: 0 is centred, -1 is one page to the left and 1 is one page to the
     * right.
     */
    public class ConsonantsPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();

            if (position >= -1 && position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
                // Each margin is half the space the shrunk page frees: at scale 0.9, a 1080 by
                // 1920 page frees 54 px across and 96 px down.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;

                // Shift the page to make up for the shrinking
                if (position < 0) {
                    // Moves the page back toward the centre by the horizontal margin minus half
                    // the vertical one; with the numbers above, a page on the right shifts by -54
                    // + 48 = -6 px.
                    page.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    page.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between 0.85 and 1)
                page.setScaleX(scaleFactor);
                // Alpha, set next, maps scale 0.85 to 1 onto 0.5 to 1: scale 0.9 gives 0.5 + 0.05
                // / 0.15 × 0.5 ≈ 0.67, and a page at ±1 is half transparent.
                page.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                page.setAlpha(0.5f + (scaleFactor - 0.85f) / (1 - 0.85f) * (1 - 0.5f));

            } else { // page is off-screen
                // Pages more than one width away become fully transparent; their scale and
                // translation keep whatever was last set.
                page.setAlpha(0);
            }
        }
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the fragment manager, so getItem is
     * called only when a page's fragment does not exist yet.
     */
    public class ConsonantsPagerAdapter extends FragmentPagerAdapter {
        public ConsonantsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the 39 buttons, the loop bounds, the check in the scroll listener and the
            // last case of getItem; adding a letter means changing all of them.
            return 39;
        }

        @Override
        public Fragment getItem(int position) {
            // Case p sets drawable b(p+1) together with the letter and an example word: case 4
            // uses b05.
            int resID;
            String bengaliLetter;
            String word;
            switch (position) {
                case 0: resID =R.drawable.b01; bengaliLetter = "ক" ;word = "কাকাতুয়া"; break;
                case 1: resID =R.drawable.b02; bengaliLetter = "খ" ;word = "খেঁকশিয়াল"; break;
                case 2: resID =R.drawable.b03; bengaliLetter = "গ" ;word = "গরু"; break;
                case 3: resID =R.drawable.b04; bengaliLetter = "ঘ" ;word = "ঘড়ি"; break;
                case 4: resID =R.drawable.b05; bengaliLetter = "ঙ" ;word = "রঙ"; break;
                case 5: resID =R.drawable.b06; bengaliLetter = "চ" ;word = "চশমা"; break;
                case 6: resID =R.drawable.b07; bengaliLetter = "ছ" ;word = "ছাতা"; break;
                case 7: resID =R.drawable.b08; bengaliLetter = "জ" ;word = "জাহাজ"; break;
                case 8: resID =R.drawable.b09; bengaliLetter = "ঝ" ;word = "ঝিনুক"; break;
                case 9: resID =R.drawable.b10; bengaliLetter = "ঞ" ;word = "মিঞাও"; break;
                case 10: resID =R.drawable.b11; bengaliLetter = "ট" ;word = "টিয়া"; break;
                case 11: resID =R.drawable.b12; bengaliLetter = "ঠ" ;word = "ঠেলাগাড়ি"; break;
                case 12: resID =R.drawable.b13; bengaliLetter = "ড" ;word = "ডিম"; break;
                case 13: resID =R.drawable.b14; bengaliLetter = "ঢ" ;word = "ঢোল"; break;
                case 14: resID =R.drawable.b15; bengaliLetter = "ণ" ;word = "হরিণ"; break;
                case 15: resID =R.drawable.b16; bengaliLetter = "ত" ;word = "তরমুজ"; break;
                case 16: resID =R.drawable.b17; bengaliLetter = "থ" ;word = "থালা"; break;
                case 17: resID =R.drawable.b18; bengaliLetter = "দ" ;word = "দোয়েল"; break;
                case 18: resID =R.drawable.b19; bengaliLetter = "ধ" ;word = "ধান"; break;
                case 19: resID =R.drawable.b20; bengaliLetter = "ন" ;word = "নদী"; break;
                case 20: resID =R.drawable.b21; bengaliLetter = "প" ;word = "পাখি"; break;
                case 21: resID =R.drawable.b22; bengaliLetter = "ফ" ;word = "ফুল"; break;
                case 22: resID =R.drawable.b23; bengaliLetter = "ব" ;word = "বই"; break;
                case 23: resID =R.drawable.b24; bengaliLetter = "ভ" ;word = "ভালুক"; break;
                case 24: resID =R.drawable.b25; bengaliLetter = "ম" ;word = "ময়ূর"; break;
                case 25: resID =R.drawable.b26; bengaliLetter = "য" ;word = "যব"; break;
                case 26: resID =R.drawable.b27; bengaliLetter = "র" ;word = "রাজহাঁস"; break;
                case 27: resID =R.drawable.b28; bengaliLetter = "ল" ;word = "লেবু"; break;
                case 28: resID =R.drawable.b29; bengaliLetter = "শ" ;word = "শাপলা"; break;
                case 29: resID =R.drawable.b30; bengaliLetter = "ষ" ;word = "ষাঁড়"; break;
                case 30: resID =R.drawable.b31; bengaliLetter = "স" ;word = "সিংহ"; break;
                case 31: resID =R.drawable.b32; bengaliLetter = "হ" ;word = "হাতি"; break;
                case 32: resID =R.drawable.b33; bengaliLetter = "ড়" ;word = "গাড়ি"; break;
                case 33: resID =R.drawable.b34; bengaliLetter = "ঢ়" ;word = "আষাঢ়"; break;
                case 34: resID =R.drawable.b35; bengaliLetter = "য়" ;word = "পায়রা"; break;
                case 35: resID =R.drawable.b36; bengaliLetter = "ৎ" ;word = "মৎস্য"; break;
                case 36: resID =R.drawable.b37; bengaliLetter = "ং" ;word = "চিংড়ি"; break;
                case 37: resID =R.drawable.b38; bengaliLetter = "ঃ" ;word = "দুঃখ"; break;
                case 38: resID =R.drawable.b39; bengaliLetter = "ঁ" ;word = "চাঁদ"; break;
                // Positions outside 0 to 38 return null, and getCount keeps the pager from asking
                // for them.
                default: return null;
            }
            // Passes the values in the order letter, word, drawable.
            return PageFragment.newInstance(bengaliLetter,word,resID);
        }
    }
    ///Level bangla consonants alphabets end

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.topmenu, menu);
        // Returning true makes the inflated topmenu items appear.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after every close, including the back button's finish, so the last selected index
        // is saved.
        saveCurrentPage(savedPage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.aboutus:
                // After the toast, control falls through to the default branch, so the superclass
                // still handles the item.
                Toast.makeText(getApplicationContext(),"Developed by : Sample Developer",Toast.LENGTH_SHORT).show();
                // fall through
            default:
                // Every item, handled above or not, returns the superclass result.
                return super.onOptionsItemSelected(item);

        }
    }

}
