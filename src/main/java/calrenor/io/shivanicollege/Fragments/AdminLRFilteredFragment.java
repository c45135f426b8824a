/*
 * Shows one branch's staff leave requests for a single day and lets the user step through days or
 * pick one. calendar holds the current day. Each navigation path changes it and calls loadDay,
 * which updates the date label and starts GetLeaveRequests with the branch, the day in server
 * format and the schema. The reply replaces listLeaves, and a new LeaveAdapter is attached so the
 * list shows that day. Tapping a row expands or collapses its details.
 */
package calrenor.io.shivanicollege.Fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import butterknife.ButterKnife;
import butterknife.OnClick;
import calrenor.io.shivanicollege.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The staff leave requests of one day; the arrows and the date pick the day. */
public class AdminLRFilteredFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
    private static final String TAG = "AppLog -" + AdminLRFilteredFragment.class.getName();

    TextView tvDate, tvNoLeaves;
    RecyclerView rvLeaves;
    /**
     * Starts at today and keeps the chosen day between loads; prev, next and the date picker all
     * change this one instance.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Locale.US keeps the request date in ASCII digits whatever the device language, as a
     * four-digit year, two-digit month and two-digit day.
     */
    SimpleDateFormat serversdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Uses the device's default locale, so the month name on the label follows the device
     * language.
     */
    SimpleDateFormat displaysdf = new SimpleDateFormat("dd MMMM, yyyy");
    List<JSONObject> listLeaves = new ArrayList<>();

    /**
     * The branch id travels in the arguments bundle so it survives the fragment being recreated;
     * loadDay reads it back on every load.
     */
    public static AdminLRFilteredFragment newInstance(String branchId) {
        AdminLRFilteredFragment fragment = new AdminLRFilteredFragment();
        Bundle args = new Bundle();
        args.putString("branchId", branchId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_lr_filtered, container, false);
        // This binding connects the three views named in onViewClicked's annotation to that
        // method.
        ButterKnife.bind(this, view);
        tvDate = view.findViewById(R.id.tv_date);
        tvNoLeaves = view.findViewById(R.id.tv_no_leaves);
        rvLeaves = view.findViewById(R.id.rv_leaves);
        rvLeaves.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The first load runs as soon as the view exists, for the day held in calendar.
        loadDay();
        return view;
    }

    void loadDay() {
        tvDate.setText(displaysdf.format(calendar.getTime()));
        // The three values go as branch id, server date and schema, the order in which
        // doInBackground builds its URL.
        new GetLeaveRequests().execute(getArguments().getString("branchId"), serversdf.format(calendar.getTime()),
                getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", ""));
    }

    @OnClick({R.id.img_prev, R.id.tv_date, R.id.img_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_prev:
                // Calendar.add rolls over month and year boundaries, so stepping back from the
                // first of a month lands on the last day of the month before.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                loadDay();
                break;
            case R.id.tv_date:
                // The dialog opens on the day currently shown, and this fragment receives the
                // chosen day in onDateSet.
                new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.img_next:
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                loadDay();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picker's month is zero-based, the same as Calendar.set, so it is passed through
        // unchanged.
        calendar.set(year, month, day);
        loadDay();
    }

    private class GetLeaveRequests extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            String url = "http://college.example/getStffLeaveRequestsByDate?schemaName=" + params[2]
                    + "&branchId=" + params[0] + "&date=" + params[1];
            try {
                result = client.newCall(new Request.Builder().url(url).build()).execute().body().string();
                Log.v(TAG, "response- " + result);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The reply can arrive after the fragment has left its activity; returning early
            // avoids touching views that are no longer attached.
            if (!isAdded()) {
                return;
            }
            // Clearing first means any failure below leaves an empty list rather than the previous
            // day's leaves.
            listLeaves.clear();
            try {
                JSONObject object = new JSONObject(result);
                if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                    JSONArray array = object.getJSONArray("staffLeaveReq");
                    // Rows are kept as raw JSONObjects; the adapter reads them with optString,
                    // which gives an empty string for a missing key.
                    for (int i = 0; i < array.length(); i++) {
                        listLeaves.add(array.getJSONObject(i));
                    }
                }
            } catch (Exception e) {
                Log.v(TAG, "error " + e.getMessage());
            }
            tvNoLeaves.setVisibility(listLeaves.isEmpty() ? View.VISIBLE : View.GONE);
            // A fresh adapter for each load makes the list redraw with the new day's rows.
            rvLeaves.setAdapter(new LeaveAdapter());
        }
    }

    class LeaveAdapter extends RecyclerView.Adapter<LeaveAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_staff_leaverequests, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            JSONObject leave = listLeaves.get(position);
            holder.tvDate.setText(leave.optString("userName") + " : " + leave.optString("leaveFrom"));
            holder.tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the details block of this row only; the state lives in the view, not
                    // in listLeaves.
                    holder.llLeaveDetails.setVisibility(holder.llLeaveDetails.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            holder.tvDateUpto.setText(leave.optString("leaveTo"));
            holder.tvReason.setText(leave.optString("reason"));
            // The server's "NA" placeholder is shown as an empty description.
            holder.tvDescription.setText(leave.optString("description").equalsIgnoreCase("NA") ? "" : leave.optString("description"));
            // Each known status code picks a status icon; any other value sets no icon here.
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
            }
        }

        @Override
        public int getItemCount() {
            return listLeaves.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvDate, tvDateUpto, tvReason, tvDescription;
            LinearLayout llLeaveDetails;
            ImageView ivStatus;

            ViewHolder(View itemView) {
                super(itemView);
                tvDate = itemView.findViewById(R.id.tv_date);
                tvDateUpto = itemView.findViewById(R.id.tv_leave_to);
                tvReason = itemView.findViewById(R.id.tv_reason);
                tvDescription = itemView.findViewById(R.id.tv_teacher_comments);
                llLeaveDetails = itemView.findViewById(R.id.ll_leave_details);
                ivStatus = itemView.findViewById(R.id.iv_status);
            }
        }
    }
}
