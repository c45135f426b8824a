/*
 * Admin dashboard tab. GetBranches loads every branch of the institution, fills the branch spinner
 * and preselects the admin's own branch. Picking a branch fills the course spinner with "All
 * courses" plus that branch's courses, and picking a course runs GetDashboard for that branch,
 * course and today's date. GetDashboard writes attendance counts, leave request counts, exam names
 * and per-class fee totals into the bound views. The click handler opens other screens, saves
 * typed text to the local checklist database, switches the host's bottom navigation, or reuses the
 * gallery dialog from the CalrenorPlus tab.
 */
package calrenor.io.shivanicollege;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import calrenor.io.shivanicollege.Model.AdminObj;
import calrenor.io.shivanicollege.Model.CollegeInfo;
import calrenor.io.shivanicollege.Utils.DatabaseHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AdminBottomFragFeatured extends Fragment {
    private static final String TAG = "AppLog -" + AdminBottomFragFeatured.class.getName();

    @BindView(R.id.sp_branch)
    Spinner spBranch;
    @BindView(R.id.sp_course)
    Spinner spCourse;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.tv_late_stud)
    TextView tvLateStud;
    @BindView(R.id.tv_present_stud)
    TextView tvPresentStud;
    @BindView(R.id.tv_absent_stud)
    TextView tvAbsentStud;
    @BindView(R.id.tv_group_staff)
    TextView tvGroupStaff;
    @BindView(R.id.tv_late_teacher)
    TextView tvLateTeacher;
    @BindView(R.id.tv_present_teach)
    TextView tvPresentTeach;
    @BindView(R.id.tv_absent_teach)
    TextView tvAbsentTeach;
    @BindView(R.id.tv_takeAttendance)
    TextView tvTakeAttendance;
    @BindView(R.id.tv_attendNottaken)
    TextView tvAttendNottaken;
    @BindView(R.id.tv_lr_stud)
    TextView tvLrStud;
    @BindView(R.id.tv_lr_staff)
    TextView tvLrStaff;
    @BindView(R.id.tv_no_exams)
    TextView tvNoExams;
    @BindView(R.id.et_add_checklist)
    EditText etAddChecklist;
    @BindView(R.id.rv_fees_list)
    RecyclerView rvFeesList;

    SharedPreferences sh_Pref;
    AdminObj adminObj;
    DatabaseHelper db;
    /**
     * Kept in the order of the branch spinner entries, so the spinner position indexes this list.
     */
    List<CollegeInfo> listBranches = new ArrayList<>();

    public AdminBottomFragFeatured() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.admin_bottom_frag_featured, container, false);
        ButterKnife.bind(this, view);
        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", Activity.MODE_PRIVATE);
        adminObj = new Gson().fromJson(sh_Pref.getString("adminObj", ""), AdminObj.class);
        db = new DatabaseHelper(getActivity());
        rvFeesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The student leave request count doubles as a link to the full list of student leave
        // requests.
        tvLrStud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AllStudentsLeaveRequests.class));
            }
        });
        // One listener serves both spinners; comparing parent with spBranch decides which case
        // runs.
        AdapterView.OnItemSelectedListener onSelect = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if (parent == spBranch) {
                    List<String> courses = new ArrayList<>();
                    // Position 0 is "All courses", so course spinner entry p maps to
                    // getCourses().get(p - 1).
                    courses.add("All courses");
                    for (int c = 0; c < listBranches.get(position).getCourses().size(); c++) {
                        courses.add(listBranches.get(position).getCourses().get(c).getCourseName());
                    }
                    // Setting a new course adapter makes the course spinner report a selection,
                    // which reaches the else branch and loads the dashboard for the new branch.
                    spCourse.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, courses));
                } else {
                    CollegeInfo branch = listBranches.get(spBranch.getSelectedItemPosition());
                    // "0" is sent for All courses; for example, position 2 sends the id of the
                    // branch's second course.
                    new GetDashboard().execute(branch.getBranchId(), position == 0 ? "0" : branch.getCourses().get(position - 1).getCourseId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        spBranch.setOnItemSelectedListener(onSelect);
        spCourse.setOnItemSelectedListener(onSelect);
        new GetBranches().execute();
        return view;
    }

    @OnClick({R.id.ll_staffLeaveRequest, R.id.cv_msg, R.id.tv_todo_view_more, R.id.ll_staffattendance, R.id.img_addCheckList, R.id.tv_testViewAll, R.id.cv_gallery})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_staffLeaveRequest:
                Intent intent = new Intent(getActivity(), AdminStaffDayLeaveRequests.class);
                intent.putExtra("branchId", sh_Pref.getString("admin_branchId", ""));
                intent.putExtra("userId", adminObj.getUserId());
                startActivity(intent);
                break;
            case R.id.cv_msg:
                startActivity(new Intent(getActivity(), AdminMessages.class));
                break;
            case R.id.tv_todo_view_more:
                startActivity(new Intent(getActivity(), ToDoActivity.class).putExtra("type", "ADMIN"));
                break;
            case R.id.ll_staffattendance:
                startActivity(new Intent(getActivity(), AdminStaffTakeAttendance.class));
                break;
            case R.id.img_addCheckList:
                // Only an exactly empty string is refused; any other text is saved.
                if (!etAddChecklist.getText().toString().equalsIgnoreCase("")) {
                    // Stored in the local database, tagged ADMIN with the admin's user id, the
                    // same type the to-do screen is opened with above.
                    db.insertNote(etAddChecklist.getText().toString(), 0, "ADMIN", "" + adminObj.getUserId());
                    etAddChecklist.setText("");
                    Toast.makeText(getActivity(), "Added to checklist", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Enter Some value", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_testViewAll:
                ((AdminHome) getActivity()).navBview.setSelectedItemId(R.id.navigation_tests);
                break;
            case R.id.cv_gallery:
                // Reuses the static gallery task from the CalrenorPlus tab, with the admin's
                // branch id.
                new AdminBottomFragCalrenorPlus.GetGallery(getActivity()).execute(sh_Pref.getString("admin_branchId", ""));
                break;
        }
    }

    /**
     * Returns null on any failure, and both tasks check for null so they can show a retry toast
     * instead of parsing.
     */
    private String call(String url) {
        String result = null;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        try {
            result = client.newCall(new Request.Builder().url(url).build()).execute().body().string();
            Log.v(TAG, "response- " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private class GetBranches extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return call("http://school-portal.example/getAllBranchClassCourseSections?schemaName=" + sh_Pref.getString("schema", "")
                    + "&instId=" + adminObj.getInstId());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Skips the update if the fragment was detached while the request ran, since
            // getActivity would then be null.
            if (!isAdded()) {
                return;
            }
            if (result == null) {
                Toast.makeText(getActivity(), "Unable to load branches, please try again", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                JSONObject object = new JSONObject(result);
                listBranches.clear();
                // The cast is needed because fromJson with a runtime Type returns an untyped
                // result.
                listBranches.addAll((List<CollegeInfo>) new Gson().fromJson(object.getJSONArray("collegesInfo").toString(),
                        new TypeToken<List<CollegeInfo>>() {
                        }.getType()));
                List<String> names = new ArrayList<>();
                // Stays 0 when no branch matches the admin's stored id, so the first branch is
                // selected.
                int mine = 0;
                for (int b = 0; b < listBranches.size(); b++) {
                    names.add(listBranches.get(b).getBranchName());
                    if (listBranches.get(b).getBranchId().equals(sh_Pref.getString("admin_branchId", ""))) {
                        mine = b;
                    }
                }
                spBranch.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, names));
                // Selecting a branch fires the branch case of the listener, which fills the
                // courses and in turn triggers the first dashboard load.
                spBranch.setSelection(mine);
            } catch (Exception e) {
                Log.v(TAG, "error " + e.getMessage());
            }
        }
    }

    private class GetDashboard extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // The date is today's date in the device's default time zone, formatted as yyyy-MM-dd.
            return call("http://college.example/getAdminDashboard?schemaName=" + sh_Pref.getString("schema", "") + "&branchId=" + params[0]
                    + "&courseId=" + params[1] + "&date=" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!isAdded()) {
                return;
            }
            if (result == null) {
                Toast.makeText(getActivity(), "Unable to load dashboard, please try again", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                JSONObject o = new JSONObject(result);
                // A non-200 response leaves every view unchanged.
                if (o.getString("StatusCode").equalsIgnoreCase("200")) {
                    // Each getInt throws if its key is absent, which skips the remaining fields
                    // and both lists, while views already set keep their new text.
                    tvPresentStud.setText("Present " + o.getInt("studentPresent"));
                    tvAbsentStud.setText("Absent " + o.getInt("studentAbsent"));
                    tvLateStud.setText("Late " + o.getInt("studentLate"));
                    tvPresentTeach.setText("Present " + o.getInt("staffPresent"));
                    tvAbsentTeach.setText("Absent " + o.getInt("staffAbsent"));
                    tvLateTeacher.setText("Late " + o.getInt("staffLate"));
                    tvTakeAttendance.setText("Attendance taken " + o.getInt("attendanceTaken"));
                    tvAttendNottaken.setText("Attendance not taken " + o.getInt("attendanceNotTaken"));
                    tvLrStud.setText("Student leave requests " + o.getInt("studentLeaveRequests"));
                    tvLrStaff.setText("Staff leave requests " + o.getInt("staffLeaveRequests"));
                    JSONArray exams = o.getJSONArray("exams");
                    StringBuilder names = new StringBuilder();
                    for (int i = 0; i < exams.length(); i++) {
                        // A newline goes before every exam after the first, so two exams give "A •
                        // d1", a line break, then "B • d2".
                        names.append(i == 0 ? "" : "\n").append(exams.getJSONObject(i).getString("examName"))
                                .append(" • ").append(exams.getJSONObject(i).getString("examDate"));
                    }
                    tvNoExams.setText(exams.length() == 0 ? "No exams" : names.toString());
                    // The view is made visible here, so the exam text appears only after a
                    // successful load.
                    tvNoExams.setVisibility(View.VISIBLE);
                    final List<String> fees = new ArrayList<>();
                    JSONArray array = o.getJSONArray("fees");
                    for (int i = 0; i < array.length(); i++) {
                        // Each fee row reads as the class name, then collected / total, as the
                        // server sent them.
                        fees.add(array.getJSONObject(i).getString("className") + "   " + array.getJSONObject(i).getString("collected")
                                + " / " + array.getJSONObject(i).getString("total"));
                    }
                    // A new adapter is built on every load, so switching course replaces the fee
                    // rows instead of appending to them.
                    rvFeesList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                        @Override
                        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                            return new RecyclerView.ViewHolder(LayoutInflater.from(getActivity())
                                    .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                            };
                        }

                        @Override
                        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                            ((TextView) holder.itemView).setText(fees.get(position));
                        }

                        @Override
                        public int getItemCount() {
                            return fees.size();
                        }
                    });
                }
            } catch (Exception e) {
                Log.v(TAG, "error " + e.getMessage());
            }
        }
    }
}
