/*
 * Builds a parent's home screen for one student: a greeting, a four-card cover flow (released
 * results, homework, timetable, attendance), the student's tests that are not yet completed, and
 * the chapters the student practised recently. The student comes from a Gson-serialized object in
 * shared preferences, and its ids plus the stored schema name go into every server query. Loading
 * is a fixed chain of background GET requests, each started from the previous one's onPostExecute:
 * pending homework, then overall attendance, then tests, then practice chapters. Shimmer skeletons
 * cover each section until its result is applied two seconds after the response. A
 * swipe-to-refresh shows the skeletons again and restarts the whole chain.
 */
package calrenor.io.shivanicollege;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.StudentObj;
import calrenor.io.shivanicollege.Model.StudentOnlineTestObj;
import calrenor.io.shivanicollege.Model.StudentOnlineTests;
import calrenor.io.shivanicollege.Model.StudentPracChapObj;
import calrenor.io.shivanicollege.Utils.NetworkConnectivity;
import calrenor.io.shivanicollege.Utils.Utils;

public class ParentBottomFragFeatured extends Fragment {

    private static final String TAG = "AppLog -" + ParentBottomFragFeatured.class.getName();
    Unbinder unbinder;
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    View parFeaturedView;
    ViewPager pager;
    PagerContainer pageConta;
    /**
     * Card titles, icons and action labels for the cover flow, read by position in MyPagerAdapter.
     * The three arrays must keep the same length and order, because getCount uses covers.length
     * and the click handler maps positions 0 to 3 to fixed screens.
     */
    public static String[] coverNames = {"Released Results", "Homework", "TimeTable", "Attendance"};

    public static int[] covers = {R.drawable.ic_reportcard, R.drawable.ic_homework, R.drawable.ic_timetable,
            R.drawable.ic_attendance};

    public static String[] viewNames = {"View Released Results", "View Homework", "View TimeTable",
            "View Attendance"};

    /**
     * Bound by ButterKnife in onCreateView and released in onDestroyView; the fields without the
     * annotation are looked up by hand.
     */
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipe;

    /**
     * Each section has a shimmer wrapper and a skeleton placeholder shown while it loads:
     * coverflow for the cards, skeleton for recent practice, tests for upcoming tests.
     */
    ShimmerLayout shimmerCoverflow, shimmerSkeleton, shimmerTests;
    LinearLayout skeletonCoverflow, skeletonLayout, skeletonTests;

    @BindView(R.id.username_featured)
    TextView usernameFeatured;


    RecyclerView rvPracticeList, rvTestList;
    TextView tvTitleContinue, tvTitlePerformance;
    TextView tvNotavailable;

    /**
     * Set to true right before it is read in displayCovrflow, so the CoverFlow branch is the one
     * that runs.
     */
    boolean showTransformer;

    /**
     * Read from preferences in init; its ids feed every request and several card clicks, so it
     * must be set before any task runs.
     */
    StudentObj sObj;
    /**
     * Detail text per cover card, index-aligned with covers: 0 blank, 1 pending homework, 2 blank,
     * 3 attendance percentage. GetStudentPendingHW clears it and fills indices 0 to 2, and
     * GetStudentOverallAttendance appends index 3.
     */
    List<String> coversStatus = new ArrayList<>();

    /**
     * Both lists are cleared and refilled only when their task gets a 200 status, so any other
     * result leaves the previous contents in place.
     */
    List<StudentPracChapObj> listChapters = new ArrayList<>();
    List<StudentOnlineTests> allUpcomingTests = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parFeaturedView = inflater.inflate(R.layout.bottom_frag_featured_parent, container, false);
        // Must come before init, which writes to usernameFeatured, and before the swipe listener
        // is attached to the bound swipe field.
        unbinder = ButterKnife.bind(this, parFeaturedView);

        // Looked up before init, because init sets text on the title views and layout managers on
        // the lists, and showSkeleton fills the skeleton containers.
        shimmerCoverflow = parFeaturedView.findViewById(R.id.shimmer_coverflow);
        skeletonCoverflow = parFeaturedView.findViewById(R.id.skeleton_coverflow);
        shimmerSkeleton = parFeaturedView.findViewById(R.id.shimmerSkeleton);
        skeletonLayout = parFeaturedView.findViewById(R.id.skeletonLayout);
        shimmerTests = parFeaturedView.findViewById(R.id.shimmerTests);
        skeletonTests = parFeaturedView.findViewById(R.id.skeletonTests);
        rvPracticeList = parFeaturedView.findViewById(R.id.rv_practice_list);
        tvTitleContinue = parFeaturedView.findViewById(R.id.tv_titleContinue);
        tvTitlePerformance = parFeaturedView.findViewById(R.id.tv_titlePerformance);
        tvNotavailable = parFeaturedView.findViewById(R.id.tv_notavailable);
        rvTestList = parFeaturedView.findViewById(R.id.rv_test_list);

