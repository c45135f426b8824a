/*
 * Lists a student's completed online tests, grouped by month. onCreateView binds the views, shows
 * a shimmering skeleton and reads the student record and schema from the calrenorPlus shared
 * preferences. When online, it starts GetStudentHisTests, which fetches the list over HTTP off the
 * main thread and then fills the outer month list on the main thread. Each month row holds a
 * horizontal list of test cards, and a completed card opens StudentOnlineTestResult. Becoming
 * visible in a pager detaches and reattaches the fragment, which repeats the whole load.
 */
package calrenor.io.shivanicollege.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.StudentObj;
import calrenor.io.shivanicollege.Model.StudentOnlineTestObj;
import calrenor.io.shivanicollege.Model.StudentOnlineTests;
import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.StudentOnlineTestResult;
import calrenor.io.shivanicollege.Utils.NetworkConnectivity;
import calrenor.io.shivanicollege.Utils.Utils;

public class StudentTestHisFrag extends Fragment {

    private static final String TAG = StudentTestHisFrag.class.getName();
    View newHisView;
    @BindView(R.id.tv_recordsotavailable)
    TextView tvRecordsotavailable;
    @BindView(R.id.rv_tests)
    RecyclerView rvTests;

    /**
     * Parsed from the studentObj JSON in init; the request URL and the result intent both read its
     * ids.
     */
    StudentObj sObj;

    @BindView(R.id.skeletonLayout)
    LinearLayout skeletonLayout;
    @BindView(R.id.shimmerSkeleton)
    ShimmerLayout shimmer;
    SharedPreferences sh_Pref;
    Unbinder unbinder;

    /**
     * The task clears and refills this list, and the outer adapter also reads it by position; the
     * adapter otherwise works from its own copy.
     */
    List<StudentOnlineTests> studentHisTests = new ArrayList<StudentOnlineTests>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        newHisView = inflater.inflate(R.layout.fragment_assigned_test_history, container, false);
        unbinder = ButterKnife.bind(this, newHisView);
        init();

        // Without a connection no request is made, so the skeleton from init stays shown and only
        // the dialog appears.
        if (NetworkConnectivity.isConnected(getActivity())) {
            new StudentTestHisFrag.GetStudentHisTests().execute();
        } else {
            new Utils().alertDialog(1, getActivity(), getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
        }
        return newHisView;
    }

