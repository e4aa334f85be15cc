/*
 * Shows each page of a 604-page text as a swipeable view labelled with its surah and juz, and
 * offers menu jumps to the first page of a chosen surah or juz. Page labels and jump targets come
 * from static tables held by SplashActivity, which must be filled before any page is built or
 * either menu is opened. The pager is reached through mPager both here and via getMPager.
 */
package xyz.renvozo.pages;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class MainActivity extends AppCompatActivity {

    /**
     * Item ids that onOptionsItemSelected compares against to tell the two menu entries apart.
     */
    static final int MENU_SURAH = 1;
    static final int MENU_JUZ = 2;

    /**
     * Set in onCreate and read later by the juz click listener and getMPager, so it is null before
     * onCreate has run.
     */
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPager = new ViewPager(this);
        // One item a page of the 604-page print: item i shows page i+1.
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 604;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Positions run 0 to 603, so pages run 1 to 604; for example, position 49 shows
                // page 50.
                int page = position + 1;
                TextView text = new TextView(MainActivity.this);
                // The tables are keyed by first pages: the last one at or before this page names its surah and juz.
                text.setText("Page " + page + "\n" + SplashActivity.pageSurah.floorEntry(page).getValue()
                        + "\n" + SplashActivity.pageJuz.floorEntry(page).getValue());
                // The pager expects instantiateItem to add the view itself; the returned object is
                // the key later handed to isViewFromObject and destroyItem.
                container.addView(text);
                return text;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key returned by instantiateItem is the view itself, so an identity check is
                // enough.
                return view == object;
            }
        });
        setContentView(mPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SURAH, Menu.NONE, "Surah");
        menu.add(Menu.NONE, MENU_JUZ, Menu.NONE, "Juz");
        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SURAH) {
            SurahListDialog dialog = new SurahListDialog(this, SplashActivity.pageSurahArray);
            // The dialog casts its owner to MainActivity when a surah is picked.
            dialog.setOwnerActivity(this);
            dialog.show();
            return true;
        }
        if (item.getItemId() == MENU_JUZ) {
            new AlertDialog.Builder(this)
                    .setItems(SplashActivity.pageJuzArray, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Item which reads "Juz which+1"; juzPage is indexed by the juz number.
                            mPager.setCurrentItem(SplashActivity.juzPage[which + 1] - 1);
                        }
                    })
                    .show();
            return true;
        }
        // Any other item id goes to the default handling and is not consumed here.
        return super.onOptionsItemSelected(item);
    }

    public ViewPager getMPager() {
        return mPager;
    }
}
