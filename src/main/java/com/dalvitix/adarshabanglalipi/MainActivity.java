/*
 * Presents the 11 Bengali vowels as swipeable pages with buttons btn1 to btn11, working as
 * ConsonantsActivity does but with drawables and sounds named a01 to a11. A button click moves the
 * pager to page i - 1. onPageSelected stores the position; when scrolling settles, the idle
 * handler turns the matching button red and plays its sound. On destroy, the last page index is
 * saved under the same "currentpage" key that ConsonantsActivity writes, so whichever screen is
 * destroyed last leaves its value there.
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

public class MainActivity extends AppCompatActivity{

    /**
     * Filled by MainPagerAdapter and animated by MainPageTransformer.
     */
    ViewPager viewPager;
    Button firstButton;
    ImageButton backButton, shareButton;
    AudioPlayer audioPlayer;


    //fields changed while the pages are swiped
    int currentPosition;
    /**
     * Set by onPageSelected and consumed by the idle branch of onPageScrollStateChanged, so each
     * page change plays its sound once.
     */
    boolean soundPending = false;
    /**
     * Zero-based page index saved by onDestroy; it stays 0 if the user never leaves the first
     * page.
     */
    int savedPage;

    /**
     * Writes the index as a string under "currentpage" with apply, which does not wait for the
     * disk write.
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
        // The layout must contain view_pager, imgbtnBack, imgbtnShare and btn1 to btn11, because
        // each is looked up and used without a null check.
        setContentView(R.layout.activity_main);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        viewPager = findViewById(R.id.view_pager);
        firstButton = findViewById(R.id.btn1);
        backButton = findViewById(R.id.imgbtnBack);
        shareButton = findViewById(R.id.imgbtnShare);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sends a fixed subject and message as plain text through a chooser, so the user picks the
        // receiving app.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The first vowel's sound starts here, because no page-change callback fires for the page
        // already showing.
        audioPlayer.play(this,R.raw.a01);
        // Each button id is resolved by name, so i = 4 finds btn4; the bound 11 has to equal the
        // page count.
        for (int i = 1; i <= 11; i++) {  // Handle button Click

            // Captured copy of i for the listener, since anonymous classes need final values.
            final int position = i;
            final int buttonId = getResources().getIdentifier("btn" + position, "id", getPackageName());
            final Button button = findViewById(buttonId);
            button.setBackgroundColor(Color.WHITE);
            button.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears all 11 buttons first, so exactly one is red after the click.
                    for (int j = 1; j <= 11; j++) {
                        Button btn = findViewById(getResources().getIdentifier("btn" + j, "id",
                                getApplicationContext().getPackageName()));
                        btn.setBackgroundColor(Color.WHITE);
                    }
                    button.setBackgroundColor(Color.RED);
                    // btn4 selects page 3. If that differs from the current page, the listener's
                    // callbacks then play its sound.
                    viewPager.setCurrentItem(position-1);
                }

            });
        }


        /**Level bangla vowels begin*/
            viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
            // Gives each page the scale and fade effect while scrolling.
            viewPager.setPageTransformer(true, new MainPageTransformer());
            viewPager.setCurrentItem(0);
            // Set directly because the page-change listener is attached only afterwards.
            firstButton.setBackgroundColor(Color.RED);
        // on swiped event handle colors
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
               }
                @Override
                public void onPageScrollStateChanged(int state) {
                    // Only acts when idle with a pending change. The flag stops repeated idle calls
                    // from replaying sound.
                    if((state == ViewPager.SCROLL_STATE_IDLE) && soundPending) {
                        // A swipe needs this reset too, since no button handler ran.
                        for (int j = 1; j <= 11; j++) {
                            Button btn = findViewById(getResources().getIdentifier("btn" + j, "id", getApplicationContext().getPackageName()));
                            btn.setBackgroundColor(Color.WHITE); // set initial button color
                        }
                        // With 11 pages, currentPosition ranges from 1 to 11, so this branch is
                        // taken for every selected page.
                        if (currentPosition <= 11) {
                            Button btn = findViewById(getResources().getIdentifier("btn" + currentPosition, "id",
                                    getApplicationContext().getPackageName()));
                            btn.setBackgroundColor(Color.RED);
                            audioPlayer.release();
                            // Builds the name with a two-digit number: 7 becomes raw/a07 and 10
                            // becomes raw/a10.
                            audioPlayer.play(getApplicationContext(), getResources()
                            .getIdentifier("" + "raw/a" + String.format("%02d", currentPosition), "raw", getApplicationContext().getPackageName()));
                        }
                        // Reset even if the branch above was skipped, so a later idle state does
                        // nothing until another page is selected.
                        soundPending=false;
                    }
                }

                @Override
                public void onPageSelected(int i) {
                    soundPending=true;
                    // Stores the position counting from 1: i = 2 gives 3, meaning btn3 and
                    // raw/a03. onPageScrollStateChanged plays the sound later.
                    currentPosition = i+1;
                    savedPage = i;
                }
            });
        }

        // main page adapter class
        public class MainPagerAdapter extends FragmentPagerAdapter {
            public MainPagerAdapter(FragmentManager fm) {
                super(fm);
            }

            @Override
            public int getCount() {
                // Has to agree with the 11 buttons, both loop bounds and the cases in getItem.
                return 11;
            }

            @Override
            public Fragment getItem(int position) {
                // Case p uses drawable a(p+1), the vowel and an example word: case 9 uses a10.
                int resID;
                String bengaliLetter;
                String word;
                switch (position) {
                    case 0: resID =R.drawable.a01; bengaliLetter = "অ" ;word = "অজগর"; break;
                    case 1: resID =R.drawable.a02; bengaliLetter = "আ" ;word = "আম"; break;
                    case 2: resID =R.drawable.a03; bengaliLetter = "ই" ;word = "ইঁদুর"; break;

                    case 3: resID =R.drawable.a04; bengaliLetter = "ঈ" ;word = "ঈগল"; break;
                    case 4: resID =R.drawable.a05; bengaliLetter = "উ" ;word = "উট"; break;
                    case 5: resID =R.drawable.a06; bengaliLetter = "ঊ" ;word = "ঊষা"; break;
                    case 6: resID =R.drawable.a07; bengaliLetter = "ঋ" ;word = "ঋতু"; break;
                    case 7: resID =R.drawable.a08; bengaliLetter = "এ" ;word = "একতারা"; break;

                    case 8: resID =R.drawable.a09; bengaliLetter = "ঐ" ;word = "ঐক্য"; break;
                    case 9: resID =R.drawable.a10; bengaliLetter = "ও" ;word = "ওজন"; break;
                    case 10: resID =R.drawable.a11; bengaliLetter = "ঔ" ;word = "ঔষধ"; break;
                    // Only positions 0 to 10 have a page; others return null.
                    default: return null;
                }
                // Arguments go in the order letter, word, drawable.
                return PageFragment.newInstance(bengaliLetter,word,resID);
            }
        }
        ///Level bangla vowels end

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.topmenu, menu);
            // true tells the activity to show the inflated menu.
            return true;
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Saves savedPage after the activity ends, whether through the back button or
            // otherwise.
            saveCurrentPage(savedPage);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Handle item selection
            switch (item.getItemId()) {
                case R.id.aboutus:
                    // Falls through after the toast, so the call below still runs for the about
                    // item.
                    Toast.makeText(getApplicationContext(),"Developed by : Sample Developer",Toast.LENGTH_SHORT).show();
                    // fall through
                default:
                    return super.onOptionsItemSelected(item);

            }
        }

        // view pager function for animation
        public class MainPageTransformer implements ViewPager.PageTransformer {

            /**
             * position is the page's offset from the centre in page widths: 0 when centred, ±1 one
             * page away.
             */
            @Override
            public void transformPage(View page, float position) {
                int pageWidth = page.getWidth();
                int pageHeight = page.getHeight();

                if (position >= -1 && position <= 1) { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
                    // At scale 0.95, a 720 by 1280 page frees 18 px across and 32 px down.
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;

                    // Shift the page to make up for the shrinking
                    if (position < 0) {
                        // A left page moves right by 18 - 16 = 2 px with those numbers.
                        page.setTranslationX(horzMargin - vertMargin / 2);
                    } else {
                        page.setTranslationX(-horzMargin + vertMargin / 2);
                    }

                    // Scale the page down (between 0.85 and 1)
                    page.setScaleX(scaleFactor);
                    // The alpha set next gives 0.5 + 0.1 / 0.15 × 0.5 ≈ 0.83 at scale 0.95, and
                    // exactly 1 when centred.
                    page.setScaleY(scaleFactor);

                    // Fade the page relative to its size.
                    page.setAlpha(0.5f + (scaleFactor - 0.85f) / (1 - 0.85f) * (1 - 0.5f));

                } else { // page is off-screen
                    // Fully hides pages beyond one width away from the centre.
                    page.setAlpha(0);
                }
            }
        }

    }