        init();

        if (NetworkConnectivity.isConnected(getActivity())) {
            new GetStudentPendingHW().execute();
        } else {
            new Utils().alertDialog(1, getActivity(), getString(R.string.error_connect),
                    getString(R.string.error_internet), getString(R.string.action_settings),
                    getString(R.string.action_close));
        }

        // A refresh returns every section to its loading state, as showSkeleton does but without
        // adding placeholders again, and restarts the chain from the first request.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                shimmerCoverflow.startShimmerAnimation();
                skeletonCoverflow.bringToFront();
                shimmerCoverflow.setVisibility(View.VISIBLE);
                skeletonCoverflow.setVisibility(View.VISIBLE);
                pageConta.setVisibility(View.GONE);

                shimmerSkeleton.startShimmerAnimation();
                skeletonLayout.bringToFront();
                shimmerSkeleton.setVisibility(View.VISIBLE);
                skeletonLayout.setVisibility(View.VISIBLE);
                rvPracticeList.setVisibility(View.GONE);

                rvTestList.setVisibility(View.GONE);
                shimmerTests.setVisibility(View.VISIBLE);
                shimmerTests.startShimmerAnimation();
                skeletonTests.setVisibility(View.VISIBLE);
                skeletonTests.bringToFront();


                // execute returns at once, so the spinner is cleared right away and the shimmer
                // skeletons show progress from here on.
                new GetStudentPendingHW().execute();
                swipe.setRefreshing(false);
            }
        });


        return parFeaturedView;


    }

    /**
     * Loads preferences and the student, writes the greeting and section titles from the student's
     * name, sets up both list layouts and the pager, then shows the skeletons. pageConta must be
     * found before showSkeleton, which hides it.
     */
    private void init() {
        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        toEdit = sh_Pref.edit();

        Gson gs = new Gson();
        // Precondition: "studentObj" in the "calrenorPlus" preferences holds a serialized StudentObj.
        // The name and every id sent to the server come from it.
        String sJson = sh_Pref.getString("studentObj", "");
        sObj = gs.fromJson(sJson, StudentObj.class);
        // Html.fromHtml renders the b tags, so the student's name and the word Parent appear bold.
        String username = "Good Morning <b>" + sObj.getStudentName() + "\'s Parent</b>  ";
        usernameFeatured.setText(Html.fromHtml(username));
        tvTitleContinue.setText(sObj.getStudentName() + "’s Recent Practice");
        tvTitlePerformance.setText(sObj.getStudentName() + "’s Performance");


        // The tests list scrolls vertically, while the practice chapters scroll horizontally as a
        // row of cards.
        rvTestList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPracticeList.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));

        pageConta = parFeaturedView.findViewById(R.id.pager_container);
        pager = pageConta.getViewPager();

        showSkeleton();
    }

    /**
     * Adds a placeholder view to each skeleton container, starts its shimmer and hides the real
     * content. Only the tests container is emptied first, so running this again on the same view
     * would stack extra placeholders in the other two.
     */
    private void showSkeleton() {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View skeletonView = inflater.inflate(R.layout.skeleton_home_cover, null, false);
        skeletonCoverflow.addView(skeletonView);
        shimmerCoverflow.startShimmerAnimation();
        // bringToFront moves the placeholder to the end of its parent's children so it is drawn
        // above its siblings.
        skeletonCoverflow.bringToFront();
        shimmerCoverflow.setVisibility(View.VISIBLE);
        skeletonCoverflow.setVisibility(View.VISIBLE);
        pageConta.setVisibility(View.GONE);

        View skeletonView1 = inflater.inflate(R.layout.skeleton_upcoming_tests, null, false);
        rvTestList.setVisibility(View.GONE);
        shimmerTests.setVisibility(View.VISIBLE);
        skeletonTests.removeAllViews();
        skeletonTests.addView(skeletonView1);
        shimmerTests.startShimmerAnimation();
        skeletonTests.setVisibility(View.VISIBLE);
        skeletonTests.bringToFront();

        View skeletonView2 = inflater.inflate(R.layout.skeleton_continuepractise, null, false);
        skeletonLayout.addView(skeletonView2);
        shimmerSkeleton.startShimmerAnimation();
        skeletonLayout.bringToFront();
        shimmerSkeleton.setVisibility(View.VISIBLE);
        skeletonLayout.setVisibility(View.VISIBLE);
        rvPracticeList.setVisibility(View.GONE);

    }

    /**
     * Ends the practice skeleton, then shows the chapter list and its title only when chapters
     * exist. With none, both stay hidden and the section disappears.
     */
    private void setRecyclerView() {
        skeletonLayout.setVisibility(View.GONE);
        shimmerSkeleton.setVisibility(View.GONE);
        if (listChapters.size() > 0) {
            rvPracticeList.setVisibility(View.VISIBLE);
            rvPracticeList.setAdapter(new ChapterAdapter(listChapters));
            tvTitleContinue.setVisibility(View.VISIBLE);
        } else {
            rvPracticeList.setVisibility(View.GONE);
            tvTitleContinue.setVisibility(View.GONE);
        }
    }

    /**
     * Flattens the tests of every group in allUpcomingTests, drops those whose status equals
     * COMPLETED in any letter case, and shows at most three. For example, groups of 2 and 4 tests
     * with one completed give five tests, of which the first three are shown. No groups, or no
     * test left after filtering, shows the not-available text instead.
     */
    private void setUpcomingTests() {

        shimmerTests.stopShimmerAnimation();
        shimmerTests.setVisibility(View.GONE);
        tvNotavailable.setVisibility(View.GONE);
        if (allUpcomingTests.size() > 0) {
            rvTestList.setVisibility(View.VISIBLE);
            List<StudentOnlineTestObj> listTest = new ArrayList<>();
            listTest.clear();
            for (int i = 0; i < allUpcomingTests.size(); i++) {
                for (int j = 0; j < allUpcomingTests.get(i).getTests().size(); j++) {
                    if (!allUpcomingTests.get(i).getTests().get(j).getStudentTestStatus().equalsIgnoreCase("COMPLETED")) {
                        listTest.add(allUpcomingTests.get(i).getTests().get(j));
                    }
                }
            }
            Log.v(TAG, "listTest Size - " + listTest.size());
            if (listTest.size() > 3) {
                // subList(0, 3) is a view over the first three entries; listTest is local and is
                // not changed afterwards.
                rvTestList.setAdapter(new TestAdapter(listTest.subList(0, 3)));
            } else if (listTest.size() > 0) {
                rvTestList.setAdapter(new TestAdapter(listTest));
            } else {
                tvNotavailable.setVisibility(View.VISIBLE);
            }
        } else {
            tvNotavailable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_cal, R.id.cv_analytics, R.id.tv_requestleave, R.id.tv_schoolmsg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cal:
                startActivity(new Intent(getActivity(), CalendarAndEvents.class));
                break;
            case R.id.cv_analytics:
                startActivity(new Intent(getActivity(), StudentAnalytics.class));
                break;
            case R.id.tv_requestleave:
                startActivity(new Intent(getActivity(), NewLeaveRequest.class));
                break;
            case R.id.tv_schoolmsg:
                startActivity(new Intent(getActivity(), UserMessages.class));
                break;
        }
    }


    /**
     * Shows recently practised chapters as horizontal cards with the subject, the chapter name and
     * a subject image.
     */
    class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ViewHolder> {

        List<StudentPracChapObj> listChap;

        ChapterAdapter(List<StudentPracChapObj> list) {
            listChap = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(getActivity()).inflate(R.layout.item_continueprac,
                    parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            holder.tvSubName.setText(listChap.get(position).getSubjectName());
            holder.tvChapName.setText(listChap.get(position).getChapterName());
            if (listChap.get(position).getSubjectName().contains("Maths"))
                holder.imgSub.setImageResource(R.drawable.ic_bg_maths);
            if (listChap.get(position).getSubjectName().contains("English"))
                holder.imgSub.setImageResource(R.drawable.ic_bg_english);
            if (listChap.get(position).getSubjectName().contains("Social"))
                holder.imgSub.setImageResource(R.drawable.ic_bg_social);
            if (listChap.get(position).getSubjectName().contains("Physics") ||
                    listChap.get(position).getSubjectName().contains("Chemistry") ||
                    listChap.get(position).getSubjectName().contains("Biology"))
                holder.imgSub.setImageResource(R.drawable.ic_bg_science);
        }

        @Override
        public int getItemCount() {
            return listChap.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvSubName, tvChapName;
            ImageView imgSub;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                imgSub = itemView.findViewById(R.id.im_sub);
                tvSubName = itemView.findViewById(R.id.tv_sub_name);
                tvChapName = itemView.findViewById(R.id.tv_chap_name);

            }
        }
    }

    /**
     * Last step of the chain: fetches the student's recently practised chapters, replaces
     * listChapters on a 200 status and shows them through setRecyclerView two seconds later.
     */
    private class GetPracticeItems extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays the text "null" when the request throws. That is not a JSON object, so parsing
            // fails later and the list keeps its old contents.
            String responce = "null";
            // A new client with 30-second connect, write and read timeouts is built on each run of
            // the task.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            Log.v(TAG, "URL - " + "https://school.example/" + "getLastChaptersForPractice?schemaName=" +
                    sh_Pref.getString("schema", "") + "&studentId=" + sObj.getStudentId());

            // Plain GET request. The schema name from preferences and the student id are joined
            // into the query string as they are.
            Request request = new Request.Builder()
                    .url("https://school.example/" + "getLastChaptersForPractice?schemaName="
                            + sh_Pref.getString("schema", "") + "&studentId=" + sObj.getStudentId())
                    .build();

            try {
                Response response = client.newCall(request).execute();
                responce = response.body().string();
                Log.v("TAG", "Chapter- " + responce);
            } catch (IOException e) {
                e.printStackTrace();
            }


            return responce;
        }

        /**
         * Runs on the main thread. The getActivity and isAdded check keeps a detached fragment
         * from touching views. Parse errors are printed, and the delayed display still runs.
         */
        protected void onPostExecute(String responce) {
            super.onPostExecute(responce);

            if (getActivity() != null && isAdded()) {
                if (responce != null) {

                    try {
                        JSONObject jobj = new JSONObject(responce);
                        String StatusCode = jobj.getString("StatusCode");
                        if (StatusCode.equalsIgnoreCase("200")) {
                            JSONArray jArray = jobj.getJSONArray("studentPracticeChapters");

                            Gson gson = new Gson();
                            Type type = new TypeToken<List<StudentPracChapObj>>() {
                            }.getType();
                            listChapters.clear();
                            listChapters.addAll(gson.fromJson(jArray.toString(), type));

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Keeps the skeleton on screen for two more seconds before the list, or the
                    // empty state, replaces it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setRecyclerView();
                        }
                    }, 2000);
                }
            }
        }
    }

    /**
     * Vertical list of upcoming tests showing each test's start date text and name, fed at most
     * three items by setUpcomingTests.
     */
    class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {

        List<StudentOnlineTestObj> listExams;

        TestAdapter(List<StudentOnlineTestObj> list) {
            listExams = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(getActivity()).inflate(R.layout.item_upcoming_tests,
                    parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            holder.tvTestDate.setText(listExams.get(position).getTestStartDate());
            holder.tvTestName.setText(listExams.get(position).getTestName());
        }

        @Override
        public int getItemCount() {
            return listExams.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvTestDate, tvTestName;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTestDate = itemView.findViewById(R.id.tv_test_date);
                tvTestName = itemView.findViewById(R.id.tv_test_name);

            }
        }
    }

    /**
     * Third step of the chain: fetches the student's tests, replaces allUpcomingTests on a 200
     * status and schedules setUpcomingTests. It then starts GetPracticeItems whether or not the
     * response could be used.
     */
    private class GetStudentTests extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            String responce = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            Log.v(TAG, "URL - " + "https://school.example/" + "getStudentTests?schemaName="
                    + sh_Pref.getString("schema", "")
                    + "&studentId=" + sObj.getStudentId()
                    + "&branchId=" + sObj.getBranchId() + "&flag=active");

            // The query carries the schema name, the student id, the student's branch id and the
            // fixed flag=active.
            Request request = new Request.Builder()
                    .url("https://school.example/" + "getStudentTests?schemaName="
                            + sh_Pref.getString("schema", "")
                            + "&studentId=" + sObj.getStudentId()
                            + "&branchId=" + sObj.getBranchId() + "&flag=active")
                    .build();
            try {
                Response response = client.newCall(request).execute();
                responce = response.body().string();
                Log.v(TAG, "Online Test List Responce- " + responce);
            } catch (IOException e) {
                e.printStackTrace();
            }


            return responce;
        }

        protected void onPostExecute(String responce) {
            super.onPostExecute(responce);
            if (getActivity() != null && isAdded()) {


                // Parse errors are ignored here, so a bad response leaves the previous groups, and
                // setUpcomingTests shows those.
                if (responce != null) {
                    try {
                        JSONObject jobj = new JSONObject(responce);
                        String StatusCode = jobj.getString("StatusCode");
                        if (StatusCode.equalsIgnoreCase("200")) {
                            JSONArray jArray = jobj.getJSONArray("StudentTest");

                            Gson gson = new Gson();
                            Type type = new TypeToken<List<StudentOnlineTests>>() {
                            }.getType();
                            allUpcomingTests.clear();
                            allUpcomingTests.addAll(gson.fromJson(jArray.toString(),
                                    type));


                        }


                    } catch (Exception e) {
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setUpcomingTests();
                        }
                    }, 2000);
                }

                // Started at once rather than after the two-second delay, so chapters load while
                // the tests skeleton is still showing.
                new GetPracticeItems().execute();

            }
        }
    }

    /**
     * Second step of the chain: fetches attendance totals, appends the percentage as the text of
     * card 3, builds the cover flow and reveals it two seconds later. It then starts
     * GetStudentTests.
     */
    private class GetStudentOverallAttendance extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String responce = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            Log.v(TAG, "URL - " + "https://school.example/" + "getStudentOverallAttendance?schemaName=" +
                    sh_Pref.getString("schema", "") + "&studentId=" + sObj.getStudentId());

            Request request = new Request.Builder()
                    .url("https://school.example/" + "getStudentOverallAttendance?schemaName=" +
                            sh_Pref.getString("schema", "") + "&studentId=" + sObj.getStudentId())
                    .build();
            try {
                Response response = client.newCall(request).execute();
                responce = response.body().string();
                Log.v(TAG, "GetStudentOverallAttendance Responce- " + responce);
            } catch (IOException e) {
                e.printStackTrace();
            }


            return responce;
        }

        protected void onPostExecute(String responce) {
            super.onPostExecute(responce);
            if (getActivity() != null && isAdded()) {


                if (responce != null) {

                    try {
                        JSONObject jobj = new JSONObject(responce);
                        String StatusCode = jobj.getString("StatusCode");
                        if (StatusCode.equalsIgnoreCase("200")) {
                            // Share of attended days: (taken - leaves) * 100 is worked out in int,
                            // then divided as float. For 20 taken days and 2 leaves, 1800 / 20.0
                            // gives 90.0, shown as "90.0 %". With 0 taken days the division gives
                            // no finite number, and the check below shows a blank instead.
                            Float per = Float.valueOf(((jobj.getInt("attendanceTakenDays") -
                                    jobj.getInt("studentLeaves")) * 100))
                                    / (Float.valueOf(jobj.getInt("attendanceTakenDays")));
                            coversStatus.add(jobj.getInt("attendanceTakenDays") > 0 ? per + " %" : " ");
                            // Called only here, after index 3 has been added, so MyPagerAdapter
                            // finds detail text for all four cards.
                            displayCovrflow();
                        }


                    } catch (Exception e) {
                        Log.v(TAG, e.getMessage());
                    }

                    // After two seconds the cover skeleton is hidden and the pager is shown, even
                    // if the request or its parsing failed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shimmerCoverflow.setVisibility(View.GONE);
                            skeletonCoverflow.setVisibility(View.GONE);
                            shimmerCoverflow.stopShimmerAnimation();
                            pageConta.setVisibility(View.VISIBLE);
                        }
                    }, 2000);
                }

                // Started without waiting for the delay and whatever the attendance result was, as
                // long as the fragment is still attached.
                new GetStudentTests().execute();
            }
        }
    }

    /**
     * First step of the chain: fetches the pending homework count, rebuilds indices 0 to 2 of
     * coversStatus, then starts GetStudentOverallAttendance.
     */
    private class GetStudentPendingHW extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String responce = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");


            Log.v(TAG, "URL - " + "https://school.example/" + "getStudentPendingHomeWorkCount?schemaName=" +
                    sh_Pref.getString("schema", "") + "&studentId=" + sObj.getStudentId());

            Request request = new Request.Builder()
                    .url("https://school.example/" + "getStudentPendingHomeWorkCount?schemaName=" +
                            sh_Pref.getString("schema", "") + "&studentId=" + sObj.getStudentId())
                    .build();
            try {
                Response response = client.newCall(request).execute();
                responce = response.body().string();
                Log.v(TAG, "GetStudentPendingHomeWorkCount Responce- " + responce);
            } catch (IOException e) {
                e.printStackTrace();
            }


            return responce;
        }

        protected void onPostExecute(String responce) {
            super.onPostExecute(responce);
            // Cleared on every run, refreshes included, and before the isAdded check, so the card
            // texts always restart at index 0.
            coversStatus.clear();
            //Index 0 is empty box
            coversStatus.add(" ");

            if (getActivity() != null && isAdded()) {


                if (responce != null) {

                    try {
                        JSONObject jobj = new JSONObject(responce);
                        String StatusCode = jobj.getString("StatusCode");
                        if (StatusCode.equalsIgnoreCase("200")) {
                            // A 200 response gives "<count> Left Over", and any other status gives
                            // "0 Left Over". If parsing throws, index 1 is left blank.
                            coversStatus.add(jobj.getString("pendingHW") + " Left Over");

                        } else
                            coversStatus.add("0 Left Over");


                    } catch (Exception e) {
                        coversStatus.add(" ");
                    }


                }

                //Index 2 is empty space
                coversStatus.add(" ");

                // Runs only while the fragment is attached, so a detached fragment stops the chain
                // at this step.
                new GetStudentOverallAttendance().execute();
            }
        }
    }

    /**
     * Sets a new MyPagerAdapter on each call and keeps up to 15 pages off-screen, which covers all
     * four cards. It returns to the first card and applies CoverFlow with 0.3 scale, the
     * pager_margin dimension and no extra space.
     */
    private void displayCovrflow() {

        pager.setAdapter(new MyPagerAdapter());
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(15);
        pageConta.getViewPager().setCurrentItem(0);

        showTransformer = true;
        if (showTransformer) {

            CoverFlow coverFlow = new CoverFlow.Builder()
                    .with(pager)
                    .scale(0.3f)
                    .pagerMargin(getActivity().getResources().getDimensionPixelSize(R.dimen.pager_margin))
                    .spaceSize(0f)
                    .build();
        } else {
            pager.setPageMargin(30);

        }

    }

    /**
     * Builds each cover card from the three static arrays and from coversStatus at the same
     * position. getCount follows covers.length, so coversStatus needs at least four entries
     * whenever pages are created.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {

            // Inflated without a parent and added to the container by hand. destroyItem removes
            // the same view, and isViewFromObject can compare by identity because the view itself
            // is returned as the page key.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_coverflow, null);

            TextView tv_heading = view.findViewById(R.id.tv_heading);
            TextView tv_detail = view.findViewById(R.id.tv_detail);
            TextView tv_view = view.findViewById(R.id.tv_view);
            ImageView image_cover = view.findViewById(R.id.image_cover);
            image_cover.setImageDrawable(getResources().getDrawable(covers[position]));
            tv_heading.setText(coverNames[position]);
            tv_detail.setText(coversStatus.get(position));
            tv_view.setText(viewNames[position]);

            container.addView(view);

            // Tapping a card opens a screen chosen by position: 0 the report card with the
            // student, course, class and section ids as strings, 1 the diary, 2 the timetable, 3
            // attendance. The diary and attendance screens get the student id.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.v(TAG, "position : " + position);

                    if (position == 1) {
                        Intent intent = new Intent(getActivity(), StudentDiary.class);
                        intent.putExtra("studentId", sObj.getStudentId());
                        startActivity(intent);
                    } else if (position == 2) {
                        startActivity(new Intent(getActivity(), StudentTimeTable.class));
                    } else if (position == 3) {
                        Intent it = new Intent(getActivity(), StudentAttendance.class);
                        it.putExtra("studentId", sObj.getStudentId());
                        startActivity(it);
                    } else if (position == 0) {
                        Intent intent = new Intent(getActivity(), StudentReportCard.class);
                        intent.putExtra("studentId", "" + sObj.getStudentId());
                        intent.putExtra("courseId", "" + sObj.getCourseId());
                        intent.putExtra("classId", "" + sObj.getClassId());
                        intent.putExtra("sectionId", "" + sObj.getClassCourseSectionId());
                        startActivity(intent);
                    }
                }
            });


            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return covers.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }
}
