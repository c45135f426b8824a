/*
 * Lists the students of one section and lets the teacher search them by name or roll number.
 * GetStudents fetches the section's students from the server and fills listStudents. On a "200"
 * response it creates the adapter. The search listener builds a filtered copy of listStudents and
 * hands it to the adapter, so the full list itself is never changed. Tapping a student opens their
 * detailed profile and forwards this screen's course, class and section extras.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.TeacherAttendStudentObj;

public class TeacherClassStudents extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private static final String TAG = "Alex -" + TeacherClassStudents.class.getName();

    @BindView(R.id.sv_search_students)
    SearchView svSearchStudents;
    @BindView(R.id.rv_student_list)
    RecyclerView rvStudentList;

    /**
     * Holds the full result for filtering, while the adapter shows either this list or a filtered
     * copy.
     */
    List<TeacherAttendStudentObj> listStudents = new ArrayList<>();
    StudentListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_class_students);
        ButterKnife.bind(this);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Students");
        rvStudentList.setLayoutManager(new LinearLayoutManager(this));
        svSearchStudents.setOnQueryTextListener(this);
        // Loading starts at once for the sectionId extra; the search does nothing until the result
        // arrives.
        new GetStudents().execute(getIntent().getStringExtra("sectionId"));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting runs the same filtering as typing.
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // adapter stays null until a "200" response, so queries typed before then are ignored.
        if (adapter != null) {
            List<TeacherAttendStudentObj> filtered = new ArrayList<>();
            for (TeacherAttendStudentObj obj : listStudents) {
                // Names are matched ignoring case and roll numbers by exact substring; "ra"
                // matches "Rahul", and an empty query matches every student.
                if (obj.getStudentName().toLowerCase().contains(newText.toLowerCase()) || obj.getRollNumber().contains(newText)) {
                    filtered.add(obj);
                }
            }
            // Swapping the list reference and then notifying redraws only the filtered rows.
            adapter.list_filtered = filtered;
            adapter.notifyDataSetChanged();
        }
        // Returning false lets the SearchView keep its default handling of the query.
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.ViewHolder> {
        List<TeacherAttendStudentObj> list_filtered;

        StudentListAdapter(List<TeacherAttendStudentObj> list) {
            // At first this is the same list instance as listStudents, so every student is shown.
            this.list_filtered = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(TeacherClassStudents.this).inflate(R.layout.item_admin_fees, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final TeacherAttendStudentObj obj = list_filtered.get(position);
            holder.tvName.setText(obj.getStudentName());
            holder.tvRoll.setText("Roll No. : " + obj.getRollNumber());
            // The first letter of the name, upper-cased, fills the round initial view; for
            // example, "rahul" shows "R".
            holder.tvNameImage.setText(("" + obj.getStudentName().charAt(0)).toUpperCase());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TeacherClassStudents.this, StudentProfileInDetail.class);
                    intent.putExtra("studentId", obj.getStudentId());
                    // lookinto is always true here, and the other extras are copied unchanged from
                    // this screen's intent.
                    intent.putExtra("lookinto", true);
                    intent.putExtra("courseName", getIntent().getStringExtra("courseName"));
                    intent.putExtra("branchId", getIntent().getStringExtra("branchId"));
                    intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                    intent.putExtra("classId", getIntent().getStringExtra("classId"));
                    intent.putExtra("sectionId", getIntent().getStringExtra("sectionId"));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list_filtered.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvRoll, tvNameImage;

            ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvRoll = itemView.findViewById(R.id.tv_roll_number);
                tvNameImage = itemView.findViewById(R.id.tv_name_image);
            }
        }
    }

    private class GetStudents extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // A network failure returns "null", which makes the JSON parse throw and shows the
            // toast.
            String responseStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            String url = "http://college.example/getStudentsForAttendance?schemaName="
                    + getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "") + "&sectionId=" + params[0];
            Log.v(TAG, "Students request - " + url);
            try {
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                responseStr = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject responseObj = new JSONObject(result);
                if (responseObj.getString("StatusCode").equalsIgnoreCase("200")) {
                    Type type = new TypeToken<List<TeacherAttendStudentObj>>() {}.getType();
                    listStudents.clear();
                    // Gson maps each element of studentAttendance to a TeacherAttendStudentObj,
                    // replacing the previous contents of listStudents.
                    listStudents.addAll((List<TeacherAttendStudentObj>) new Gson().fromJson(responseObj.getJSONArray("studentAttendance").toString(), type));
                    // The adapter is only created on a "200" response; any other status leaves the
                    // list empty and the search inactive.
                    adapter = new StudentListAdapter(listStudents);
                    rvStudentList.setAdapter(adapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(TeacherClassStudents.this, "Unable to load students", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
