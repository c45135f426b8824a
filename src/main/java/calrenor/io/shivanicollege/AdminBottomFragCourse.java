/*
 * Admin tab with three chained spinners. GetCourses loads the institution's branches, keeps the
 * admin's branch and fills the course spinner with the courses that have classes. Picking a course
 * fills the class spinner, and picking a class runs GetSubjects, which fills the content-type
 * spinner and the subject list. One OnItemSelectedListener serves all three spinners and tells
 * them apart by parent. course() and classes() turn the current spinner positions back into model
 * objects, so both spinners must hold adapters built from listCourses and the selected course's
 * classes.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.BindView;
import butterknife.ButterKnife;
import calrenor.io.shivanicollege.Model.AdminClassSubGroup;
import calrenor.io.shivanicollege.Model.AdminClassSubject;
import calrenor.io.shivanicollege.Model.AdminObj;
import calrenor.io.shivanicollege.Model.Classes;
import calrenor.io.shivanicollege.Model.CollegeInfo;
import calrenor.io.shivanicollege.Model.Courses;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The branch's courses and classes; a class's subjects by content type; a subject opens the class's sections. */
public class AdminBottomFragCourse extends Fragment implements AdapterView.OnItemSelectedListener {
    private static final String TAG = "AppLog -" + AdminBottomFragCourse.class.getName();

    @BindView(R.id.sp_course)
    Spinner spCourse;
    @BindView(R.id.sp_class)
    Spinner spClass;
    @BindView(R.id.sp_content)
    Spinner spContent;
    @BindView(R.id.rv_sub_list)
    RecyclerView rvSubList;

    SharedPreferences sh_Pref;
    AdminObj adminObj;
    /**
     * Holds only courses with at least one class, in the order of the course spinner entries, so a
     * spinner position indexes this list directly.
     */
    List<Courses> listCourses = new ArrayList<>();
    /**
     * Every subject of the selected class, flattened from its groups; showSubjects filters this
     * list and never changes it.
     */
    List<AdminClassSubject> listSubjects = new ArrayList<>();
    /**
     * Content spinner entries: index 0 is always "All content", followed by each distinct
     * contentType in the order first seen.
     */
    List<String> listContent = new ArrayList<>();

