/*
 * Loads two page tables from the app's assets into static fields, then opens MainActivity and
 * finishes itself. getPageSurah reads lines of "page name" from page_surah.txt into surah labels,
 * their start pages and two page-keyed maps, while getPageJuz reads lines of "page juz" from
 * page_juz.txt into juz labels and juz start pages. Each loader reads its file only while its map
 * is still null, and the array getters call the loader first when needed, so other classes such as
 * SurahListDialog can read the static fields directly once this activity has run.
 */
package xyz.renvozo.pages;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class SplashActivity extends AppCompatActivity {

    public static TreeMap<Integer, String> pageSurah;
    public static TreeMap<Integer, Integer> pageSurahNo;
    public static TreeMap<Integer, String> pageJuz;
    public static String pageSurahArray [] = new String[114];
    public static String pageJuzArray [] = new String [30];
    public static int pageSurahArrayPage [] = new int[114];
    /**
     * Indexed directly by juz number rather than by line, so juz 1 to 30 fit and index 0 stays
     * unused.
     */
    public static int juzPage [] = new int[31];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both tables are filled before MainActivity starts, so it can rely on the static fields.
        getPageSurah();
        getPageJuz();
        //Starting a new Intent
        Intent nextScreen = new Intent(SplashActivity.this, MainActivity.class);

        //Starting the intent as an activity
        startActivity(nextScreen);

        //Finish the splash activity so it can't be returned to
        SplashActivity.this.finish();
    }

    public TreeMap<Integer, String> getPageSurah(){
        if(pageSurah==null){
            pageSurah = new TreeMap<>();
            pageSurahNo = new TreeMap<>();
            try (InputStream stream = getApplicationContext().getAssets().open("page_surah.txt");
                 BufferedReader in = new BufferedReader(new InputStreamReader(stream))) {
                String inputLine;
                int i=0;
                while((inputLine = in.readLine()) != null){
                    System.out.println(inputLine);
                    StringTokenizer tZ = new StringTokenizer(inputLine);
                    int page = Integer.parseInt(tZ.nextToken());
                    String surah = tZ.nextToken();
                    // Slots follow line order: a third line "50 Name" gives "3. Surah Name" at
                    // index 2 and page 50 at index 2; only the first word after the page is kept.
                    pageSurahArray[i] = (i+1)+". Surah "+surah;
                    pageSurahArrayPage[i]=page;
                    // When several surahs start on one page, the map keeps the first read and
                    // pageSurahNo holds its zero-based index.
                    if(!pageSurah.containsKey(page)){
                        pageSurah.put(page,surah);
                        pageSurahNo.put(page,i);
                    }
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pageSurah;
    }

    public String[] getPageSurahArray(){
        if(pageSurah==null)
            getPageSurah();
        return pageSurahArray;
    }

    public int[] getPageSurahArrayPage(){
        if(pageSurah==null)
            getPageSurah();
        return pageSurahArrayPage;
    }

    public TreeMap<Integer, String> getPageJuz(){
        if(pageJuz==null){
            pageJuz = new TreeMap<>();
            try (InputStream stream = getAssets().open("page_juz.txt");
                 BufferedReader in = new BufferedReader(new InputStreamReader(stream))) {
                String inputLine;
                int i=0;
                while((inputLine = in.readLine()) != null){
                    System.out.println(inputLine);
                    StringTokenizer tZ = new StringTokenizer(inputLine);
                    int page = Integer.parseInt(tZ.nextToken());
                    int juz = Integer.parseInt(tZ.nextToken());
                    // A line "22 2" sets juzPage[2] to 22, while pageJuzArray gets "Juz 2" at that
                    // line's position.
                    juzPage[juz]=page;
                    pageJuzArray[i] = "Juz "+juz;
                    i++;
                    // Two juz starting on the same page leave only the later label, since put
                    // replaces the earlier entry.
                    pageJuz.put(page,"Juz "+juz);
                }
            } catch (Exception e) {
            }
        }
        return pageJuz;
    }

    public int[] getJuzPage(){
        if(pageJuz==null){
            getPageJuz();
        }
        return juzPage;
    }
}
