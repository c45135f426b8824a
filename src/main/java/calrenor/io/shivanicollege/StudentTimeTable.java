/*
 * Shows a section's weekly timetable, one tab and one pager page per day. onCreate picks the
 * section id and starts GetSectionTimeTable, which shows a blocking dialog while it fetches. Its
 * onPostExecute fills timetableList, adds one tab per entry, attaches the pager adapter and
 * selects today's tab. Tabs and pages stay in step in both directions: onTabSelected moves the
 * pager, and a TabLayoutOnPageChangeListener moves the tabs. TimetablePagerAdapter builds each
 * page from the list entry at the same index.
 */
package calrenor.io.shivanicollege;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Adapter.TimeTableDynamicFragment;
import calrenor.io.shivanicollege.Model.SectionTimeTableObj;
import calrenor.io.shivanicollege.Model.StudentObj;

/**
 * A section's weekly timetable, one tab per day. The section is the extra "sectionId" (section screens)
 * or the logged-in student's (prefs studentObj).
 */
public class StudentTimeTable extends AppCompatActivity implements TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {

    private static final String TAG = StudentTimeTable.class.getName();
    @BindView(R.id.timetableTablayout)
    TabLayout timetableTablayout;
    @BindView(R.id.timetablePager)
    ViewPager timetablePager;
    List<SectionTimeTableObj> timetableList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout used is activity_teacher_time_table, so it must contain both bound ids.
        setContentView(R.layout.activity_teacher_time_table);
        ButterKnife.bind(this);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("TimeTable");

        String sectionId = getIntent().getStringExtra("sectionId");
        // Without an explicit section, the class-course section id of the student object stored as
        // JSON in preferences is used.
        if (sectionId == null) {
            sectionId = new Gson().fromJson(getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("studentObj", ""), StudentObj.class).getClassCourseSectionId();
        }
        new GetSectionTimeTable().execute(sectionId);
        // Registering after execute still works, because onPostExecute runs on the main thread
        // only after onCreate returns. Later programmatic tab selections therefore reach
        // onTabSelected.
        timetableTablayout.addOnTabSelectedListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        timetablePager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private class GetSectionTimeTable extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(StudentTimeTable.this);
            loading.setMessage("Please wait...");
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The literal "null" survives a failed request, so new JSONObject("null") throws and
            // shows the "Unable to load" toast.
            String responseStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            String url = "https://college.example/getSectionTimetable?schemaName=" + getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "") + "&sectionId=" + params[0];
            Log.v(TAG, "URL - " + url);
            Request request = new Request.Builder().url(url).build();
            try {
                Response response = client.newCall(request).execute();
                responseStr = response.body().string();
                Log.v(TAG, "TimeTable responce - " + responseStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before parsing, so it closes whatever the outcome.
            loading.dismiss();
            try {
                JSONObject object = new JSONObject(s);
                if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                    JSONArray array = object.getJSONArray("sectionTimetable");
                    Gson gson = new Gson();
                    // The list entry and the tab are added in the same iteration, so tab position,
                    // pager position and list index all refer to the same day.
                    timetableList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        timetableList.add(gson.fromJson(array.getJSONObject(i).toString(), SectionTimeTableObj.class));
                        timetableTablayout.addTab(timetableTablayout.newTab().setText(array.getJSONObject(i).getString("dayName")));
                    }
                    // The adapter is set only after the list is filled, so getCount matches the
                    // number of tabs.
                    timetablePager.setAdapter(new TimetablePagerAdapter(getSupportFragmentManager()));
                    timetablePager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(timetableTablayout));
                    // Today's name is formatted in English and uppercased, for example "MONDAY". A
                    // tab is selected only when the server's dayName matches that text exactly,
                    // and selecting it moves the pager through onTabSelected.
                    String currentDay = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()).toUpperCase();
                    for (int j = 0; j < timetableTablayout.getTabCount(); j++) {
                        if (currentDay.equals(timetableTablayout.getTabAt(j).getText().toString())) {
                            timetableTablayout.getTabAt(j).select();
                        }
                    }
                } else {
                    // A non-200 status leaves the tab layout and the pager empty.
                    Toast.makeText(StudentTimeTable.this, "No timetable for this section", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(StudentTimeTable.this, "Unable to load timetable", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class TimetablePagerAdapter extends FragmentStatePagerAdapter {

        TimetablePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its index and the matching timetable entry.
            // FragmentStatePagerAdapter may destroy pages and recreate them later through this
            // method.
            return TimeTableDynamicFragment.newInstance(position, timetableList.get(position));
        }

        @Override
        public int getCount() {
            return timetableList.size();
        }
    }
}