    private void init() {
        // Runs before the fetch starts, so the placeholder shows while waiting; the not-available
        // text stays hidden until a result calls for it.
        showSkeleton();
        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        sObj = new Gson().fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);


    }

    private void showSkeleton() {
        // Inflated with no parent and then added to the bound container; bringToFront keeps it
        // drawn above the list until the task hides it.
        View skeleton = LayoutInflater.from(getActivity()).inflate(R.layout.skeleton_test_online, null, false);
        skeletonLayout.addView(skeleton);
        tvRecordsotavailable.setVisibility(View.GONE);
        shimmer.setVisibility(View.VISIBLE);
        skeletonLayout.setVisibility(View.VISIBLE);
        shimmer.startShimmerAnimation();
        skeletonLayout.bringToFront();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field, which is why the delayed runnable in onPostExecute checks
        // them before use.
        unbinder.unbind();
    }

    /**
     * Fetches the completed-test history on a background thread and updates the views on the main
     * thread; the raw response body is the only value passed between the two steps.
     */
    private class GetStudentHisTests extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays the literal text null if the call throws; onPostExecute then fails to parse it
            // as a JSON object and shows the not-available text.
            String responseString = "null";
            // A new client with 30-second connect, write and read timeouts is built on every run.
            final OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType.parse("application/json; charset=utf-8");
            // Only tests with flag=Completed are requested. The schema comes from the same
            // "calrenorPlus" prefs and defaults to empty.
            String getURL = "https://college.example/getStudentTests?schemaName=" + sh_Pref.getString("schema", "") + "&studentId=" + sObj.getStudentId() + "&branchId=" + sObj.getBranchId() + "&flag=Completed";

            Log.v(TAG, "URL - " + getURL);

            Request request = new Request.Builder()
                    .url(getURL)
                    .build();
            try {
                // The blocking call is allowed here because doInBackground runs off the main
                // thread. The body is read whatever the HTTP status; its StatusCode field is
                // checked later.
                Response response = client.newCall(request).execute();
                responseString = response.body().string();

                Log.v(TAG, "Online Test List Responce- " + responseString);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String responseString) {
            super.onPostExecute(responseString);
            // Skips all view updates if the fragment was detached from its activity while the
            // request ran.
            if (getActivity() != null && isAdded()) {
                if (responseString != null) {
                    try {
                        JSONObject object = new JSONObject(responseString);
                        // getString turns a numeric StatusCode into text as well, so both 200 and
                        // "200" pass; any other code shows the not-available text.
                        if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                            JSONArray jsonArray = object.getJSONArray("StudentTest");

                            Gson gson = new Gson();
                            Type type = new TypeToken<List<StudentOnlineTests>>() {
                            }.getType();
                            // Cleared first, so a repeat load replaces the list rather than adding
                            // to it.
                            studentHisTests.clear();
                            studentHisTests.addAll((Collection<? extends StudentOnlineTests>) gson.fromJson(jsonArray.toString(), type));
                            Log.v(TAG, "" + studentHisTests.size());
                            // An empty StudentTest array leaves the list with no adapter and does
                            // not show the not-available text.
                            if (studentHisTests.size() > 0) {
                                rvTests.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvTests.setAdapter(new OnlineTestListAdapter(studentHisTests));
                            }
                        } else {
                            tvRecordsotavailable.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Covers malformed JSON, a missing StudentTest key and Gson mapping errors
                        // alike.
                        tvRecordsotavailable.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Runs whatever the outcome and hides the skeleton two seconds later; the null checks
            // cover the view being unbound during that delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (shimmer == null || skeletonLayout == null || rvTests == null) return;
                    shimmer.setVisibility(View.GONE);
                    skeletonLayout.setVisibility(View.GONE);
                    rvTests.setVisibility(View.VISIBLE);
                }
            }, 2000);


        }
    }

    /**
     * Outer list: one row per month, each holding a horizontal list of that month's tests.
     */
    private class OnlineTestListAdapter extends RecyclerView.Adapter<OnlineTestListAdapter.ViewHolder> {

        List<StudentOnlineTests> testList;

        public OnlineTestListAdapter(List<StudentOnlineTests> testList) {
            // Copies the given list, so later changes to studentHisTests do not change which items
            // this adapter holds.
            this.testList = new ArrayList<>();
            this.testList.addAll(testList);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_months, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // A month whose id matches the current one-based month number is labelled THIS MONTH;
            // other months show their name. For example, when Calendar reports month index 4,
            // getMonthId must equal 5.
            if (studentHisTests.get(position).getMonthId().equalsIgnoreCase(getCurrentMonth()))
                holder.tvMonth.setText("THIS MONTH");
            else
                holder.tvMonth.setText(testList.get(position).getMonthName());
            // A new layout manager and inner adapter are made on every bind, so recycled rows
            // never keep another month's tests.
            holder.rvTests.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            holder.rvTests.setAdapter(new OnlineTestListAdapter2(testList.get(position).getTests()));
        }

        @Override
        public int getItemCount() {
            return testList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvMonth;
            RecyclerView rvTests;

            public ViewHolder(View itemView) {
                super(itemView);
                tvMonth = (TextView) itemView.findViewById(R.id.tv_month);
                rvTests = (RecyclerView) itemView.findViewById(R.id.rv_tests);
            }
        }
    }

    private String getCurrentMonth() {
        // Calendar.MONTH is zero-based, so index 0 becomes "1" and index 11 becomes "12", with no
        // leading zero.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        return "" + (currentMonth + 1);
    }

    /**
     * Inner list: one card per test, showing its name, category, start and end times and an action
     * label.
     */
    class OnlineTestListAdapter2 extends RecyclerView.Adapter<OnlineTestListAdapter2.ViewHolder> {

        List<StudentOnlineTestObj> testList;

        public OnlineTestListAdapter2(List<StudentOnlineTestObj> testList) {
            this.testList = new ArrayList<>();
            this.testList.clear();
            this.testList.addAll(testList);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.cv_onlinetest, parent, false);

            return new ViewHolder(v);
        }

        /**
         * Reformats a yyyy-MM-dd HH:mm:ss timestamp into 12-hour time followed by dd/MM/yyyy. For
         * example, hour 18 and minute 05 give 6:05 PM ahead of the date. Text that does not parse
         * is returned unchanged, and each call builds new formatters in the default locale and
         * time zone.
         */
        String convertDate(String date) {
            SimpleDateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = null;
            try {
                d = srcDf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return date;
            }

            SimpleDateFormat destDf = new SimpleDateFormat("HH:mm dd/MM/yyyy");
            String dateStr = destDf.format(d);
            // day[0] is the HH:mm part and day[1] the date part.
            String[] day = dateStr.split(" ");
            String[] splitter = day[0].split(":");

            // convert 24-hour time to 12-hour with AM/PM
            int h = Integer.parseInt(splitter[0]);
            String newDate = "";
            // Hour 0 becomes 12 AM, hours 1 to 11 stay AM, 12 stays 12 PM, and hours 13 to 23 drop
            // by 12 and become PM.
            if (h > 12)
                newDate = (h - 12) + ":" + splitter[1] + " PM";
            else if (h < 12)
                newDate = (h == 0 ? 12 : h) + ":" + splitter[1] + " AM";
            else
                newDate = h + ":" + splitter[1] + " PM";

            return newDate + " " + day[1];
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.tvTestName.setText(testList.get(position).getTestName());
            holder.tvCategory.setText(testList.get(position).getTestCategoryName());
            holder.tvStart.setText(convertDate(testList.get(position).getTestStartDate()));
            holder.tvEnd.setText(convertDate(testList.get(position).getTestEndDate()));

            // COMPLETED in any letter case becomes View Result; any other status is shown as it
            // is, and the click handler below relies on that label.
            if (testList.get(position).getStudentTestStatus().equalsIgnoreCase("COMPLETED")) {
                holder.tvStartTest.setText("View Result");
            } else {
                holder.tvStartTest.setText(testList.get(position).getStudentTestStatus());
            }
            SimpleDateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                srcDf.parse(testList.get(position).getTestEndDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.tvStartTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decides by the label set in this bind, so only cards showing View Result
                    // open the result screen; the rest get a toast.
                    if (holder.tvStartTest.getText().toString().equalsIgnoreCase("View Result")) {
                        Log.v(TAG, "testId - " + testList.get(position).getTestId());
                        Intent testFeedback = new Intent(getActivity(), StudentOnlineTestResult.class);
                        // studentId comes from the fragment's saved student record; the other
                        // extras come from this card's test.
                        testFeedback.putExtra("studentId", sObj.getStudentId());
                        testFeedback.putExtra("testId", testList.get(position).getTestId());
                        testFeedback.putExtra("testName", testList.get(position).getTestName());
                        testFeedback.putExtra("testType", testList.get(position).getTestCategoryName());
                        testFeedback.putExtra("jeeSectionTemplate", testList.get(position).getMjeeSectionTemplateName());
                        startActivity(testFeedback);
                    } else {
                        Toast.makeText(getActivity(), "Result will be Published once the Test is Complete", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The live badge is hidden on every history card but still keeps its space in the
            // layout.
            holder.tvLive.setVisibility(View.INVISIBLE);

        }

        @Override
        public int getItemCount() {
            return testList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Looked up once per created holder, so binding only sets text and listeners.
             */
            TextView tvTestName, tvStart, tvEnd, tvCategory, tvLive, tvStartTest;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTestName = (TextView) itemView.findViewById(R.id.tv_test_name);
                tvStart = (TextView) itemView.findViewById(R.id.tv_start_date_time);
                tvEnd = (TextView) itemView.findViewById(R.id.tv_end_date_time);
                tvCategory = (TextView) itemView.findViewById(R.id.tv_test_category);
                tvLive = (TextView) itemView.findViewById(R.id.tv_live);
                tvStartTest = (TextView) itemView.findViewById(R.id.tv_startTest);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When pager loads, on screen it changes the state to onResume() but the basic init stuff are done
     * in onCreateView() only. So to make a new call i have done this setUserVisibleHint thing
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Detaching destroys the view, which runs onDestroyView and its unbind, and attaching
            // inflates it again, so init and the fetch run anew each time the page becomes
            // visible.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }
}
