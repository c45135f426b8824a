/*
 * Shows a section's students, each with a fee status, and lets the user search them. onCreate
 * binds the views and reads the section id from the launching intent; when the device is online it
 * starts GetStudents. GetStudents fetches the students over HTTP on a background thread, then on
 * the main thread fills listStudents, sets the three summary counts and attaches a
 * StudentListAdapter. Each student's status comes from its index in the full list modulo 3, and
 * the summary counts follow the same rule. Search text is passed to the adapter's filter once the
 * adapter exists, and onDestroy cancels a running fetch.
 */
package calrenor.io.shivanicollege;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.TeacherAttendStudentObj;
import calrenor.io.shivanicollege.Utils.NetworkConnectivity;
import calrenor.io.shivanicollege.Utils.Utils;

public class AdminFees extends AppCompatActivity implements SearchView.OnQueryTextListener{

    private static final String TAG = "Alex -" + AdminFees.class.getName();

    @BindView(R.id.rv_student_list)
    RecyclerView rvStudentList;
    @BindView(R.id.sv_search_students)
    SearchView svSearchStudents;
    @BindView(R.id.tv_pending)
    TextView tvPending;
    @BindView(R.id.tv_paid)
    TextView tvPaid;
    @BindView(R.id.tv_unpaid)
    TextView tvUnpaid;

    /**
     * Filled only by onPostExecute after a successful response. The adapter keeps this same list
     * instance as its full list.
     */
    List<TeacherAttendStudentObj> listStudents = new ArrayList<>();
    StudentListAdapter adapterClass;
    GetStudents getStudents;
    String sectionId;
    /**
     * Shared by all rows, but each bind overwrites it with that row's status index before using
     * it, so an earlier value never affects a row.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_fees);
        ButterKnife.bind(this);

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Fees & Payments");

        init();
        // Without a connection no fetch starts, so adapterClass stays null and the search
        // callbacks below do nothing.
        if (NetworkConnectivity.isConnected(this)) {
            getStudents = new GetStudents();
            getStudents.execute();
        }else {
            Utils utils = new Utils();
            utils.alertDialog(1, AdminFees.this, AdminFees.this.getString(R.string.error_connect), AdminFees.this.getString(R.string.error_internet),
                    AdminFees.this.getString(R.string.action_settings), AdminFees.this.getString(R.string.action_close));
        }

        svSearchStudents.setOnQueryTextListener(this);
    }

    private void init() {
        // The section id comes from the launching intent's extra and goes straight into the
        // request's query string.
        sectionId = getIntent().getStringExtra("sectionId");
        rvStudentList.setLayoutManager( new LinearLayoutManager(AdminFees.this));
    }

    /**
     * onPreExecute shows a blocking dialog on the main thread, doInBackground makes the network
     * call off it, and onPostExecute parses the result and fills the views back on the main
     * thread. onDestroy also reads the dialog field.
     */
    public class GetStudents extends AsyncTask<String, Void, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(AdminFees.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Because the dialog cannot be cancelled, only onPostExecute or onDestroy closes it.
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // This starts as the text null rather than a null reference, so a failed request
            // reaches onPostExecute as that text. Parsing it as a JSON object throws
            // JSONException, which is caught, and the dialog still closes.
            String responseStr = "null";
            // A new client is built for each run with 30-second timeouts, so a stalled server ends
            // the call with an IOException.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType.parse("application/json; charset=utf-8");

            Log.v(TAG, "Attendance Student request - http://college.example/"
                    +"getStudentsForAttendance?schemaName="+getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "")+"&sectionId="+ sectionId);
            // The schema comes from the calrenorPlus preferences and is empty when unset; it is
            // joined with the section id as query parameters.
            Request request = new Request.Builder()
                    .url("http://college.example/"+"getStudentsForAttendance?schemaName="+getSharedPreferences("calrenorPlus",
                            MODE_PRIVATE).getString("schema", "")+"&sectionId="+ sectionId)
                    .build();

