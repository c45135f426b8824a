/*
 * Lists circulars for a chosen audience, narrowed to a chosen month. Choosing an audience starts
 * GetCirculars, which posts the schema, branch, role and audience number as JSON and, on the main
 * thread, replaces listTransactions with the reply. Choosing a month only re-filters that list
 * through showFiltered. Both paths end in showFiltered, which rebuilds the list view from
 * listTransactions and the month spinner's current position. The admin object and branch id come
 * from shared preferences.
 */
package calrenor.io.shivanicollege;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import calrenor.io.shivanicollege.Model.AdminObj;
import calrenor.io.shivanicollege.Model.CircularTransactions;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The circulars of one audience, narrowed to a month. */
public class FilterCirculars extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private static final String TAG = "AppLog -" + FilterCirculars.class.getName();

    Spinner spAudience, spMonth;
    ListView lvCirculars;
    TextView tvNotAvailable;
    SharedPreferences sh_pref;
    AdminObj aObj;
    /**
     * Holds the last loaded audience's circulars; each reply clears it first, and month filtering
     * never changes it.
     */
    List<CircularTransactions> listTransactions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_circulars);
        getSupportActionBar().setTitle("Filter Circulars");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sh_pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        // aObj supplies the role id that is sent with each request.
        aObj = new Gson().fromJson(sh_pref.getString("adminObj", ""), AdminObj.class);

        spAudience = findViewById(R.id.sp_audience);
        spMonth = findViewById(R.id.sp_month);
        lvCirculars = findViewById(R.id.lv_circulars);
        tvNotAvailable = findViewById(R.id.tv_not_available);

        spAudience.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{"Staff", "Students", "Parents", "Common"}));
        List<String> months = new ArrayList<>();
        // Position 0 means no month filter, which lets positions 1 to 12 match month numbers
        // directly.
        months.add("All months");
        // getMonths returns thirteen entries with an empty last one, so only the first twelve are
        // taken; January lands at position 1.
        for (int m = 0; m < 12; m++) {
            months.add(new DateFormatSymbols().getMonths()[m]);
        }
        spMonth.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, months));
        spAudience.setOnItemSelectedListener(this);
        spMonth.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == spAudience) {
            // The audience number sent is position plus one: Staff 1, Students 2, Parents 3,
            // Common 4. The arguments are in the order doInBackground reads them.
            new GetCirculars().execute(sh_pref.getString("admin_branchId", ""), aObj.getRoleId(), "" + (position + 1));
        } else {
            // A month change sends no new request, because filtering works on the list that is
            // already loaded.
            showFiltered();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    void showFiltered() {
        List<String> rows = new ArrayList<>();
        for (CircularTransactions t : listTransactions) {
            if (spMonth.getSelectedItemPosition() == 0
                    || Integer.parseInt(t.getTransactionDate().split("-")[1]) == spMonth.getSelectedItemPosition()) {
                rows.add(t.getTransactionName() + "\n" + t.getTransactionDate());
            }
        }
        // An empty result shows the not-available text, whether it comes from the filter, a failed
        // status or a parse error.
        tvNotAvailable.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        lvCirculars.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    public class GetCirculars extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... args) {
            String result = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            JSONObject json = new JSONObject();
            try {
                json.put("schemaName", sh_pref.getString("schema", ""));
                json.put("branchId", args[0]);
                json.put("roleId", args[1]);
                json.put("transactionUser", args[2]);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
                result = client.newCall(new Request.Builder().url("http://college.example/getCCTransactions").post(body).build())
                        .execute().body().string();
                Log.v(TAG, "response - " + result);
            } catch (Exception ex) {
                ex.printStackTrace();
                // null rather than text marks a failed call, and onPostExecute checks for it
                // before parsing.
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            listTransactions.clear();
            // On a failed call the list is emptied and the not-available text hidden, so the toast
            // alone reports the failure instead of an empty result.
            if (result == null) {
                lvCirculars.setAdapter(null);
                tvNotAvailable.setVisibility(View.GONE);
                Toast.makeText(FilterCirculars.this, "Unable to load circulars, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject object = new JSONObject(result);
                // A status other than "200", or a parse error, leaves the list empty; showFiltered
                // still runs so the previous rows are replaced.
                if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                    listTransactions.addAll((List<CircularTransactions>) new Gson().fromJson(object.getJSONArray("transactions").toString(),
                            new TypeToken<List<CircularTransactions>>() {
                            }.getType()));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            showFiltered();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
