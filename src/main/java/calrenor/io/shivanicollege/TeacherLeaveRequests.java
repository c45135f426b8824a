/*
 * Shows the leave requests of the staff member stored in shared preferences, fetched as JSON from
 * a remote service, in a list whose rows expand. A shimmering placeholder covers the list while it
 * loads. onCreate binds the views and runs init, which reads the stored record and builds the
 * placeholder once. Every onResume then starts a GetTeacherLeaveRequests task when online, or
 * shows a connection dialog otherwise. The task downloads off the main thread, and onPostExecute
 * refills listLeaves, sets a new LeaveAdapter and then swaps the placeholder for the list.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.StaffLeaveObj;
import calrenor.io.shivanicollege.Model.TeacherObj;
import calrenor.io.shivanicollege.Utils.NetworkConnectivity;
import calrenor.io.shivanicollege.Utils.Utils;

public class TeacherLeaveRequests extends AppCompatActivity {

    @BindView(R.id.img_newleave)
    ImageView imgNewleave;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.shimmerSkeleton)
    ShimmerLayout shimmerSkeleton;
    @BindView(R.id.skeletonLayout)
    LinearLayout skeletonLayout;
    @BindView(R.id.rv_request_list)
    RecyclerView rvRequestList;
    @BindView(R.id.tv_no_leaves)
    TextView tvNoLeaves;

    /**
     * Opened in init and also read by the background task for the schema name sent with each
     * request.
     */
    SharedPreferences sh_Pref;
    /**
     * Parsed from the JSON stored under the teacherObj key; its user id is sent as the staffId
     * parameter.
     */
    TeacherObj teacherObj;
    /**
     * One list shared with every LeaveAdapter this activity creates; it is cleared and refilled in
     * place on each successful load.
     */
    List<StaffLeaveObj> listLeaves = new ArrayList<>();
    private static final String TAG = TeacherLeaveRequests.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_request);
        // Binding must follow setContentView, because the generated binder looks views up in the
        // window's decor view.
        ButterKnife.bind(this);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Leave Requests");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NetworkConnectivity.isConnected(this)) {
            // Runs on every resume, including the first, so a request added on the new-request
            // screen shows up on return. init has already run in onCreate before any resume.
            new GetTeacherLeaveRequests().execute("" + teacherObj.getUserId());
        } else {
            // Shows the app's dialog with settings and close actions; no load starts, so on the
            // first resume the placeholder stays on screen.
            new Utils().alertDialog(1, TeacherLeaveRequests.this, getString(R.string.error_connect), getString(R.string.error_internet),
                    getString(R.string.action_settings), getString(R.string.action_close));
        }
    }

    private void init() {
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        teacherObj = new Gson().fromJson(sh_Pref.getString("teacherObj", ""), TeacherObj.class);
        imgNewleave.setVisibility(View.VISIBLE);
        showSkeleton();
    }

    /**
     * Called only from init, so the divider decoration and the skeleton row are added once;
     * calling it again would stack a second divider and another skeleton block.
     */
    private void showSkeleton() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvRequestList
                .getContext(), layoutManager.getOrientation());
        rvRequestList.setLayoutManager(layoutManager);
        rvRequestList.addItemDecoration(dividerItemDecoration);
        shimmerSkeleton = (ShimmerLayout) findViewById(R.id.shimmerSkeleton);
        skeletonLayout = (LinearLayout) findViewById(R.id.skeletonLayout);
        // Inflates one skeleton_lr block into the placeholder container, which the shimmer
        // animates until onPostExecute hides it.
        View view = LayoutInflater.from(TeacherLeaveRequests.this).inflate(R
                .layout.skeleton_lr, null, false);
        skeletonLayout.addView(view);
        shimmerSkeleton.startShimmerAnimation();
        // Raised above sibling views so the placeholder covers the list area while the list itself
        // is gone.
        skeletonLayout.bringToFront();
        shimmerSkeleton.setVisibility(View.VISIBLE);
        skeletonLayout.setVisibility(View.VISIBLE);
        rvRequestList.setVisibility(View.GONE);
    }

    @OnClick(R.id.img_newleave)
    public void onViewClicked() {
        startActivity(new Intent(this, NewLeaveRequest.class));
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar up arrow as a back press, so it closes this screen the same way the
        // back button does.
        onBackPressed();
        return true;
    }

    /**
     * Binds each StaffLeaveObj to a row showing its dates, reason, comment and a status icon;
     * tapping the date shows or hides the details part of that row.
     */
    class LeaveAdapter extends RecyclerView.Adapter<LeaveAdapter.ViewHolder> {

        List<StaffLeaveObj> listLeave = new ArrayList<>();

        LeaveAdapter(List<StaffLeaveObj> list) {
            // Keeps the caller's list by reference, so row binding reads listLeaves as it stands
            // when each row is bound.
            this.listLeave = list;
        }

        @Override
        public LeaveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(TeacherLeaveRequests.this).inflate(R.layout.item_staff_leaverequests, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final LeaveAdapter.ViewHolder holder, int position) {
            holder.tvDate.setText(listLeave.get(position).getLeaveFrom());
            holder.tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expanded state lives only in the row view, not in the data, so the toggle
                    // flips whatever visibility the details panel has now.
                    if (holder.llLeaveDetails.getVisibility() == View.VISIBLE) {
                        holder.llLeaveDetails.setVisibility(View.GONE);
                    } else {
                        holder.llLeaveDetails.setVisibility(View.VISIBLE);
                    }
                }
            });
            holder.tvDateUpto.setText(listLeave.get(position).getLeaveTo());
            holder.tvReason.setText(listLeave.get(position).getReason());
            // A description of NA, in any letter case, is shown as an empty comment instead of the
            // literal text.
            if (listLeave.get(position).getDescription().equalsIgnoreCase("NA")) {
                holder.tvTeacherComments.setText("");
            } else {
                holder.tvTeacherComments.setText(listLeave.get(position).getDescription());
            }
            // Each of the three status codes selects a different drawable for the row's status
            // icon.
            switch (listLeave.get(position).getLeaveRequestStatus()) {
                case "LR":
                    holder.ivStatus.setImageResource(R.drawable.ic_att_absentdot);
                    break;
                case "A":
                    holder.ivStatus.setImageResource(R.drawable.ic_att_absentinfo);
                    break;
                case "R":
                    holder.ivStatus.setImageResource(R.drawable.ic_att_absentcross);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return listLeave.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvDate, tvDateUpto, tvReason, tvTeacherComments;
            LinearLayout llLeaveDetails;
            ImageView ivStatus;

            public ViewHolder(View itemView) {
                super(itemView);
                tvDate = (TextView) itemView.findViewById(R.id.tv_date);
                tvDateUpto = (TextView) itemView.findViewById(R.id.tv_leave_to);
                tvReason = (TextView) itemView.findViewById(R.id.tv_reason);
                tvTeacherComments = (TextView) itemView.findViewById(R.id.tv_teacher_comments);
                llLeaveDetails = (LinearLayout) itemView.findViewById(R.id.ll_leave_details);
                ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
            }
        }
    }


    /**
     * Fetches the raw JSON for the staff id passed as the first argument on a background thread,
     * then applies it on the UI thread.
     */
    private class GetTeacherLeaveRequests extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String attendanceData = null;

            // A new client is built for each request, and each of connect, write and read may wait
            // up to 30 seconds before the call fails.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "URL - https://college-api.example/getTotalLeaveRequestsForStaff?schemaName="+sh_Pref.getString("schema", "")+"&staffId="+strings[0]);
            // Sent as a GET with the schema name from preferences and the staff id as query
            // parameters.
            Request request = new Request.Builder()
                    .url("https://college-api.example/getTotalLeaveRequestsForStaff?schemaName="+sh_Pref.getString("schema", "")+"&staffId="+strings[0])
                    .build();
            try {
                Response response = client.newCall(request).execute();
                // The body is read whatever the HTTP status; success is judged later from the
                // StatusCode field inside the JSON.
                attendanceData = response.body().string();
                Log.v("TAG", "Leave Details- "+attendanceData);
            } catch (IOException e) {
                // A network failure leaves attendanceData null, which onPostExecute reports with a
                // toast.
                e.printStackTrace();
            }
            return attendanceData;
        }

        @Override
        protected void onPostExecute(String attendanceData) {
            super.onPostExecute(attendanceData);
            if (attendanceData != null) {
                try {
                    JSONObject jsonObject = new JSONObject(attendanceData);
                    // StatusCode is compared as text: 200 loads the request array and 300 means
                    // there are none. With any other value the list is left as it was, but the
                    // placeholder is still hidden.
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("staffLeaveReqArray");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<StaffLeaveObj>>() {
                        }.getType();
                        // Clearing first keeps repeated resumes from appending duplicate entries
                        // to the shared list.
                        listLeaves.clear();
                        listLeaves.addAll(gson.fromJson(jsonArray.toString(), type));
                        // A new adapter is set on each load instead of notifying the old one, so
                        // every row is bound again.
                        rvRequestList.setAdapter(new LeaveAdapter(listLeaves));
                    } else if (jsonObject.getString("StatusCode").equalsIgnoreCase("300")) {
                        // No leave requests for this staff member
                        llLayout.setVisibility(View.GONE);
                        tvNoLeaves.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing field lands here; the delayed step below still
                    // hides the placeholder.
                    Log.e(TAG, "Unable to read leave requests", e);
                    Toast.makeText(TeacherLeaveRequests.this, "Unable to load leave requests", Toast.LENGTH_SHORT).show();
                }
                // Keep the skeleton shown briefly before revealing the list
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Two seconds after any parsed response, the placeholder goes and the list
                        // view is shown, even when it is empty.
                        shimmerSkeleton.setVisibility(View.GONE);
                        skeletonLayout.setVisibility(View.GONE);
                        rvRequestList.setVisibility(View.VISIBLE);
                    }
                }, 2000);
            } else {
                // With no body at all there is no delay: the toast appears and the placeholder is
                // hidden at once.
                Toast.makeText(TeacherLeaveRequests.this, "Unable to load leave requests", Toast.LENGTH_SHORT).show();
                shimmerSkeleton.setVisibility(View.GONE);
                skeletonLayout.setVisibility(View.GONE);
                rvRequestList.setVisibility(View.VISIBLE);
            }
        }
    }

}
