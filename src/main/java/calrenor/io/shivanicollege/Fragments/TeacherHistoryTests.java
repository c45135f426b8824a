/*
 * A fragment that shows a teacher's past tests, grouped by month and by week of the month.
 * onCreateView loads the stored teacher, then GetTestByCalendarForTeacherDetails fetches the
 * calendar tree (categories, then years, months and weeks). setLayout turns that tree into a
 * horizontal strip of past months and fires one GetAllTestsForTeacherByCalendarDetails request per
 * week of the first month. Tapping a month clears the shared map and fires that month's week
 * requests instead. Each week response is stored in the map under a "monthId/year Week n" key, and
 * the whole test list is rebuilt from the map through TestAdapter and TestDetailsAdapter.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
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

public class TeacherHistoryTests extends Fragment {

    private static final String TAG = "DevLog -" + TeacherHistoryTests.class.getName();
    View viewTeacherActiveTestsNew;
    @BindView(R.id.rv_months)
    RecyclerView rvMonths;
    @BindView(R.id.rv_tests)
    RecyclerView rvTests;

    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;

    /**
     * Opened in init; also read by both background tasks for the "schema" value placed in every
     * request URL.
     */
    SharedPreferences sh_Pref;
    /**
     * Restored in init from JSON stored in preferences; its user id and branch id are sent with
     * every request.
     */
    TeacherObj teacherObj;

    /**
     * Calendar tree from the last successful calendar response; cleared and refilled there, then
     * walked by setLayout and by every month click.
     */
    List<TestCategory> testCategoriesList = new ArrayList<>();
    /**
     * Holder of the month label that currently shows the underline, so a click can clear it before
     * underlining the new one.
     */
    MonthAdapter.ViewHolder onClicked = null;
    Unbinder unbinder;

    /**
     * Week results keyed like "3/Y Week 2" (month id, year, week label); shared by reference with
     * TestAdapter, so every week response adds to the list the adapter reads.
     */
    HashMap<String, List<Test>> map = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        viewTeacherActiveTestsNew = inflater.inflate(R.layout.fragment_teacher_history_tests, container, false);

        // Views must be bound before init runs, because init sets a layout manager on rvMonths.
        unbinder = ButterKnife.bind(this, viewTeacherActiveTestsNew);

        init();

