/*
 * Lets a teacher mark today's attendance for a section and submit it. GetStudents loads the
 * students for the "sectionId" extra and today's date into listStudents, sets any blank status to
 * "P" and installs a StudentListAdapter. Tapping a row toggles the student in listSelected and
 * opens a detail panel. The mark button or the leave link then writes status, reason and comment
 * into each selected student and clears the selection. listSelected and the adapter's filtered
 * list hold the same objects as listStudents, so edits made through either are visible everywhere.
 * Submit sends every student in listStudents through PostAttendance.
 */
package calrenor.io.shivanicollege;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.TeacherAttendStudentObj;

public class TeacherStdnTakeAttendance extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private static final String TAG = "Alex -" + TeacherStdnTakeAttendance.class.getName();
    /**
     * MARKS and MARK_CODES are parallel: spinner position i shows MARKS[i] and stores
     * MARK_CODES[i], so position 1, "Late", is stored as "L".
     */
    static final String[] MARKS = {"Present", "Late", "Absent"};
    static final String[] MARK_CODES = {"P", "L", "A"};
    /**
     * Position 0 stores an empty reason, and the last position, "Other", takes the typed text from
     * etOtherreason.
     */
    static final String[] REASONS = {"No Reason", "Sick", "Personal Work", "Family Function", "Other"};

    @BindView(R.id.search)
    SearchView searchStdn;
    @BindView(R.id.absent)
    TextView absent;
    @BindView(R.id.legend)
    TextView legend;
    @BindView(R.id.rv_StdnList)
    RecyclerView rvStdnList;
    @BindView(R.id.btn_marksel)
    Button btnMarksel;
    @BindView(R.id.view_bar)
    View viewBar;
    @BindView(R.id.img_dp)
    ImageView imgDp;
    @BindView(R.id.tv_name_dp)
    TextView tvNameDp;
    @BindView(R.id.tv_rollnum)
    TextView tvRollnum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_lr)
    TextView tvLr;
    @BindView(R.id.tv_lr_from)
    TextView tvLrFrom;
    @BindView(R.id.tv_lr_to)
    TextView tvLrTo;
    @BindView(R.id.tv_lr_reason)
    TextView tvLrReason;
    @BindView(R.id.tv_lr_descp)
    TextView tvLrDescp;
    @BindView(R.id.ll_lr)
    LinearLayout llLr;
    @BindView(R.id.sp_mark)
    Spinner spMark;
    @BindView(R.id.sp_reason)
    Spinner spReason;
    @BindView(R.id.et_otherreason)
    EditText etOtherreason;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_markleave)
    TextView tvMarkleave;
    @BindView(R.id.rl_hiddenreason)
    RelativeLayout rlHiddenreason;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_holiday)
    TextView tvHoliday;

    SharedPreferences sh_Pref;
    /**
     * The device's date in yyyy-MM-dd, fixed once in onCreate and used by both the fetch and the
     * save, so both refer to the same day.
     */
    String attendanceDate;
    List<TeacherAttendStudentObj> listStudents = new ArrayList<>();
    /**
     * Holds references to entries of listStudents; membership tests and removal go through equals.
     */
    List<TeacherAttendStudentObj> listSelected = new ArrayList<>();
    StudentListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_stdn_take_attendance);
        ButterKnife.bind(this);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Take Attendance");

        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        // Locale.US keeps the formatted date in ASCII digits whatever the device language is.
        attendanceDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        legend.setText("P Present, L Late, A Absent");
        spMark.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, MARKS));
        spReason.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, REASONS));
        rvStdnList.setLayoutManager(new LinearLayoutManager(this));
        searchStdn.setOnQueryTextListener(this);

        new GetStudents().execute();
    }

    @OnClick({R.id.btn_marksel, R.id.view_bar, R.id.tv_markleave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_bar:
                // The bar toggles the detail and reason panel by hand.
                rlHiddenreason.setVisibility(rlHiddenreason.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_marksel:
                if (listSelected.isEmpty()) {
                    Toast.makeText(this, "Please select atleast one Student", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Picks the reason from the spinner position: 4 ("Other") gives the typed text, 0
                // gives "", and 2 gives "Personal Work".
                String reason = spReason.getSelectedItemPosition() == REASONS.length - 1 ? etOtherreason.getText().toString()
                        : spReason.getSelectedItemPosition() == 0 ? "" : REASONS[spReason.getSelectedItemPosition()];
                // Every selected student gets the same status code, reason and comment. For
                // example, "Absent" at position 2 stores "A".
                for (TeacherAttendStudentObj obj : listSelected) {
                    obj.setAttendanceStatus(MARK_CODES[spMark.getSelectedItemPosition()]);
                    obj.setReason(reason);
                    obj.setComment(etComment.getText().toString());
                }
                clearSelection();
                break;
            case R.id.tv_markleave:
                // Leave marking sets "A" with the student's own leave reason, or "Leave" when
                // there is none, and keeps any comment already stored.
                for (TeacherAttendStudentObj obj : listSelected) {
                    obj.setAttendanceStatus("A");
                    obj.setReason(obj.getLeaveReason() != null ? obj.getLeaveReason() : "Leave");
                }
                clearSelection();
                break;
        }
    }

    /**
     * Resets the selection, hides the panel, empties both text fields, recounts absences and
     * redraws. The adapter check covers clicks that arrive before GetStudents has set one.
     */
    private void clearSelection() {
        listSelected.clear();
        rlHiddenreason.setVisibility(View.GONE);
        etOtherreason.setText("");
        etComment.setText("");
        showAbsentCount();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts across all students, not just the filtered ones. The call to equals relies on
     * GetStudents having replaced null statuses.
     */
    private void showAbsentCount() {
        int count = 0;
        for (TeacherAttendStudentObj obj : listStudents) {
            if (obj.getAttendanceStatus().equals("A")) {
                count++;
            }
        }
        absent.setText("Absent : " + count);
    }

    /**
     * Opens the panel for the student most recently added to the selection. The initial letter is
     * taken from the first character of the name.
     */
    private void showDetails(TeacherAttendStudentObj obj) {
        rlHiddenreason.setVisibility(View.VISIBLE);
        tvNameDp.setText(("" + obj.getStudentName().charAt(0)).toUpperCase());
        tvName.setText(obj.getStudentName());
        tvRollnum.setText("Roll No. : " + obj.getRollNumber());
        // The leave-request block is shown only when the student has a leave start date, and
        // hidden otherwise.
        if (obj.getLeaveFrom() != null) {
            llLr.setVisibility(View.VISIBLE);
            tvLr.setText("Leave Request");
            tvLrFrom.setText("From : " + obj.getLeaveFrom());
            tvLrTo.setText("To : " + obj.getLeaveTo());
            tvLrReason.setText(obj.getLeaveReason());
            tvLrDescp.setText(obj.getLeaveDescription());
        } else {
            llLr.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu.FIRST is the item id that onOptionsItemSelected matches to start the submit.
        menu.add(0, Menu.FIRST, 0, "Submit").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == Menu.FIRST) {
            // Submits all students, whether or not they are currently selected or visible under
            // the search filter.
            new PostAttendance().execute();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Until GetStudents has set an adapter, typing in the search box has no effect.
        if (adapter != null) {
            List<TeacherAttendStudentObj> filtered = new ArrayList<>();
            for (TeacherAttendStudentObj obj : listStudents) {
                // Names match case-insensitively and roll numbers match as a case-sensitive
                // substring: "12" matches roll number "112". An empty query matches everyone.
                if (obj.getStudentName().toLowerCase().contains(newText.toLowerCase()) || obj.getRollNumber().contains(newText)) {
                    filtered.add(obj);
                }
            }
            // Only the adapter's view list changes; listStudents and listSelected are untouched,
            // so a selection survives filtering.
            adapter.list_filtered = filtered;
            adapter.notifyDataSetChanged();
        }
        // Returning false leaves the SearchView to its default handling.
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Starts out holding listStudents itself as list_filtered, until the first search replaces it
     * with a filtered copy.
     */
    class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.ViewHolder> {
        List<TeacherAttendStudentObj> list_filtered;

        StudentListAdapter(List<TeacherAttendStudentObj> list) {
            this.list_filtered = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses a fee-list row layout. Its due-amount text view shows the attendance reason.
            return new ViewHolder(LayoutInflater.from(TeacherStdnTakeAttendance.this).inflate(R.layout.item_admin_fees, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final TeacherAttendStudentObj obj = list_filtered.get(position);
            holder.tvName.setText(obj.getStudentName());
            holder.tvRoll.setText(obj.getRollNumber());
            holder.tvStatus.setText(obj.getAttendanceStatus());
            // Only "P" is shown in green; "L" and "A" are both shown in red.
            holder.tvStatus.setTextColor(obj.getAttendanceStatus().equals("P") ? Color.rgb(32, 130, 108) : Color.rgb(255, 73, 57));
            // When a student has a leave request, the row shows "Leave Request" instead of any
            // stored reason.
            holder.tvReason.setText(obj.getLeaveFrom() != null ? "Leave Request" : obj.getReason());
            holder.itemView.setBackgroundColor(listSelected.contains(obj) ? Color.LTGRAY : Color.TRANSPARENT);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap toggles membership in listSelected. The details only open when a
                    // student is added, and every row is redrawn so the grey highlight stays
                    // correct.
                    if (listSelected.contains(obj)) {
                        listSelected.remove(obj);
                    } else {
                        listSelected.add(obj);
                        showDetails(obj);
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list_filtered.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvRoll, tvStatus, tvReason;

            ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvRoll = itemView.findViewById(R.id.tv_roll_number);
                tvStatus = itemView.findViewById(R.id.tv_status);
                tvReason = itemView.findViewById(R.id.tv_due_amount);
            }
        }
    }

    public class GetStudents extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TeacherStdnTakeAttendance.this);
            loading.setMessage("Please wait...");
            loading.setCancelable(false);
            // A dialog that cannot be cancelled blocks input until onPostExecute dismisses it,
            // whatever the outcome.
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // A failed request passes on "null", which fails JSON parsing and leads to the "Unable
            // to load students" toast.
            String responseStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            String url = "https://college.example/getStudentsForAttendance?schemaName=" + sh_Pref.getString("schema", "")
                    + "&sectionId=" + getIntent().getStringExtra("sectionId") + "&date=" + attendanceDate;
            Log.v(TAG, "Attendance Student request - " + url);
            Request request = new Request.Builder().url(url).build();
            try {
                Response response = client.newCall(request).execute();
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
                // Any status other than "200" leaves the list and adapter unset, with no message
                // shown.
                if (responseObj.getString("StatusCode").equalsIgnoreCase("200")) {
                    Type type = new TypeToken<List<TeacherAttendStudentObj>>() {}.getType();
                    listStudents.clear();
                    listStudents.addAll((List<TeacherAttendStudentObj>) new Gson().fromJson(responseObj.getJSONArray("studentAttendance").toString(), type));
                    for (TeacherAttendStudentObj obj : listStudents) {
                        // A null or empty status counts as present, so every loaded student has a
                        // status before the list is shown or counted.
                        if (obj.getAttendanceStatus() == null || obj.getAttendanceStatus().isEmpty()) {
                            obj.setAttendanceStatus("P");
                        }
                    }
                    adapter = new StudentListAdapter(listStudents);
                    rvStdnList.setAdapter(adapter);
                    showAbsentCount();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(TeacherStdnTakeAttendance.this, "Unable to load students", Toast.LENGTH_SHORT).show();
            }
            // Runs after both the success path and the parse-failure path.
            loading.dismiss();
        }
    }

    public class PostAttendance extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TeacherStdnTakeAttendance.this);
            loading.setMessage("Please wait...");
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // On Android's JSONObject, putting a null value removes the key, so missing extras and
            // any null reason or comment are left out of the body.
            JSONObject body = new JSONObject();
            try {
                body.put("schemaName", sh_Pref.getString("schema", ""));
                body.put("branchId", getIntent().getStringExtra("branchId"));
                body.put("sectionId", getIntent().getStringExtra("sectionId"));
                body.put("courseId", getIntent().getStringExtra("courseId"));
                body.put("classId", getIntent().getStringExtra("classId"));
                body.put("createdBy", getIntent().getStringExtra("userId"));
                body.put("attendanceDate", attendanceDate);
                JSONArray records = new JSONArray();
                // Sends every loaded student, including ones never touched, who go as "P" unless
                // the server returned another status.
                for (TeacherAttendStudentObj obj : listStudents) {
                    records.put(new JSONObject().put("studentId", obj.getStudentId()).put("attendanceStatus", obj.getAttendanceStatus())
                            .put("reason", obj.getReason()).put("comment", obj.getComment()));
                }
                body.put("studentAttendance", records);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.v(TAG, "body " + body);
            Request request = new Request.Builder()
                    .url("https://college.example/saveStudentAttendance")
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                    .build();
            try {
                Response response = client.newCall(request).execute();
                result = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is closed first so it goes away whatever the response holds.
            loading.dismiss();
            try {
                if (new JSONObject(s).getString("StatusCode").equalsIgnoreCase("200")) {
                    Toast.makeText(TeacherStdnTakeAttendance.this, "Attendance Saved Successfully", Toast.LENGTH_SHORT).show();
                    // The screen closes only after a "200" status. Otherwise it stays open with
                    // the marks intact, so the teacher can submit again.
                    finish();
                } else {
                    Toast.makeText(TeacherStdnTakeAttendance.this, "Attendance could not be saved", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(TeacherStdnTakeAttendance.this, "Attendance could not be saved", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
