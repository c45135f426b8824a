/*
 * Shows one student's report card: onCreate reads the student, course, class and section ids from
 * the launching intent and shows a shimmering placeholder, and GetReports posts those ids with the
 * stored schema name off the main thread. On a 200 status the returned details fill listReports,
 * and the term names go to a horizontal term list. The term at index selected decides which tests
 * appear below, each with its subject marks and a star rating. The placeholder gives way to the
 * term list two seconds after the reply is handled.
 */
package calrenor.io.shivanicollege;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.StudentReportCardDetail;
import calrenor.io.shivanicollege.Model.StudentReportCardMarks;
import calrenor.io.shivanicollege.Utils.AppUrls;

public class StudentReportCard extends AppCompatActivity {

    private static final String TAG = "Alex -" + StudentReportCard.class.getName();

    /**
     * Every report returned by the service, in response order. Both the term names and the
     * per-term test lists are built from it.
     */
    List<StudentReportCardDetail> listReports = new ArrayList<>();
    /**
     * Reports of the selected term only. setTestLayout refills it, and each TestAdapter it
     * installs holds this same list object.
     */
    List<StudentReportCardDetail> listReportsTermBased = new ArrayList<>();
    /**
     * Term names in the order they appear in listReports. TermAdapter holds this list object
     * itself, not a copy.
     */
    List<String> listTerms = new ArrayList<>();

    String studentId, courseId, classId, sectionId;
    /**
     * Index into listTerms of the highlighted term. Starting at 0 makes the first term's tests
     * show as soon as the term list is bound.
     */
    int selected = 0;

