/*
 * Shows the teacher's coming tests. It loads the calendar tree of categories, years, months and
 * weeks for the user id of the teacher object stored as JSON in preferences. Months from the
 * current one on become chips in a horizontal list, and choosing a chip fires one request per
 * remaining week of that month. Each week's tests are stored in a TreeMap keyed "Week N", which
 * backs the vertical list; every row holds a horizontal list of cards that open
 * TeacherActiveTestDetails. listMonths, listYears and activeMonths are filled in step, so one
 * index gives a chip's label, year and month. The counter monthRequest stamps each week request so
 * that answers for a month no longer selected are dropped.
 */
package calrenor.io.shivanicollege.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.TeacherObj;
import calrenor.io.shivanicollege.Model.TeacherTestMonth;
import calrenor.io.shivanicollege.Model.TeacherTestWeek;
import calrenor.io.shivanicollege.Model.TeacherTestYear;
import calrenor.io.shivanicollege.Model.Test;
import calrenor.io.shivanicollege.Model.TestCategory;
import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.TeacherActiveTestDetails;
import calrenor.io.shivanicollege.Utils.NetworkConnectivity;
import calrenor.io.shivanicollege.Utils.Utils;

/**
 * The teacher's tests from the current week on, one chip per month; a chip shows that month's weeks.
 */
public class TeacherActiveTests extends Fragment {

    /**
     * Tag for the request URLs logged in fetch.
     */
    private static final String TAG = "DevLog -" + TeacherActiveTests.class.getName();
    View view;
    @BindView(R.id.rv_months)
    RecyclerView rvMonths;
    @BindView(R.id.rv_tests)
    RecyclerView rvTests;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;
    /**
     * Holds the ButterKnife binding made in onCreateView.
     */
    Unbinder unbinder;

    /**
     * The "calrenorPlus" preferences, read for the schema name in every request URL.
     */
    SharedPreferences sh_Pref;
    /**
     * Supplies the user id and branch id sent with each request.
     */
    TeacherObj teacherObj;

