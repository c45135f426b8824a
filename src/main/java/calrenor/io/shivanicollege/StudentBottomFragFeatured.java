/*
 * Builds the student home dashboard: a four-card cover-flow carousel, an upcoming-tests list, a
 * weekly timetable strip, a "continue practice" strip and a local to-do checklist. On creation it
 * shows shimmering skeleton placeholders, then starts a strictly sequential chain of background
 * HTTP requests in which each task's onPostExecute starts the next: pending homework, attendance,
 * server time, live videos, timetable, tests, then practice chapters. The first four results are
 * appended, in that order, to the shared coversStatus list, whose positions must line up with the
 * covers, coverNames and viewNames arrays used by the carousel adapter. Each section's data is
 * swapped in after a 2-second delay, which hides its skeleton. Checklist notes live in the local
 * database and are reloaded whenever the fragment resumes.
 */
package calrenor.io.shivanicollege;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.FeaturedTimeTableObj;
import calrenor.io.shivanicollege.Model.FeaturedTimeTablePeriod;
import calrenor.io.shivanicollege.Model.LiveVideos;
import calrenor.io.shivanicollege.Model.Note;
import calrenor.io.shivanicollege.Model.OnlineClassesLive;
import calrenor.io.shivanicollege.Model.StudentObj;
import calrenor.io.shivanicollege.Model.StudentOnlineTestObj;
import calrenor.io.shivanicollege.Model.StudentOnlineTests;
import calrenor.io.shivanicollege.Model.StudentPracChapObj;
import calrenor.io.shivanicollege.Utils.DatabaseHelper;

/**
 * Fragment shown as the featured tab of the student home; it assumes its host activity is a
 * StudentHome, because the "view all" and test-item clicks cast getActivity() to that type.
 */
public class StudentBottomFragFeatured extends Fragment {
    /**
     * Released in onDestroyView so ButterKnife-bound views are not held after the view is gone.
     */
    Unbinder unbinder;
    RecyclerView rvCheckBoxList;
    private static final String TAG = "Alex -" + StudentBottomFragFeatured.class.getName();
    ViewPager pager;
    /**
     * Hosts the cover-flow ViewPager; it is hidden while the cover skeleton is showing and made
     * visible when displayCovrflow runs.
     */
    PagerContainer pageConta;
    /**
     * Bound by ButterKnife in onCreateView; the text typed here becomes a new checklist note.
     */
    @BindView(R.id.et_add_checklist_student)
    EditText etAddChecklist;
    /**
     * Pull-to-refresh wrapper; its listener resets every skeleton and restarts the request chain.
     */
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipe;

    /**
     * Shows the greeting line built in init from the stored student's name.
     */
    @BindView(R.id.username_featured)
    TextView usernameFeatured;
    RecyclerView rvTestList, rvTimeTableList, rvPracticeList;
    TextView tvTitleContinue, tv_notavailable, tv_nottimetable;
    /**
     * Chooses between the CoverFlow transformer and a plain page margin in displayCovrflow.
     */
    boolean showTransformer;
    /**
     * Logged-in student read from SharedPreferences in init; its ids are used in every request URL
     * and in note inserts and card-click extras.
     */
    StudentObj sObj;
    /**
     * Local store for the student's checklist notes, read with the "STUDENT" owner tag.
     */
    DatabaseHelper db;
    CheckAdapter checkAdapter;
    LinearLayout skeletonLayout, skeletonCoverflow, skeletonTests, skeletonTimeTable, llTimetableHeader, llTimetable;
    /**
     * Root view inflated in onCreateView; init and showSkeleton look up further views through it.
     */
    View stdFeaturedView;
    /**
     * Filled from the "dateTime" field of the server time response; stays empty if that response
     * cannot be parsed.
     */
    String serverTime = "";

    /**
     * Editor created in init over the same preferences file as sh_Pref.
     */
    SharedPreferences.Editor toEdit;
    SharedPreferences sh_Pref;
    /**
     * Card titles; index i matches covers[i], viewNames[i] and coversStatus.get(i) in
     * MyPagerAdapter, so all four must keep the same order and length.
     */
    public static String[] coverNames = {"Released Results", "Homework", "Attendance", "Live Classes"};
    /**
     * Card images, one per card; its length sets the page count of MyPagerAdapter, so coversStatus
     * needs at least this many entries before the carousel is shown.
     */
    public static int[] covers = {R.drawable.ic_reportcard, R.drawable.ic_homework, R.drawable.ic_attendance, R.drawable.ic_virtual_learning};

    /**
     * Call-to-action labels shown on each card, in the same order as coverNames.
     */
    public static String[] viewNames = {"View Released Results", "View Homework", "View Attendance", "View Live Classes"};
    /**
     * Per-card detail text, filled by the request chain: index 0 is a blank for results, 1
     * homework, 2 attendance, 3 live classes; each task pads the list so later entries keep their
     * positions.
     */
    List<String> coversStatus = new ArrayList<>();
    /**
     * Week rows parsed from the timetable response and handed to TimeTableAdapter.
     */
    List<FeaturedTimeTableObj> listTimeTable = new ArrayList<>();
    /**
     * Overwritten on each TimeTableAdapter bind with that day's periods, so it holds the periods
     * of whichever day row was bound last.
     */
    List<FeaturedTimeTablePeriod> listPeriod = new ArrayList<>();

    /**
     * Backing list for CheckAdapter; it is cleared and refilled from the database rather than
     * replaced, and each new adapter gets a reference to it.
     */
    private List<Note> notesList = new ArrayList<>();
    /**
     * Practice chapters from the last request in the chain; shown by setContinuePractise.
     */
    List<StudentPracChapObj> listChapters = new ArrayList<>();
    /**
     * Test groups from the tests request; setUpcomingTests flattens their tests into one list.
     */
    List<StudentOnlineTests> allUpcomingTests = new ArrayList<>();