//      Getting All Tests History Through Calendar
        if (NetworkConnectivity.isConnected(getActivity())) {
            // Only the user id is passed; the task reads the schema from preferences itself.
            new GetTestByCalendarForTeacherDetails().execute(teacherObj.getUserId() + "");
        } else {
            Utils c = new Utils();
            c.alertDialog(1, getActivity(), getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
        }

        return viewTeacherActiveTestsNew;
    }

    void init() {
        // "teacherObj" must already be stored in these preferences, because the user id is read
        // from the result right after this method returns.
        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = sh_Pref.getString("teacherObj", "");
        teacherObj = gson.fromJson(json, TeacherObj.class);

        // Months scroll sideways; rvTests gets its vertical layout manager only when a week
        // response arrives.
        rvMonths.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Walks the calendar tree twice: first to build the month labels, then to request the weeks of
     * the first label. Month labels take the form "MonthName Year", and the month click handler
     * splits them on the space.
     */
    void setLayout() {
        List<String> listMonths = new ArrayList<>();
        for (int i = 0; i < testCategoriesList.size(); i++) {
            List<TeacherTestYear> teacherTestYearList = new ArrayList<>();
            teacherTestYearList.addAll(testCategoriesList.get(i).getTeacherTestYears());

//            Year Calendar Iteration
            for (int j = 0; j < teacherTestYearList.size(); j++) {
                // Years after the current one are skipped, so future months are never listed.
                if (Integer.parseInt(teacherTestYearList.get(j).getYearId()) <= getCurrentYear()) {
                    List<TeacherTestMonth> teacherTestMonthList = new ArrayList<>();
                    teacherTestMonthList.addAll(teacherTestYearList.get(j).getTeacherTestMonths());

//                    Month Calendar Iteration
                    for (int k = 0; k < teacherTestMonthList.size(); k++) {
                        // Every month of an earlier year passes, but in the current year only
                        // months before the current one do. With the current month 3, months 1 and
                        // 2 are listed and month 3 is not. A month found in several categories is
                        // added once for each of them.
                        if (Integer.parseInt(teacherTestYearList.get(j).getYearId()) < getCurrentYear() || Integer.parseInt(teacherTestMonthList.get(k).getMonthId()) < Integer.parseInt(getCurrentMonth())) {
                            listMonths.add(teacherTestMonthList.get(k).getMonthName() + " " + teacherTestYearList.get(j).getYearId());
                        }
                    }
                }
            }
        }
        // A new adapter starts with selectedPosition 0, so the first label gets the underline and
        // matches firstMonth below.
        rvMonths.setAdapter(new MonthAdapter(listMonths));
        // With no months, firstMonth is empty, no label can match it, and no week request is sent.
        String firstMonth = listMonths.isEmpty() ? "" : listMonths.get(0);

        for (int i = 0; i < testCategoriesList.size(); i++) {

            List<TeacherTestYear> teacherTestYearList = new ArrayList<>();
            teacherTestYearList.addAll(testCategoriesList.get(i).getTeacherTestYears());

//            Year Calendar Iteration
            for (int j = 0; j < teacherTestYearList.size(); j++) {
                if (Integer.parseInt(teacherTestYearList.get(j).getYearId()) <= getCurrentYear()) {
                    List<TeacherTestMonth> teacherTestMonthList = new ArrayList<>();
                    teacherTestMonthList.addAll(teacherTestYearList.get(j).getTeacherTestMonths());

//        Month Calendar Iteration
                    for (int k = 0; k < teacherTestMonthList.size(); k++) {
                        // Only the month shown as selected is fetched; every other month waits
                        // until its label is tapped.
                        if (!(teacherTestMonthList.get(k).getMonthName() + " " + teacherTestYearList.get(j).getYearId()).equals(firstMonth))
                            continue;
                        // For the current month of the current year, only weeks before the current
                        // week count as history.
                        if (Integer.parseInt(teacherTestMonthList.get(k).getMonthId()) == Integer.parseInt(getCurrentMonth()) && Integer.parseInt(teacherTestYearList.get(j).getYearId()) == getCurrentYear()) {
                            List<TeacherTestWeek> teacherTestWeekList = new ArrayList<>();
                            teacherTestWeekList.addAll(teacherTestMonthList.get(k).getTeacherTestWeeks());

//            Getting Completed Weeks Test List
                            for (int l = 0; l < teacherTestWeekList.size(); l++) {
                                // Week numbers are compared as integers; with the current week 3,
                                // weeks 1 and 2 are requested.
                                if (Integer.parseInt(teacherTestWeekList.get(l).getWeekOfMonth()) < Integer.parseInt(getCurrentWeek())) {
                                    if (NetworkConnectivity.isConnected(getActivity()))
                                        new GetAllTestsForTeacherByCalendarDetails().execute(teacherObj.getUserId() + "", teacherObj.getBranchId(), teacherTestYearList.get(j).getYearId(), teacherTestMonthList.get(k).getMonthId(), teacherTestWeekList.get(l).getWeekOfMonth(), "Week " + teacherTestWeekList.get(l).getWeekOfMonth());
                                    else {
                                        Utils c = new Utils();
                                        c.alertDialog(1, getActivity(), getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
                                    }
                                }
                            }
                        } else if (Integer.parseInt(teacherTestYearList.get(j).getYearId()) < getCurrentYear() || Integer.parseInt(teacherTestMonthList.get(k).getMonthId()) < Integer.parseInt(getCurrentMonth())) {
                            // For a past month, every week listed in the tree is requested.
                            List<TeacherTestWeek> teacherTestWeekList = new ArrayList<>();
                            teacherTestWeekList.addAll(teacherTestMonthList.get(k).getTeacherTestWeeks());
                            // Each week starts its own task and its own progress dialog, so
                            // several requests can run at once. A later response with the same key
                            // replaces the earlier list in the map.
                            for (int l = 0; l < teacherTestWeekList.size(); l++) {
                                if (NetworkConnectivity.isConnected(getActivity()))
                                    new GetAllTestsForTeacherByCalendarDetails().execute(teacherObj.getUserId() + "", teacherObj.getBranchId(), teacherTestYearList.get(j).getYearId(), teacherTestMonthList.get(k).getMonthId(), teacherTestWeekList.get(l).getWeekOfMonth(), "Week " + teacherTestWeekList.get(l).getWeekOfMonth());
                                else {
                                    Utils c = new Utils();
                                    c.alertDialog(1, getActivity(), getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Calendar.MONTH counts from 0, so 1 is added to match the 1 to 12 month ids sent by the
     * server, for example a MONTH value of 2 gives "3".
     */
    String getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Log.v(TAG, "Current TeacherTestMonth: " + calendar.get(calendar.MONTH));
        return calendar.get(calendar.MONTH) + 1 + "";
    }

    int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Returns WEEK_OF_MONTH as a string. Its value depends on the device locale's first day of the
     * week, and it is compared against the server's week numbers.
     */
    String getCurrentWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Log.v(TAG, "Current TeacherTestWeek: " + calendar.get(calendar.WEEK_OF_MONTH));
        return calendar.get(calendar.WEEK_OF_MONTH) + "";
    }

    /**
     * For a weekNumber from 1 to 11, returns the actual number of weeks in the current month,
     * because maxWeek does not depend on the loop index. Any other number returns 13. A
     * non-numeric weekNumber throws NumberFormatException.
     */
    int getNumberOfWeeks(String weekNumber) {
        int maxWeek = 0;
        Calendar cal = Calendar.getInstance();

        for (int i = 0; i < 11; i++) {
            maxWeek = cal.getActualMaximum(cal.WEEK_OF_MONTH);
            int week = i + 1;
            if (Integer.parseInt(weekNumber) == week)
                return maxWeek;
            Log.v("LOG", "max week number" + maxWeek);
        }
        return 13;
    }

    /**
     * Converts a full English month name to 1 to 12, for example "March" gives 3, by parsing it
     * with the "MMMM" pattern and reading Calendar.MONTH plus 1.
     */
    int getMonthNumber(String month_name) {
        Date month_date = null;
        try {
            month_date = new SimpleDateFormat("MMMM", Locale.ENGLISH).parse(month_name);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable name returns -1, which matches no month id in the click handler, so
            // no request is sent for it.
            return -1;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(month_date);

        Log.v(TAG, " month number " + cal.get(Calendar.MONTH));
        return cal.get(Calendar.MONTH) + 1;
    }

    /**
     * Shows the month labels built by setLayout. A click re-fetches the weeks of the chosen month
     * into the shared map.
     */
    class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.ViewHolder> {

        List<String> listMonths;
        /**
         * Position of the underlined label; the first label starts out selected.
         */
        int selectedPosition = 0;

        MonthAdapter(List<String> listMonths) {
            this.listMonths = listMonths;
        }

        @Override
        public MonthAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.tv_tests_header, parent, false);

            MonthAdapter.ViewHolder viewHolder = new MonthAdapter.ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final MonthAdapter.ViewHolder holder, final int position) {
            holder.tvHeader.setText(listMonths.get(position));
            // Rebinding restores the underline from selectedPosition. This keeps recycled holders
            // from showing a stale underline and keeps onClicked pointing at the visible selected
            // holder.
            if (position == selectedPosition) {
                onClicked = holder;
                holder.tvHeader.setBackgroundResource(R.drawable.underline);
            } else {
                holder.tvHeader.setBackgroundResource(0);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relies on onClicked having been set when the selected label was bound.
                    onClicked.tvHeader.setBackgroundResource(0);
                    holder.tvHeader.setBackgroundResource(R.drawable.underline);
                    onClicked = holder;
                    selectedPosition = position;
                    // Old weeks are dropped before new requests start, so the test list is rebuilt
                    // only from the chosen month's responses.
                    map.clear();

                    // Labels hold exactly one space, as "MonthName Year", so index 0 is the month
                    // name and index 1 is the year.
                    String monthName = listMonths.get(position).split(" ")[0];
                    String yearName = listMonths.get(position).split(" ")[1];
                    for (int i = 0; i < testCategoriesList.size(); i++) {

                        List<TeacherTestYear> teacherTestYearList = new ArrayList<>();
                        teacherTestYearList.addAll(testCategoriesList.get(i).getTeacherTestYears());

//            Year Calendar Iteration
                        for (int j = 0; j < teacherTestYearList.size(); j++) {
                            if (Integer.parseInt(teacherTestYearList.get(j).getYearId()) == Integer.parseInt(yearName)) {
                                List<TeacherTestMonth> teacherTestMonthList = new ArrayList<>();
                                teacherTestMonthList.addAll(teacherTestYearList.get(j).getTeacherTestMonths());

//            Month Calendar Iteration
                                for (int k = 0; k < teacherTestMonthList.size(); k++) {
                                    // The month name is turned back into a number to find the
                                    // matching month in the tree. Months in other categories with
                                    // the same number and year are requested too.
                                    if (Integer.parseInt(teacherTestMonthList.get(k).getMonthId()) == getMonthNumber(monthName)) {
                                        List<TeacherTestWeek> teacherTestWeekList = new ArrayList<>();
                                        teacherTestWeekList.addAll(teacherTestMonthList.get(k).getTeacherTestWeeks());
                                        // The current month of the current year fetches only its
                                        // finished weeks. Any other month fetches all of its
                                        // weeks.
                                        if (teacherTestMonthList.get(k).getMonthId().equalsIgnoreCase(getCurrentMonth()) && yearName.equals(String.valueOf(getCurrentYear()))) {
                                            if (teacherTestWeekList.size() > 0) {
                                                int count = 0;
                                                for (int l = 0; l < teacherTestWeekList.size(); l++) {
                                                    if (Integer.parseInt(teacherTestWeekList.get(l).getWeekOfMonth()) < Integer.parseInt(getCurrentWeek())) {
                                                        count += 1;
                                                        if (NetworkConnectivity.isConnected(getActivity()))
                                                            new GetAllTestsForTeacherByCalendarDetails().execute(teacherObj.getUserId() + "", teacherObj.getBranchId(), teacherTestYearList.get(j).getYearId(), teacherTestMonthList.get(k).getMonthId(), teacherTestWeekList.get(l).getWeekOfMonth(), "Week " + teacherTestWeekList.get(l).getWeekOfMonth());
                                                        else {
                                                            Utils c = new Utils();
                                                            c.alertDialog(1, getActivity(), getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
                                                        }
                                                    }
                                                }
                                                // When no week of the current month has ended yet,
                                                // no request is made, so the no-records text is
                                                // shown here instead of by a response.
                                                if (count == 0){
                                                    tvNoRecords.setVisibility(View.VISIBLE);
                                                    rvTests.setVisibility(View.GONE);
                                                }
                                            }
                                        } else {
                                            // A past month requests every week in the tree, one
                                            // task per week.
                                            for (int l = 0; l < teacherTestWeekList.size(); l++) {
                                                if (NetworkConnectivity.isConnected(getActivity()))
                                                    new GetAllTestsForTeacherByCalendarDetails().execute(teacherObj.getUserId() + "", teacherObj.getBranchId(), teacherTestYearList.get(j).getYearId(), teacherTestMonthList.get(k).getMonthId(), teacherTestWeekList.get(l).getWeekOfMonth(), "Week " + teacherTestWeekList.get(l).getWeekOfMonth());
                                                else {
                                                    Utils c = new Utils();
                                                    c.alertDialog(1, getActivity(), getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

            });

        }

        @Override
        public int getItemCount() {
            return listMonths.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvHeader;

            public ViewHolder(View itemView) {
                super(itemView);

                tvHeader = (TextView) itemView.findViewById(R.id.tv_header);
            }
        }
    }

    /**
     * Shows one row per map key, labelled with the week and holding a horizontal list of that
     * week's tests.
     */
    class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {

        HashMap<String, List<Test>> mapExams;

        TestAdapter(HashMap<String, List<Test>> mapExams) {
            this.mapExams = mapExams;
        }

        @Override
        public TestAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_teacher_tests_weekly, parent, false);

            TestAdapter.ViewHolder viewHolder = new TestAdapter.ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(TestAdapter.ViewHolder holder, int position) {
            // Keys are sorted as strings on every bind, so a position always maps to the same key.
            // Within one month, "3/Y Week 1" sorts before "3/Y Week 2".
            List<String> mapKeyList = new ArrayList<>(map.keySet());
            Collections.sort(mapKeyList);
            // Splitting at the first space drops the "monthId/year" prefix, so "3/Y Week 2" is
            // shown as "Week 2".
            holder.tvHeader.setText(mapKeyList.get(position).split(" ", 2)[1]);

            holder.rvTestDetails.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // The key list comes from the fragment's map and the lookup from mapExams. They are
            // the same object when this adapter is built from that map.
            holder.rvTestDetails.setAdapter(new TestDetailsAdapter(mapExams.get(mapKeyList.get(position))));
        }

        @Override
        public int getItemCount() {
            return mapExams.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvHeader;
            RecyclerView rvTestDetails;

            public ViewHolder(View itemView) {
                super(itemView);

                tvHeader = (TextView) itemView.findViewById(R.id.tv_header);
                rvTestDetails = (RecyclerView) itemView.findViewById(R.id.rv_test_details);
            }
        }
    }

    /**
     * Shows test cards for one week. Tapping a card opens TeacherActiveTestDetails with that
     * test's fields.
     */
    private class TestDetailsAdapter extends RecyclerView.Adapter<TestDetailsAdapter.ViewHolder> {

        List<Test> listTests;

        TestDetailsAdapter(List<Test> listTests) {
            this.listTests = listTests;
        }

        @Override
        public TestDetailsAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            Log.v(TAG, "onCreateViewHolder");
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.cv_testcard, parent, false);

            TestDetailsAdapter.ViewHolder viewHolder = new TestDetailsAdapter.ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(TestDetailsAdapter.ViewHolder holder, final int position) {
            Log.v(TAG, "Test Name " + listTests.get(position).getTestName());
            Log.v(TAG, "Test Name " + listTests.get(position).getTestName());
            holder.tvTestName.setText(listTests.get(position).getTestName());
            // COMPLETED puts back the status background the card layout had when its holder was
            // created. INCOMPLETE uses the live style. Any other status leaves both backgrounds as
            // they were, including what a recycled holder last showed.
            if (listTests.get(position).getTestStatus().equalsIgnoreCase("COMPLETED")) {
                holder.tvStatus.setBackground(holder.statusBackground);
                holder.llTest.setBackground(getActivity().getDrawable(R.drawable.rounded_corner_0155b7_5));
            } else if (listTests.get(position).getTestStatus().equalsIgnoreCase("INCOMPLETE")) {
                holder.tvStatus.setBackground(getActivity().getDrawable(R.drawable.bg_live));
                holder.llTest.setBackground(getActivity().getDrawable(R.drawable.rounded_corner_575757_5));
            }
            // The literal "blank" is the server's marker for no start date, and is shown as empty
            // text.
            if (listTests.get(position).getTestStartDate().equalsIgnoreCase("blank")) {
                holder.tvScheduleDate.setText("");
            } else {
                holder.tvScheduleDate.setText(listTests.get(position).getTestStartDate());
            }
            holder.tvTestCategory.setText("Test Category: " + listTests.get(position).getTestCategory());
            holder.tvAssignedTo.setText(listTests.get(position).getSectionName());
            holder.tvLastEdited.setText(listTests.get(position).getTestCreatedDate());
            holder.tvStatus.setText(listTests.get(position).getTestStatus());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Every field is passed as an extra, so the details screen can show the test
                    // without fetching it again.
                    Intent intent = new Intent(getActivity(), TeacherActiveTestDetails.class);
                    intent.putExtra("assignedBranchId", listTests.get(position).getAssignedBranchId());
                    intent.putExtra("branchId", listTests.get(position).getBranchId());
                    intent.putExtra("wrongMarks", listTests.get(position).getWrongMarks());
                    intent.putExtra("testCategory", listTests.get(position).getTestCategory());
                    intent.putExtra("testStartDate", listTests.get(position).getTestStartDate());
                    intent.putExtra("testType", listTests.get(position).getTestType());
                    intent.putExtra("numQuestions", listTests.get(position).getNumQuestions());
                    intent.putExtra("duration", listTests.get(position).getDuration());
                    intent.putExtra("sectionName", listTests.get(position).getSectionName());
                    intent.putExtra("testCreatedDate", listTests.get(position).getTestCreatedDate());
                    intent.putExtra("testStatus", listTests.get(position).getTestStatus());
                    intent.putExtra("testId", listTests.get(position).getTestId());
                    intent.putExtra("testName", listTests.get(position).getTestName());
                    intent.putExtra("correctMarks", listTests.get(position).getCorrectMarks());

                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            Log.v(TAG, "size " + listTests.size());
            return listTests.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTestName, tvScheduleDate, tvTestCategory, tvAssignedTo, tvLastEdited, tvStatus;
            LinearLayout llTest;
            Drawable statusBackground;

            public ViewHolder(View itemView) {
                super(itemView);

                tvTestName = (TextView) itemView.findViewById(R.id.tv_test_name);
                tvScheduleDate = (TextView) itemView.findViewById(R.id.tv_schedule_date);
                tvTestCategory = (TextView) itemView.findViewById(R.id.tv_test_category);
                tvAssignedTo = (TextView) itemView.findViewById(R.id.tv_assigned_to);
                tvLastEdited = (TextView) itemView.findViewById(R.id.tv_last_edited);
                tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
                // Captured once, before any bind changes it, so COMPLETED cards can restore the
                // layout's own status background.
                statusBackground = tvStatus.getBackground();
                llTest = (LinearLayout) itemView.findViewById(R.id.ll_test);

            }
        }
    }

    /**
     * Fetches the tests of one week. Parameters are user id, branch id, year, month id, week
     * number, and the week label used in the map key.
     */
    private class GetAllTestsForTeacherByCalendarDetails extends AsyncTask<String, Void, String> {
        ProgressDialog loading;
        /**
         * Set in doInBackground and read in onPostExecute. Each week's task keeps its own key.
         */
        String key;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A dialog that cannot be cancelled stays up until onPostExecute dismisses it.
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String responseStr = "null";
            // Builds the map key from month id, year and label, for example month 3, year Y and
            // "Week 2" give "3/Y Week 2". TestAdapter later sorts keys in this form and splits
            // them.
            key = strings[3] + "/" + strings[2] + " " + strings[5];

            // A new client with 30 second connect, write and read timeouts is built for each task.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            Log.v(TAG, "URL - http://college-portal.example/getAllTestsForTeacherByCalendar?schemaName=" + sh_Pref.getString("schema", "") + "&userId=" + strings[0] + "&branchId=" + strings[1] + "&year=" + strings[2] + "&monthId=" + strings[3] + "&week=" + strings[4]);

            // All values go into the query string as given; the schema comes from preferences and
            // defaults to an empty string.
            Request request = new Request.Builder().url("http://college-portal.example/getAllTestsForTeacherByCalendar?schemaName=" + sh_Pref.getString("schema", "") + "&userId=" + strings[0] + "&branchId=" + strings[1] + "&year=" + strings[2] + "&monthId=" + strings[3] + "&week=" + strings[4]).build();

            try {
                Response response = client.newCall(request).execute();
                responseStr = response.body().string();
                Log.v(TAG, "Test Details - " + responseStr);
            } catch (IOException e) {
                e.printStackTrace();
                // Null marks a network failure, and onPostExecute shows the connection alert for
                // it.
                responseStr = null;
            }

            return responseStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // After the fragment is detached, the only step left is closing the dialog; views and
            // resources are not touched.
            if (getActivity() == null || !isAdded()) {
                try {
                    loading.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                return;
            }
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // StatusCode is compared as a string. A response without it throws
                    // JSONException and is only logged. Any other code changes nothing on screen.
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {

                        JSONArray jsonTestCategories = jsonObject.getJSONArray("TestCategories");
                        Gson gson = new Gson();

                        final Type collectionType = new TypeToken<List<Test>>() {
                        }.getType();
                        List<Test> listTests = new ArrayList<>();
                        listTests.clear();
                        // The week's "TestCategories" array is read as a list of Test, not of
                        // categories.
                        listTests.addAll((Collection<? extends Test>) gson.fromJson(jsonTestCategories.toString(), collectionType));
                        // Adding to the shared map means rows for weeks that already arrived stay
                        // on screen.
                        map.put(key, listTests);

                        if (map.size() > 0) {
                            rvTests.setVisibility(View.VISIBLE);
                            tvNoRecords.setVisibility(View.GONE);
                            // Every week response sets a new layout manager and a new adapter over
                            // the whole map, so the list shows all weeks received so far.
                            rvTests.setLayoutManager(new LinearLayoutManager(getActivity()));
                            rvTests.setAdapter(new TestAdapter(map));
                        } else {
                            tvNoRecords.setVisibility(View.VISIBLE);
                            rvTests.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Utils c = new Utils();
                c.alertDialog(1, getActivity(), getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
            }
            loading.dismiss();
        }
    }

    /**
     * Fetches the teacher's calendar tree and hands it to setLayout. It is started once, from
     * onCreateView.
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
        }

        @Override
        protected String doInBackground(String... strings) {
            String responseStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            Log.v(TAG, "URL - http://college-portal.example/getTestByCalendarForTeacher?schemaName=" + sh_Pref.getString("schema", "") + "&userId=" + strings[0]);

            // Only the schema and the user id go into this request.
            Request request = new Request.Builder().url("http://college-portal.example/getTestByCalendarForTeacher?schemaName=" + sh_Pref.getString("schema", "") + "&userId=" + strings[0]).build();

            try {
                Response response = client.newCall(request).execute();
                responseStr = response.body().string();
                Log.v(TAG, "Teacher test - " + responseStr);
            } catch (IOException e) {
                e.printStackTrace();
                responseStr = null;
            }

            return responseStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The same detach guard as the week task: close the dialog and stop.
            if (getActivity() == null || !isAdded()) {
                try {
                    loading.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                return;
            }
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A non-200 code hides both lists and shows the no-records text.
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray branchesArry = jsonObject.getJSONArray("TestCategories");
                        Gson gson = new Gson();
                        final Type collectionType = new TypeToken<List<TestCategory>>() {
                        }.getType();

                        // Both shared collections are emptied before filling, so a repeated
                        // response does not mix old categories or weeks with new ones.
                        testCategoriesList.clear();
                        map.clear();
                        testCategoriesList.addAll(gson.<Collection<TestCategory>>fromJson(branchesArry.toString(), collectionType));
                        Log.v(TAG, "Test Categories size " + testCategoriesList.size());
                        // An empty tree shows the no-records text, and setLayout still runs,
                        // giving the month strip an empty adapter.
                        if (testCategoriesList.size() == 0) {
                            rvMonths.setVisibility(View.GONE);
                            rvTests.setVisibility(View.GONE);
                            tvNoRecords.setVisibility(View.VISIBLE);
                        }
                        // setLayout must run after the list is filled, because it reads
                        // testCategoriesList directly.
                        setLayout();
                    } else {
                        rvMonths.setVisibility(View.GONE);
                        rvTests.setVisibility(View.GONE);
                        tvNoRecords.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Utils c = new Utils();
                c.alertDialog(1, getActivity(), getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
            }
            loading.dismiss();
        }
    }

}
