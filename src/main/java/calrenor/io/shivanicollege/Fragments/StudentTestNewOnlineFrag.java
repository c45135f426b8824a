/*
 * Shows a student's active online tests, fetched from a server and grouped by month. The groups
 * form a vertical list, and each month row holds a horizontal list of test cards. Creating the
 * view reads the saved student and schema from shared preferences, shows a shimmer skeleton and
 * starts GetStudentTests. Its response fills studentOnlineTests, which OnlineTestListAdapter turns
 * into month rows and OnlineTestListAdapter2 turns into cards. A card tap either opens the results
 * screen or fetches the server clock with GetServerTime, which checks the test window through
 * StartExam before opening a test screen or showing a dialog. The tapped test and card reach that
 * task through two shared fields, so a tap must set them before the task is started.
 */
package calrenor.io.shivanicollege.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.JEETestMarksDivision;
import calrenor.io.shivanicollege.Model.StudentObj;
import calrenor.io.shivanicollege.Model.StudentOnlineTestObj;
import calrenor.io.shivanicollege.Model.StudentOnlineTests;
import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.StudentOnlineTestActivity;
import calrenor.io.shivanicollege.StudentOnlineTestResult;
import calrenor.io.shivanicollege.Utils.NetworkConnectivity;
import calrenor.io.shivanicollege.Utils.Utils;

public class StudentTestNewOnlineFrag extends Fragment {

