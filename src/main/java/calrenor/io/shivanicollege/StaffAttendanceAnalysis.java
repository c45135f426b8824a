/*
 * Loads and shows one branch's staff, plus a count of today's staff leave requests, and opens
 * attendance screens from buttons and rows. onCreate reads the ids from the Intent and shows a
 * shimmering skeleton. It then runs GetStaffLeaveRequestCount, whose onPostExecute starts
 * GetStaffList, so the two requests always run one after the other. GetStaffList fills
 * listAdminStaffObjs and builds AdapterClass, which both the search box and the row clicks rely
 * on. A delayed Runnable finally swaps the skeleton for the list.
 */
package calrenor.io.shivanicollege;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import io.supercharge.shimmerlayout.ShimmerLayout;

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
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.AdminStaffObj;

/**
 * Both the androidx and the framework SearchView listener interfaces are satisfied by the same two
 * methods, but init only registers this object on the androidx SearchView bound from the layout.
 */
public class StaffAttendanceAnalysis extends AppCompatActivity implements androidx.appcompat.widget.SearchView.OnQueryTextListener, SearchView.OnQueryTextListener {

    private static final String TAG = "Alex -" + StaffAttendanceAnalysis.class.getName();

    /**
     * Stays null until GetStaffList gets a 200 response, so any search typed before then is
     * ignored.
     */
    AdapterClass adapterClass;

    @BindView(R.id.members)
    TextView tvMembers;

    @BindView(R.id.search)
    androidx.appcompat.widget.SearchView searchView;

    @BindView(R.id.skeletonLayout)
    LinearLayout skeletonLayout;

    @BindView(R.id.shimmerSkeleton)
    ShimmerLayout shimmerLayout;

    @BindView(R.id.recycle)
    RecyclerView recyclerView;

    @BindView(R.id.nsv_parent)
    NestedScrollView nsvParent;

    int c = 0;

    @BindView(R.id.btn_attendLeaves)
    TextView btnAttendLeaves;

    String userId, roleId, branchId;
    /**
     * This single instance is handed to the adapter and refilled in place by clear and addAll,
     * never replaced.
     */
    List<AdminStaffObj> listAdminStaffObjs = new ArrayList<>();

