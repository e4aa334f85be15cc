/*
 * Shows the surah labels in a filterable list and, when one is tapped, moves MainActivity's pager
 * to that surah's start page and closes. Each change to the text box is passed to the adapter's
 * filter. A tap parses the surah number from the label and looks up its page in
 * SplashActivity.pageSurahArrayPage, so that array must be loaded first and the owner activity
 * must be a MainActivity.
 */
package xyz.renvozo.pages;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.StringTokenizer;

public class SurahListDialog extends Dialog implements View.OnClickListener {
    private EditText filterText = null;
    ArrayAdapter<String> adapter = null;
    private static final String TAG = "CityList";
    private ListView list;

    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // Filtering changes which items are shown, so list positions stop matching indexes in
            // the original array.
            adapter.getFilter().filter(s);
        }

    };

    public SurahListDialog(Context context, String [] surahList) {
        super(context);
        setContentView(R.layout.surah_listview);
        setTitle("Select Surah");
        filterText = findViewById(R.id.EditBox);
        filterText.addTextChangedListener(filterTextWatcher);
        list = findViewById(R.id.List);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, surahList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Log.d(TAG, "Selected Item is = " + list.getItemAtPosition(position)) ;
                // The cast and the later getMPager calls depend on the owner activity being a
                // MainActivity.
                MainActivity mainActivity = (MainActivity)getOwnerActivity();
                int [] pgs = SplashActivity.pageSurahArrayPage;
                try {
                    // Items read "N. Surah Name"; the number before the dot survives filtering
                    String surahSel = list.getItemAtPosition(position).toString();
                    // "12. Surah Name" splits at the dot into "12", so the page comes from
                    // pgs[11]; the pager item is that page minus one, because pager items count
                    // from 0.
                    StringTokenizer st = new StringTokenizer(surahSel,".");
                    int surahNo = Integer.parseInt(st.nextToken());
                    mainActivity.getMPager().setCurrentItem(pgs[surahNo-1]-1);
                    dismiss();
                }catch(Exception e){
                    // Fallback when the label does not parse: the tapped position equals the array
                    // index only while the list is unfiltered.
                    mainActivity.getMPager().setCurrentItem(pgs[position]-1);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStop() {
        // Detaches the watcher when the dialog stops, so later text changes no longer reach the
        // adapter.
        filterText.removeTextChangedListener(filterTextWatcher);
    }

}
