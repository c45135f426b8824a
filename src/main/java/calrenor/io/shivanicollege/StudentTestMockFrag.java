/*
 * Shows a student's courses, each with a horizontal row of test categories that open a test screen
 * when tapped. onCreateView loads the saved student record, then, if a connection exists,
 * GetAllStudentClassCourseSubjects fetches the course list; its result calls setCoursesLayout,
 * which inflates one row per course and starts one GetTestCategories task per course. Those tasks
 * share stdnTestCategoryLists, views and the categoryResponses counter, each writing only its own
 * course slot. The task that brings the counter up to the course count calls setTestTypeLayout,
 * which fills every row's RecyclerView at once; all task results are handled on the main thread.
 */
package calrenor.io.shivanicollege;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.StdnTestCategories;
import calrenor.io.shivanicollege.Model.StdnTestDefClsCourseSub;
import calrenor.io.shivanicollege.Model.StudentObj;
import calrenor.io.shivanicollege.Utils.NetworkConnectivity;
import calrenor.io.shivanicollege.Utils.Utils;

public class StudentTestMockFrag extends Fragment {
    private static final String TAG = StudentTestMockFrag.class.getName();
    @BindView(R.id.tv_notavailable)
    TextView tvNotavailable;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    /**
     * views holds the inflated row of each course at the same index as stdnTestCoursesList, so
     * setTestTypeLayout can find row i's RecyclerView.
     */
    View view, views[];
    Unbinder unbinder;
    SharedPreferences sh_Pref;
    StudentObj sObj;
    List<StdnTestDefClsCourseSub> stdnTestCoursesList = new ArrayList<>();
    /**
     * One category list per course at the course's index; every slot is filled with an empty list
     * before its request starts.
     */
    List<List<StdnTestCategories>> stdnTestCategoryLists = new ArrayList<>();
    /**
     * Number of category callbacks handled so far; reaching the course count signals that all rows
     * can be filled.
     */
    int categoryResponses;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_student_test_mock, container, false);
        unbinder = ButterKnife.bind(this, view);
        Log.v(TAG, "Lifecycle - onCreateView called");
        init();

        // Without a connection no request is made and an alert built from the connection error
        // strings is shown instead, leaving the not-available text visible.
        if (NetworkConnectivity.isConnected(getActivity())) {
            GetAllStudentClassCourseSubjects getAllStudentClassCourseSubjects = new GetAllStudentClassCourseSubjects();
            getAllStudentClassCourseSubjects.execute();
        } else {
            Utils utils = new Utils();
            utils.alertDialog(1, getActivity(), getString(R.string.error_connect), getString(R.string.error_internet),
                    getString(R.string.action_settings), getString(R.string.action_close));
        }
        return view;
    }

    /**
     * Reads the student record stored as JSON under "studentObj"; its branch, class, course and
     * student ids are later placed in the course request URL.
     */
    private void init() {
        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        String s_sObj = sh_Pref.getString("studentObj", "");
        Gson gson = new Gson();
        sObj = gson.fromJson(s_sObj, StudentObj.class);
    }

    /**
     * Call only after stdnTestCoursesList is filled, since the views array, the category slots and
     * the number of requests are all sized from it.
     */
    public void setCoursesLayout() {
        views = new View[stdnTestCoursesList.size()];
        // Reset so a count left from an earlier load cannot reach the course count early.
        stdnTestCategoryLists.clear();
        categoryResponses = 0;
        // With an empty list the not-available text stays shown and no category request starts, so
        // setTestTypeLayout is never called.
        if (stdnTestCoursesList.size() > 0) {
            tvNotavailable.setVisibility(View.GONE);
        }
        for (int i = 0; i < stdnTestCoursesList.size(); i++) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_courses, null, false);
            v.findViewById(R.id.sp_classes).setVisibility(View.GONE);
            TextView tvCourseName = v.findViewById(R.id.tv_courseName);
            tvCourseName.setText(stdnTestCoursesList.get(i).getCourseName());
            // A course named CBSE in any letter case is labelled "School Syllabus"; the stored
            // course name is left unchanged.
            if (stdnTestCoursesList.get(i).getCourseName().equalsIgnoreCase("CBSE")) {
                tvCourseName.setText("School Syllabus");
            }
            llParent.addView(v);
            views[i] = v;
            Log.v(TAG, "Course Id " + stdnTestCoursesList.get(i).getCourseId());
            // Placeholder added before the task starts so the task's set at coursePosition has a
            // slot to replace whichever order responses arrive in.
            stdnTestCategoryLists.add(new ArrayList<StdnTestCategories>());
            GetTestCategories getTestCategories = new GetTestCategories();
            // Ties the response to its course slot and row; for three courses the tasks get
            // positions 0, 1 and 2.
            getTestCategories.coursePosition = i;
            // The first parameter becomes instId and the second courseId in the category request.
            getTestCategories.execute("1", stdnTestCoursesList.get(i).getCourseId());
        }
    }


    /**
     * Row i gets the categories of course i; a course whose request failed keeps its empty
     * placeholder and shows an empty row.
     */
    private void setTestTypeLayout(List<List<StdnTestCategories>> stdnTestCategoryLists) {

        for (int i = 0; i < stdnTestCategoryLists.size(); i++) {
            RecyclerView rv = views[i].findViewById(R.id.rv_coursesList);
            rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            TestTypeAdapterClass testTypeAdapterClass = new TestTypeAdapterClass(stdnTestCoursesList.get(i), stdnTestCategoryLists.get(i));
            rv.setAdapter(testTypeAdapterClass);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "Lifecycle - OnPause called");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "Lifecycle - OnResume called");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.v(TAG, "Lifecycle - onDestroyView called");
        // Clears the view fields bound in onCreateView.
        unbinder.unbind();
    }

    /**
     * Adapter for one course's category row; it keeps the course so a tap can pass both the course
     * and the tapped category to the next screen.
     */
    class TestTypeAdapterClass extends RecyclerView.Adapter<TestTypeAdapterClass.ViewHolder> {

        List<StdnTestCategories> categoryList;
        StdnTestDefClsCourseSub clsCourseSubObj;

        TestTypeAdapterClass(StdnTestDefClsCourseSub clsCourseSubObj, List<StdnTestCategories> categoryList) {
            this.categoryList = categoryList;
            this.clsCourseSubObj = clsCourseSubObj;
            // Reverses the given list in place, so the same list inside stdnTestCategoryLists is
            // reversed too and categories appear in the opposite order to the response.
            Collections.reverse(categoryList);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.cv_test_type, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            Log.v(TAG, "Category name " + categoryList.get(position).getCategoryName());
            holder.tvTestType.setText(categoryList.get(position).getCategoryName());

            // position is captured at bind time and used on tap to read the category from
            // categoryList.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.v(TAG, "onClick - TestType - " + categoryList.get(position).getCategoryName());
                    Log.v(TAG, "onClick - clsCourseObj - " + clsCourseSubObj.getCourseId());
                    Log.v(TAG, "onClick - clsCourseObj - " + clsCourseSubObj.getCourseName());

                    // Categories with id 1, 2 or 3, or named CLASS-WISE in any case, go to
                    // StudentTestMockSelection; any other opens StudentTestMockInfo directly, so
                    // for example id "5" named "Weekly" opens StudentTestMockInfo.
                    if (!categoryList.get(position).getCategoryId().equalsIgnoreCase("1") && !categoryList.get(position).getCategoryId().equalsIgnoreCase("2")
                            && !categoryList.get(position).getCategoryId().equalsIgnoreCase("3")
                            && !categoryList.get(position).getCategoryName().equalsIgnoreCase("CLASS-WISE")) {
                        Intent intent = new Intent(getActivity(), StudentTestMockInfo.class);
                        intent.putExtra("courseObj", clsCourseSubObj);
                        intent.putExtra("testCategoryObj", categoryList.get(position));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), StudentTestMockSelection.class);
                        intent.putExtra("courseObj", clsCourseSubObj);
                        intent.putExtra("testCategoryObj", categoryList.get(position));
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTestType;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTestType = itemView.findViewById(R.id.tv_testType);
            }
        }
    }

    /**
     * Fetches the course list for the saved student, keeping a non-cancelable spinner up until the
     * result is handled.
     */
    private class GetAllStudentClassCourseSubjects extends AsyncTask<String, Void, String> {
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
        protected String doInBackground(String... params) {
            // Returned unchanged when the request throws IOException; this text is not a JSON
            // object, so parsing it in onPostExecute ends in the JSONException handler and no
            // course rows are built.
            String jsonString = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // The logged URL repeats the one built below; schemaName comes from the "schema"
            // preference.
            Log.v(TAG, "Log - http://college.example/getAllStudentClassCourseSubjects?schemaName=" + sh_Pref.getString("schema", "") +
                    "&branchId=" + sObj.getBranchId() + "&classId=" + sObj.getClassId() + "&courseId=" + sObj.getCourseId() + "&studentId=" + sObj.getStudentId());
            Request request = new Request.Builder()
                    .url("http://college.example/getAllStudentClassCourseSubjects?schemaName=" + sh_Pref.getString("schema", "") +
                            "&branchId=" + sObj.getBranchId() + "&classId=" + sObj.getClassId() + "&courseId=" + sObj.getCourseId() + "&studentId=" + sObj.getStudentId())
                    .build();

            try {
                Response response = client.newCall(request).execute();
                jsonString = response.body().string();
                Log.v(TAG, "HW Students responce - " + jsonString);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return jsonString;
        }

        @Override
        protected void onPostExecute(String responce) {
            super.onPostExecute(responce);
            // The fragment may have left its activity while the request ran; then nothing is
            // parsed or shown, but the dialog is still dismissed below.
            if (getActivity() != null && isAdded()) {
                if (responce != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(responce);

                        // Only StatusCode "200" fills the list; "300" and any other code leave the
                        // screen as it is.
                        if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("defaultCourseClasses");
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<StdnTestDefClsCourseSub>>() {
                            }.getType();
                            // Cleared first so a repeated load replaces the list rather than
                            // appending to it.
                            stdnTestCoursesList.clear();
                            stdnTestCoursesList.addAll(gson.fromJson(jsonArray.toString(), listType));

                            Log.v(TAG, "CoursesList - " + stdnTestCoursesList.size());

                            // Must follow the list update, since setCoursesLayout sizes all
                            // per-course state from the list.
                            setCoursesLayout();
                        } else if (jsonObject.getString("StatusCode").equalsIgnoreCase("300")) {

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            loading.dismiss();
        }
    }


    /**
     * Fetches the test categories of one course; coursePosition must be set before execute so the
     * result lands in the right slot. Each instance shows its own spinner, so several can be open
     * at once.
     */
    private class GetTestCategories extends AsyncTask<String, Void, String> {
        ProgressDialog loading;
        RecyclerView rv_courses_list;
        int coursePosition;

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
        protected String doInBackground(String... params) {
            // A thrown IOException leaves this non-object text, which fails JSON parsing and
            // leaves the course's placeholder list empty.
            String jsonString = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "Log - http://college.example/getTestCategories?schemaName=" + sh_Pref.getString("schema", "") +
                    "&instId=" + params[0] + "&courseId=" + params[1]);
            Request request = new Request.Builder()
                    .url("http://college.example/getTestCategories?schemaName=" + sh_Pref.getString("schema", "") +
                            "&instId=" + params[0] + "&courseId=" + params[1])
                    .build();

            try {
                Response response = client.newCall(request).execute();
                jsonString = response.body().string();
                Log.v(TAG, "Default Test Categories - " + jsonString);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonString;
        }

        @Override
        protected void onPostExecute(String responce) {
            super.onPostExecute(responce);
            if (getActivity() != null && isAdded()) {
                if (responce != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(responce);

                        if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("TestCategories");
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<StdnTestCategories>>() {
                            }.getType();
                            // Replaces this course's placeholder; the slot comes from
                            // coursePosition, not from the order responses arrive in.
                            stdnTestCategoryLists.set(coursePosition, gson.fromJson(jsonArray.toString(), listType));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Counted only while attached, but whatever the parse outcome, so one failed or
                // non-"200" response does not block the other rows; with three courses the third
                // counted callback triggers setTestTypeLayout.
                categoryResponses++;
                if (categoryResponses == stdnTestCoursesList.size()) {
                    setTestTypeLayout(stdnTestCategoryLists);
                }
            }
            loading.dismiss();
        }
    }
}