    /**
     * Chip labels as "<month name> <year id>", index-aligned with listYears and activeMonths.
     */
    List<String> listMonths = new ArrayList<>();
    List<String> listYears = new ArrayList<>();
    List<TeacherTestMonth> activeMonths = new ArrayList<>();
    /**
     * Week rows keyed "Week N"; keys sort as strings, so "Week 2" comes before "Week 3".
     */
    TreeMap<String, List<Test>> map = new TreeMap<>();
    /**
     * Index of the underlined chip.
     */
    int selectedMonth = 0;
    /**
     * Bumped each time a month loads; a week request whose stamp differs from it is stale.
     */
    int monthRequest = 0;
    /**
     * The month-calendar progress dialog, kept so onDestroyView can dismiss it.
     */
    ProgressDialog monthLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_teacher_active_tests, container, false);
        // Views must be bound before init sets their layout managers.
        unbinder = ButterKnife.bind(this, view);

        // init reads the preferences and teacher object that loadTests needs, so it must run
        // first.
        init();
        loadTests();
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTests();
                // The spinner stops at once; the progress dialog of the request shows the loading
                // instead.
                swipeContainer.setRefreshing(false);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // A dialog still showing when the view goes would outlive its window, so it is closed
        // here.
        if (monthLoading != null && monthLoading.isShowing())
            monthLoading.dismiss();
        super.onDestroyView();
    }

    void init() {
        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        // The teacher object is parsed from its JSON under the "teacherObj" key.
        teacherObj = new Gson().fromJson(sh_Pref.getString("teacherObj", ""), TeacherObj.class);
        rvMonths.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvTests.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    void loadTests() {
        // When offline, only an alert is shown and the current lists stay as they are.
        if (NetworkConnectivity.isConnected(getActivity())) {
            new GetTestByCalendarForTeacherDetails().execute(teacherObj.getUserId());
        } else {
            new Utils().alertDialog(1, getActivity(), getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
        }
    }

    /** Months of this year from the current one on, and every month of later years. */
    void setLayout(List<TestCategory> testCategoriesList) {
        Calendar now = Calendar.getInstance();
        // All three lists are cleared together so their indices stay aligned after a reload.
        listMonths.clear();
        listYears.clear();
        activeMonths.clear();
        for (TestCategory category : testCategoriesList) {
            for (TeacherTestYear year : category.getTeacherTestYears()) {
                // Year and month ids are parsed as integers; a non-numeric id throws
                // NumberFormatException.
                int y = Integer.parseInt(year.getYearId());
                for (TeacherTestMonth month : year.getTeacherTestMonths()) {
                    int m = Integer.parseInt(month.getMonthId());
                    // Calendar.MONTH is zero-based, so 1 is added before comparing. If now is
                    // month index 3 of year Y, month 4 of Y and month 1 of Y+1 are kept and month
                    // 3 of Y is dropped.
                    if (y > now.get(Calendar.YEAR) || (y == now.get(Calendar.YEAR) && m >= now.get(Calendar.MONTH) + 1)) {
                        listMonths.add(month.getMonthName() + " " + year.getYearId());
                        listYears.add(year.getYearId());
                        activeMonths.add(month);
                    }
                }
            }
        }
        // After a reload the first chip is selected again.
        selectedMonth = 0;
        rvMonths.setAdapter(new MonthAdapter());
        if (activeMonths.size() > 0) {
            rvMonths.setVisibility(View.VISIBLE);
            // The first kept month loads automatically.
            loadMonth(0);
        } else {
            rvMonths.setVisibility(View.GONE);
            showNoRecords();
        }
    }

    /** Asks for each week of the month that has not ended yet. */
    void loadMonth(int position) {
        Calendar now = Calendar.getInstance();
        // Clearing the map and bumping the counter before any request makes answers for the
        // previous month ignored.
        map.clear();
        monthRequest++;
        // A fresh adapter over the now-empty map; week answers later notify this adapter.
        rvTests.setAdapter(new TestAdapter());
        TeacherTestMonth month = activeMonths.get(position);
        // True only when the chip is the present month of the present year.
        boolean current = Integer.parseInt(listYears.get(position)) == now.get(Calendar.YEAR)
                && Integer.parseInt(month.getMonthId()) == now.get(Calendar.MONTH) + 1;
        int count = 0;
        for (TeacherTestWeek week : month.getTeacherTestWeeks()) {
            // In the present month, weeks already past are skipped: in week 3, weeks 3, 4 and 5
            // are requested. Every week of other months is requested.
            if (!current || Integer.parseInt(week.getWeekOfMonth()) >= now.get(Calendar.WEEK_OF_MONTH)) {
                count++;
                // Arguments in order: user id, branch id, year, month id, week number and the map
                // key "Week N".
                new GetAllTestsForTeacherByCalendarDetails().execute(teacherObj.getUserId(), teacherObj.getBranchId(), listYears.get(position), month.getMonthId(), week.getWeekOfMonth(), "Week " + week.getWeekOfMonth());
            }
        }
        // When no week was requested, no answer would ever show the empty state, so it is shown
        // here.
        if (count == 0) {
            showNoRecords();
        }
    }

    /**
     * Undone by the first week answer that brings tests.
     */
    void showNoRecords() {
        tvNoRecords.setVisibility(View.VISIBLE);
        rvTests.setVisibility(View.GONE);
    }

    class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.ViewHolder> {

        @Override
        public MonthAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.tv_tests_header, parent, false));
        }

        @Override
        public void onBindViewHolder(final MonthAdapter.ViewHolder holder, final int position) {
            holder.tvHeader.setText(listMonths.get(position));
            // The selected chip gets the underline; resource 0 clears the background of the
            // others.
            holder.tvHeader.setBackgroundResource(position == selectedMonth ? R.drawable.underline : 0);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time; notifyDataSetChanged moves the
                    // underline to the tapped chip.
                    selectedMonth = position;
                    notifyDataSetChanged();
                    loadMonth(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return listMonths.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvHeader;

            ViewHolder(View itemView) {
                super(itemView);
                tvHeader = itemView.findViewById(R.id.tv_header);
            }
        }
    }

    class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {

        @Override
        public TestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_teacher_tests_weekly, parent, false));
        }

        @Override
        public void onBindViewHolder(TestAdapter.ViewHolder holder, int position) {
            // Copies the sorted keys on each bind so row order follows the map order.
            String key = new ArrayList<>(map.keySet()).get(position);
            holder.tvHeader.setText(key);
            holder.rvTestDetails.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // Each week row gets its own horizontal adapter over that week's tests.
            holder.rvTestDetails.setAdapter(new TestDetailsAdapter(map.get(key)));
        }

        @Override
        public int getItemCount() {
            return map.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvHeader;
            RecyclerView rvTestDetails;

            ViewHolder(View itemView) {
                super(itemView);
                tvHeader = itemView.findViewById(R.id.tv_header);
                rvTestDetails = itemView.findViewById(R.id.rv_test_details);
            }
        }
    }

    private class TestDetailsAdapter extends RecyclerView.Adapter<TestDetailsAdapter.ViewHolder> {

        List<Test> listTests;

        TestDetailsAdapter(List<Test> listTests) {
            this.listTests = listTests;
        }

        @Override
        public TestDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.cv_testcard, parent, false));
        }

        @Override
        public void onBindViewHolder(TestDetailsAdapter.ViewHolder holder, final int position) {
            final Test test = listTests.get(position);
            holder.tvTestName.setText(test.getTestName());
            // Completed tests, matched case-insensitively, get back the card's own status
            // background captured in the ViewHolder; any other status gets the live background.
            if (test.getTestStatus().equalsIgnoreCase("COMPLETED")) {
                holder.tvStatus.setBackground(holder.statusBackground);
                holder.llTest.setBackground(getActivity().getDrawable(R.drawable.rounded_corner_0155b7_5));
            } else {
                holder.tvStatus.setBackground(getActivity().getDrawable(R.drawable.bg_live));
                holder.llTest.setBackground(getActivity().getDrawable(R.drawable.rounded_corner_575757_5));
            }
            // The server value "blank" is shown as an empty date.
            holder.tvScheduleDate.setText(test.getTestStartDate().equalsIgnoreCase("blank") ? "" : test.getTestStartDate());
            holder.tvTestCategory.setText("Test Category: " + test.getTestCategory());
            holder.tvAssignedTo.setText(test.getSectionName());
            holder.tvLastEdited.setText(test.getTestCreatedDate());
            holder.tvStatus.setText(test.getTestStatus());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the test's fields one by one as extras to the details screen.
                    Intent intent = new Intent(getActivity(), TeacherActiveTestDetails.class);
                    intent.putExtra("assignedBranchId", test.getAssignedBranchId());
                    intent.putExtra("branchId", test.getBranchId());
                    intent.putExtra("wrongMarks", test.getWrongMarks());
                    intent.putExtra("testCategory", test.getTestCategory());
                    intent.putExtra("testStartDate", test.getTestStartDate());
                    intent.putExtra("testType", test.getTestType());
                    intent.putExtra("numQuestions", test.getNumQuestions());
                    intent.putExtra("duration", test.getDuration());
                    intent.putExtra("sectionName", test.getSectionName());
                    intent.putExtra("testCreatedDate", test.getTestCreatedDate());
                    intent.putExtra("testStatus", test.getTestStatus());
                    intent.putExtra("testId", test.getTestId());
                    intent.putExtra("testName", test.getTestName());
                    intent.putExtra("correctMarks", test.getCorrectMarks());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return listTests.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTestName, tvScheduleDate, tvTestCategory, tvAssignedTo, tvLastEdited, tvStatus;
            LinearLayout llTest;
            Drawable statusBackground;

            ViewHolder(View itemView) {
                super(itemView);
                tvTestName = itemView.findViewById(R.id.tv_test_name);
                tvScheduleDate = itemView.findViewById(R.id.tv_schedule_date);
                tvTestCategory = itemView.findViewById(R.id.tv_test_category);
                tvAssignedTo = itemView.findViewById(R.id.tv_assigned_to);
                tvLastEdited = itemView.findViewById(R.id.tv_last_edited);
                tvStatus = itemView.findViewById(R.id.tv_status);
                // Captured before any bind changes it, so a recycled card can restore the original
                // status look.
                statusBackground = tvStatus.getBackground();
                llTest = itemView.findViewById(R.id.ll_test);
            }
        }
    }

    /**
     * Synchronous GET with 30-second timeouts; returns the body text, or null on IOException,
     * which callers show as a connection alert.
     */
    private static String fetch(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Log.v(TAG, "URL - " + url);
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One request per week; its result becomes one "Week N" row of the map.
     */
    private class GetAllTestsForTeacherByCalendarDetails extends AsyncTask<String, Void, String> {
        String key;
        /**
         * Stamped when the task is created in loadMonth, on the UI thread, before the month can
         * change again.
         */
        int request = monthRequest;

        @Override
        protected String doInBackground(String... strings) {
            // The sixth parameter is the map key, kept for onPostExecute.
            key = strings[5];
            return fetch("http://college-portal.example/getAllTestsForTeacherByCalendar?schemaName=" + sh_Pref.getString("schema", "") + "&userId=" + strings[0] + "&branchId=" + strings[1] + "&year=" + strings[2] + "&monthId=" + strings[3] + "&week=" + strings[4]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Ignores answers that arrive after the fragment left its activity or after another
            // month was chosen.
            if (getActivity() == null || !isAdded() || request != monthRequest)
                return;
            if (s == null) {
                new Utils().alertDialog(1, getActivity(), getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                    JSONArray jsonTestCategories = jsonObject.getJSONArray("TestCategories");
                    Type collectionType = new TypeToken<List<Test>>() {
                    }.getType();
                    List<Test> listTests = new Gson().fromJson(jsonTestCategories.toString(), collectionType);
                    // Weeks without tests add no row.
                    if (listTests.size() > 0) {
                        map.put(key, listTests);
                        rvTests.setVisibility(View.VISIBLE);
                        tvNoRecords.setVisibility(View.GONE);
                        // Notifies the adapter created in loadMonth, which reads the map directly.
                        rvTests.getAdapter().notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Also reached after a non-200 reply or a parse failure, so an empty map always ends
            // in the empty state.
            if (map.size() == 0) {
                showNoRecords();
            }
        }
    }

    /**
     * Fetches the teacher's whole test calendar behind a non-cancelable progress dialog, then
     * builds the chips.
     */
    private class GetTestByCalendarForTeacherDetails extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
            // Shared with onDestroyView, which closes it if the view goes away mid-load.
            monthLoading = loading;
        }

        @Override
        protected String doInBackground(String... strings) {
            return fetch("http://college-portal.example/getTestByCalendarForTeacher?schemaName=" + sh_Pref.getString("schema", "") + "&userId=" + strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is closed before the attachment check so it never stays up after a late
            // answer.
            if (loading.isShowing())
                loading.dismiss();
            if (getActivity() == null || !isAdded())
                return;
            if (s == null) {
                new Utils().alertDialog(1, getActivity(), getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                    Type collectionType = new TypeToken<List<TestCategory>>() {
                    }.getType();
                    setLayout(new Gson().<List<TestCategory>>fromJson(jsonObject.getJSONArray("TestCategories").toString(), collectionType));
                } else {
                    // A non-200 reply hides the chips and shows the empty state.
                    rvMonths.setVisibility(View.GONE);
                    showNoRecords();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
