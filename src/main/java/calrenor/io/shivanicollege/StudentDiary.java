/*
 * Shows a student's class diary for one month. The month starts at the current one, and a network
 * task fetches that month's homework for the student id passed in the intent. Each homework entry
 * becomes a tab, followed by a final personal-notes tab. Picking another month from the month/year
 * text updates selYear and selMon and reruns the same task, which replaces hwList and rebuilds the
 * tabs through displayTabs. When no entries come back, the tabs and pager are hidden and a message
 * is shown instead.
 */
package calrenor.io.shivanicollege;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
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

import calrenor.io.shivanicollege.Adapter.DairyDynamicFragment;
import calrenor.io.shivanicollege.Fragments.StudentDiaryPersonalNotes;
import calrenor.io.shivanicollege.Model.HomeWork;
import calrenor.io.shivanicollege.Model.StudentObj;
import calrenor.io.shivanicollege.Utils.MonthYearPickerDialog;

public class StudentDiary extends AppCompatActivity implements TabLayout.BaseOnTabSelectedListener {

    @BindView(R.id.diaryTablayout)
    TabLayout diaryTablayout;
    @BindView(R.id.diaryPager)
    ViewPager diaryPager;
    @BindView(R.id.tv_monyear)
    TextView tvMonyear;
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    StudentObj sObj;
    /**
     * Selected year and month, read by the fetch task when it builds the request; init seeds them
     * from the calendar and the month picker overwrites them.
     */
    private int selYear;
    private int selMon;
    Calendar calendar = Calendar.getInstance();
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    private int mDay;
    String studentId;
    private static final String TAG = StudentDiary.class.getName();
    /**
     * Homework entries for the selected month; the fetch task replaces this list and displayTabs
     * builds one tab per entry in list order, so its order is the tab order.
     */
    List<HomeWork> hwList = new ArrayList<>();
    /**
     * Text shown when there are no tabs: the server's MESSAGE on a non-200 status, or a fixed
     * retry text when the response cannot be parsed as a JSON object.
     */
    String msg;
    /**
     * Kept so that the pager-to-tab listener is attached only once, however many times the tabs
     * are rebuilt.
     */
    private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_diary);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Class Diary");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // init must run before the fetch task starts, because the task reads studentId, sh_Pref,
        // selMon and selYear, which init sets.
        init();
        new GetStudentHomeWorks().execute();
        diaryTablayout.addOnTabSelectedListener(this);
    }

    private void init() {
        selYear = calendar.get(Calendar.YEAR);
        // Calendar months run 0 to 11, so adding one gives 1 to 12, the form that both the MM
        // pattern below and the monthId parameter use.
        selMon = calendar.get(Calendar.MONTH) + 1;
        sh_Pref = getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        studentId = getIntent().getStringExtra("studentId");
        SimpleDateFormat formatter = new SimpleDateFormat("MM/yyyy");
        Date date = null;
        try {
            // The month and year are joined as text such as 3/ followed by the year and parsed
            // back to a Date. This is done only so the value can be reformatted as the full month
            // name and year, for example March followed by the year.
            date = formatter.parse(String.valueOf(selMon + "/" + selYear));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat format2 = new SimpleDateFormat("MMMM yyyy");

        tvMonyear.setText(format2.format(date));
    }

    @OnClick(R.id.tv_monyear)
    public void onViewClicked() {
        MonthYearPickerDialog pd = new MonthYearPickerDialog();
        pd.setListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker's month and year are stored as delivered and used both for the label
                // and as monthId and yearId in the reloaded request.
                selMon = month;
                selYear = year;
                SimpleDateFormat formatter = new SimpleDateFormat("MM/yyyy");
                Date date = null;
                try {
                    date = formatter.parse(String.valueOf(month + "/" + year));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat format2 = new SimpleDateFormat("MMMM yyyy");

                tvMonyear.setText(format2.format(date));
                // Each pick starts a fresh fetch, which rebuilds the tabs for the newly chosen
                // month.
                new GetStudentHomeWorks().execute();
            }
        });
        pd.show(getSupportFragmentManager(), "MonthYearPickerDialog");
    }

    private void displayTabs() {
        // Existing tabs are dropped first so that a reload for another month does not append to
        // the previous month's tabs.
        diaryTablayout.removeAllTabs();
        if (hwList.size() > 0) {
            diaryTablayout.setVisibility(View.VISIBLE);
            diaryPager.setVisibility(View.VISIBLE);
            tvMsg.setVisibility(View.GONE);
            for (int i = 0; i < hwList.size(); i++) {
                diaryTablayout.addTab(diaryTablayout.newTab().setText(hwList.get(i).getHomeWorkDesc()));
            }
            // The notes tab always comes after the homework tabs; with three homework entries the
            // tab count is four and the notes page sits at position 3.
            diaryTablayout.addTab(diaryTablayout.newTab().setText("Personal Notes"));
            // The adapter is recreated on each load with the current list and tab count, so it
            // pages exactly over hwList plus the notes tab.
            StudentDiary.HWPagerAdapter hwPagerAdapter = new StudentDiary.HWPagerAdapter(getSupportFragmentManager(), diaryTablayout.getTabCount(), hwList);
            diaryPager.setAdapter(hwPagerAdapter);
            diaryPager.setOffscreenPageLimit(1);
            if (pageChangeListener == null) {
                pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(diaryTablayout);
                diaryPager.addOnPageChangeListener(pageChangeListener);
            }
        } else {
            diaryTablayout.setVisibility(View.GONE);
            diaryPager.setVisibility(View.GONE);
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msg);
        }
    }

    @Override
    public void onTabSelected(@NonNull TabLayout.Tab tab) {
        diaryPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(@NonNull TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(@NonNull TabLayout.Tab tab) {

    }

    /**
     * Pages one homework fragment per entry followed by the personal-notes fragment; its page
     * count is fixed when it is constructed.
     */
    public class HWPagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;
        List<HomeWork> hwList;

        public HWPagerAdapter(FragmentManager fm, int NumOfTabs, List<HomeWork> hwList) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
            this.hwList = hwList;
        }

        @Override
        public Fragment getItem(int position) {
            // The last tab is always the personal notes page
            if (position != (diaryTablayout.getTabCount() - 1)) {
                // Homework page positions map directly to list indexes, because the homework tabs
                // were added in list order starting at position 0.
                return DairyDynamicFragment.newInstance(position, hwList.get(position));
            } else {
                return new StudentDiaryPersonalNotes();

            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

    /**
     * Fetches the selected month's homework off the main thread while a non-cancelable spinner
     * covers the screen, then updates hwList and the tabs on the main thread.
     */
    private class GetStudentHomeWorks extends AsyncTask<String, Void, String> {

        ProgressDialog loading;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(StudentDiary.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // On an IOException this literal text is returned. It is not a JSON object, so
            // onPostExecute takes its JSONException branch and shows the retry message.
            String jsonResponseString = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "http://school.example/getStudentHomeWorks?schemaName=" + sh_Pref.getString("schema", "") + "&studentId=" + studentId + "&monthId=" + selMon + "&yearId=" + selYear);
            // A plain GET request whose query carries the stored schema name, the student id and
            // the selected month and year.
            Request request = new Request.Builder()
                    .url("http://school.example/getStudentHomeWorks?schemaName=" + sh_Pref.getString("schema", "") + "&studentId=" + studentId + "&monthId=" + selMon + "&yearId=" + selYear)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                jsonResponseString = response.body().string();
                Log.v(TAG, "HW Sub responce - " + jsonResponseString);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonResponseString;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // If the activity was destroyed while the request ran, its views are no longer usable,
            // so the result is dropped.
            if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    // Only a StatusCode of 200 can fill the tabs; any other code empties the list
                    // and shows the server's MESSAGE instead.
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        // A 200 response without studentHomeWorkDetails leaves hwList and the
                        // current tabs unchanged.
                        if (jsonObject.has("studentHomeWorkDetails")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("studentHomeWorkDetails");
                            Gson gson = new Gson();
                            Type listType3 = new TypeToken<List<HomeWork>>() {
                            }.getType();
                            hwList.clear();
                            // Gson maps the array straight into HomeWork objects through the
                            // TypeToken, which keeps the List element type that a plain class
                            // literal cannot carry.
                            hwList = gson.fromJson(jsonArray.toString(), listType3);
                            Log.v(TAG, "hwListSize - " + hwList.size());
                            displayTabs();
                        }
                    } else {
                        msg = jsonObject.getString("MESSAGE");
                        hwList.clear();
                        displayTabs();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg = "Unable to load class diary. Please try again.";
                    hwList.clear();
                    displayTabs();
                }
            }
            // The spinner is closed whether the load filled the tabs, showed the message view or
            // changed nothing.
            loading.dismiss();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
