/*
 * Shows a teacher's weekly timetable as one swipeable page per day. On create, the activity reads
 * the stored teacher record from the "calrenorPlus" preferences, and GetTeacherTimeTable then
 * fetches the timetable over HTTP off the main thread. Back on the main thread, the result is
 * parsed into timetableList. displayTimeTabletabs then builds one tab per entry, hands the same
 * list to TimetablePagerAdapter and selects today's tab. Tabs and pager stay in step through two
 * listeners: selecting a tab moves the pager, and changing the page moves the tab strip.
 */
package calrenor.io.shivanicollege;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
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
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Adapter.TeacherTimeTableDynamicFragment;
import calrenor.io.shivanicollege.Model.TeacherObj;
import calrenor.io.shivanicollege.Model.TeacherTimeTableObj;

public class TeacherTimeTable extends AppCompatActivity implements TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {

    private static final String TAG = TeacherTimeTable.class.getName();
    @BindView(R.id.timetableTablayout)
    TabLayout timetableTablayout;
    @BindView(R.id.timetablePager)
    ViewPager timetablePager;
    SharedPreferences sh_Pref;
    TeacherObj teacherObj;
    /**
     * Filled only in onPostExecute. Its order fixes both tab order and page order, so tab i, page
     * i and element i all refer to the same day.
     */
    List<TeacherTimeTableObj> timetableList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_time_table);
        ButterKnife.bind(this);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("TimeTable");
        // init must run before the task starts, because doInBackground reads teacherObj for the
        // user and branch ids.
        init();

        new GetTeacherTimeTable().execute();
        timetableTablayout.addOnTabSelectedListener(this);
    }

    private void init() {
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        // Parses the teacher record stored as JSON under "teacherObj"; getUserId and getBranchId
        // are read from this object when the request URL is built.
        teacherObj = new Gson().fromJson(sh_Pref.getString("teacherObj", ""), TeacherObj.class);
    }

    @Override
    public boolean onSupportNavigateUp() {

        // Up in the action bar behaves like Back; returning true reports the navigation as
        // handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab index and page index coincide because both come from the same position in
        // timetableList.
        timetablePager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Runs the timetable request on a background thread and builds the tabs on the main thread. A
     * modal spinner blocks the screen from onPreExecute until onPostExecute dismisses it.
     */
    private class GetTeacherTimeTable extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            loading = new ProgressDialog(TeacherTimeTable.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so Back cannot close it while the request runs; only onPostExecute
            // does.
            loading.setCancelable(false);
            loading.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // Stays the text "null" when the call throws IOException. That text is not a JSON
            // object, so the JSONObject constructor in onPostExecute throws JSONException and the
            // error toast is shown.
            String responseStr = "null";

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType
                    JSON = MediaType.parse("application/json; charset=utf-8");


            Log.v(TAG, "URL - " + "https://college.example/getTeacherTimetable" + "?schemaName=" + (getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "")) + "&userId=" + (teacherObj.getUserId()) + "&branchId=" + (teacherObj.getBranchId()));
            Request request = new Request.Builder()
                    .url("https://college.example/getTeacherTimetable" + "?schemaName=" + (getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "")) + "&userId=" + (teacherObj.getUserId()) + "&branchId=" + (teacherObj.getBranchId()))
                    .build();

            try {
                Response response = client.newCall(request).execute();
                responseStr = response.body().string().toString();
                Log.v(TAG, "TimeTable responce - " + responseStr);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {

                if (s != null) {

                    JSONObject object = new JSONObject(s);
                    // A status other than "200" (compared case-insensitively) builds no tabs; the
                    // spinner is still closed below.
                    if (object.getString("StatusCode").equalsIgnoreCase("200")) {

                        JSONArray array = object.getJSONArray("teacherTimetable");

                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<TeacherTimeTableObj>>() {
                        }.getType();

                        timetableList.clear();
                        // Gson maps each element of "teacherTimetable" to a TeacherTimeTableObj.
                        // The list is cleared first so it holds only this response.
                        timetableList.addAll(gson.fromJson(array.toString(), listType));

                        displayTimeTabletabs();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(TeacherTimeTable.this, "Unable to load timetable. Please try again.", Toast.LENGTH_LONG).show();
            }
            // Reached after success, after a non-200 status and after a JSONException, so the
            // spinner closes in every case that reaches onPostExecute.
            loading.dismiss();
        }
    }

    private void displayTimeTabletabs() {
        // An empty list adds no tabs and sets no adapter, leaving the pager blank.
        if (timetableList.size() > 0) {

            for (int i = 0; i < timetableList.size(); i++) {

                timetableTablayout.addTab(timetableTablayout.newTab().setText(timetableList.get(i).getDayName()));
            }

            // The page count is the number of tabs just added, which equals timetableList.size().
            TimetablePagerAdapter adapter = new TimetablePagerAdapter(getSupportFragmentManager(), timetableTablayout.getTabCount(), timetableList);
            timetablePager.setAdapter(adapter);

            // Keeps one page on each side of the visible page alive.
            timetablePager.setOffscreenPageLimit(1);
            // Mirrors swipes back onto the tab strip; the activity's own tab listener handles the
            // other direction.
            timetablePager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(timetableTablayout));


            Log.v(TAG, "calendar day - " + Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
            Log.v(TAG, "calendar day - " + sdf.format(new Date()));
            // Weekday name in the device's default locale, upper-cased, e.g. "MONDAY".
            String currentDay = sdf.format(new Date()).toUpperCase();
            // Select the tab whose text matches today's weekday name
            for (int j = 0; j < timetableTablayout.getTabCount(); j++) {
                // The check is case-sensitive against the upper-cased day. On a Monday, a tab
                // titled "MONDAY" or "MON" matches but "Monday" does not. If several tabs match,
                // each is selected in turn and the last one stays selected.
                if (currentDay.contains(timetableTablayout.getTabAt(j).getText()))
                {
                    Log.v(TAG, "calendar day - " + currentDay);
                    timetableTablayout.getTabAt(j).select();
                }
            }
        }
    }

    /**
     * Supplies one fragment per day. FragmentStatePagerAdapter may destroy and recreate off-screen
     * fragments, so getItem must be able to rebuild any position from the list alone.
     */
    public class TimetablePagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;
        List<TeacherTimeTableObj> timetable;

        public TimetablePagerAdapter(FragmentManager fm, int NumOfTabs, List<TeacherTimeTableObj> timetableList) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
            this.timetable = timetableList;
        }

        @Override
        public Fragment getItem(int position) {
            Log.v(TAG, "periods - " + timetable.get(position).getPeriodDetails().size());
            // position is used directly as a list index, so getCount must not exceed the size of
            // timetable.
            return TeacherTimeTableDynamicFragment.newInstance(position, timetable.get(position));
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
}
