/*
 * Robolectric tests that run SplashActivity against the real assets and check the static tables it
 * fills. They then start MainActivity from the Intent the splash launched, and drive its pager,
 * its surah search dialog and its juz list. Tables are cleared before each test, so every test
 * depends on the splash loading them again.
 */
package xyz.renvozo.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Before
    public void forgetTables() {
        // The tables are static and load only while null: each test loads them anew from the assets.
        SplashActivity.pageSurah = null;
        SplashActivity.pageJuz = null;
    }

    /**
     * setup() runs create, start and resume, so the splash has loaded the tables and started its
     * next activity by the time it returns.
     */
    private static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * MainActivity is built from the Intent the splash started, so it runs against the tables that
     * splash has just loaded.
     */
    private static MainActivity launch() {
        Intent next = shadowOf(splash()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Calls the menu callbacks directly on a RoboMenu, as the framework would when the user taps
     * an entry. Items are matched by title, so a title that matches nothing selects nothing.
     */
    private static void select(MainActivity main, String title) {
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.contentEquals(item.getTitle())) {
                main.onOptionsItemSelected(item);
            }
        }
    }

    @Test
    public void launchFillsTablesAndStartsMain() {
        SplashActivity splash = splash();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("2. Surah Al-Baqarah", SplashActivity.pageSurahArray[1]);
        // pageSurahArrayPage runs parallel to pageSurahArray: index 1 holds surah 2, which starts
        // on page 2.
        assertEquals(2, SplashActivity.pageSurahArrayPage[1]);
        assertEquals("114. Surah An-Nas", SplashActivity.pageSurahArray[113]);
        // Al-Infitar and Al-Mutaffifin both start on page 587: the page keeps the first.
        assertEquals("Al-Infitar", SplashActivity.pageSurah.get(587));
        assertEquals("Juz 30", SplashActivity.pageJuzArray[29]);
        // juzPage is indexed by juz number, so index 30 holds juz 30.
        assertEquals(582, SplashActivity.juzPage[30]);
    }

    @Test
    public void pagerShowsPageWithItsSurahAndJuz() {
        ViewPager pager = launch().getMPager();
        assertEquals(604, pager.getAdapter().getCount());
        // Passing false skips the scroll animation; idling the main looper lets the pager lay out
        // its items at the new position.
        pager.setCurrentItem(49, false);
        shadowOf(Looper.getMainLooper()).idle();
        String shown = null;
        // The pager also keeps neighbouring pages as children; the page on screen is the one whose
        // left edge equals the scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = ((TextView) pager.getChildAt(i)).getText().toString();
            }
        }
        // Page 50 lies after the first page of Aal-Imran and of juz 3, and before the next entry
        // of each, so floorEntry picks both.
        assertEquals("Page 50\nAal-Imran\nJuz 3", shown);
    }

    @Test
    public void surahIndexFiltersAndOpensSurahStart() {
        MainActivity main = launch();
        select(main, "Surah");
        SurahListDialog dialog = (SurahListDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EditBox)).setText("Ya");
        // Idling the looper lets the filtered results reach the list before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dialog.findViewById(R.id.List);
        assertEquals(1, list.getCount());
        // The item left is surah 36, at position 0: its number comes from its text.
        list.performItemClick(null, 0, 0);
        // Surah 36 starts on page 440, which is pager item 439.
        assertEquals(439, main.getMPager().getCurrentItem());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void juzIndexOpensJuzStart() {
        MainActivity main = launch();
        select(main, "Juz");
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Juz 30", list.getItemAtPosition(29));
        // Row 29 is juz 30, which starts on page 582 according to the first test, so the pager
        // moves to item 581.
        list.performItemClick(null, 29, 29);
        assertEquals(581, main.getMPager().getCurrentItem());
    }
}