    //Live Video Classes
    List<OnlineClassesLive> videoSessionObjList = new ArrayList<>();
    /**
     * Each shimmer wraps one skeleton; an animation is started when its placeholder is shown and
     * stopped when the real content replaces it.
     */
    ShimmerLayout shimmerSkeleton, shimmerTests, shimmerTimeTable, shimmerCoverflow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        stdFeaturedView = inflater.inflate(R.layout.bottom_frag_featured, container, false);
        // Binding must happen before init, which writes to usernameFeatured and reads
        // rvCheckBoxList.
        unbinder = ButterKnife.bind(this, stdFeaturedView);
        // The views are looked up before init because init sets layout managers on these
        // RecyclerViews and showSkeleton toggles these containers.
        shimmerCoverflow = stdFeaturedView.findViewById(R.id.shimmer_coverflow);
        skeletonCoverflow = stdFeaturedView.findViewById(R.id.skeleton_coverflow);

        shimmerSkeleton = stdFeaturedView.findViewById(R.id.shimmerSkeleton);
        skeletonLayout = stdFeaturedView.findViewById(R.id.skeletonLayout);
        rvPracticeList = stdFeaturedView.findViewById(R.id.rv_practice_list);
        tvTitleContinue = stdFeaturedView.findViewById(R.id.tv_titleContinue);
        tv_notavailable = stdFeaturedView.findViewById(R.id.tv_notavailable);
        tv_nottimetable = stdFeaturedView.findViewById(R.id.tv_nottimetable);
        rvTestList = stdFeaturedView.findViewById(R.id.rv_test_list);
        shimmerTests = stdFeaturedView.findViewById(R.id.shimmerTests);
        skeletonTests = stdFeaturedView.findViewById(R.id.skeletonTests);
        llTimetableHeader = stdFeaturedView.findViewById(R.id.skeletonLayout);
        rvTimeTableList = stdFeaturedView.findViewById(R.id.rv_timeTable_list);
        llTimetable = stdFeaturedView.findViewById(R.id.ll_timetableHeader);
        skeletonTimeTable = stdFeaturedView.findViewById(R.id.skeleton_timeTable);
        shimmerTimeTable = stdFeaturedView.findViewById(R.id.shimmer_timeTable);
        rvCheckBoxList = stdFeaturedView.findViewById(R.id.rv_check_box_list_student);
        // init loads the student and the notes and shows the skeletons, so it must run before the
        // request chain uses sObj.
        init();
        // Starts the request chain; each task's onPostExecute launches the next, so only this
        // first task is started here.
        new GetStudentPendingHW().execute();
        // "View all" for tests switches the host activity to its test tab instead of opening a new
        // screen.
        stdFeaturedView.findViewById(R.id.tv_viewallTests).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StudentHome) getActivity()).selectTestTab();
            }
        });

        // "View all" for the timetable opens the full timetable screen.
        stdFeaturedView.findViewById(R.id.tv_viewallTimetabl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), StudentTimeTable.class));
            }
        });

        //Refresh
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Restores the same skeleton state as showSkeleton but reuses the placeholder views
            // already added, so nothing is inflated again.
            @Override
            public void onRefresh() {

                //coverFlow
                shimmerCoverflow.startShimmerAnimation();
                // bringToFront raises the skeleton above its siblings so it covers the area until
                // the data arrives.
                skeletonCoverflow.bringToFront();
                shimmerCoverflow.setVisibility(View.VISIBLE);
                skeletonCoverflow.setVisibility(View.VISIBLE);
                // Hiding the carousel prevents stale card text from showing while coversStatus is
                // being rebuilt.
                pageConta.setVisibility(View.GONE);

                //Continue Practice
                shimmerSkeleton.startShimmerAnimation();
                // Same hide-and-cover pattern for the practice strip; setContinuePractise later
                // hides the skeleton again.
                skeletonLayout.bringToFront();
                shimmerSkeleton.setVisibility(View.VISIBLE);
                skeletonLayout.setVisibility(View.VISIBLE);
                rvPracticeList.setVisibility(View.GONE);

                //UpcomingTests
                rvTestList.setVisibility(View.GONE);
                shimmerTests.setVisibility(View.VISIBLE);
                shimmerTests.startShimmerAnimation();
                skeletonTests.setVisibility(View.VISIBLE);
                skeletonTests.bringToFront();

                //TimeTable
                rvTimeTableList.setVisibility(View.GONE);
                shimmerTimeTable.setVisibility(View.VISIBLE);
                shimmerTimeTable.startShimmerAnimation();
                skeletonTimeTable.setVisibility(View.VISIBLE);
                skeletonTimeTable.bringToFront();

                // cover statuses are rebuilt by the request chain
                coversStatus.clear();
                new GetStudentPendingHW().execute();
                // The spinner is stopped at once; the skeletons, not the refresh indicator, show
                // that loading is in progress.
                swipe.setRefreshing(false);
            }
        });

        // The returned view becomes the fragment's root view.
        return stdFeaturedView;
    }

    @Override
    public void onResume() {
        // Reloads notes so changes made while the fragment was not resumed, such as on another
        // screen, show up in the checklist.
        notesList.clear();
        notesList.addAll(db.getAllNotes("STUDENT"));
        // The list is refilled in place, so both adapters read the same notes that onViewClicked
        // and the check listeners work on.
        checkAdapter = new CheckAdapter(notesList);
        rvCheckBoxList.setAdapter(new CheckAdapter(notesList));
        super.onResume();
        super.onResume();
    }

    private void init() {
        // The same private preferences file holds the serialized student under "studentObj" and
        // the school schema name under "schema".
        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        // Gson rebuilds the StudentObj from the JSON saved in preferences; the greeting and every
        // request read their ids from it.
        sObj = new Gson().fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);
        // The name is wrapped in bold tags, and Html.fromHtml renders it as bold text in the
        // greeting.
        String s = "Good Morning"+" <b>"+sObj.getStudentName()+"</b> ";
        usernameFeatured.setText(Html.fromHtml(s));
        rvTestList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Timetable and practice strips scroll sideways; the tests list and checklist scroll
        // vertically.
        rvTimeTableList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvPracticeList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        pageConta = stdFeaturedView.findViewById(R.id.pager_container);
        // The ViewPager is taken from PagerContainer, which owns it, rather than looked up by id.
        pager = pageConta.getViewPager();
        rvCheckBoxList.setLayoutManager(new LinearLayoutManager(getActivity()));

        //DatabaseHelp
        db = new DatabaseHelper(getActivity());
        // The initial checklist load; onResume repeats it, so the list is read from the database
        // once here and again on each resume.
        notesList.addAll(db.getAllNotes("STUDENT"));
        checkAdapter = new CheckAdapter(notesList);
        rvCheckBoxList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCheckBoxList.setAdapter(checkAdapter);
        // Placeholders go up last, after the RecyclerViews and pager container are set up, so
        // their visibility can be toggled.
        showSkeleton();
    }

    /**
     * Inflates one placeholder layout into each of the four skeleton containers, starts their
     * shimmer and hides the real content views.
     */
    private void showSkeleton(){
        //Cover Flow
        View skeletonCover = LayoutInflater.from(getActivity()).inflate(R.layout.skeleton_home_cover, null, false);
        // Unlike the tests and timetable containers, this container is not cleared first, so each
        // call adds another placeholder.
        skeletonCoverflow.addView(skeletonCover);
        shimmerCoverflow.startShimmerAnimation();
        skeletonCoverflow.bringToFront();
        shimmerCoverflow.setVisibility(View.VISIBLE);
        skeletonCoverflow.setVisibility(View.VISIBLE);
        pageConta.setVisibility(View.GONE);


        //Continue Practice
        View skeletonView = LayoutInflater.from(getActivity()).inflate(R.layout.skeleton_continuepractise, null, false);
        skeletonLayout.addView(skeletonView);
        shimmerSkeleton.startShimmerAnimation();
        skeletonLayout.bringToFront();
        shimmerSkeleton.setVisibility(View.VISIBLE);
        skeletonLayout.setVisibility(View.VISIBLE);
        rvPracticeList.setVisibility(View.GONE);

        //UpcomingTests
        View skeletonTestView = LayoutInflater.from(getActivity()).inflate(R.layout.skeleton_upcoming_tests, null, false);
        rvTestList.setVisibility(View.GONE);
        shimmerTests.setVisibility(View.VISIBLE);
        // Clearing before adding keeps exactly one placeholder in this container however often the
        // method runs.
        skeletonTests.removeAllViews();
        skeletonTests.addView(skeletonTestView);
        shimmerTests.startShimmerAnimation();
        skeletonTests.setVisibility(View.VISIBLE);
        skeletonTests.bringToFront();

        //TimeTable
        View skeletonTimeTableView = LayoutInflater.from(getActivity()).inflate(R.layout.skeleton_upcoming_timetable, null, false);
        rvTimeTableList.setVisibility(View.GONE);
        shimmerTimeTable.setVisibility(View.VISIBLE);
        // Same clear-then-add rule for the timetable skeleton.
        skeletonTimeTable.removeAllViews();
        skeletonTimeTable.addView(skeletonTimeTableView);
        shimmerTimeTable.startShimmerAnimation();
        skeletonTimeTable.setVisibility(View.VISIBLE);
        skeletonTimeTable.bringToFront();
    }

    //Continue Practice
    class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ViewHolder> {
        List<StudentPracChapObj> listChap;

        ChapterAdapter(List<StudentPracChapObj> listChap) {
            // Holds the list by reference, so changes to listChapters show after the adapter is
            // set again.
            this.listChap = listChap;
        }

        @NonNull
        @Override
        public ChapterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflates against the RecyclerView parent without attaching, so the item's layout
            // params apply.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_continueprac, viewGroup, false);
            ChapterAdapter.ViewHolder viewHolder = new ChapterAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ChapterAdapter.ViewHolder viewHolder, final int i) {
            viewHolder.tvSubName.setText(listChap.get(i).getSubjectName());
            viewHolder.tvChapName.setText(listChap.get(i).getChapterName());
            // The checks are independent ifs, so a name matching two keywords gets the image of
            // the last match; a name matching none keeps the view's current image, which may be
            // one left over from a recycled row.
            if (listChap.get(i).getSubjectName().contains("Maths"))
                viewHolder.imgSub.setImageResource(R.drawable.ic_bg_maths);
            if (listChap.get(i).getSubjectName().contains("English"))
                viewHolder.imgSub.setImageResource(R.drawable.ic_bg_english);
            if (listChap.get(i).getSubjectName().contains("Social"))
                viewHolder.imgSub.setImageResource(R.drawable.ic_bg_social);
            // Physics, Chemistry and Biology all share the science background.
            if (listChap.get(i).getSubjectName().contains("Physics") ||
                    listChap.get(i).getSubjectName().contains("Chemistry") ||
                    listChap.get(i).getSubjectName().contains("Biology"))
                viewHolder.imgSub.setImageResource(R.drawable.ic_bg_science);

            // The click reads the row through the captured position i, so it opens the topic that
            // was bound at that position.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the content type, topic id and topic name the practice screen needs
                    // to load that topic.
                    Intent starPractice = new Intent(getActivity(), StudentPracticeTestNew.class);
                    starPractice.putExtra("contentType", listChap.get(i).getContentType());
                    starPractice.putExtra("topicId", listChap.get(i).getTopicId());
                    starPractice.putExtra("topicName", listChap.get(i).getTopicName());
                    startActivity(starPractice);
                }
            });
        }

        /**
         * One card per chapter in the list given to the constructor.
         */
        @Override
        public int getItemCount() {
            return listChap.size();
        }

        /**
         * Caches the subject image and the two text views of a practice card so each bind avoids
         * view lookups.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imgSub;
            TextView tvSubName, tvChapName;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                imgSub = itemView.findViewById(R.id.im_sub);
                tvSubName = itemView.findViewById(R.id.tv_sub_name);
                tvChapName = itemView.findViewById(R.id.tv_chap_name);


            }
        }
    }

    /**
     * Called 2 seconds after the practice response: it removes the skeleton, then shows the strip
     * and its title only when at least one chapter came back, and hides both otherwise.
     */
    private void setContinuePractise() {
        skeletonLayout.setVisibility(View.GONE);
        shimmerSkeleton.setVisibility(View.GONE);
        if (listChapters.size() > 0) {
            rvPracticeList.setVisibility(View.VISIBLE);
            // A new adapter is set each time instead of notifying the old one, so the list
            // contents shown are always the latest.
            rvPracticeList.setAdapter(new ChapterAdapter(listChapters));
            tvTitleContinue.setVisibility(View.VISIBLE);
        } else {
            rvPracticeList.setVisibility(View.GONE);
            tvTitleContinue.setVisibility(View.GONE);
        }
    }

    //Upcoming Tests
    class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {
        List<StudentOnlineTestObj> listExams;

        TestAdapter(List<StudentOnlineTestObj> listExams) {
            this.listExams = listExams;
        }

        @NonNull
        @Override
        public TestAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_upcoming_tests, viewGroup, false);
            TestAdapter.ViewHolder viewHolder = new TestAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull TestAdapter.ViewHolder viewHolder, final int i) {
            // The start date is shown exactly as the server sent it, with no reformatting.
            viewHolder.tvTestDate.setText(listExams.get(i).getTestStartDate());
            viewHolder.tvTestName.setText(listExams.get(i).getTestName());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((StudentHome) getActivity()).selectTestTab();
                }
            });
        }

        @Override
        public int getItemCount() {
            return listExams.size();
        }

        /**
         * Holds the date and name text views of one test row.
         */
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
     * Runs 2 seconds after the tests response: it flattens every group's tests, drops those whose
     * status is "COMPLETED" (in any letter case), and shows at most three; if none remain it shows
     * the "not available" text.
     */
    private void setUpcomingTests() {
        // The shimmer is stopped before it is hidden so the animation does not keep running while
        // out of sight.
        shimmerTests.stopShimmerAnimation();
        shimmerTests.setVisibility(View.GONE);
        if (allUpcomingTests.size() > 0) {
            rvTestList.setVisibility(View.VISIBLE);
            List<StudentOnlineTestObj> listTest = new ArrayList<>();
            listTest.clear();
            // The outer loop walks the test groups and the inner loop walks each group's tests,
            // keeping server order; for example, groups of 2 and 4 tests with one completed leave
            // 5 in the list.
            for (int i = 0; i < allUpcomingTests.size(); i++) {
                for (int j = 0; j < allUpcomingTests.get(i).getTests().size(); j++) {
                    if (!allUpcomingTests.get(i).getTests().get(j).getStudentTestStatus().equalsIgnoreCase("COMPLETED"))
                        listTest.add(allUpcomingTests.get(i).getTests().get(j));
                }
            }
            Log.v(TAG, "listTest Size - " + listTest.size());
            // With 5 pending tests, subList(0, 3) shows the first three; subList is a view of
            // listTest, which the adapter then holds.
            if (listTest.size() > 3)
                rvTestList.setAdapter(new TestAdapter(listTest.subList(0, 3)));
            else if (listTest.size() > 0)
                rvTestList.setAdapter(new TestAdapter(listTest));
            else
                tv_notavailable.setVisibility(View.VISIBLE);
        } else {
            // No test groups at all gives the same "not available" message.
            tv_notavailable.setVisibility(View.VISIBLE);
        }
    }

    //TimeTable
    class ClassesAdapter extends RecyclerView.Adapter<ClassesAdapter.ViewHolder> {
        List<FeaturedTimeTablePeriod> listP;

        ClassesAdapter(List<FeaturedTimeTablePeriod> listP) {
            this.listP = listP;
        }

        @NonNull
        @Override
        public ClassesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_featured_period, viewGroup, false);
            ClassesAdapter.ViewHolder viewHolder = new ClassesAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ClassesAdapter.ViewHolder viewHolder, int i) {
            // Numbers come from the row position, so breaks use up numbers too: a break at
            // position 1 makes the next lesson, at position 2, show as "3.  Physics".
            int hNumber = i + 1;
            // The server flags a break with the string "1"; any other value is treated as a
            // lesson.
            if (listP.get(i).getIsBreak().equalsIgnoreCase("1")) {
                viewHolder.tvHourName.setText(listP.get(i).getBreakDesc());
                // Only break rows are centred; lesson rows keep the layout's default gravity.
                viewHolder.tvHourName.setGravity(Gravity.CENTER);
            } else
                viewHolder.tvHourName.setText(hNumber + ".  " + listP.get(i).getSubjectName());
        }

        @Override
        public int getItemCount() {
            return listP.size();
        }

        /**
         * Holds the single text view of a period row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvHourName;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvHourName = itemView.findViewById(R.id.tv_hour_name);
            }
        }
    }

    /**
     * Outer adapter for the horizontal timetable strip: one column per working day, each with its
     * own vertical list of periods.
     */
    class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.ViewHolder> {
        List<FeaturedTimeTableObj> listTimeTab;

        TimeTableAdapter(List<FeaturedTimeTableObj> listTimeTab) {
            this.listTimeTab = listTimeTab;
        }

        @NonNull
        @Override
        public TimeTableAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_featured_time_table, viewGroup, false);
            TimeTableAdapter.ViewHolder viewHolder = new TimeTableAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull TimeTableAdapter.ViewHolder viewHolder, int i) {
            // The day column header shows the working day name as the server sent it.
            viewHolder.tvDay.setText(listTimeTab.get(i).getWorkingDayName());
            // The day's periods are also stored in the fragment field listPeriod, so that field
            // always holds the last bound day's periods.
            listPeriod = listTimeTab.get(i).getPeriods();
            // Each nested list gets a fresh vertical layout manager and adapter on every bind,
            // because a recycled holder may have shown another day.
            viewHolder.rvClasses.setLayoutManager(new LinearLayoutManager(getActivity()));
            viewHolder.rvClasses.setAdapter(new ClassesAdapter(listPeriod));
        }

        @Override
        public int getItemCount() {
            return listTimeTab.size();
        }

        /**
         * Holds the day label and the nested period list of one column.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvDay;
            RecyclerView rvClasses;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvDay = itemView.findViewById(R.id.tv_day);
                rvClasses = itemView.findViewById(R.id.rv_classes);
            }
        }
    }

    /**
     * ButterKnife routes clicks on the analytics card, the add-note button and the to-do "view
     * more" link to this one method, which switches on the view id.
     */
    @OnClick({R.id.cv_analytics,R.id.img_addCheckList_student,R.id.tv_todo_view_more_student})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_analytics:
                startActivity(new Intent(getActivity(),StudentAnalytics.class));
                break;
            case R.id.img_addCheckList_student:
                // Empty input is rejected with a toast; text of spaces only is not empty and is
                // saved.
                if (!etAddChecklist.getText().toString().equalsIgnoreCase("")) {
                    // A new note starts not completed (0), tagged "STUDENT" and linked to the
                    // student id as a string.
                    db.insertNote(etAddChecklist.getText().toString(), 0,"STUDENT",""+sObj.getStudentId());
                    // Reloading from the database rather than appending locally makes the list
                    // show whatever order and ids the database gives the new note.
                    notesList.clear();
                    notesList.addAll(db.getAllNotes("STUDENT"));
                    checkAdapter = new CheckAdapter(notesList);
                    rvCheckBoxList.setAdapter(checkAdapter);
                    // The input is cleared only after the insert, so the saved text is not lost.
                    etAddChecklist.setText("");
                    try {
                        // Hides the keyboard; any exception, such as no view having focus, is
                        // swallowed, so the note stays saved either way.
                        InputMethodManager inputManager = (InputMethodManager)
                                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(getActivity(), "Enter Some value", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_todo_view_more_student:
                    // Opens the full to-do screen.
                    startActivity(new Intent(getActivity(), ToDoActivity.class));
                break;
        }
    }

    /**
     * Fifth request in the chain: fetches the section's weekly timetable, fills the timetable
     * strip or shows the "no timetable" text, then starts the tests request.
     */
    private class GetStudentTimetable extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // If the call throws an IOException this placeholder is returned; parsing it in
            // onPostExecute fails and is caught there.
            String resStr = "null";
            // Each task builds its own client with 30-second connect, write and read timeouts; the
            // call is a plain GET.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).build();
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "URL - http://school-portal.example/getTimeTableForStudentDashBoard?schemaName=" +
                    sh_Pref.getString("schema", "") + "&sectionId=" + sObj.getClassCourseSectionId());
            // Schema name and section id are joined straight into the query string.
            Request request = new Request.Builder()
                    .url("http://school-portal.example/getTimeTableForStudentDashBoard?schemaName=" +
                            sh_Pref.getString("schema", "") + "&sectionId=" + sObj.getClassCourseSectionId())
                    .build();
            try {
                // execute() blocks, which is allowed here because doInBackground runs off the main
                // thread.
                Response response = client.newCall(request).execute();
                resStr = response.body().string();
                Log.v(TAG, "TimeTable List Responce- " + resStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return resStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    // Any JSON failure, such as a missing "StatusCode" or array, jumps to the
                    // catch, and the skeleton hide and next request below still run.
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray jsonArray = new JSONArray();
                        jsonArray = jsonObject.getJSONArray("timeTableforStudentDB");
                        // Views are touched only while the fragment is attached, so a response
                        // that arrives after the user has left does not update a detached screen.
                        if (getActivity() != null && isAdded()) {
                            if (jsonArray.length() > 0){
                                Gson gson = new Gson();
                                // TypeToken carries the generic List element type that Gson needs,
                                // since List<FeaturedTimeTableObj>.class cannot be written.
                                Type type = new TypeToken<List<FeaturedTimeTableObj>>() {
                                }.getType();
                                listTimeTable = gson.fromJson(jsonArray.toString(), type);
                                rvTimeTableList.setAdapter(new TimeTableAdapter(listTimeTable));
                                rvTimeTableList.setVisibility(View.VISIBLE);
                                tv_nottimetable.setVisibility(View.GONE);
                            }else {
                                rvTimeTableList.setVisibility(View.GONE);
                                tv_nottimetable.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // The skeleton is hidden 2 seconds later whether the parse worked or not, so the
                // section never stays in its loading state.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        skeletonTimeTable.setVisibility(View.GONE);
                        shimmerTimeTable.stopShimmerAnimation();
                        shimmerTimeTable.setVisibility(View.GONE);
                    }
                },2000);

            }
            // Starting the next task after this one finishes keeps the requests one at a time, in
            // a fixed order.
            new GetStudentTests().execute();
        }
    }

    /**
     * Sixth request: fetches the student's active tests, replaces allUpcomingTests, shows them
     * after a delay, then starts the practice-chapters request.
     */
    private class GetStudentTests extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String resStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).build();
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "URL - http://school-portal.example/getStudentTests?schemaName=" +
                    sh_Pref.getString("schema", "") + "&studentId=" + sObj.getStudentId() + "&branchId=" + sObj.getBranchId()+"&flag=active");
            // The "flag=active" query parameter is part of the request the dashboard sends for
            // tests.
            Request request = new Request.Builder()
                    .url("http://school-portal.example/getStudentTests?schemaName=" +
                            sh_Pref.getString("schema", "") + "&studentId=" + sObj.getStudentId() + "&branchId=" + sObj.getBranchId()+"&flag=active")
                    .build();
            try {
                Response response = client.newCall(request).execute();
                resStr = response.body().string();
                Log.v(TAG, "Online Test List Responce- " + resStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return resStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        // "StudentTest" holds a list of test groups, each with its own tests list.
                        JSONArray jsonArray = jsonObject.getJSONArray("StudentTest");
                        if (getActivity() != null && isAdded()) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<StudentOnlineTests>>() {
                            }.getType();
                            // Clearing before adding replaces rather than appends, so a refresh
                            // does not duplicate tests.
                            allUpcomingTests.clear();
                            allUpcomingTests.addAll((List<StudentOnlineTests>) gson.fromJson(jsonArray.toString(), type));
                        }
                    }
                } catch (Exception e) {
                }
                // setUpcomingTests runs after the delay even if parsing failed; it then shows the
                // previous list or the "not available" text.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setUpcomingTests();
                    }
                },2000);

            }
            // The practice request is the last in the chain.
            new GetPracticeItems().execute();
        }
    }

    /**
     * First request in the chain: fetches the pending homework count and fills coversStatus
     * positions 0 and 1 before starting the attendance request.
     */
    private class GetStudentPendingHW extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String resStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).build();
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "URL - http://school-portal.example/getStudentPendingHomeWorkCount?schemaName=" +
                    sh_Pref.getString("schema", "") + "&studentId=" + sObj.getStudentId());
            Request request = new Request.Builder()
                    .url("http://school-portal.example/getStudentPendingHomeWorkCount?schemaName=" +
                            sh_Pref.getString("schema", "") + "&studentId=" + sObj.getStudentId())
                    .build();
            try {
                Response response = client.newCall(request).execute();
                resStr = response.body().string();
                Log.v(TAG, "GetStudentPendingHomeWorkCount Responce- " + resStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return resStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Position 0, the released-results card, always gets a blank detail and is added
            // before any response handling.
            coversStatus.add(" ");
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        if (getActivity() != null && isAdded()) {
                            // The count arrives as a string: "0" gives a blank, and any other
                            // value such as "5" gives "5 Left Over".
                            if (!jsonObject.getString("pendingHW").equalsIgnoreCase("0"))
                                coversStatus.add(jsonObject.getString("pendingHW") + " Left Over");
                            else
                                coversStatus.add(" ");
                        } else {
                            coversStatus.add(" ");
                        }
                    }
                } catch (Exception e) {
                }
            }
            // Pads position 1 when the response failed or was not 200, so attendance still lands
            // at index 2.
            if (coversStatus.size() < 2)
                coversStatus.add(" ");
            new GetStudentOverallAttendance().execute();
        }
    }

    /**
     * Second request: fetches attendance totals, appends the attendance percentage at position 2,
     * then starts the server time request.
     */
    private class GetStudentOverallAttendance extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String resStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).build();
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "URL - http://school-portal.example/getStudentOverallAttendance?schemaName=" +
                    sh_Pref.getString("schema", "") + "&studentId=" + sObj.getStudentId());
            Request request = new Request.Builder()
                    .url("http://school-portal.example/getStudentOverallAttendance?schemaName=" +
                            sh_Pref.getString("schema", "") + "&studentId=" + sObj.getStudentId())
                    .build();
            try {
                Response response = client.newCall(request).execute();
                resStr = response.body().string();
                Log.v(TAG, "GetStudentOverallAttendance Responce- " + resStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return resStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        // The zero-days check avoids dividing by zero; with no attendance days the
                        // padding below fills position 2.
                        if (getActivity() != null && isAdded() && jsonObject.getInt("attendanceTakenDays") > 0) {
                            // Present days are scaled by 100 first so the division gives a
                            // percentage: 40 taken days and 3 leaves give (37 × 100) / 40 = 92.5,
                            // shown as "92.50 %".
                            int presentDays = ((jsonObject.getInt("attendanceTakenDays") -
                                    jsonObject.getInt("studentLeaves")) * 100);
                            Float f = ((float) presentDays / (float) jsonObject.getInt("attendanceTakenDays"));
                            coversStatus.add(String.format("%.2f", f) + " %");
                        }

                    }
                } catch (Exception e) {

                }
            }

            // Pads position 2 when no percentage was added, keeping the live-classes entry at
            // index 3.
            if (coversStatus.size() < 3)
                coversStatus.add(" ");
            new GetServerTime().execute();
        }
    }

    /**
     * Third request: reads the server's current date and time into serverTime, then starts the
     * live-video request.
     */
    private class GetServerTime extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String resStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).build();
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "URL - " + "http://school-portal.example/getDateAndTime");
            Request request = new Request.Builder()
                    .url("http://school-portal.example/getDateAndTime")
                    .build();
            try {
                Response response = client.newCall(request).execute();
                resStr = response.body().string();
                Log.v(TAG, "ServerDate - " + resStr);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return resStr;
        }

        @Override
        protected void onPostExecute(String s) {
            // There is no null check here; a parse failure is caught and the chain still goes on.
            super.onPostExecute(s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                serverTime = jsonObject.getString("dateTime");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The next task starts in every case, so a time failure does not stop the dashboard
            // loading.
            new GetOnlineVideoSessions().execute();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }


    /**
     * Sets up the four-card carousel once coversStatus is filled: a fresh adapter, children drawn
     * outside their bounds, the CoverFlow scaling and a first page of 0.
     */
    private void displayCovrflow() {
        Log.v(TAG, "covers - " + covers.length);
        pageConta.setVisibility(View.VISIBLE);
        // A new adapter each time makes the cards re-read coversStatus, so refreshed texts appear.
        pager.setAdapter(new MyPagerAdapter());
        // Turning off clipping lets the neighbouring, scaled-down cards stay visible beside the
        // current one.
        pager.setClipChildren(false);
        // A limit of 15 is larger than the four pages, so all cards stay built and none are
        // destroyed while swiping.
        pager.setOffscreenPageLimit(15);
        pageConta.getViewPager().setCurrentItem(0);
        // The flag is set just before the check, so the CoverFlow builder branch runs.
        showTransformer = true;
        if (showTransformer) {
            // CoverFlow scales the side pages by 0.3 and draws them with a negative margin so they
            // overlap the centre card.
            new CoverFlow.Builder()
                    .with(pager)
                    .scale(0.3f)
                    .pagerMargin(-15f)
                    .spaceSize(0f)
                    .build();
        } else {
            pager.setPageMargin(30);
        }
    }

    /**
     * Builds one carousel card per entry of covers, reading the title, image, detail and label
     * from the parallel arrays at the same index.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return covers.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, as instantiateItem returns the view it adds.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_coverflow, null);
            TextView heading = view.findViewById(R.id.tv_heading);
            TextView detail = view.findViewById(R.id.tv_detail);
            TextView viewLabel = view.findViewById(R.id.tv_view);
            ImageView imageView = view.findViewById(R.id.image_cover);
            // The drawable is loaded from the resource id at this card's index.
            imageView.setImageDrawable(getResources().getDrawable(covers[position]));
            heading.setText(coverNames[position]);
            // Needs coversStatus to have an entry at this position; the padding in the request
            // chain ensures at least four before the carousel is shown.
            detail.setText(coversStatus.get(position));
            viewLabel.setText(viewNames[position]);
            // The page must be added to the container here, because the pager does not add it
            // itself.
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.v(TAG, "position : " + position);
                    // Card order decides the screen: 1 opens the diary, 2 attendance, 0 the report
                    // card, and any other position the live classes screen.
                    if (position == 1) {
                        Intent intent = new Intent(getActivity(), StudentDiary.class);
                        intent.putExtra("studentId", sObj.getStudentId());
                        startActivity(intent);
                    } else if (position == 2) {
                        Intent intent = new Intent(getActivity(), StudentAttendance.class);
                        intent.putExtra("studentId", sObj.getStudentId());
                        startActivity(intent);

                    } else if (position == 0) {
                        Intent intent = new Intent(getActivity(), StudentReportCard.class);
                        // The report card gets its ids as strings, while the diary and attendance
                        // screens get the raw student id.
                        intent.putExtra("studentId", "" + sObj.getStudentId());
                        intent.putExtra("courseId", "" + sObj.getCourseId());
                        intent.putExtra("classId", "" + sObj.getClassId());
                        intent.putExtra("sectionId", "" + sObj.getClassCourseSectionId());
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent(getActivity(), StudentLiveClasses.class);
                        startActivity(intent);
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Adapter for the to-do checklist: each note is a checkbox whose checked state and
     * strike-through follow the note's completion flag, and toggling it writes the new state to
     * the database.
     */
    class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.ViewHolder> {

        List<Note> listOption;

        CheckAdapter(List<Note> listOption) {
            // Holds the shared notesList by reference, so reloads into that list are what a new
            // adapter shows.
            this.listOption = listOption;
        }

        @NonNull
        @Override
        public CheckAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflates one checkbox row against the parent without attaching it.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_checkbox, viewGroup, false);
            CheckAdapter.ViewHolder viewHolder = new CheckAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull CheckAdapter.ViewHolder viewHolder, final int i) {
            viewHolder.cbOp.setText(listOption.get(i).getNote());
            // The checkbox view id is set to the row position.
            viewHolder.cbOp.setId(i);
            // The old listener is removed before setChecked, so setting the state from data does
            // not fire it and write a spurious update for the recycled row's previous note.
            viewHolder.cbOp.setOnCheckedChangeListener(null);
            // A completed note (1) is checked and struck through; any other value clears both,
            // with the flag removed by masking it out.
            if (listOption.get(i).isCompleted() == 1) {
                viewHolder.cbOp.setChecked(true);
                viewHolder.cbOp.setPaintFlags(viewHolder.cbOp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder.cbOp.setChecked(false);
                viewHolder.cbOp.setPaintFlags(viewHolder.cbOp.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }
            viewHolder.cbOp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checking writes 1 and unchecking writes 0, both to the database and to the
                    // in-memory note, so a later rebind shows the same state.
                    if (b) {
                        compoundButton.setPaintFlags(compoundButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        db.onTableUpdate(listOption.get(i).getId(), 1);
                        listOption.get(i).setCompleted(1);
                    } else {
                        compoundButton.setPaintFlags(compoundButton.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        db.onTableUpdate(listOption.get(i).getId(), 0);
                        listOption.get(i).setCompleted(0);

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return listOption.size();
        }

        /**
         * Holds the single checkbox of a note row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            CheckBox cbOp;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                cbOp = itemView.findViewById(R.id.cb_option);
            }
        }
    }

    /**
     * Fourth request: fetches active live classes for the student's section, computes each
     * session's end time, appends the live-classes card text at position 3, starts the timetable
     * request and shows the carousel 2 seconds later.
     */
    public class GetOnlineVideoSessions extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String resStr = "null";

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).build();
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "URL - http://school-portal.example/getStudentLiveVideos?schemaName=" + sh_Pref.getString("schema", "")
                    + "&studentId=" + sObj.getStudentId() +"&sectionId=" + sObj.getClassCourseSectionId()+ "&status=active");

            // Both the student id and the section id go into the query, along with
            // "status=active".
            Request request = new Request.Builder()
                    .url("http://school-portal.example/getStudentLiveVideos?schemaName=" + sh_Pref.getString("schema", "")
                            + "&studentId=" + sObj.getStudentId() + "&sectionId=" + sObj.getClassCourseSectionId()+"&status=active")
                    .build();
            try {
                Response response = client.newCall(request).execute();
                resStr = response.body().string();
                Log.v(TAG, "VideoClasses response - " + resStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return resStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = new JSONArray();
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        jsonArray = jsonObject.getJSONArray("liveVideoInfo");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<LiveVideos>>() {
                        }.getType();
                        List<LiveVideos> liveVideosArrayList = new ArrayList<>();
                        // The response is a list of groups, each holding its own list of sessions;
                        // the loop below joins every group's sessions into one list.
                        liveVideosArrayList.addAll((List<LiveVideos>) gson.fromJson(jsonArray.toString(), type));
                        // Cleared before filling, so a refresh does not add duplicate sessions.
                        videoSessionObjList.clear();
                        for (int i = 0; i < liveVideosArrayList.size(); i++) {
                            videoSessionObjList.addAll(liveVideosArrayList.get(i).getLiveVideos());
                        }
                        for (int i = 0; i < videoSessionObjList.size(); i++) {
                            // Start times are read as "yyyy-MM-dd HH:mm:ss", and the end time is
                            // written back in the same format.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = null;
                            try {
                                date = sdf.parse(videoSessionObjList.get(i).getLiveStreamStartTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Calendar cal = new GregorianCalendar();
                            cal.setTime(date);
                            // The duration is taken as whole minutes added to the start: a
                            // 10:00:00 start with duration "45" gives a 10:45:00 end time.
                            cal.add(Calendar.MINUTE, Integer.parseInt(videoSessionObjList.get(i).getDuration()));
                            Date endTime = cal.getTime();
                            videoSessionObjList.get(i).setEndTime(sdf.format(endTime));
                            Log.v(TAG, "End time " + videoSessionObjList.get(i).getEndTime());
                        }
                        // The card shows the session count, for example "2 New Class", or "No New
                        // Class" when there are none.
                        if (videoSessionObjList.size()>0)
                            coversStatus.add(videoSessionObjList.size()+" New Class");
                        else
                            coversStatus.add("No New Class");
                    }else {
                        coversStatus.add("No New Class");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Pads position 3 when the response was null or failed to parse, so the carousel has
            // all four entries.
            if (coversStatus.size() < 4)
                coversStatus.add("No New Class");
            // The timetable request starts now, while the carousel reveal waits on its 2-second
            // delay.
            new GetStudentTimetable().execute();

            Handler handler = new Handler();
            // After the delay the carousel is built and shown and its skeleton hidden and stopped,
            // by which time coversStatus holds all four card texts.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    displayCovrflow();
                    shimmerCoverflow.setVisibility(View.GONE);
                    skeletonCoverflow.setVisibility(View.GONE);
                    shimmerCoverflow.stopShimmerAnimation();
                    pageConta.setVisibility(View.VISIBLE);
                }
            },2000);
        }
    }

    /**
     * Last request in the chain: fetches the student's most recent practice chapters and shows
     * them in the continue-practice strip after a delay.
     */
    private class GetPracticeItems extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String resStr = "null";

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).build();
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "URL - http://school-portal.example/getLastChaptersForPractice?schemaName=" + sh_Pref.getString("schema", "")
                    + "&studentId=" + sObj.getStudentId());
            // Only the schema name and student id are sent for this request.
            Request request = new Request.Builder()
                    .url("http://school-portal.example/getLastChaptersForPractice?schemaName=" + sh_Pref.getString("schema", "")
                            + "&studentId=" + sObj.getStudentId())
                    .build();
            try {
                Response response = client.newCall(request).execute();
                resStr = response.body().string();
                Log.v("TAG", "Chapter- " + resStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return resStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("studentPracticeChapters");
                        if (getActivity() != null && isAdded()) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<StudentPracChapObj>>() {
                            }.getType();
                            // Replaces the chapter list in place so a refresh does not duplicate
                            // chapters.
                            listChapters.clear();
                            listChapters.addAll((List<StudentPracChapObj>) gson.fromJson(jsonArray.toString(), type));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The strip is updated 2 seconds later even if parsing failed, which hides the
                // skeleton and shows either the previous chapters or nothing.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setContinuePractise();
                    }
                },2000);

            }
        }
    }

}
