/*
 * Shows a section's exam reports as swipeable tabs, one tab per test type. onCreate links the tabs
 * to the pager and starts GetSectionReports with the intent's sectionId. The task fetches the
 * reports over HTTP off the main thread, then, back on the main thread, fills listTestTypes and
 * listAnalysis from the JSON reply. Only after that is ReportsPagerAdapter attached, so page count
 * and titles come from listTestTypes and every page gets the same listAnalysis. The no-records
 * text shows whenever no test type was loaded.
 */
package calrenor.io.shivanicollege;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Adapter.InstTestTypeDynamicFragment;
import calrenor.io.shivanicollege.Model.InstTestType;
import calrenor.io.shivanicollege.Model.SectionStudentAnalysis;

/** A section's results, one tab per institute test type. */
public class ExamsAndReports extends AppCompatActivity {
    private static final String TAG = "Alex -" + ExamsAndReports.class.getName();
    TabLayout tabs;
    ViewPager viewPager;
    TextView tvNoRecords;
    /**
     * The adapter reads its count, titles and pages from this list by position, so its contents
     * decide what the pager shows.
     */
    List<InstTestType> listTestTypes = new ArrayList<>();
    ArrayList<SectionStudentAnalysis> listAnalysis = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_tabs);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Exams & Reports");
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
        tvNoRecords = findViewById(R.id.tv_no_records);
        // Linking before any adapter exists is allowed; the tabs take their titles from
        // getPageTitle once onPostExecute attaches the adapter.
        tabs.setupWithViewPager(viewPager);
        new GetSectionReports().execute(getIntent().getStringExtra("sectionId"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    class ReportsPagerAdapter extends FragmentStatePagerAdapter {
        ReportsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its position, its own test type and the analysis list shared by the
            // whole section.
            return InstTestTypeDynamicFragment.newInstance(position, listTestTypes.get(position), listAnalysis);
        }

        @Override
        public int getCount() {
            return listTestTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listTestTypes.get(position).getTypeName();
        }
    }

    private class GetSectionReports extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Stays the text "null" if the call fails; new JSONObject cannot parse that as an
            // object, so onPostExecute ends in its JSONException branch.
            String responseStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // The schema name comes from the app's shared preferences, and the section id is the
            // single value passed to execute.
            String url = "http://college.example/getSectionExamReports?schemaName="
                    + getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "") + "&sectionId=" + params[0];
            Log.v(TAG, "Section reports request - " + url);
            try {
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                responseStr = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject responseObj = new JSONObject(result);
                // Any status other than "200" leaves both lists empty, so the no-records text
                // appears and the pager gets an adapter with zero pages.
                if (responseObj.getString("StatusCode").equalsIgnoreCase("200")) {
                    Gson gson = new Gson();
                    // Gson needs the TypeToken to know the element type of the list; addAll
                    // appends, and execute is called once per onCreate.
                    listTestTypes.addAll((List<InstTestType>) gson.fromJson(responseObj.getJSONArray("instTestTypes").toString(),
                            new TypeToken<List<InstTestType>>() {}.getType()));
                    listAnalysis.addAll((List<SectionStudentAnalysis>) gson.fromJson(responseObj.getJSONArray("studentAnalysis").toString(),
                            new TypeToken<List<SectionStudentAnalysis>>() {}.getType()));
                }
                tvNoRecords.setVisibility(listTestTypes.isEmpty() ? View.VISIBLE : View.GONE);
                viewPager.setAdapter(new ReportsPagerAdapter(getSupportFragmentManager()));
            } catch (JSONException e) {
                e.printStackTrace();
                tvNoRecords.setVisibility(listTestTypes.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