    public AdminBottomFragCourse() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.admin_bottom_frag_course, container, false);
        ButterKnife.bind(this, view);
        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", Activity.MODE_PRIVATE);
        adminObj = new Gson().fromJson(sh_Pref.getString("adminObj", ""), AdminObj.class);
        rvSubList.setLayoutManager(new LinearLayoutManager(getActivity()));
        spCourse.setOnItemSelectedListener(this);
        spClass.setOnItemSelectedListener(this);
        spContent.setOnItemSelectedListener(this);
        new GetCourses().execute();
        return view;
    }

    /**
     * Valid only while a course is selected; the position lines up with listCourses because both
     * were filled in the same loop.
     */
    Courses course() {
        return listCourses.get(spCourse.getSelectedItemPosition());
    }

    /**
     * The class spinner is built from course().getClasses() in order, so its position indexes that
     * same list.
     */
    Classes classes() {
        return course().getClasses().get(spClass.getSelectedItemPosition());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Replacing the class adapter makes the spinner report its first class as selected, which
        // reaches the spClass branch below and loads that class's subjects.
        if (parent == spCourse) {
            List<String> names = new ArrayList<>();
            for (Classes c : course().getClasses()) {
                names.add(c.getClassName());
            }
            spClass.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, names));
        } else if (parent == spClass) {
            // Course id is passed first and class id second, the order GetSubjects reads them in.
            new GetSubjects().execute(course().getCourseId(), classes().getClassId());
        } else {
            // Only the content filter changed, so the list is rebuilt from listSubjects without a
            // new request.
            showSubjects();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Builds a new adapter on each call; with the filter at position 0 ("All content") or nothing
     * selected (-1) every subject is kept, otherwise only those whose contentType equals the
     * selected string. For entries All content, A, B, choosing B keeps just the B subjects.
     */
    void showSubjects() {
        final List<AdminClassSubject> shown = new ArrayList<>();
        for (AdminClassSubject s : listSubjects) {
            if (spContent.getSelectedItemPosition() <= 0 || s.getContentType().equals(spContent.getSelectedItem())) {
                shown.add(s);
            }
        }
        rvSubList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.cv_course_subject, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                ((TextView) holder.itemView.findViewById(R.id.tv_subName)).setText(shown.get(position).getSubjectName());
                // course() and classes() are read at tap time, not bind time, so the extras follow
                // whatever the spinners show when the row is tapped; only course and class ids and
                // names are sent.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AdminClassSections.class);
                        intent.putExtra("courseId", course().getCourseId());
                        intent.putExtra("courseName", course().getCourseName());
                        intent.putExtra("classId", classes().getClassId());
                        intent.putExtra("className", classes().getClassName());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return shown.size();
            }
        });
    }

    /**
     * Blocking GET with 30-second connect and read timeouts, so it runs only inside
     * doInBackground. Any exception returns the literal "null", which the JSON parsing in branch()
     * and GetSubjects cannot turn into an object.
     */
    static String call(String url) {
        String result = "null";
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

    /** The admin's branch from getAllBranchClassCourseSections, or null. */
    static CollegeInfo branch(String result, String branchId) {
        // A parse failure or a missing collegesInfo array lands in the catch, so callers see null
        // just as when no branch id matches.
        try {
            List<CollegeInfo> branches = new Gson().fromJson(new JSONObject(result).getJSONArray("collegesInfo").toString(),
                    new TypeToken<List<CollegeInfo>>() {
                    }.getType());
            for (CollegeInfo b : branches) {
                if (b.getBranchId().equals(branchId)) {
                    return b;
                }
            }
        } catch (Exception e) {
            Log.v(TAG, "error " + e.getMessage());
        }
        return null;
    }

    private class GetCourses extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return call("http://school-portal.example/getAllBranchClassCourseSections?schemaName=" + sh_Pref.getString("schema", "")
                    + "&instId=" + adminObj.getInstId());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            CollegeInfo branch = branch(result, sh_Pref.getString("admin_branchId", ""));
            // isAdded stops work after the fragment has been detached during the request; a
            // missing branch leaves the spinners as they were.
            if (!isAdded() || branch == null) {
                return;
            }
            listCourses.clear();
            List<String> names = new ArrayList<>();
            for (Courses c : branch.getCourses()) {
                // Skipping courses without classes means any listed course gives the class spinner
                // at least one entry for classes() to use.
                if (!c.getClasses().isEmpty()) {
                    listCourses.add(c);
                    names.add(c.getCourseName());
                }
            }
            spCourse.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, names));
        }
    }

    private class GetSubjects extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return call("http://school-portal.example/getAllCourseClassSubjects?schemaName=" + sh_Pref.getString("schema", "")
                    + "&courseId=" + params[0] + "&classId=" + params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!isAdded()) {
                return;
            }
            // Cleared before parsing, so a failed or non-200 response leaves only "All content"
            // and an empty list rather than the previous class's subjects.
            listSubjects.clear();
            listContent.clear();
            listContent.add("All content");
            try {
                JSONObject object = new JSONObject(result);
                if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                    List<AdminClassSubGroup> groups = new Gson().fromJson(object.getJSONArray("Subjects").toString(),
                            new TypeToken<List<AdminClassSubGroup>>() {
                            }.getType());
                    for (AdminClassSubGroup g : groups) {
                        for (AdminClassSubject s : g.getSubjects()) {
                            listSubjects.add(s);
                            // The contains check keeps each content type once, however many
                            // subjects share it.
                            if (!listContent.contains(s.getContentType())) {
                                listContent.add(s.getContentType());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.v(TAG, "error " + e.getMessage());
            }
            // Refreshes the filter spinner and the list together, so the list shows the new
            // class's subjects before any filter is picked.
            spContent.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listContent));
            showSubjects();
        }
    }
}
