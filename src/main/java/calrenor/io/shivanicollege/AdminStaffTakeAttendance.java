/*
 * Takes today's staff attendance for the admin's branch. GetStaff loads the branch's staff as JSON
 * objects into listStaff and the search-filtered listFiltered, which share the same objects, and
 * members with no mark start as present. Tapping a member fills the detail panel through select.
 * The mark spinner, the leave shortcut and the reason fields write back into the selected object,
 * and showList recounts absentees and redraws. The save button first stores the pending reason;
 * SaveAttendance then posts each member's status, reason and comment and closes the screen on a
 * 200 reply.
 */
package calrenor.io.shivanicollege;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import calrenor.io.shivanicollege.Model.AdminObj;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Today's staff attendance: every member starts present; a tapped member can be marked absent or late, with a reason. */
public class AdminStaffTakeAttendance extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private static final String TAG = "AppLog -" + AdminStaffTakeAttendance.class.getName();

    @BindView(R.id.search)
    SearchView searchStaff;
    @BindView(R.id.absent)
    TextView absent;
    @BindView(R.id.legend)
    TextView legend;
    @BindView(R.id.rv_List)
    RecyclerView rvStaffList;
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
    @BindView(R.id.ll_lr)
    LinearLayout llLr;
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
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_holiday)
    TextView tvHoliday;

    /**
     * The first letter of each mark, P, A or L, is the status code that is stored and sent. The
     * index order must match "PAL" in select.
     */
    static final String[] MARKS = {"Present", "Absent", "Late"};
    /**
     * Index 2, Leave, is what the leave shortcut selects; choosing Other takes the reason from the
     * free-text field instead.
     */
    static final String[] REASONS = {"Sick", "Personal", "Leave", "Other"};

    SharedPreferences sh_Pref;
    AdminObj adminObj;
    /**
     * The date is fixed when the activity is created, formatted as yyyy-MM-dd with the US locale,
     * and used for both loading and saving.
     */
    String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    /**
     * listStaff holds every member and is what gets counted and saved; listFiltered holds the
     * members that match the search and is what the list shows.
     */
    List<JSONObject> listStaff = new ArrayList<>();
    List<JSONObject> listFiltered = new ArrayList<>();
    /**
     * The member shown in the detail panel; it stays null until a member is tapped.
     */
    JSONObject selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_staff_take_attendance);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Staff Attendance");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        adminObj = new Gson().fromJson(sh_Pref.getString("adminObj", ""), AdminObj.class);
        legend.setText("P Present • A Absent • L Late");
        searchStaff.setOnQueryTextListener(this);
        rvStaffList.setLayoutManager(new LinearLayoutManager(this));
        spMark.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, MARKS));
        spReason.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, REASONS));
        spMark.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips the spinner's first selection event, which can fire before any member is
                // tapped. Selecting position 2 stores "L".
                if (selected != null) {
                    putMark(selected, MARKS[position].substring(0, 1));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        new GetStaff().execute(sh_Pref.getString("admin_branchId", ""), today);
    }

    /**
     * The object is changed in place, so the member shows the new status in both lists; the list
     * is then redrawn.
     */
    void putMark(JSONObject staff, String status) {
        try {
            staff.put("status", status);
        } catch (Exception e) {
            Log.v(TAG, "error " + e.getMessage());
        }
        showList();
    }

    void showList() {
        int n = 0;
        for (JSONObject s : listStaff) {
            // Counts every member, not just the filtered ones, so searching does not change the
            // absent total.
            n += s.optString("status").equals("A") ? 1 : 0;
        }
        absent.setText("Absent: " + n);
        // A new adapter is set on each redraw instead of notifying the old one.
        rvStaffList.setAdapter(new StaffAdapter());
    }

    /**
     * Runs before the selection changes and before saving, so the reason and comment typed for a
     * member land in that member's object.
     */
    void keepReason() {
        if (selected != null) {
            String reason = REASONS[spReason.getSelectedItemPosition()];
            try {
                // A present member keeps an empty reason. For others, Other stores the typed text
                // and any other choice stores its own name, for example Sick.
                selected.put("reason", selected.optString("status").equals("P") ? ""
                        : reason.equals("Other") ? etOtherreason.getText().toString() : reason);
                selected.put("comment", etComment.getText().toString());
            } catch (Exception e) {
                Log.v(TAG, "error " + e.getMessage());
            }
        }
    }

    void select(JSONObject staff) {
        // Saves the previous member's fields before the panel is refilled for this member.
        keepReason();
        selected = staff;
        rlHiddenreason.setVisibility(View.VISIBLE);
        tvNameDp.setText(staff.optString("userName"));
        tvRollnum.setText(staff.optString("empId"));
        tvName.setText(staff.optString("roleName"));
        // Status A gives index 1, Absent. A change of selection fires the mark listener, which
        // writes the status and redraws.
        spMark.setSelection("PAL".indexOf(staff.optString("status")));
        // A reason not in REASONS, such as typed text or an empty string, gives -1, which is
        // raised to index 0.
        spReason.setSelection(Math.max(0, java.util.Arrays.asList(REASONS).indexOf(staff.optString("reason"))));
        etComment.setText(staff.optString("comment"));
        // "NA" in leaveFrom means the member has no leave request, which hides the leave box and
        // its shortcut.
        boolean leave = !staff.optString("leaveFrom").equalsIgnoreCase("NA");
        llLr.setVisibility(leave ? View.VISIBLE : View.GONE);
        tvMarkleave.setVisibility(leave ? View.VISIBLE : View.GONE);
        tvLrFrom.setText("From: " + staff.optString("leaveFrom"));
        tvLrTo.setText("To: " + staff.optString("leaveTo"));
        tvLrReason.setText(staff.optString("leaveReason"));
        // A description of "NA" is shown as empty text.
        tvLrDescp.setText(staff.optString("leaveDescription").equalsIgnoreCase("NA") ? "" : staff.optString("leaveDescription"));
    }

    @OnClick({R.id.btn_marksel, R.id.view_bar, R.id.tv_markleave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_marksel:
                // Stores the open member's reason before the request is built from listStaff.
                keepReason();
                new SaveAttendance().execute();
                break;
            case R.id.view_bar:
                // Tapping the bar toggles the detail panel.
                rlHiddenreason.setVisibility(rlHiddenreason.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_markleave:
                // Spinner positions 2 and 1 are Leave and Absent. The reason is also written
                // directly, because the reason spinner has no listener.
                spReason.setSelection(2);
                spMark.setSelection(1);
                try {
                    selected.put("reason", "Leave");
                } catch (Exception e) {
                    Log.v(TAG, "error " + e.getMessage());
                }
                putMark(selected, "A");
                break;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting the search filters the same way typing does.
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        listFiltered.clear();
        for (JSONObject s : listStaff) {
            // Matches names case-insensitively by substring, so an empty query keeps everyone.
            if (s.optString("userName").toLowerCase().contains(newText.toLowerCase())) {
                listFiltered.add(s);
            }
        }
        rvStaffList.setAdapter(new StaffAdapter());
        // Returning false lets the search view apply its default handling.
        return false;
    }

    class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(AdminStaffTakeAttendance.this).inflate(R.layout.cv_stafflist, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final JSONObject staff = listFiltered.get(position);
            holder.roll.setText(staff.optString("userName"));
            // The second line shows the status code, followed by a marker when the member has a
            // leave request.
            holder.name.setText(staff.optString("status") + (staff.optString("leaveFrom").equalsIgnoreCase("NA") ? "" : " • Leave request"));
            // The upper-cased first letter of the name stands in for a picture; the holder hides
            // the picture view.
            holder.tvProfName.setText(staff.optString("userName").substring(0, 1).toUpperCase());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(staff);
                }
            });
        }

        @Override
        public int getItemCount() {
            return listFiltered.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvProfName, roll, name;

            ViewHolder(View itemView) {
                super(itemView);
                tvProfName = itemView.findViewById(R.id.tv_name_image);
                roll = itemView.findViewById(R.id.rollNum);
                name = itemView.findViewById(R.id.name);
                itemView.findViewById(R.id.dp).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs the request on the calling thread, so only doInBackground methods call it. Any failure
     * leaves the result as the text "null", which the callers' JSON parsing rejects.
     */
    private String call(Request request) {
        String result = "null";
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        try {
            result = client.newCall(request).execute().body().string();
            Log.v(TAG, "response- " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private class GetStaff extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // The branch id and the date come from the execute call in onCreate, in that order.
            return call(new Request.Builder().url("http://college.example/getStaffForAttendance?schemaName="
                    + sh_Pref.getString("schema", "") + "&branchId=" + params[0] + "&date=" + params[1]).build());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject object = new JSONObject(result);
                if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                    // A holiday name other than "NA" is shown, and the staff list is still loaded.
                    if (!object.getString("holiday").equalsIgnoreCase("NA")) {
                        tvHoliday.setText(object.getString("holiday"));
                        tvHoliday.setVisibility(View.VISIBLE);
                    }
                    JSONArray array = object.getJSONArray("staffAttendance");
                    listStaff.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject staff = array.getJSONObject(i);
                        // Members with no mark yet start as present, so saving without changes
                        // records everyone as present.
                        if (staff.getString("status").equalsIgnoreCase("NA")) {
                            staff.put("status", "P");
                        }
                        listStaff.add(staff);
                    }
                    // Resets the filter to show everyone, whatever the search box holds.
                    listFiltered.clear();
                    listFiltered.addAll(listStaff);
                    showList();
                }
            } catch (Exception e) {
                Log.v(TAG, "error " + e.getMessage());
            }
        }
    }

    private class SaveAttendance extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            JSONObject body = new JSONObject();
            try {
                JSONArray marks = new JSONArray();
                // Every member in listStaff is sent, whether or not the current search shows them.
                for (JSONObject s : listStaff) {
                    marks.put(new JSONObject().put("userId", s.getString("userId")).put("status", s.getString("status"))
                            .put("reason", s.optString("reason")).put("comment", s.optString("comment")));
                }
                body.put("schemaName", sh_Pref.getString("schema", ""));
                body.put("branchId", sh_Pref.getString("admin_branchId", ""));
                body.put("date", today);
                // createdBy is the admin's user id.
                body.put("createdBy", adminObj.getUserId());
                body.put("attendance", marks);
            } catch (Exception e) {
                Log.v(TAG, "error " + e.getMessage());
            }
            return call(new Request.Builder().url("http://college.example/saveStaffAttendance")
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Any other status, or a reply that fails to parse, shows the not-saved toast and
                // keeps the screen open.
                if (new JSONObject(result).getString("StatusCode").equalsIgnoreCase("200")) {
                    Toast.makeText(AdminStaffTakeAttendance.this, "Attendance saved", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(AdminStaffTakeAttendance.this, "Attendance not saved", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.v(TAG, "error " + e.getMessage());
                Toast.makeText(AdminStaffTakeAttendance.this, "Attendance not saved", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
