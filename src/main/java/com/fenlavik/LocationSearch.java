/*
 * Lets the user type an address and lists matching place predictions. A text watcher waits 400 ms
 * after the last edit, then starts a background task. The task calls the places service with the
 * trimmed text and the configured API key and parses the predictions into places. Back on the main
 * thread, the task copies places into shownPlaces, the list the adapter was built over, and shows
 * either the list or the no-address panel. Both the worker and the main thread touch places only
 * while holding its lock, so the copy never sees a half-filled list.
 */
package com.fenlavik;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.fenlavik.adapters.PlacesAdapter;
import com.fenlavik.models.Places;
import com.fenlavik.utils.Logger;
import com.fenlavik.network.ApiClient;
import com.fenlavik.config.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationSearch extends FragmentActivity {
    EditText addressEditText;
    Button searchButton;
    ProgressBar progressBar;
    private PlacesAdapter adapter;
    private RelativeLayout noAddressLayout;
    ArrayList<Places> places = new ArrayList<>();
    ArrayList<Places> shownPlaces = new ArrayList<>();
    Handler handler = new Handler();
    RelativeLayout crossLayout;
    private ListView listView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        addressEditText = (EditText) findViewById(R.id.address);
        // Focus and the soft keyboard are requested 400 ms later, after the field has been laid
        // out.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                addressEditText.requestFocus();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(
                    addressEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 400);
        getIntent().hasExtra("location");

        searchButton = (Button) findViewById(R.id.searchBtn);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        addressEditText.addTextChangedListener(textWatcher);
        noAddressLayout = (RelativeLayout) findViewById(R.id.noAddressAvailable);
        crossLayout = (RelativeLayout) findViewById(R.id.crossRl);
        crossLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                addressEditText.setText("");
                noAddressLayout.setVisibility(View.GONE);
            }
        });

        listView = (ListView) findViewById(R.id.listView1);
        adapter = new PlacesAdapter(this, shownPlaces);
        listView.setAdapter(adapter);

        // If the field already has text, a search starts here. The visibility resets just below
        // run at once, and showResults later shows the list or the empty panel.
        if (addressEditText.getText().toString().length() > 0) {
            new PlacesSearchTask().execute(new String[]{addressEditText.getText()
                    .toString()});
        }
        searchButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        noAddressLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override public void onTextChanged(final CharSequence s, int arg1, int arg2, int arg3) {
            // Search only once typing has paused for 400 ms
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    // Whitespace-only text counts as empty. The list is hidden and shownPlaces
                    // cleared without calling the service.
                    if (s.toString().trim().length() > 0) {
                        new PlacesSearchTask().execute(new String[]{s.toString().trim()});
                        searchButton.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        searchButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        shownPlaces.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            }, 400);
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void afterTextChanged(Editable s) {
        }
    };

    // Fetches place predictions for the typed text in the background
    private class PlacesSearchTask extends AsyncTask {

        /**
         * The raw AsyncTask type hands over an Object[]. The cast to String[] holds because both
         * execute calls in this class pass a String[].
         */
        @Override protected Object doInBackground(Object[] urls) {
            String result = queryPlaces((String[]) urls);
            return result;
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override protected void onPostExecute(Object result) {
            showResults((String) result);
        }

        /**
         * Always returns an empty string; results travel through the shared places list, not the
         * return value. Each call to fetchPredictions replaces places, so when several strings are
         * given only the last one's results remain.
         */
        protected String queryPlaces(String... urls) {
            for (String url : urls) {
                Logger.debug("in DownloadWebPageTask",
                    "URL = " + url);
                fetchPredictions(url);
            }
            return "";
        }

        /**
         * Runs on the main thread, so it may touch views. The button and progress reset happens
         * even when the fetch failed.
         */
        protected void showResults(String result) {
            searchButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            synchronized (places) {
                // If the service call threw, places still holds the previous search's entries. If
                // parsing threw midway, it holds the entries parsed so far.
                if (places.size() > 0) {
                    noAddressLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    noAddressLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

                // Copied element by element into the same shownPlaces object, so the adapter's
                // list stays the one it holds and notifyDataSetChanged picks up the change.
                shownPlaces.clear();

                for (int i = 0; i < places.size(); i++) {
                    shownPlaces.add(places.get(i));
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * getPlacePredictions returns the response synchronously, so this must run on a worker thread,
     * as it does from doInBackground. The lock is taken only after the response arrives.
     */
    public void fetchPredictions(String urlString) {

        try {
            String response = ApiClient.getPlacesService().getPlacePredictions(urlString, AppConfig.getGoogleApiKey());
            Logger.info("response = ", response);
            synchronized (places) {
                places.clear();
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("predictions");
                // Each prediction adds a Places built from its description and place_id. A
                // prediction missing a key throws, which ends parsing and keeps the entries
                // already added.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    String description = json.getString("description");
                    JSONArray terms = json.getJSONArray("terms");
                    String tempTerms = "";
                    // Joins every term after the first with ", ". Terms [A, B, C] give "B, C", and
                    // a single term gives "".
                    for (int j = 0; j < terms.length(); j++) {
                        if (j != 0) {
                            if (j < (terms.length() - 1)) {
                                tempTerms = tempTerms + terms.getJSONObject(j).getString("value") + ", ";
                            } else {
                                tempTerms = tempTerms + terms.getJSONObject(j).getString("value");
                            }
                        }
                    }
                    String placeId = json.getString("place_id");
                    Places place = new Places(description, placeId);
                    places.add(place);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
