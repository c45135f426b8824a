/*
 * Lists today's leave requests for the admin's branch and lets the admin decide a pending one.
 * onCreate starts a shimmer placeholder and GetLeaveRequests, which fills listLeaves and installs
 * a fresh LeaveAdapter. Tapping an "LR" row stores it in selected and shows two hidden panels. The
 * approve, reject and absent buttons then start DecideLeave with that row's id. When the decision
 * returns, DecideLeave clears selected and reloads the list. listLeaves and selected are the state
 * shared between the adapter, the click handler and both tasks. Both tasks get their network text
 * from call().
 */
package calrenor.io.shivanicollege;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import io.supercharge.shimmerlayout.ShimmerLayout;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Today's leave requests of the branch's students; a pending one can be approved, rejected or marked absent. */
public class AllStudentsLeaveRequests extends AppCompatActivity {
    private static final String TAG = "AppLog -" + AllStudentsLeaveRequests.class.getName();

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.skeletonLayout)
    LinearLayout skeletonLayout;
    @BindView(R.id.shimmerSkeleton)
    ShimmerLayout shimmerSkeleton;
    @BindView(R.id.rv_request_list)
    RecyclerView rvRequestList;
    @BindView(R.id.tv_no_leaverequests)
    TextView tvNoLeaverequests;
    @BindView(R.id.rl_Optionshidden)
    RelativeLayout rlOptHidden;
    @BindView(R.id.rl_hiddenreason)
    RelativeLayout rlHiddenreason;

    SharedPreferences sh_Pref;
    AdminObj adminObj;
    /**
     * Holds the rows of the current day as raw JSON objects. The bound adapter reads this list
     * directly, so GetLeaveRequests sets a new adapter every time it refills it.
     */
    List<JSONObject> listLeaves = new ArrayList<>();
    /**
     * The row the admin last tapped among the "LR" ones. It stays null until a tap, so a button
     * press before any tap does nothing. DecideLeave sets it back to null once its request
     * returns.
     */
    JSONObject selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_students_leave_requests);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Students' Leave Requests");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        // Reads back the admin object that was stored as JSON text. DecideLeave later takes
        // updatedBy from its user id.
        adminObj = new Gson().fromJson(sh_Pref.getString("adminObj", ""), AdminObj.class);
        // The header date uses the device locale, but the request date in GetLeaveRequests forces
        // Locale.US so its digits stay ASCII whatever the device language.
        tvDate.setText(new SimpleDateFormat("dd MMMM, yyyy").format(new Date()));
        rvRequestList.setLayoutManager(new LinearLayoutManager(this));
        // The skeleton row is inflated only once here. Later reloads after a decision do not start
        // the shimmer or show it again.
        skeletonLayout.addView(LayoutInflater.from(this).inflate(R.layout.skeleton_lr, skeletonLayout, false));
        shimmerSkeleton.startShimmerAnimation();
        new GetLeaveRequests().execute();
    }

    @OnClick({R.id.bottom_absent, R.id.ll_approve, R.id.ll_reject})
    public void onViewClicked(View view) {
        if (selected == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_approve:
                // DecideLeave takes three arguments in this order: the leave request id, a status
                // code, and the teacherComments text. Approve sends "A" with "Approved", reject
                // sends "R" with "Rejected", and absent sends "AB" with an empty comment.
                new DecideLeave().execute(selected.optString("leaveRequestId"), "A", "Approved");
                break;
            case R.id.ll_reject:
                new DecideLeave().execute(selected.optString("leaveRequestId"), "R", "Rejected");
                break;
            case R.id.bottom_absent:
                new DecideLeave().execute(selected.optString("leaveRequestId"), "AB", "");
                break;
        }
        // Both panels are hidden right after a task starts, before any reply arrives, so the admin
        // cannot reopen them on the same row until the list reloads.
        rlOptHidden.setVisibility(View.GONE);
        rlHiddenreason.setVisibility(View.GONE);
    }

    /**
     * Runs a request synchronously on the calling background thread, using a new client with
     * 30-second connect and read timeouts. If any exception occurs, it returns the four-letter
     * text "null" instead of a body. JSON parsing rejects that text, so each caller ends up in its
     * catch branch.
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

    private class GetLeaveRequests extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return call(new Request.Builder().url("http://college.example/getAllStudentsLeaveRequests?schemaName="
                    + sh_Pref.getString("schema", "") + "&branchId=" + sh_Pref.getString("admin_branchId", "")
                    + "&date=" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())).build());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            listLeaves.clear();
            boolean loaded = false;
            try {
                JSONObject object = new JSONObject(result);
                // When the status is not 200, nothing is added but loaded still becomes true. For
                // example, a reply with StatusCode "404" leaves the list empty and shows the "no
                // leave requests" text.
                if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                    JSONArray array = object.getJSONArray("studentLeaveReq");
                    for (int i = 0; i < array.length(); i++) {
                        listLeaves.add(array.getJSONObject(i));
                    }
                }
                // This line is reached only if parsing succeeded. After a network or parse
                // failure, loaded stays false, so the list is empty, the empty-state text is
                // hidden and a toast is shown instead.
                loaded = true;
            } catch (Exception e) {
                Log.v(TAG, "error " + e.getMessage());
                Toast.makeText(AllStudentsLeaveRequests.this, "Could not load leave requests", Toast.LENGTH_SHORT).show();
            }
            shimmerSkeleton.stopShimmerAnimation();
            shimmerSkeleton.setVisibility(View.GONE);
            // The empty message appears only for a successful load with zero rows, so a failure is
            // never shown as "no requests".
            tvNoLeaverequests.setVisibility(loaded && listLeaves.isEmpty() ? View.VISIBLE : View.GONE);
            rvRequestList.setAdapter(new LeaveAdapter());
        }
    }

    private class DecideLeave extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            JSONObject body = new JSONObject();
            try {
                // A JSONException from put is only logged. The body is still sent with whichever
                // fields were added before the failure.
                body.put("schemaName", sh_Pref.getString("schema", ""));
                body.put("leaveRequestId", params[0]);
                body.put("leaveRequestStatus", params[1]);
                body.put("teacherComments", params[2]);
                body.put("updatedBy", adminObj.getUserId());
            } catch (Exception e) {
                Log.v(TAG, "error " + e.getMessage());
            }
            return call(new Request.Builder().url("http://college.example/updateStudentLeaveRequest")
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            selected = null;
            boolean saved = false;
            try {
                // optString returns an empty string when StatusCode is missing, so a reply without
                // that key counts as not saved rather than throwing.
                saved = new JSONObject(result).optString("StatusCode").equalsIgnoreCase("200");
            } catch (Exception e) {
                Log.v(TAG, "error " + e.getMessage());
            }
            if (!saved) {
                Toast.makeText(AllStudentsLeaveRequests.this, "Could not save the decision", Toast.LENGTH_SHORT).show();
            }
            // The list is reloaded whether or not the save worked, so the rows always show the
            // server's current statuses.
            new GetLeaveRequests().execute();
        }
    }

    class LeaveAdapter extends RecyclerView.Adapter<LeaveAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(AllStudentsLeaveRequests.this).inflate(R.layout.item_leave, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final JSONObject leave = listLeaves.get(position);
            // The holder field named tvDate shows the line "student • class section" here, not a
            // date.
            holder.tvDate.setText(leave.optString("studentName") + " • " + leave.optString("className") + " " + leave.optString("sectionName"));
            holder.tvDateUpto.setText(leave.optString("leaveFrom") + " to " + leave.optString("leaveTo"));
            holder.tvReason.setText(leave.optString("reason"));
            holder.tvTeacherComments.setText(leave.optString("teacherComments"));
            holder.llLeaveDetails.setVisibility(View.VISIBLE);
            // Every branch sets the icon, and unknown statuses clear it, because recycled holders
            // would otherwise keep the icon of the row they last showed.
            switch (leave.optString("leaveRequestStatus")) {
                case "LR":
                    holder.ivStatus.setImageResource(R.drawable.ic_att_absentdot);
                    break;
                case "A":
                    holder.ivStatus.setImageResource(R.drawable.ic_att_absentinfo);
                    break;
                case "R":
                    holder.ivStatus.setImageResource(R.drawable.ic_att_absentcross);
                    break;
                default:
                    holder.ivStatus.setImageDrawable(null);
                    break;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only "LR" rows respond to a tap. Rows with any other status ignore it, so
                    // only those rows can become selected.
                    if (leave.optString("leaveRequestStatus").equals("LR")) {
                        selected = leave;
                        ((TextView) findViewById(R.id.tv_hidden_reason)).setText(leave.optString("studentName") + ": " + leave.optString("reason"));
                        rlHiddenreason.setVisibility(View.VISIBLE);
                        rlOptHidden.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return listLeaves.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvDate, tvDateUpto, tvReason, tvTeacherComments;
            LinearLayout llLeaveDetails;
            ImageView ivStatus;

            ViewHolder(View itemView) {
                super(itemView);
                tvDate = itemView.findViewById(R.id.tv_date);
                tvDateUpto = itemView.findViewById(R.id.tv_leave_to);
                tvReason = itemView.findViewById(R.id.tv_reason);
                tvTeacherComments = itemView.findViewById(R.id.tv_teacher_comments);
                llLeaveDetails = itemView.findViewById(R.id.ll_leave_details);
                ivStatus = itemView.findViewById(R.id.iv_status);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
