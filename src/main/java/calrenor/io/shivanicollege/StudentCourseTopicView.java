/*
 * Shows one course topic as a row of swipeable tabs, chosen from the content type and from what
 * the server returns for that topic. onCreate shows a blocking spinner and starts a chain of
 * background tasks that run strictly one after another: videos, questions and answers, chapter
 * summary, resource files, then topic content. Each task's onPostExecute fills one shared list or
 * string on the activity and then starts the next task. Only the last task, GetContent, calls
 * displayTabView, so every tab decision sees the results of all five requests. Public getters and
 * the two start methods expose or forward the ids carried by the launching intent.
 */
package calrenor.io.shivanicollege;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Fragments.StudentCourseHwFrag;
import calrenor.io.shivanicollege.Fragments.StudentCoursePracFrag;
import calrenor.io.shivanicollege.Fragments.StudentCourseQAFrag;
import calrenor.io.shivanicollege.Fragments.StudentCourseResources;
import calrenor.io.shivanicollege.Fragments.StudentCourseResultFrag;
import calrenor.io.shivanicollege.Fragments.StudentCourseSynopsisFrag;
import calrenor.io.shivanicollege.Fragments.StudentCourseTestFrag;
import calrenor.io.shivanicollege.Fragments.StudentCourseTextBookFrag;
import calrenor.io.shivanicollege.Model.ResourcesFiles;
import calrenor.io.shivanicollege.Model.TeacherTopicVideo;
import calrenor.io.shivanicollege.Model.TopicQAObj;
import calrenor.io.shivanicollege.Model.TopicSummary;

public class StudentCourseTopicView extends AppCompatActivity {
    /**
     * Tag for every Log.v call here, which logs request URLs and raw response bodies.
     */
    private static final String TAG = "AppLog -" + StudentCourseTopicView.class.getName();

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Created in onCreate but only filled and attached to the pager in displayTabView, after the
     * whole request chain has finished.
     */
    TabAdapter adapter;
    public String summaryString = "";
    /**
     * The placeholder texts stay unless GetContent gets a 200 status. displayTabView shows the
     * Synopsis or Q&A tab for any non-empty value, so those tabs still appear when the content
     * request fails.
     */
    String mainString = "No Data To Load", qaString = "No Data To Load", tbString = "No Data To Load";
    /**
     * Activity-wide spinner shown by init and dismissed when GetVideos finishes; the later tasks
     * each show their own.
     */
    ProgressDialog loading;
    /**
     * Filled by GetCourseQA from the Questions array; a non-empty list always adds the Q&A tab.
     */
    public List<TopicQAObj> topicQAList = new ArrayList<>();

    /**
     * Filled by GetCourseSummary; a non-empty list always adds the Synopsis tab.
     */
    public List<TopicSummary> topicSummaryList = new ArrayList<>();

    /**
     * Filled by GetResources; the Resources tab is added only when this is non-empty.
     */
    public List<ResourcesFiles> resourcesFiles = new ArrayList<>();

    /**
     * Filled by GetVideos; when non-empty, Video becomes the first tab, and the tab listener
     * relies on that position.
     */
    List<TeacherTopicVideo> videoList = new ArrayList<>();

