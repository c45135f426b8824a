/*
 * Lists a student's leave requests fetched from the portal server, with a shimmering skeleton
 * shown while the data loads. onCreate sets up the action bar and the list. onResume starts a
 * GetLeaveRequests task for the "studentId" intent extra each time the screen comes back, or shows
 * a connection alert when offline. The task fetches JSON on a background thread; on the main
 * thread it then fills listLeaves and hands it to a new LeavesListAdapter, or shows the
 * empty-state text for status 300. The add button opens the new-request screen.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.StudentLeavesObj;
import calrenor.io.shivanicollege.Utils.NetworkConnectivity;
import calrenor.io.shivanicollege.Utils.Utils;

public class StudentLeaveRequest extends AppCompatActivity {

    @BindView(R.id.skeletonLayout)
    LinearLayout skeletonLayout;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.shimmerSkeleton)
    ShimmerLayout shimmerSkeleton;
    @BindView(R.id.rv_request_list)
    RecyclerView rvRequestList;
    @BindView(R.id.img_newleave)
    ImageView imgNewleave;
    @BindView(R.id.tv_no_leaves)
    TextView tvNoLeaves;

    private static final String TAG = StudentLeaveRequest.class.getName();
    /**
     * Shared between the task and the adapter: the task clears and refills it, and the adapter
     * keeps this same list and reverses it in place.
     */
    List<StudentLeavesObj> listLeaves = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_request);
        ButterKnife.bind(this);
        // getSupportActionBar is read without a null check, so the theme for this activity must
        // supply an action bar.
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Leave Requests");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the fetch runs in onResume, the list reloads after returning from
        // NewLeaveRequest, so a new request appears without a manual refresh.
        if (NetworkConnectivity.isConnected(this)) {
            new GetLeaveRequests().execute(getIntent().getStringExtra("studentId"));
        } else {
            // Offline, no task starts, so the skeleton shown by init stays up behind the alert.
            new Utils().alertDialog(1, StudentLeaveRequest.this,getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
        }
    }

    /**
     * Sets up a vertical list with dividers that follow the layout manager's orientation, then
     * shows the skeleton before any data arrives.
     */
    void init() {
        LinearLayoutManager llmManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvRequestList.getContext(), llmManager.getOrientation());
        rvRequestList.setLayoutManager(llmManager);
        rvRequestList.addItemDecoration(dividerItemDecoration);
        showSkeleton();

        // Only parents may create new leave requests
        boolean isParentLoggedIn = getSharedPreferences("calrenorPlus", MODE_PRIVATE).getBoolean("parent_loggedin", false);
        if (isParentLoggedIn) {
            imgNewleave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates a skeleton row into skeletonLayout and raises it above the list; each call adds
     * another copy, and only onPostExecute hides the skeleton again.
     */
    private void showSkeleton() {
        View v = LayoutInflater.from(this).inflate(R.layout.skeleton_lr, null, false);
        skeletonLayout.addView(v);
        shimmerSkeleton.startShimmerAnimation();
        skeletonLayout.bringToFront();
        shimmerSkeleton.setVisibility(View.VISIBLE);
        skeletonLayout.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.img_newleave)
    public void onViewClicked() {
        startActivity(new Intent(this, NewLeaveRequest.class));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Each row shows the start date; tapping the date toggles llLeaveDetails between visible and
     * gone.
     */
    class LeavesListAdapter extends RecyclerView.Adapter<LeavesListAdapter.ViewHolder> {
        List<StudentLeavesObj> listLeave = new ArrayList<>();

        LeavesListAdapter(List<StudentLeavesObj> listLeaves) {
            listLeave = listLeaves;
            // Reverses the caller's list itself, not a copy, because listLeave refers to the same
            // object; the rows therefore appear in the opposite order of the server's array.
            Collections.reverse(listLeaves);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(StudentLeaveRequest.this).inflate(R.layout.item_leave, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.tvDate.setText(listLeave.get(position).getLeaveFrom());

            // The listener is set again on each bind, replacing the one from the holder's previous
            // position, so a recycled holder always toggles its own details view.
            holder.tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.llLeaveDetails.getVisibility() == View.VISIBLE) {
                        holder.llLeaveDetails.setVisibility(View.GONE);
                    } else {
                        holder.llLeaveDetails.setVisibility(View.VISIBLE);
                    }
                }
            });
            holder.tvDateUpto.setText(listLeave.get(position).getLeaveTo());
            holder.tvReason.setText(listLeave.get(position).getReason());
            holder.tvTeacherComments.setText(listLeave.get(position).getTeacherComments().toString());
            String status = listLeave.get(position).getLeaveRequestStatus();

            // R, LR and A each get their own drawable; any other value clears the image so a
            // recycled row does not keep the icon from its previous position.
            switch (status) {
                case "R":
                    holder.ivStatus.setImageResource(R.drawable.ic_att_absentcross);
                    break;
                case "LR":
                    holder.ivStatus.setImageResource(R.drawable.ic_att_absentdot);
                    break;
                case "A":
                    holder.ivStatus.setImageResource(R.drawable.ic_att_absentinfo);
                    break;
                default:
                    holder.ivStatus.setImageDrawable(null);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return listLeave.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {


            TextView tvDate;
            TextView tvDateUpto;
            TextView tvReason;
            TextView tvTeacherComments;
            LinearLayout llLeaveDetails;
            ImageView ivStatus;

            public ViewHolder(View itemView) {
                super(itemView);
                tvDate = (TextView) itemView.findViewById(R.id.tv_date);
                tvDateUpto = itemView.findViewById(R.id.tv_leave_to);
                tvReason = itemView.findViewById(R.id.tv_reason);
                tvTeacherComments = itemView.findViewById(R.id.tv_teacher_comments);
                llLeaveDetails = (LinearLayout) itemView.findViewById(R.id.ll_leave_details);
                ivStatus = itemView.findViewById(R.id.iv_status);
            }
        }
    }

    /**
     * Parameter 0 is the student id; the result is the raw response body, which is handed to
     * onPostExecute on the main thread.
     */
    private class GetLeaveRequests extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Starts as the string "null", which is what onPostExecute receives if the call
            // throws. Parsing that as a JSONObject fails and lands in the catch block, which shows
            // the error toast.
            String responsebody = "null";
            // A new client is built for each call, with 30-second connect, write and read
            // timeouts.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            // The URL is built from the "schema" preference and the student id; the same string is
            // assembled twice, once for the log and once for the request.
            Log.v(TAG, "URL- http://portal.example/getTotalLeaveRequestsForStudent?schemaName=" + getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "") + "&studentId=" + params[0]);
            Request request = new Request.Builder()
                    .url("http://portal.example/getTotalLeaveRequestsForStudent?schemaName=" + getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "") + "&studentId=" + params[0])
                    .build();
            try {
                // execute() blocks, which is allowed here because doInBackground runs off the main
                // thread; a non-success HTTP status still returns a body, and that body is read.
                Response response = client.newCall(request).execute();
                responsebody = response.body().string();
                Log.v(TAG, "Leave Details- " + responsebody);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responsebody;
        }

        @Override
        protected void onPostExecute(String responsebody) {
            super.onPostExecute(responsebody);
            if (responsebody != null) {
                // The skeleton is hidden after a fixed two-second delay whether or not the parsing
                // below succeeds, so the list appears no sooner than that.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shimmerSkeleton.setVisibility(View.GONE);
                        skeletonLayout.setVisibility(View.GONE);
                        rvRequestList.setVisibility(View.VISIBLE);
                    }
                }, 2000);
                try {
                    JSONObject mainobject = new JSONObject(responsebody);
                    // StatusCode is a field inside the JSON body and is compared as text. 200
                    // fills the list from studentLeaveReqArray, 300 shows the empty state, and any
                    // other value changes nothing beyond hiding the skeleton.
                    if (mainobject.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray studentLeavesArray = mainobject.getJSONArray("studentLeaveReqArray");
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic element type, so Gson builds
                        // StudentLeavesObj items instead of maps.
                        Type listType = new TypeToken<List<StudentLeavesObj>>() {
                        }.getType();
                        listLeaves.clear();
                        listLeaves.addAll(gson.fromJson(studentLeavesArray.toString(), listType));
                        // A new adapter is attached on every load, and its constructor reverses
                        // the refilled listLeaves in place.
                        rvRequestList.setAdapter(new LeavesListAdapter(listLeaves));
                    } else if (mainobject.getString("StatusCode").equalsIgnoreCase("300")) {
                        llLayout.setVisibility(View.GONE);
                        tvNoLeaves.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Leave Details parse error", e);
                    Toast.makeText(StudentLeaveRequest.this, "Unable to load leave requests", Toast.LENGTH_LONG).show();
                }

            }
        }
    }
}