            try {
                // execute blocks this background thread until a response arrives or a timeout
                // fires; only IOException is caught here.
                Response response = client.newCall(request).execute();
                responseStr = response.body().string();
                Log.v(TAG, "Students Types response - " + responseStr);
            } catch(IOException e) {
                e.printStackTrace();
            }

            return responseStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null){
                try {
                    JSONObject responseObj = new JSONObject(result);
                    String status_code = responseObj.getString("StatusCode");
                    // Only a StatusCode of 200 fills the list. Any other code leaves the list and
                    // the views untouched and just closes the dialog.
                    if (status_code.equalsIgnoreCase("200")){
                        JSONArray jsonArray = responseObj.getJSONArray("studentAttendance");

                        Gson gson = new Gson();
                        // Generic types are erased at run time, so a TypeToken is what lets Gson
                        // build TeacherAttendStudentObj items from the studentAttendance array.
                        Type type = new TypeToken<List<TeacherAttendStudentObj>>() {}.getType();
                        // Clearing first makes a repeated fetch replace the list contents rather
                        // than append to them.
                        listStudents.clear();
                        listStudents.addAll((Collection<? extends TeacherAttendStudentObj>) gson.fromJson(jsonArray.toString(), type));

                        Log.v(TAG, "studList - "+ listStudents.size());
                        // Splits n students the same way the adapter does by index modulo 3:
                        // indices 0, 3, 6 are Paid, 1 and 4 Unpaid, 2 and 5 Pending. For example,
                        // n = 7 leaves remainder 1, giving Paid 3, Unpaid 2, Pending 2; n = 8
                        // gives Paid 3, Unpaid 3, Pending 2.
                        if (listStudents.size() % 3 == 0){
                            tvPending.setText(""+(listStudents.size()/3));
                            tvPaid.setText(""+(listStudents.size()/3));
                            tvUnpaid.setText(""+(listStudents.size()/3));
                        }else if (listStudents.size() % 3 == 1){
                            tvPaid.setText(""+((listStudents.size()/3)+1));
                            tvUnpaid.setText(""+(listStudents.size()/3));
                            tvPending.setText(""+(listStudents.size()/3));
                        }else {
                            tvPaid.setText(""+((listStudents.size()/3)+1));
                            tvUnpaid.setText(""+((listStudents.size()/3)+1));
                            tvPending.setText(""+(listStudents.size()/3));
                        }
                        adapterClass = new StudentListAdapter(listStudents);
                        rvStudentList.setAdapter(adapterClass);
                        rvStudentList.addItemDecoration(new DividerItemDecoration(rvStudentList.getContext(), DividerItemDecoration.VERTICAL));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs for every outcome, including parse failures and non-200 codes.
            loading.dismiss();
        }
    }

    /**
     * Holds the full list and the subset currently shown. Both start as the same list, and
     * filtering replaces only list_filtered.
     */
    class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.ViewHolder> implements Filterable {

        List<TeacherAttendStudentObj> list;
        List<TeacherAttendStudentObj> list_filtered;

        StudentListAdapter(List<TeacherAttendStudentObj> list) {
            this.list = list;
            this.list_filtered = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;
            v = LayoutInflater.from(AdminFees.this).inflate(R.layout.item_admin_fees, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tvName.setText(list_filtered.get(position).getStudentName());
            holder.tvRoll.setText(list_filtered.get(position).getRollNumber());
            // Picks the fee status from the student's place in the full list
            count = list.indexOf(list_filtered.get(position)) % 3;
            // Because the index comes from the full list, a student keeps the same status while a
            // search narrows the rows. For example, if only the second student matches, it shows
            // at position 0 but still has index 1, so it shows Unpaid.
            switch (count){
                case 0 :
                    holder.tvStatus.setText("Paid");
                    holder.tvStatus.setTextColor(Color.rgb(32,130,108));
                    holder.tvDue.setText("No Dues");
                    count++;
                    break;
                case 1 :
                    holder.tvStatus.setText("Unpaid");
                    holder.tvStatus.setTextColor(Color.rgb(255,73,57));
                    holder.tvDue.setText("Due Amount: ₹ 69,000");
                    count++;
                    break;
                case 2 :
                    holder.tvStatus.setText("Pending");
                    holder.tvStatus.setTextColor(Color.rgb(220,147,3));
                    holder.tvDue.setText("Due Amount: ₹ 23,000");
                    count++;
                    break;
            }

            // A profile value of NA shows the upper-cased first letter of the name instead of a
            // photo. Otherwise Picasso downloads the photo and shows a default image until it
            // arrives.
            if (list_filtered.get(position).getProfilePic().equalsIgnoreCase("NA")){
                holder.tvNameImage.setText((list_filtered.get(position).getStudentName().charAt(0)+"").toUpperCase());
                holder.tvNameImage.setVisibility(View.VISIBLE);
                holder.imgProfile.setVisibility(View.GONE);
            }else {
                holder.tvNameImage.setVisibility(View.GONE);
                holder.imgProfile.setVisibility(View.VISIBLE);
                Picasso.with(AdminFees.this)
                        .load("http://college.example/studentProfileDownload?filePath="+list_filtered.get(position).getProfilePic())
                        .placeholder(R.drawable.default_student)
                        .into(holder.imgProfile);
            }

            // A tap opens ParentFeeAndpayments and passes only the student's name as an extra.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(AdminFees.this, ParentFeeAndpayments.class);
                    i.putExtra("studentName", list_filtered.get(position).getStudentName());
                    startActivity(i);
                }
            });
        }

        /**
         * Swaps in a new shown subset and redraws every row, while the full list stays as it was.
         */
        public void update(List<TeacherAttendStudentObj> list_filtered) {
            this.list_filtered = list_filtered;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return list_filtered.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position makes every row its own view type, so RecyclerView reuses a
         * holder only for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    List<TeacherAttendStudentObj> resultList;
                    // An empty query gives back the full list object itself, which restores every
                    // row.
                    if (charString.isEmpty()) {
                        resultList = list;
                    } else {
                        List<TeacherAttendStudentObj> filteredList = new ArrayList<>();
                        for (TeacherAttendStudentObj row : list) {
                            // Matches a case-insensitive substring of either the roll number or
                            // the name, so the query ra matches a name containing Ra or a roll
                            // number containing RA.
                            if (row.getRollNumber().toLowerCase().contains(charString.toLowerCase())
                                    || row.getStudentName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }

                        resultList = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Only the shown subset is replaced, so each later query still searches the
                    // full list.
                    list_filtered = (List<TeacherAttendStudentObj>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * Looks up the six child views once per holder so that binding does not search the row
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvRoll, tvName, tvNameImage;
            ImageView imgProfile;
            TextView tvStatus, tvDue;

            ViewHolder(View itemView) {
          super(itemView);
                tvRoll = itemView.findViewById(R.id.tv_roll_number);
                tvName = itemView.findViewById(R.id.tv_name);
                tvNameImage = itemView.findViewById(R.id.tv_name_image);
                imgProfile = itemView.findViewById(R.id.img_profile);
                tvStatus = itemView.findViewById(R.id.tv_status);
                tvDue = itemView.findViewById(R.id.tv_due_amount);
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The adapter exists only after the student list has loaded
        if (adapterClass != null) {
            adapterClass.getFilter().filter(query);
        }
        // Returning false lets the SearchView also run its own default submit action.
        return false;
    }

    /**
     * Filters on every keystroke, so the list narrows as the user types; clearing the text brings
     * back the full list.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (adapterClass != null) {
            adapterClass.getFilter().filter(newText);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // cancel(true) asks to interrupt the background call, and a cancelled AsyncTask skips
        // onPostExecute, which would otherwise close the dialog. The dialog is therefore dismissed
        // here before the activity goes away.
        if (getStudents != null) {
            getStudents.cancel(true);
            if (getStudents.loading != null && getStudents.loading.isShowing()) {
                getStudents.loading.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar's up arrow as a back press; returning true marks the navigation as
        // handled.
        onBackPressed();
        return true;
    }
}