    /**
     * Formats the current date as four-digit year, month and day joined by hyphens for the leave
     * request URL; Locale.US keeps the digits in ASCII whatever the device locale.
     */
    SimpleDateFormat serversdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staffattendance_analysis);
        ButterKnife.bind(this);
        // The up arrow shown here is handled by onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Staff Attendance");
        // Must run before the request at the end of onCreate, because it reads branchId and
        // roleId, which the request chain sends.
        init();


        // Hides the member count while the search field is expanded; the close listener below
        // shows it again.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMembers.setVisibility(View.GONE);
            }
        });

        searchView.setOnCloseListener(new androidx.appcompat.widget.SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                tvMembers.setVisibility(View.VISIBLE);
                // Returning false lets SearchView carry on with its own close handling.
                return false;
            }
        });


        // The arguments arrive as params[0] and params[1], in the order branch id then date.
        new GetStaffLeaveRequestCount().execute(branchId, "" + serversdf.format(new Date()));

    }

    void init() {
        // A missing extra leaves these null, and the string concatenations below then send the
        // text "null" in Intents and URLs.
        userId = getIntent().getStringExtra("userId");
        roleId = getIntent().getStringExtra("roleId");
        branchId = getIntent().getStringExtra("branchId");

        searchView.setOnQueryTextListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The skeleton stays up until the delayed Runnable in GetStaffList.onPostExecute hides it.
        showSkeleton();
    }

    private void showSkeleton() {
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // Clearing first keeps a second call from stacking another copy of the skeleton.
        skeletonLayout.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.skeleton_staffattendance_analysis, null, false);
        skeletonLayout.addView(view);
        shimmerLayout.startShimmerAnimation();
        skeletonLayout.setVisibility(View.VISIBLE);
        // Raises the skeleton above its siblings in the shared parent so it draws over the list
        // area.
        skeletonLayout.bringToFront();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The adapter only exists once the staff list has loaded
        if (adapterClass != null) {
            adapterClass.getFilter().filter(query);
        }
        // Returning false keeps SearchView's default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (adapterClass != null) {
            // Filters again on every keystroke; an empty text restores the full list.
            adapterClass.getFilter().filter(newText);
        }
        return false;
    }


    /**
     * The binding class routes clicks on both buttons here; view.getId() tells which one was
     * pressed.
     */
    @OnClick({R.id.btn_attendLeaves, R.id.btn_attendRegister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_attendLeaves:
                // The leave request screen gets branch and user only, while the register screen
                // below also gets the role.
                Intent i0 = new Intent(StaffAttendanceAnalysis.this, AdminStaffDayLeaveRequests.class);
                i0.putExtra("branchId", "" + branchId);
                i0.putExtra("userId", "" + userId);
                startActivity(i0);
                break;

            case R.id.btn_attendRegister:
                Intent i = new Intent(StaffAttendanceAnalysis.this, StaffAttendanceRegister.class);
                i.putExtra("branchId", "" + branchId);
                i.putExtra("roleId", "" + roleId);
                i.putExtra("userId", "" + userId);
                startActivity(i);
                break;
        }
    }


    /**
     * Holds the full list and the subset currently shown; every position, count and click reads
     * list_filtered, so positions always index the filtered subset.
     */
    public class AdapterClass extends RecyclerView.Adapter<AdapterClass.ViewHolder> implements Filterable {

        Context context;
        List<AdminStaffObj> list;
        List<AdminStaffObj> list_filtered;


        AdapterClass(Context context, List<AdminStaffObj> list) {
            this.context = context;
            this.list = list;
            // Both fields start as the same reference, so the unfiltered view shows every row
            // without copying.
            this.list_filtered = list;
        }


        @NonNull
        @Override
        public AdapterClass.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.cv_stafflist, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final AdapterClass.ViewHolder holder, int position) {

            holder.roll.setText(list_filtered.get(position).getUserName());
            // Second row line reads as email, a bullet, then the phone number.
            holder.name.setText(list_filtered.get(position).getEmailId() + " \u2022 " + list_filtered.get(position).getContactNo());

            // "NA" stands for no picture: the view shows the upper-cased first letter of the user
            // name instead, so "meena" shows "M".
            if (list_filtered.get(position).getProfilePic().equalsIgnoreCase("NA")) {
                holder.tvProf.setVisibility(View.GONE);
                String start = "";
                start = start + list_filtered.get(position).getUserName().charAt(0);
                holder.tvProfName.setText(start.toUpperCase());
                holder.tvProfName.setVisibility(View.VISIBLE);
            } else {
                // NO_CACHE makes Picasso skip its memory cache, so a picture replaced at the same
                // path is fetched fresh; the placeholder shows until the load ends.
                Picasso.with(StaffAttendanceAnalysis.this)
                        .load("http://college.example/userProfileDownload?filePath=" + list_filtered.get(position).getProfilePic())
                        .placeholder(R.drawable.default_student)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(holder.tvProf);

                holder.tvProfName.setVisibility(View.GONE);
                holder.tvProf.setVisibility(View.VISIBLE);
            }

            // The listener keeps the position it was bound with and sends that row's user and
            // branch ids to the detail screen.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent stafill = new Intent(StaffAttendanceAnalysis.this, StaffAttendanceInDetails.class);
                    stafill.putExtra("userId", list_filtered.get(position).getUserId());
                    stafill.putExtra("branchId", list_filtered.get(position).getBranchId());
                    startActivity(stafill);
                }
            });

        }

        @Override
        public int getItemCount() {
            return list_filtered.size();
        }


        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Filter runs this on a worker thread. An empty query returns the full list
                    // object itself; otherwise a new list holds the rows whose name contains the
                    // query, so "an" matches both "Anita" and "Kiran".
                    String charString = constraint.toString();
                    Log.v("TAG", charString);
                    List<AdminStaffObj> matched;
                    if (charString.isEmpty()) {
                        matched = list;
                    } else {
                        List<AdminStaffObj> filteredList = new ArrayList<>();
                        for (AdminStaffObj row : list) {

                            // case-insensitive match on the user name
                            if (row.getUserName().toLowerCase().contains(charString.toLowerCase())) {
                                Log.v("TAG", "pic " + row.getProfilePic());
                                filteredList.add(row);
                            }
                        }
                        matched = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = matched;
                    return filterResults;
                }

                @SuppressLint("NotifyDataSetChanged")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread, swaps in the new subset and redraws every row,
                    // since the change has no finer position data.
                    list_filtered = (List<AdminStaffObj>) results.values;
                    notifyDataSetChanged();
                }
            };
        }


        @Override
        public long getItemId(int position) {
            // Ids equal positions, so a row's id changes when filtering moves it.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets its own view type, so RecyclerView only reuses a holder for the
            // same position.
            return position;
        }

        /**
         * Looks up the four row views once per holder so that binding need not search again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView tvProf;
            TextView tvProfName, roll, name;

            ViewHolder(View itemView) {
                super(itemView);
                tvProf = itemView.findViewById(R.id.dp);
                tvProfName = itemView.findViewById(R.id.tv_name_image);
                roll = itemView.findViewById(R.id.rollNum);
                name = itemView.findViewById(R.id.name);
            }
        }
    }


    /**
     * Fetches the branch's staff leave requests for a date and writes their count on the leave
     * button, then starts the staff list request.
     */
    public class GetStaffLeaveRequestCount extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            // On IOException this stays the text "null", which onPostExecute fails to parse as an
            // object; the error is logged, the label stays unchanged and the staff list still
            // loads.
            String result = "null";

            // A new client is built for each request, with 30 second connect, write and read
            // timeouts.
            OkHttpClient mClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "Admin StaffAttendance request - " + "http://college.example/" + "getStffLeaveRequestsByDate?schemaName=" + getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", "") + "&branchId=" + params[0] + "&date=" + params[1]);


            // The schema name comes from the "calrenorPlus" preferences and is an empty value if
            // never stored; the URL is built by plain concatenation.
            Request request = new Request.Builder()
                    .url("http://college.example/" + "getStffLeaveRequestsByDate?schemaName=" + getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", "") + "&branchId=" + params[0] + "&date=" + params[1])
                    .build();

            try {

                // execute blocks until the reply arrives, which is allowed here because
                // doInBackground runs off the main thread.
                Response response = mClient.newCall(request).execute();
                result = response.body().string();
                Log.v(TAG, "Admin StaffAttendance response - " + response.code() + ", " + result.length() + " chars");

            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {

                        Log.v(TAG, "Count - " + jsonObject.getJSONArray("staffLeaveReq").length());
                        // The count is the length of the staffLeaveReq array, so three requests
                        // give a label ending in "3" after the padding spaces.
                        btnAttendLeaves.setText("LEAVE REQUESTS                 " + jsonObject.getJSONArray("staffLeaveReq").length());

                    } else {
                        // Any status other than 200 shows zero requests.
                        btnAttendLeaves.setText("LEAVE REQUESTS                 " + "0");
                    }

                } catch (JSONException e) {
                    Log.v("TAG", "error " + e.getMessage());
                }
            }

            // Started whatever the count request's outcome, so the staff list loads even when the
            // count fails.
            new GetStaffList().execute(branchId, roleId);

        }
    }


    /**
     * Fetches every user of a branch and role, parses them into AdminStaffObj rows and attaches a
     * new adapter, then reveals the list after a delay.
     */
    public class GetStaffList extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            String result = "null";

            OkHttpClient mClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "Admin StaffAttendance request - " + "http://college.example/" + "getAllUsersDetails?schemaName=" + getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", "") + "&branchId=" + params[0] + "&roleId=" + params[1]);


            Request request = new Request.Builder()
                    .url("http://college.example/" + "getAllUsersDetails?schemaName=" + getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", "") + "&branchId=" + params[0] + "&roleId=" + params[1])
                    .build();

            try {

                Response response = mClient.newCall(request).execute();
                result = response.body().string();
                Log.v(TAG, "Admin StaffAttendance response - " + response.code() + ", " + result.length() + " chars");

            } catch (IOException e) {
                e.printStackTrace();
                // Unlike the count request, a network failure here yields null, which leads to the
                // toast below.
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {

                        // Gson parses the UserObject array after turning it back into JSON text;
                        // the TypeToken subclass keeps the generic ArrayList<AdminStaffObj> type
                        // at runtime.
                        JSONArray jsonArray = jsonObject.getJSONArray("UserObject");
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<AdminStaffObj>>() {
                        }.getType();
                        // Clearing then refilling keeps the same list instance the adapter is
                        // given.
                        listAdminStaffObjs.clear();
                        listAdminStaffObjs.addAll(gson.fromJson(jsonArray.toString(), listType));
                        Log.v("TAG", "" + listAdminStaffObjs.size());
                        // A fresh adapter is made on each success, so any filter typed earlier is
                        // dropped.
                        adapterClass = new AdapterClass(StaffAttendanceAnalysis.this, listAdminStaffObjs);
                        recyclerView.setAdapter(adapterClass);
                    }

                } catch (JSONException e) {
                    Log.v("TAG", "error " + e.getMessage());
                }
            } else {
                Toast.makeText(StaffAttendanceAnalysis.this, "Unable to load staff list", Toast.LENGTH_SHORT).show();
            }

            // keep the skeleton on screen briefly before revealing the list
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Runs 2000 ms after every outcome, success, error or failed request, so the
                    // skeleton is always hidden even when no adapter was set.
                    recyclerView.setVisibility(View.VISIBLE);
                    shimmerLayout.setVisibility(View.GONE);
                    skeletonLayout.setVisibility(View.GONE);

                }
            }, 2000);

        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The action bar up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

}