    String contentType, topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings and off non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_student_course_topic_view);
        // Binding must follow setContentView so that the tab layout and pager exist in the
        // inflated view.
        ButterKnife.bind(this);

        this.setTitle(getIntent().getStringExtra("topicName"));

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        adapter = new TabAdapter(getSupportFragmentManager());

        // init shows the spinner and caches contentType and topicId, which displayTabView and the
        // tasks read later.
        init();

        // Starts the request chain; every later task is launched from the previous task's
        // onPostExecute, so this is the only entry point.
        new GetVideos().execute(getIntent().getStringExtra("topicId"));
    }

    private void init() {
        loading = new ProgressDialog(this);
        loading.setMessage("Please wait...");
        loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner can't be dismissed by back or by an outside touch, so the screen stays
        // covered until GetVideos dismisses it.
        loading.setCancelable(false);
        loading.show();
        Intent intent = getIntent();
        contentType = intent.getStringExtra("contentType");
        topicId = intent.getStringExtra("topicId");
    }

    /**
     * Opens the practice screen at question number qNo, passing the content type, the topic id and
     * the topic name shown in the title.
     */
    public void startPractice(int qNo) {
        Intent test = new Intent(StudentCourseTopicView.this, StudentPracticeTestNew.class);
        test.putExtra("contentType", contentType);
        test.putExtra("topicId", topicId);
        test.putExtra("que_No", qNo);
        test.putExtra("topicName", getIntent().getStringExtra("topicName"));
        startActivity(test);
    }

    /**
     * Opens the mock test screen, forwarding each id the activity was launched with plus the
     * cached contentType and topicId.
     */
    public void startTest() {
        Intent test = new Intent(StudentCourseTopicView.this, StudentMockTest.class);
        test.putExtra("contentType", contentType);
        test.putExtra("courseId", getIntent().getStringExtra("courseId"));
        test.putExtra("classId", getIntent().getStringExtra("classId"));
        test.putExtra("subId", getIntent().getStringExtra("subId"));
        test.putExtra("chapterId", getIntent().getStringExtra("chapterId"));
        test.putExtra("topicId", topicId);
        test.putExtra("topicName", getIntent().getStringExtra("topicName"));
        startActivity(test);
    }

    public String getContentType() {
        return contentType;
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * These getters read the launching intent on each call, so they return null when that extra
     * was not supplied.
     */
    public String getChapterid() {
        return getIntent().getStringExtra("chapterId");
    }

    public String getClassId() {
        return getIntent().getStringExtra("classId");
    }

    public String getCourseId() {
        return getIntent().getStringExtra("courseId");
    }

    public String getSubjectId() {
        return getIntent().getStringExtra("subId");
    }

    /**
     * Builds the tab list once all request results are in, attaches it to the pager, and installs
     * text labels that turn bold on selection.
     */
    @SuppressLint("ResourceAsColor")
    private void displayTabView() {
        // contains is a case-sensitive substring test, unlike the case-insensitive equality checks
        // below. The five named types all get the same four test tabs and none of the content
        // tabs.
        if (contentType.contains("JEE-NEET")) {
            adapter.addFragment(new StudentCoursePracFrag(), "Practice");
            adapter.addFragment(new StudentCourseTestFrag(), "Mock Test");
            adapter.addFragment(new StudentCourseResultFrag(), "Test Result");
            adapter.addFragment(new StudentCourseHwFrag(), "HomeWorks");
        } else if (contentType.equalsIgnoreCase("IIT-Foundation")) {
            adapter.addFragment(new StudentCoursePracFrag(), "Practice");
            adapter.addFragment(new StudentCourseTestFrag(), "Mock Test");
            adapter.addFragment(new StudentCourseResultFrag(), "Test Result");
            adapter.addFragment(new StudentCourseHwFrag(), "HomeWorks");
        } else if (contentType.equalsIgnoreCase("NEET-Foundation")) {
            adapter.addFragment(new StudentCoursePracFrag(), "Practice");
            adapter.addFragment(new StudentCourseTestFrag(), "Mock Test");
            adapter.addFragment(new StudentCourseResultFrag(), "Test Result");
            adapter.addFragment(new StudentCourseHwFrag(), "HomeWorks");
        } else if (contentType.equalsIgnoreCase("OLYMPIAD")) {
            adapter.addFragment(new StudentCoursePracFrag(), "Practice");
            adapter.addFragment(new StudentCourseTestFrag(), "Mock Test");
            adapter.addFragment(new StudentCourseResultFrag(), "Test Result");
            adapter.addFragment(new StudentCourseHwFrag(), "HomeWorks");
        } else if (contentType.equalsIgnoreCase("E-TECHNO")) {
            adapter.addFragment(new StudentCoursePracFrag(), "Practice");
            adapter.addFragment(new StudentCourseTestFrag(), "Mock Test");
            adapter.addFragment(new StudentCourseResultFrag(), "Test Result");
            adapter.addFragment(new StudentCourseHwFrag(), "HomeWorks");
        } else {
            // For any other content type the tabs depend on the fetched data, in this order:
            // Video, Synopsis, Q&A, TextBook, Practice, Mock Test, Test Result, Resources,
            // HomeWorks. Example: no videos, an empty summary list, an empty ImportantContent, a
            // non-empty QuestionAndAnswers, TextBookContent "NA" and no files give Q&A, Practice,
            // Mock Test, Test Result and HomeWorks.
            if (videoList.size() > 0) {
                adapter.addFragment(new TopicVideoFrag(), "Video");
            }

            // Synopsis is added if either the annexure list or the content text is non-empty.
            if (topicSummaryList.size() > 0) {
                adapter.addFragment(new StudentCourseSynopsisFrag(), "Synopsis");
            } else {
                if (mainString.length() > 0) {
                    adapter.addFragment(new StudentCourseSynopsisFrag(), "Synopsis");
                }
            }
            if (topicQAList.size() > 0) {
                adapter.addFragment(new StudentCourseQAFrag(), "Q&A");
            } else {
                if (qaString.length() > 0) {
                    adapter.addFragment(new StudentCourseQAFrag(), "Q&A");
                }
            }
            // The textbook text must be non-empty and not "NA" in any letter case.
            if (getTextBookString().length() > 0 && !getTextBookString().equalsIgnoreCase("NA")) {
                adapter.addFragment(new StudentCourseTextBookFrag(), "TextBook");
            }
            adapter.addFragment(new StudentCoursePracFrag(), "Practice");
            adapter.addFragment(new StudentCourseTestFrag(), "Mock Test");
            adapter.addFragment(new StudentCourseResultFrag(), "Test Result");
            if (resourcesFiles.size() > 0) {
                adapter.addFragment(new StudentCourseResources(), "Resources");
            }
            adapter.addFragment(new StudentCourseHwFrag(), "HomeWorks");
        }
        // The adapter must be fully filled before setAdapter, because the pager reads the count
        // and the titles from it. setupWithViewPager then builds one tab per page from
        // getPageTitle.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Replaces each tab's label with a plain TextView so that its typeface can be switched
        // between bold and normal.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TextView tv = new TextView(this);
                tab.setCustomView(tv);
                // Layout params are read only after setCustomView, because the tab view gives the
                // TextView its params when it adds it; before that, getLayoutParams returns null.
                tv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.setText(tab.getText());
                if (i == 0) {
                    tv.setTypeface(null, Typeface.BOLD); // First tab is selected by default...so bold the label.
                }
            }
        }

        // Runs alongside the listener that setupWithViewPager installs, and relies on each tab
        // having the TextView set above.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                TextView tv = (TextView) tab.getCustomView();
                tv.setTypeface(null, Typeface.BOLD);
                // Video is only ever added first, so a tab titled Video sits at index 0. getItem
                // returns the adapter's own instance from its list, and onResume is called on it
                // directly.
                if (tab.getText().toString().equalsIgnoreCase("Video")) {
                    TopicVideoFrag fragment = (TopicVideoFrag) adapter.getItem(0);
                    fragment.onResume();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView();
                tv.setTypeface(null, Typeface.NORMAL);
                // Loading about:blank replaces the video page in the fragment's WebView when the
                // user leaves the tab.
                if (tab.getText().toString().equalsIgnoreCase("Video")) {
                    TopicVideoFrag fragment = (TopicVideoFrag) adapter.getItem(0);
                    fragment.webView.loadUrl("about:blank");
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public String getchapName() {
        return getIntent().getStringExtra("topicName");
    }

    /**
     * These return the raw texts from GetContent, or the placeholders if that request did not
     * succeed.
     */
    public String getQA() {
        return qaString;
    }

    public String getSummary() {
        return mainString;
    }

    public String getTextBookString() {
        return tbString;
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so one index
     * picks a matching fragment and title.
     */
    public class TabAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        TabAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment is attached yet for the position;
         * the returned instance is the one created in displayTabView.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

    }

    /**
     * First task of the chain: fetches the videos for the topic id passed to execute, then always
     * starts GetCourseQA.
     */
    public class GetVideos extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String strJson = "null";
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            // The schema name comes from the "schema" key of the calrenorPlus preferences and is
            // empty if unset; the same URL is rebuilt below for the request.
            Log.v(TAG, "URL - " + "http://api.example/getTopicVideos?schemaName=" +
                    getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", "") + "&topicId=" + params[0]);

            Request.Builder builder = new Request.Builder();
            Request request = builder.url("http://api.example/getTopicVideos?schemaName=" +
                    getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", "") + "&topicId=" + params[0])
                    .build();
            try {
                // Blocking call on the AsyncTask worker thread, with 30-second connect, write and
                // read timeouts.
                Response response = client.newCall(request).execute();
                strJson = response.body().string();
                Log.v(TAG, "Video response - " + strJson);

            } catch (IOException e) {
                e.printStackTrace();
                // Unlike in the other tasks, a network failure yields null here, which
                // onPostExecute turns into a toast.
                strJson = null;
            }
            return strJson;

        }

        @Override
        protected void onPostExecute(String strJson) {
            super.onPostExecute(strJson);
            // If the activity was destroyed in the meantime, the chain stops here, so no later
            // task or tab setup runs.
            if (isDestroyed()) {
                return;
            }
            if (strJson != null) {
                try {
                    JSONObject json = new JSONObject(strJson);
                    // getString returns a number as its text, so a StatusCode sent as 200 or as
                    // "200" matches either way.
                    if (json.getString("StatusCode").equalsIgnoreCase("200")) {
                        if (json.has("TopicVideos")) {
                            JSONArray array = json.getJSONArray("TopicVideos");
                            Gson gson = new Gson();

                            // The anonymous TypeToken subclass keeps the generic element type,
                            // which Gson needs to build TeacherTopicVideo objects instead of maps.
                            Type type = new TypeToken<List<TeacherTopicVideo>>() {
                            }.getType();

                            // Clearing before addAll leaves only the latest response in the list.
                            // A missing TopicVideos key leaves the list empty, so no Video tab is
                            // added.
                            videoList.clear();
                            videoList.addAll(gson.fromJson(array.toString(), type));
                            Log.v(TAG, "Video Size - " + videoList.size());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(StudentCourseTopicView.this, "Unable to load videos", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(StudentCourseTopicView.this, "Unable to load videos", Toast.LENGTH_SHORT).show();
            }
            // The next request runs whether or not this one worked; a failure only costs the Video
            // tab.
            new GetCourseQA().execute();
            // Dismisses the dialog shown in init. GetCourseQA has already shown its own spinner,
            // because execute runs onPreExecute on the calling thread before returning.
            loading.dismiss();
        }
    }

    /**
     * Last task of the chain: fetches the topic's texts and then builds the tabs.
     */
    public class GetContent extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String strJson = "null";
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            // Uses a fixed schema name instead of the stored preference that the other tasks read.
            Log.v(TAG, "URL - " + "http://api.example/getTopicContent?schemaName=" + "calrenor" + "&topicId=" + params[0]);

            Request.Builder builder = new Request.Builder();
            Request request = builder.url("http://api.example/getTopicContent?schemaName=" + "calrenor" + "&topicId=" + params[0])
                    .build();
            // On IOException, strJson keeps its initial text "null", which is not a JSON object,
            // so parsing below throws and the placeholders are kept.
            try {
                Response response = client.newCall(request).execute();
                strJson = response.body().string();
                Log.v(TAG, "Content response - " + strJson);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return strJson;

        }

        @Override
        protected void onPostExecute(String strJson) {
            super.onPostExecute(strJson);
            if (strJson != null) {
                try {
                    JSONObject json = new JSONObject(strJson);
                    if (json.getString("StatusCode").equalsIgnoreCase("200")) {
                        // The three keys are read in sequence; a missing key throws and stops the
                        // rest. Example: if only TextBookContent is missing, mainString and
                        // qaString take the response values and tbString keeps its placeholder.
                        mainString = json.getString("ImportantContent");
                        qaString = json.getString("QuestionAndAnswers");
                        tbString = json.getString("TextBookContent");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The fields are set before this check, but the tabs are only built for a live
            // activity.
            if (isDestroyed()) {
                return;
            }
            // The only place the tabs are built, so they appear only after the whole chain has
            // run.
            displayTabView();
            loading.dismiss();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Second task: loads the topic's questions and answers into topicQAList, then starts
     * GetCourseSummary.
     */
    private class GetCourseQA extends AsyncTask<String, Void, String> {
        /**
         * Shadows the activity's dialog, so each task shows and dismisses its own spinner.
         */
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(StudentCourseTopicView.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String strJson = "null";
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            // The query uses the cached topicId rather than a parameter, since execute is called
            // with no arguments.
            Log.v(TAG, "URL - " + "http://api.example/getQuestionAndAnswers?schemaName=" +
                            getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", "") + "&topicId=" + topicId + "&contentOwner=CEDZ");
            Request.Builder builder = new Request.Builder();
            Request request = builder.url("http://api.example/getQuestionAndAnswers?schemaName=" +
                            getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", "") + "&topicId=" + topicId + "&contentOwner=CEDZ")
                    .build();
            try {
                Response response = client.newCall(request).execute();
                strJson = response.body().string();
                Log.v(TAG, "QA responce - " + strJson);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return strJson;

        }

        @Override
        protected void onPostExecute(String strJson) {
            super.onPostExecute(strJson);
            if (strJson != null) {
                try {
                    JSONObject json = new JSONObject(strJson);
                    if (json.getString("StatusCode").equalsIgnoreCase("200")) {
                        // A 200 response without a Questions array throws here, leaving
                        // topicQAList unchanged.
                        JSONArray array = json.getJSONArray("Questions");
                        Gson gson = new Gson();

                        Type type = new TypeToken<List<TopicQAObj>>() {
                        }.getType();

                        topicQAList.clear();
                        topicQAList.addAll(gson.fromJson(array.toString(), type));
                        Log.v(TAG, "topicQAList - " + topicQAList.size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (isDestroyed()) {
                return;
            }
            // The next task starts only after this dialog is dismissed, and only if the activity
            // still exists.
            loading.dismiss();
            new GetCourseSummary().execute();
        }
    }

    /**
     * Third task: loads the chapter annexure for the intent's chapterId into topicSummaryList,
     * then starts GetResources.
     */
    private class GetCourseSummary extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(StudentCourseTopicView.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String strJson = "null";
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            // Keyed by chapter, not topic, so every topic in the same chapter gets the same list.
            Log.v(TAG, "URL - " + "http://api.example/getChapterAnnexure?schemaName=" +
                    getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", "") + "&chapterId=" + getIntent().getStringExtra("chapterId") + "&contentOwner=CEDZ");
            Request.Builder builder = new Request.Builder();
            Request request = builder.url("http://api.example/getChapterAnnexure?schemaName=" +
                            getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", "") + "&chapterId=" + getIntent().getStringExtra("chapterId") + "&contentOwner=CEDZ")
                    .build();
            try {
                Response response = client.newCall(request).execute();
                strJson = response.body().string();
                Log.v(TAG, "HW Types responce - " + strJson);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return strJson;

        }

        @Override
        protected void onPostExecute(String strJson) {
            super.onPostExecute(strJson);
            if (strJson != null) {
                try {
                    JSONObject json = new JSONObject(strJson);
                    if (json.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray array = json.getJSONArray("chapterAnnexure");
                        Gson gson = new Gson();

                        Type type = new TypeToken<List<TopicSummary>>() {
                        }.getType();

                        topicSummaryList.clear();
                        topicSummaryList.addAll(gson.fromJson(array.toString(), type));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (isDestroyed()) {
                return;
            }
            loading.dismiss();
            new GetResources().execute();
        }
    }

    /**
     * Fourth task: loads the topic's resource files into resourcesFiles, then starts GetContent.
     */
    private class GetResources extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(StudentCourseTopicView.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String strJson = "null";
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            // Ids come from the getters on each call; a missing extra is concatenated as the text
            // null.
            Log.v(TAG, "resources url - " + "http://api.example/getTextbookFilesByTopic?schemaName=" +
                    getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", "") + "&topicId=" + topicId +
                    "&contentOwner=COLLEGE&chapterId=" + getChapterid() + "&courseId=" + getCourseId() + "&classId=" + getClassId());
            Request.Builder builder = new Request.Builder();
            Request request = builder.url("http://api.example/getTextbookFilesByTopic?schemaName=" +
                            getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", "") + "&topicId=" + topicId +
                            "&contentOwner=COLLEGE&chapterId=" + getChapterid() + "&courseId=" + getCourseId() + "&classId=" + getClassId())
                    .build();
            try {
                Response response = client.newCall(request).execute();
                strJson = response.body().string();
                Log.v(TAG, "Reports analysis- " + strJson);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return strJson;

        }

        @Override
        protected void onPostExecute(String strJson) {
            super.onPostExecute(strJson);
            if (strJson != null) {
                try {
                    JSONObject json = new JSONObject(strJson);
                    if (json.getString("StatusCode").equalsIgnoreCase("200")) {
                        // A 200 response without files leaves the list empty, so no Resources tab
                        // is added.
                        if (json.has("files")) {
                            JSONArray array = json.getJSONArray("files");
                            Gson gson = new Gson();

                            Type type = new TypeToken<List<ResourcesFiles>>() {
                            }.getType();

                            resourcesFiles.clear();
                            resourcesFiles.addAll(gson.fromJson(array.toString(), type));
                            Log.v(TAG, "resourcesFiles size - " + resourcesFiles.size());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (isDestroyed()) {
                return;
            }
            loading.dismiss();
            // Passes topicId, which GetContent reads as params[0].
            new GetContent().execute(topicId);
        }
    }
}