    /**
     * Read only for the schema name sent with the report request.
     */
    SharedPreferences sh_Pref;
    @BindView(R.id.rv_terms)
    RecyclerView rvTerms;
    @BindView(R.id.rv_tests)
    RecyclerView rvTests;
    @BindView(R.id.skeletonLayout)
    LinearLayout skeletonLayout;
    @BindView(R.id.shimmerSkeleton)
    ShimmerLayout shimmerSkeleton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_report_card);
        // Binding has to come after setContentView so the ids exist, and before init, which sets
        // layout managers on the bound RecyclerViews.
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Report Card");

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // init must run before GetReports starts, since doInBackground reads sh_Pref and the four
        // ids that init sets.
        init();
        showSkeleton();
        new GetReports().execute();
    }

    void init() {
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        // getStringExtra gives null for any extra the launching intent did not supply.
        studentId = getIntent().getStringExtra("studentId");
        courseId = getIntent().getStringExtra("courseId");
        classId = getIntent().getStringExtra("classId");
        sectionId = getIntent().getStringExtra("sectionId");
        // Terms scroll in a horizontal row, while tests stack vertically.
        rvTerms.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvTests.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Adds a freshly inflated skeleton_reportcard view on each call. onCreate calls it once.
     */
    private void showSkeleton() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View inflatedLayout = inflater.inflate(R.layout.skeleton_reportcard, null, false);
        skeletonLayout.addView(inflatedLayout);
        shimmerSkeleton.startShimmerAnimation();
        // bringToFront draws the placeholder above its siblings. Only rvTerms is hidden here, and
        // the delayed Runnable in onPostExecute reverses these three visibility changes.
        skeletonLayout.bringToFront();
        rvTerms.setVisibility(View.GONE);
        shimmerSkeleton.setVisibility(View.VISIBLE);
        skeletonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Requires listReports to be non-empty, as onPostExecute checks before calling. A term name is
     * added whenever it differs, ignoring case, from the name just before it, so only consecutive
     * repeats merge: terms A, A, B, B, A give [A, B, A].
     */
    private void setTermLayout() {
        String firstTermName = listReports.get(0).getTermName();
        listTerms.add(firstTermName);

        for (int i = 1; i < listReports.size(); i++) {
            if (!(listReports.get(i).getTermName().equalsIgnoreCase(firstTermName))) {
                listTerms.add(listReports.get(i).getTermName());
                firstTermName = listReports.get(i).getTermName();
            }
        }

        // The adapter shares listTerms. Binding the item at selected then calls setTestLayout,
        // which fills the test list.
        TermAdapter termAdapter = new TermAdapter(listTerms);
        rvTerms.setAdapter(termAdapter);

    }

    /**
     * Matches term names ignoring case and keeps response order. Each call installs a new
     * TestAdapter, so the test list is rebuilt from scratch.
     */
    private void setTestLayout(String string) {
        // Clears listReportsTermBased, then fills it with the reports of the given term.
        listReportsTermBased.clear();
        for (int i = 0; i < listReports.size(); i++) {
            if (listReports.get(i).getTermName().equalsIgnoreCase(string)) {
                listReportsTermBased.add(listReports.get(i));
            }
        }

        TestAdapter testAdapter = new TestAdapter(listReportsTermBased);
        rvTests.setAdapter(testAdapter);

    }

    /**
     * Makes the toolbar's up arrow behave like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Runs the report request on a background thread and handles the reply on the main thread.
     * onPreExecute adds nothing to the base behaviour.
     */
    private class GetReports extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The literal text "null" is returned when the call throws IOException. It then fails
            // JSON parsing in onPostExecute, the exception is caught there, and no terms are
            // shown.
            String responseStr = "null";
            // Each request builds its own client that waits at most 30 seconds to connect, 30 to
            // write the body and 30 between reads.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
            MediaType mediaTypeJson = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObject = new JSONObject();
            // A failure while building the body is swallowed, so the request is still sent with
            // whatever fields were added before it.
            try {
                jsonObject.put("schemaName", sh_Pref.getString("schema", ""));
                jsonObject.put("studentId", studentId);
                jsonObject.put("courseId", courseId);
                jsonObject.put("classId", classId);
                jsonObject.put("sectionId", sectionId);
            } catch (Exception e) {
            }

            new AppUrls();
            Log.v(TAG, "url - " + "https://college.example/getStudentReportCard");
            Log.v(TAG, "jsonObject - " + jsonObject);
            RequestBody requestBody = RequestBody.create(mediaTypeJson, jsonObject.toString());
            new AppUrls();
            Request request = new Request.Builder().url("https://college.example/getStudentReportCard")
                    .post(requestBody)
                    .build();
            try {
                // execute blocks this background thread until the reply arrives or a timeout hits.
                // string() then reads the whole body into memory.
                Response response = client.newCall(request).execute();

                responseStr = response.body().string();

                Log.v("TAG", "Response - " + responseStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String responseStr) {
            super.onPostExecute(responseStr);

            // Only a reply whose StatusCode is "200" (any case) replaces listReports. A missing
            // key or malformed JSON lands in the catch and skips the term list, but the
            // placeholder is still removed below.
            if (responseStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    String status = jsonObject.getString("StatusCode");
                    if (status.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("studentReportCardDetails");
                        Gson gson = new Gson();
                        // The TypeToken subclass keeps the generic List<StudentReportCardDetail>
                        // type at runtime, so Gson builds report objects rather than plain maps.
                        Type type = new TypeToken<List<StudentReportCardDetail>>() {
                        }.getType();
                        listReports.clear();
                        listReports.addAll(gson.<List<StudentReportCardDetail>>fromJson(jsonArray.toString(), type));
                        Log.v("TAG", "Size of reports " + listReports.size());
                        // An empty array leaves the term list unset, since setTermLayout reads
                        // element 0.
                        if (listReports.size() > 0) {
                            setTermLayout();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs on the main thread two seconds after the reply is handled, whatever its
            // outcome, and reveals rvTerms. The placeholder therefore stays up for that time even
            // when the data is already in place.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    shimmerSkeleton.setVisibility(View.GONE);
                    skeletonLayout.setVisibility(View.GONE);
                    rvTerms.setVisibility(View.VISIBLE);
                }
            }, 2000);

        }
    }

    /**
     * Shows each term name as a card. The card at selected gets the blue background with white
     * text, and the rest get white with black text.
     */
    class TermAdapter extends RecyclerView.Adapter<TermAdapter.ViewHolder> {
        /**
         * The empty initial list is replaced by the constructor's argument, which is the
         * activity's listTerms.
         */
        List<String> listTerms = new ArrayList<>();

        TermAdapter(List<String> listTerms) {
            this.listTerms = listTerms;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(StudentReportCard.this).inflate(R.layout.item_report_term, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.tvTermName.setText(listTerms.get(position));

            // Binding the selected item is what loads its tests, so the test list follows
            // whichever term is highlighted each time that item is rebound.
            if (position == selected) {
                //selected
                holder.itemView.setBackgroundResource(R.drawable.rounded_corners_blue14sh0pad);
                holder.tvTermName.setTextColor(Color.WHITE);
                holder.tvOvGrade.setTextColor(Color.WHITE);
                holder.tvGrade.setTextColor(Color.WHITE);
                setTestLayout(listTerms.get(position));
            } else {
                //not selected
                holder.itemView.setBackgroundResource(R.drawable.rounded_corners_white14sh0pad);
                holder.tvTermName.setTextColor(Color.BLACK);
                holder.tvOvGrade.setTextColor(Color.BLACK);
                holder.tvGrade.setTextColor(Color.BLACK);
            }

            // Clicking stores the tapped position and marks every item for rebinding. The
            // rebinding happens on the next layout pass, after the clear below, and binding the
            // newly selected item refills listReportsTermBased.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selected = position;
                    notifyDataSetChanged();
                    listReportsTermBased.clear();
                }
            });
        }

        @Override
        public int getItemCount() {
            return listTerms.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTermName, tvOvGrade, tvGrade;
            LinearLayout llTerm;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTermName = (TextView) itemView.findViewById(R.id.tv_term_name);
                tvOvGrade = (TextView) itemView.findViewById(R.id.tv_ov_grade);
                tvGrade = (TextView) itemView.findViewById(R.id.tv_grade);
                llTerm = (LinearLayout) itemView.findViewById(R.id.ll_term);
            }
        }
    }

    /**
     * Lists each test of the selected term with a nested horizontal list of subject marks and a
     * star rating.
     */
    class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {
        List<StudentReportCardDetail> listRepo;

        TestAdapter(List<StudentReportCardDetail> listRepo) {
            this.listRepo = listRepo;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(StudentReportCard.this).inflate(R.layout.item_report_tests, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The title is the test type followed by its total marks in brackets; for example,
            // type Unit Test with total 50 shows Unit Test(50).
            holder.tvTestName.setText(listRepo.get(position).getTestType() + "(" + listRepo.get(position).getTotalMarks() + ")");

            // A new layout manager and SubjectAdapter are set on every bind, because a recycled
            // row may still hold another test's subjects.
            holder.rvSubjects.setLayoutManager(new LinearLayoutManager(StudentReportCard.this, RecyclerView.HORIZONTAL, false));
            holder.rvSubjects.setAdapter(new SubjectAdapter(listRepo.get(position).getStudentMarks()));

            // Worked case: three subjects with marks 40, 30 and 20 in a test of total 50 give 90 /
            // (50 × 3) = 0.6, or 1.8 of 3 stars. A subject with no marks available adds 0 to the
            // sum but still counts in the divisor.
            List<StudentReportCardMarks> listMarks = listRepo.get(position).getStudentMarks();
            float totalMarks = 0;
            for (int i = 0; i < listMarks.size(); i++) {
                // Marks count toward the sum only when getMarksAvailable is above zero, the same
                // rule SubjectAdapter uses to decide when to show 0.
                if (listMarks.get(i).getMarksAvailable() > 0) {
                    totalMarks = totalMarks + listMarks.get(i).getMarks();
                }
            }

            // share of the maximum possible marks, scaled to a three-star rating
            float marksRating = 3 * (totalMarks / (listRepo.get(position).getTotalMarks() * listMarks.size()));

            Log.v("TAG", ""+marksRating);
            holder.rbMarks.setRating(marksRating);
        }

        @Override
        public int getItemCount() {
            return listRepo.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTestName;
            RecyclerView rvSubjects;
            RatingBar rbMarks;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTestName = (TextView) itemView.findViewById(R.id.tv_test_name);
                rvSubjects = (RecyclerView) itemView.findViewById(R.id.rv_subjects);
                rbMarks = (RatingBar) itemView.findViewById(R.id.rating);
            }
        }
    }


    /**
     * Shows each subject's name and marks for one test, using the marks list of that test's
     * StudentReportCardDetail.
     */
    class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.ViewHolder> {
        List<StudentReportCardMarks> listSubjectMarks;

        SubjectAdapter(List<StudentReportCardMarks> listMarks) {
            this.listSubjectMarks = listMarks;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(StudentReportCard.this).inflate(R.layout.item_report_subject, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.tvSubName.setText(listSubjectMarks.get(position).getSubjectName());
            // A subject whose marks are not available shows 0 instead of its stored marks value.
            if (listSubjectMarks.get(position).getMarksAvailable() > 0) {
                holder.tvMarks.setText(listSubjectMarks.get(position).getMarks() + "");
            } else {
                holder.tvMarks.setText("0");
            }
        }

        @Override
        public int getItemCount() {
            return listSubjectMarks.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvSubName, tvMarks;

            public ViewHolder(View itemView) {
                super(itemView);
                tvSubName = (TextView) itemView.findViewById(R.id.tv_sub_name);
                tvMarks = (TextView) itemView.findViewById(R.id.tv_marks);
            }
        }
    }
}