    private static final String TAG = StudentTestNewOnlineFrag.class.getName();
    View newOnlineView;
    /**
     * Preferences file "calrenorPlus", which holds the serialized student under "studentObj" and
     * the schema name sent with the test list request.
     */
    SharedPreferences sh_Pref;
    StudentObj sObj;
    Unbinder unbinder;
    @BindView(R.id.shimmerSkeleton)
    ShimmerLayout shimmer;
    @BindView(R.id.skeletonLayout)
    LinearLayout skeletonLayout;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.tv_recordsotavailable)
    TextView tvRecordsotavailable;
    @BindView(R.id.rv_tests)
    RecyclerView rvTests;
    /**
     * Month groups from the last successful response, kept in reversed server order. It is cleared
     * only when a response carries status 200, and the delayed runnable reads its size to choose
     * between the list and the empty text.
     */
    List<StudentOnlineTests> studentOnlineTests = new ArrayList<>();
    /**
     * Test picked by the last tap on a non-result button. GetServerTime reads it only when its
     * response arrives, so a tap on another card before then replaces it.
     */
    StudentOnlineTestObj selStudentOnlineTestObj;
    /**
     * Card whose start button was tapped last, kept so GetServerTime can enable that button again
     * in every outcome, including a JSON failure.
     */
    OnlineTestListAdapter2.ViewHolder viewHolder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        newOnlineView = inflater.inflate(R.layout.fragment_activeonline, container, false);
        // Binding must come before init, because init and showSkeleton use the bound views at
        // once.
        unbinder = ButterKnife.bind(this, newOnlineView);
        init();
        return newOnlineView;
    }

    private void init() {
        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        // Student id and branch id, used in requests and intent extras, come from this stored
        // JSON.
        sObj = new Gson().fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);
        showSkeleton();
        rvTests.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Loads as soon as the view is created; the swipe gesture reruns the same path.
        refresh();
    }

    void refresh() {
        // Without a connection no request is made and the skeleton stays visible; Utils shows a
        // dialog with code 1 and settings/close buttons instead.
        if (NetworkConnectivity.isConnected(getActivity())) {
            new GetStudentTests().execute();
        } else {
            new Utils().alertDialog(1, getActivity(), getString(R.string.error_connect),
                    getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
        }
    }

    private void showSkeleton() {
        // The loop runs once, so exactly one skeleton row is inflated and appended each time the
        // view is created.
        for (int i = 0; i < 1; i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.skeleton_test_online, null, false);
            skeletonLayout.addView(view);
        }
        tvRecordsotavailable.setVisibility(View.GONE);
        shimmer.setVisibility(View.VISIBLE);
        skeletonLayout.setVisibility(View.VISIBLE);
        shimmer.startShimmerAnimation();
        skeletonLayout.bringToFront();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife sets the bound view fields back to null here, which is why the async
        // callbacks check swipeContainer and rvTests for null before touching views.
        unbinder.unbind();
    }

    private class GetStudentTests extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Starts as the text "null", so a failed call hands onPostExecute a string that
            // JSONObject cannot parse as an object, and the catch then shows the no-records text.
            String result = "null";
            // A new client with 30 second connect, write and read timeouts is built for every
            // request.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            String schema = sh_Pref.getString("schema", "");
            Log.v(TAG, "URL - " + "http://tests.example/getStudentTests?schemaName=" + schema +
                    "&studentId=" + sObj.getStudentId() + "&branchId=" + sObj.getBranchId() + "&flag=active");
            // The query carries schema, student id, branch id and flag=active, joined by plain
            // string concatenation.
            Request request = new Request.Builder().url("http://tests.example/getStudentTests?schemaName=" + schema +
                    "&studentId=" + sObj.getStudentId() + "&branchId=" + sObj.getBranchId() + "&flag=active").build();
            try {
                okhttp3.Response response = client.newCall(request).execute();
                // Only IOException is caught here and the HTTP status is not read; the
                // "StatusCode" field inside the JSON decides success later.
                result = response.body().string();
                Log.v(TAG, "Online Test List Responce- " + result);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Skips all list updates if the fragment was detached or its views unbound while the
            // request ran; the delayed runnable below still runs and does its own null check.
            if (getActivity() != null && isAdded() && swipeContainer != null) {
                swipeContainer.setRefreshing(false);
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String statusCode = jsonObject.getString("StatusCode");
                        // The status is read as a string, so only the text "200" (in any case)
                        // counts as success; any other value shows the no-records text.
                        if (statusCode.equalsIgnoreCase("200")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("StudentTest");
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<StudentOnlineTests>>() {
                            }.getType();
                            studentOnlineTests.clear();
                            // Gson turns the "StudentTest" array into StudentOnlineTests objects;
                            // clearing first keeps a refresh from doubling the groups.
                            studentOnlineTests.addAll((Collection<? extends StudentOnlineTests>) gson.fromJson(jsonArray.toString(), listType));
                            Log.v(TAG, "studentOnlineTests size- " + studentOnlineTests.size());
                            if (studentOnlineTests.size() > 0) {
                                // Reverses the order the server sent. With an empty array no new
                                // adapter is set, so any earlier adapter stays attached to the
                                // RecyclerView.
                                Collections.reverse(studentOnlineTests);
                                rvTests.setAdapter(new OnlineTestListAdapter(studentOnlineTests));
                            }
                        } else {
                            tvRecordsotavailable.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        tvRecordsotavailable.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Keeps the skeleton up for a fixed 2000 ms after each response, however fast it
            // arrived. It decides by the size of studentOnlineTests, so a failed refresh after a
            // successful one shows the earlier groups again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rvTests == null) {
                        return;
                    }
                    if (studentOnlineTests.size() > 0) {
                        rvTests.setVisibility(View.VISIBLE);
                        tvRecordsotavailable.setVisibility(View.GONE);
                    } else {
                        rvTests.setVisibility(View.GONE);
                        tvRecordsotavailable.setVisibility(View.VISIBLE);
                    }
                    shimmer.setVisibility(View.GONE);
                    skeletonLayout.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    private class OnlineTestListAdapter extends RecyclerView.Adapter<OnlineTestListAdapter.ViewHolder> {
        List<StudentOnlineTests> testList;

        /**
         * Copies the passed list, so a later clear and addAll on the fragment's list do not change
         * the rows this adapter already reports.
         */
        public OnlineTestListAdapter(List<StudentOnlineTests> studentOnlineTests) {
            testList = new ArrayList<>();
            testList.clear();
            testList.addAll(studentOnlineTests);
        }

        @Override
        public OnlineTestListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_months, parent, false);
            return new OnlineTestListAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The month id must equal the current month as an unpadded number string: in March "3"
            // matches but "03" does not. A match replaces the month name with "THIS MONTH".
            if (studentOnlineTests.get(position).getMonthId().equalsIgnoreCase(getCurrentMonth())) {
                holder.tvMonth.setText("THIS MONTH");
            }else{
                holder.tvMonth.setText(testList.get(position).getMonthName());
            }
            // Each month row gets its own horizontal layout manager and a fresh card adapter every
            // time it is bound.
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
        // Current month number, 1-based
        Calendar mycal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so December gives 11 + 1 = "12", with no leading zero for
        // single-digit months.
        return ""+(mycal.get(Calendar.MONTH) + 1);
    }
    private class OnlineTestListAdapter2 extends RecyclerView.Adapter<OnlineTestListAdapter2.ViewHolder> {
        List<StudentOnlineTestObj> testList;

        /**
         * Copies the month's tests, so this card list does not follow later changes to the source
         * list.
         */
        public OnlineTestListAdapter2(List<StudentOnlineTestObj> tests) {
            testList = new ArrayList<>();
            testList.clear();
            testList.addAll(tests);
        }

        @Override
        public OnlineTestListAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.cv_onlinetest, parent, false);
            return new OnlineTestListAdapter2.ViewHolder(v);
        }

        /**
         * Turns "yyyy-MM-dd HH:mm:ss" into "h:mm AM|PM dd/MM/yyyy"; input that does not parse is
         * returned unchanged. The logic matches the fragment-level convertDate.
         */
        String convertDate(String dateString) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = null;
            try {
                d = sdf.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
                return dateString;
            }
            // Formatting to 24-hour text first lets the hour be split off and moved onto a 12-hour
            // clock.
            String showTime = new SimpleDateFormat("HH:mm dd/MM/yyyy").format(d);
            String dateTime[] = showTime.split(" ");
            String time = dateTime[0];
            String date = dateTime[1];
            String amPm = time.split(":")[0];
            int timeH = Integer.parseInt(amPm);
            String newTime = "";
            // Hour 14 with minute 07 gives "2:07 PM", hour 0 gives "12:.. AM", and hour 12 falls
            // through to the last branch as "12:.. PM". Minutes keep two digits, but the hour
            // loses its padding.
            if (timeH > 12) {
                newTime = (timeH - 12) + ":" + time.split(":")[1] + " PM";
            } else if (timeH < 12) {
                newTime = (timeH == 0 ? 12 : timeH) + ":" + time.split(":")[1] + " AM";
            } else {
                newTime = timeH + ":" + time.split(":")[1] + " PM";
            }
            return newTime + " " + date;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.tvTestName.setText(testList.get(position).getTestName());
            holder.tvCategory.setText(testList.get(position).getTestCategoryName());
            holder.tvStart.setText(convertDate(testList.get(position).getTestStartDate()));
            holder.tvEnd.setText(convertDate(testList.get(position).getTestEndDate()));
            // A status of "COMPLETED" in any case shows "View Results"; any other status text
            // becomes the button label as it is.
            if (testList.get(position).getStudentTestStatus().equalsIgnoreCase("COMPLETED")) {
                holder.tvStartTest.setText("View Results");
            } else {
                holder.tvStartTest.setText(testList.get(position).getStudentTestStatus());
            }
            holder.tvStartTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the button until the flow ends stops repeated taps from starting
                    // several time requests for the same card.
                    holder.tvStartTest.setEnabled(false);
                    viewHolder = holder;
                    // The branch follows the label set at bind time rather than reading the status
                    // field again.
                    if (!holder.tvStartTest.getText().toString().equalsIgnoreCase("View Results")) {
                        Log.v(TAG, "testId - " + testList.get(position).getTestId());
                        // The shared fields carry the tapped test and card to GetServerTime, whose
                        // callback has no other link to this row.
                        selStudentOnlineTestObj = testList.get(position);
                        new GetServerTime().execute();
                    } else {
                        // Viewing results needs no time check, so the button is enabled again at
                        // once. The results screen gets the student id, test id, template name and
                        // nav=true.
                        holder.tvStartTest.setEnabled(true);
                        Intent intent = new Intent(getActivity(), StudentOnlineTestResult.class);
                        intent.putExtra("studentId", sObj.getStudentId());
                        intent.putExtra("testId", testList.get(position).getTestId());
                        intent.putExtra("jeeSectionTemplate", testList.get(position).getMjeeSectionTemplateName());
                        intent.putExtra("nav", true);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return testList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvEnd;
            TextView tvTestName;
            TextView tvStart;
            TextView tvCategory;
            TextView tvStartTest;

            public ViewHolder(View itemView) {
                super(itemView);
                tvEnd = (TextView) itemView.findViewById(R.id.tv_end_date_time);
                tvTestName = (TextView) itemView.findViewById(R.id.tv_test_name);
                tvStart = (TextView) itemView.findViewById(R.id.tv_start_date_time);
                tvCategory = (TextView) itemView.findViewById(R.id.tv_test_category);
                tvStartTest = (TextView) itemView.findViewById(R.id.tv_startTest);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detaching and reattaching rebuilds the view, which runs onCreateView and init again,
            // so the list is fetched anew each time the page becomes visible.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    private class GetServerTime extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // On IOException the text "null" reaches onPostExecute, the JSONObject constructor
            // throws there, and the catch enables the button again.
            String result = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "URL - " + "http://tests.example/getDateAndTime");
            Request request = new Request.Builder().url("http://tests.example/getDateAndTime").build();
            try {
                okhttp3.Response response = client.newCall(request).execute();
                result = response.body().string();
                Log.v(TAG, "ServerDate - " + result);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The server's "dateTime" value is used instead of the device clock; StartExam can
                // only compare it if it is in "yyyy-MM-dd HH:mm:ss" form.
                JSONObject jsonObject = new JSONObject(result);
                int examStatus = StartExam(selStudentOnlineTestObj.getTestStartDate(),
                        selStudentOnlineTestObj.getTestEndDate(), jsonObject.getString("dateTime"));
                if (examStatus == 1) {
                    //Exam Started
                    if(selStudentOnlineTestObj.getMjeeSectionTemplateName().equalsIgnoreCase("NA")) {
                        viewHolder.tvStartTest.setEnabled(true);
                        Intent intent = new Intent(getActivity(), StudentOnlineTestActivity.class);
                        intent.putExtra("studentId", sObj.getStudentId());
                        intent.putExtra("testId", selStudentOnlineTestObj.getTestId());
                        intent.putExtra("testName", selStudentOnlineTestObj.getTestName());
                        intent.putExtra("testTime", selStudentOnlineTestObj.getTestDuration());
                        intent.putExtra("correctMarks", selStudentOnlineTestObj.getCorrectAnswerMarks());
                        intent.putExtra("wrongMarks", selStudentOnlineTestObj.getWrongAnswerMarks());
                        intent.putExtra("testCategory", selStudentOnlineTestObj.getTestCategory());
                        intent.putExtra("jeeSectionTemplate", selStudentOnlineTestObj.getMjeeSectionTemplateName());
                        startActivity(intent);
                    }else{
                        viewHolder.tvStartTest.setEnabled(true);
                        Intent intent = new Intent(getActivity(), JEETestMarksDivision.class);
                        intent.putExtra("studentId", sObj.getStudentId());
                        intent.putExtra("testId", selStudentOnlineTestObj.getTestId());
                        intent.putExtra("testName", selStudentOnlineTestObj.getTestName());
                        intent.putExtra("testTime", selStudentOnlineTestObj.getTestDuration());
                        intent.putExtra("correctMarks", selStudentOnlineTestObj.getCorrectAnswerMarks());
                        intent.putExtra("wrongMarks", selStudentOnlineTestObj.getWrongAnswerMarks());
                        intent.putExtra("testCategory", selStudentOnlineTestObj.getTestCategory());
                        intent.putExtra("jeeSectionTemplate", selStudentOnlineTestObj.getMjeeSectionTemplateName());
                        startActivity(intent);
                    }
                } else if (StartExam(selStudentOnlineTestObj.getTestStartDate(), selStudentOnlineTestObj.getTestEndDate(),
                        jsonObject.getString("dateTime")) == 2) {
                    viewHolder.tvStartTest.setEnabled(true);
                    //Exam finished
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Sorry...!")
                            .setMessage("Exam has ended at " + convertDate(selStudentOnlineTestObj.getTestEndDate()))
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(true)
                            .show();
                } else {
                    viewHolder.tvStartTest.setEnabled(true);
                    //Exam not started yet
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Plase wait...!")
                            .setMessage("Exam is Scheduled at " + convertDate(selStudentOnlineTestObj.getTestStartDate()))
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(true)
                            .show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                viewHolder.tvStartTest.setEnabled(true);
            }
        }
    }

    /**
     * Both comparisons are strict. The result is 1 when server time lies strictly between start
     * and end, 2 when it is after start and at or after end, and 0 when it is at or before start.
     * With a 10:00–11:00 window on one day, 10:30 gives 1, 11:00 gives 2 and 10:00 gives 0.
     */
    int StartExam(String start, String to, String serverDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = null, date2 = null, date3 = null;
        try {
            date1 = sdf.parse(start);
            date2 = sdf.parse(to);
            date3 = sdf.parse(serverDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int status = 0;
        if (date3.after(date1)) {
            if (date3.before(date2)) {
                status = 1;// Exam Started
            } else {
                status = 2;// Exam finished
            }
        } else {
            status = 0;// Exam not started yet
        }
        // Prints the computed status to standard output as well as returning it.
        System.out.println("Current time => " + status);
        return status;
    }

    /**
     * Same conversion as the card adapter's convertDate; the dialog messages in GetServerTime use
     * this copy.
     */
    String convertDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            d = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateString;
        }
        String showTime = new SimpleDateFormat("HH:mm dd/MM/yyyy").format(d);
        String dateTime[] = showTime.split(" ");
        String time = dateTime[0];
        String date = dateTime[1];
        String amPm = time.split(":")[0];
        // parseInt drops the leading zero, so "09" becomes 9 and is shown as "9:.. AM".
        int timeH = Integer.parseInt(amPm);
        String newTime = "";
        if (timeH > 12) {
            newTime = (timeH - 12) + ":" + time.split(":")[1] + " PM";
        } else if (timeH < 12) {
            newTime = (timeH == 0 ? 12 : timeH) + ":" + time.split(":")[1] + " AM";
        } else {
            newTime = timeH + ":" + time.split(":")[1] + " PM";
        }
        return newTime + " " + date;
    }
}
