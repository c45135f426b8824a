/*
 * Shows the students for one homework, lets a teacher mark each one submitted, pending, removed or
 * newly assigned, and posts those changes to the server. On creation, init reads the homework,
 * branch and section ids from the launching intent, and GetStudents fetches the student records
 * into stdnlist. StndListAdapterClass is built over that same list, so every tap on a row edits
 * the shared records in place. Pressing the mark button copies the assigned records into postList
 * and runs PostHWStdnSubmissions. A 200 reply then counts submitted versus pending, stores the
 * counts in preferences and returns them to the caller as the activity result.
 */
package calrenor.io.shivanicollege;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import java.util.Calendar;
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

import calrenor.io.shivanicollege.Model.HomeWork;
import calrenor.io.shivanicollege.Model.TeacherHWStudentofHWObj;

public class TeacherHWStdnDetails extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private static final String TAG = "Alex -" + TeacherHWStdnDetails.class.getName();
    @BindView(R.id.search)
    SearchView search;
    @BindView(R.id.rv_students)
    RecyclerView rvStudents;

    /**
     * Holds every student record loaded from the server. The adapter keeps this same list as its
     * full list, so an index found in the adapter's list also indexes this one.
     */
    List<TeacherHWStudentofHWObj> stdnlist = new ArrayList<>();
    String branchId, sectionId, homeworkId;
    LinearLayoutManager layoutManager;

    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;

    /**
     * Formats today's date as year-month-day, which the row handlers store as the submitted date.
     */
    SimpleDateFormat sdf;
    StndListAdapterClass stndListAdapterClass;

    /**
     * Counters are filled only by GetSubAndNotSubmitedCount after a successful post. If the user
     * backs out earlier, both are returned as 0.
     */
    int submitted = 0;
    int notSubmited = 0;

    List<TeacherHWStudentofHWObj> listAddBack = new ArrayList<>();

    /**
     * Records chosen for upload by onViewClicked. The post task serializes them, and the count
     * step prunes them afterwards.
     */
    List<TeacherHWStudentofHWObj> postList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_hwstdn_details);
        ButterKnife.bind(this);

        // Keeps the keyboard closed on entry even though the screen has a search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Students & Submissions");

        init();

        // Must run after init, because the request URL is built from the ids and preferences that
        // init reads.
        new GetStudents().execute();
    }

    private void init() {

        sh_Pref = getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        toEdit = sh_Pref.edit();

        homeworkId = getIntent().getStringExtra("hwId");
        branchId = getIntent().getStringExtra("branchId");
        sectionId = getIntent().getStringExtra("sectionId");

        layoutManager = new LinearLayoutManager(this);
        rvStudents.setLayoutManager(layoutManager);

        stdnlist = new ArrayList<>();

        search.setOnQueryTextListener(this);

        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    }

    @Override
    public boolean onQueryTextSubmit(String newText) {

        if (stndListAdapterClass != null) {
            stndListAdapterClass.getFilter().filter(newText);
        }

        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        if (stndListAdapterClass != null) {
            stndListAdapterClass.getFilter().filter(newText);
        }

        return false;
    }

    @OnClick(R.id.btn_marksel)
    public void onViewClicked() {

        // Both branches add any assigned record (HWAssigned not 0) whose isDeleted is 1 or 0. For
        // example, a removed student with HWAssigned 1 and isDeleted 1 is still sent, so the
        // server learns of the removal. Unassigned records are never sent.
        postList.clear();
        for (int i = 0; i < stdnlist.size(); i++) {
            if (stdnlist.get(i).getHWAssigned() != 0 && stdnlist.get(i).getIsDeleted() == 1) {
                postList.add(stdnlist.get(i));
            } else if (stdnlist.get(i).getHWAssigned() != 0 && stdnlist.get(i).getIsDeleted() == 0) {
                postList.add(stdnlist.get(i));
            }
        }

        new PostHWStdnSubmissions().execute();
    }

    /**
     * Row adapter with search. It keeps the full list and the current filtered view. At first both
     * point at the same list, and filtering swaps in a new view list that holds the same record
     * objects.
     */
    class StndListAdapterClass extends RecyclerView.Adapter<StndListAdapterClass.ViewHolder> implements Filterable {

        Context context;
        List<TeacherHWStudentofHWObj> list;
        List<TeacherHWStudentofHWObj> filtered_list;
        List<HomeWork> newList = new ArrayList<>();

        StndListAdapterClass(Context context, List<TeacherHWStudentofHWObj> list) {
            this.context = context;
            this.list = list;
            this.filtered_list = list;
        }

        @NonNull
        @Override
        public StndListAdapterClass.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.cv_teacherhwstnd, parent, false);
            StndListAdapterClass.ViewHolder viewHolder = new StndListAdapterClass.ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull StndListAdapterClass.ViewHolder holder, final int position) {

            holder.tvRollNo.setText(filtered_list.get(position).getRollNumber());
            holder.stndName.setText(filtered_list.get(position).getStudentName());

            // A completed value of 0 shows the yellow hourglass with a faded tick. Any other value
            // shows the green tick.
            if(filtered_list.get(position).getCompleted() == 0){
                holder.imgTick.setImageResource(R.drawable.ic_tick_transpbg);
                holder.imgHrglass.setImageResource(R.drawable.ic_hrglass_yellowbg);
            } else {
                holder.imgHrglass.setImageResource(R.drawable.ic_hrglass_transpbg);
                holder.imgTick.setImageResource(R.drawable.ic_tick_greenbg);
            }

            // Mark the student's homework as submitted
            holder.imgTick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This record is the same object as list.get(position1), so the later
                    // setCompleted(1) wins and the record ends up marked completed. It is also
                    // marked submitted and given today's date.
                    filtered_list.get(position).setCompleted(0);
                    int position1 = list.indexOf(filtered_list.get(position));
                    list.get(position1).setCompleted(1);
                    notifyDataSetChanged();
                    newList.clear();

                    stdnlist.get(position1).setCompleted(1);
                    stdnlist.get(position1).setSubmitted(1);
                    stdnlist.get(position1).setIsCompleted(1);
                    stdnlist.get(position1).setIsSubmitted(1);
                    stdnlist.get(position1).setSubmittedDate(sdf.format(Calendar.getInstance().getTime()));
                }
            });

            // Mark the student's homework as still pending
            holder.imgHrglass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same shared-object pattern as the tick handler, with the opposite result:
                    // the record ends up completed 0 and submitted 0.
                    filtered_list.get(position).setCompleted(1);
                    int position1 = list.indexOf(filtered_list.get(position));
                    list.get(position1).setCompleted(0);
                    notifyDataSetChanged();
                    newList.clear();

                    stdnlist.get(position1).setCompleted(0);
                    stdnlist.get(position1).setSubmitted(0);
                    stdnlist.get(position1).setIsCompleted(0);
                    stdnlist.get(position1).setIsSubmitted(0);
                    stdnlist.get(position1).setSubmittedDate(sdf.format(Calendar.getInstance().getTime()));
                }
            });

            // Marks the record deleted and clears all its status fields. The row is switched to
            // the assign checkbox by changing visibility directly, because no data-change
            // notification follows.
            holder.imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filtered_list.get(position).setIsDeleted(1);
                    int position1 = list.indexOf(filtered_list.get(position));
                    list.get(position1).setIsDeleted(1);
                    newList.clear();

                    stdnlist.get(position1).setIsDeleted(1);
                    stdnlist.get(position1).setCompleted(0);
                    stdnlist.get(position1).setSubmitted(0);
                    stdnlist.get(position1).setIsCompleted(0);
                    stdnlist.get(position1).setIsSubmitted(0);
                    stdnlist.get(position1).setSubmittedDate(sdf.format(Calendar.getInstance().getTime()));

                    holder.imgHrglass.setVisibility(View.GONE);
                    holder.imgTick.setVisibility(View.GONE);
                    holder.imgDel.setVisibility(View.GONE);
                    holder.cbAssign.setVisibility(View.VISIBLE);
                }
            });

            holder.cbAssign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Only a check acts. The setChecked(false) below fires this listener again
                    // with false, which does nothing, so the box is reset without undoing the
                    // assignment.
                    if(isChecked){

                        int position1 = list.indexOf(filtered_list.get(position));
                        stdnlist.get(position1).setHWAssigned(1);
                        stdnlist.get(position1).setIsDeleted(0);

                        holder.imgHrglass.setVisibility(View.VISIBLE);
                        holder.imgTick.setVisibility(View.VISIBLE);
                        holder.imgDel.setVisibility(View.VISIBLE);
                        holder.cbAssign.setVisibility(View.GONE);
                        holder.cbAssign.setChecked(false);
                    }

                }
            });

            // Unassigned students show only the assign checkbox. Assigned students show the tick,
            // hourglass and delete icons instead.
            if(filtered_list.get(position).getHWAssigned() == 0){
                holder.imgHrglass.setVisibility(View.GONE);
                holder.imgTick.setVisibility(View.GONE);
                holder.imgDel.setVisibility(View.GONE);
                holder.cbAssign.setVisibility(View.VISIBLE);
            } else {
                holder.imgHrglass.setVisibility(View.VISIBLE);
                holder.imgTick.setVisibility(View.VISIBLE);
                holder.imgDel.setVisibility(View.VISIBLE);
                holder.cbAssign.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return filtered_list.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    List<TeacherHWStudentofHWObj> resultList;
                    if (charString.isEmpty()) {
                        resultList = list;
                    } else {
                        List<TeacherHWStudentofHWObj> filteredList = new ArrayList<>();
                        for (TeacherHWStudentofHWObj subjects : list) {
                            if (subjects.getRollNumber().toLowerCase().contains(charString.toLowerCase()) || subjects.getStudentName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(subjects);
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
                    // Runs on the main thread. The new view list replaces the old one, and the
                    // positions shown afterwards index into it.
                    filtered_list = (List<TeacherHWStudentofHWObj>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }


        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int i) {
            // Each position gets its own view type, so a row holder is only reused for the same
            // position.
            return i;
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imgDp, imgTick, imgHrglass, imgDel;
            TextView stndName, tvRollNo;
            CheckBox cbAssign;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                imgDp = (ImageView) itemView.findViewById(R.id.img_dp);
                stndName = (TextView) itemView.findViewById(R.id.tv_stdName);
                tvRollNo = (TextView) itemView.findViewById(R.id.tv_rollNo);
                imgTick = (ImageView) itemView.findViewById(R.id.img_tick);
                imgHrglass = (ImageView) itemView.findViewById(R.id.img_hrglass);
                imgDel = (ImageView) itemView.findViewById(R.id.img_del);
                cbAssign = (CheckBox) itemView.findViewById(R.id.cb_check);
            }
        }
    }

    public class GetStudents extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TeacherHWStdnDetails.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // If the request fails, the text "null" is returned. It does not parse as a JSON
            // object, so onPostExecute lands in the catch and shows the retry toast.
            String result = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSONType = MediaType.parse("application/json; charset=utf-8");

            Log.v(TAG, "URL - " + "http://college.example/getStudentsForHomework"+"?schemaName="+sh_Pref.getString("schema", "")+"&branchId="+branchId+"&sectionId="+sectionId+"&homeworkId="+homeworkId);
            Request request = new Request.Builder()
                    .url("http://college.example/getStudentsForHomework"+"?schemaName="+sh_Pref.getString("schema", "")+"&branchId="+branchId+"&sectionId="+sectionId+"&homeworkId="+homeworkId)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                result = response.body().string();
                Log.v(TAG, "HW Types response - " + result);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {

                try {
                    JSONObject jsonObject = new JSONObject(s);

                    // A status other than 200 leaves the list empty and shows nothing, but the
                    // dialog is still dismissed below.
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("homeworkStudentsStatus");
                        Log.v(TAG, String.valueOf(jsonArray));
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<TeacherHWStudentofHWObj>>() {
                        }.getType();
                        List<TeacherHWStudentofHWObj> list = new ArrayList<>();

                        list = gson.fromJson(jsonArray.toString(), type);
                        Log.v(TAG, "Student List - " + list.size());

                        // Appends rather than replaces, so stdnlist gains the new records on top
                        // of whatever it already holds.
                        for (int i = 0; i < list.size(); i++) {
                            stdnlist.add(list.get(i));
                        }

                        // The adapter is created only now, so the search callbacks do nothing
                        // until this point.
                        stndListAdapterClass = new StndListAdapterClass(TeacherHWStdnDetails.this, stdnlist);
                        rvStudents.setAdapter(stndListAdapterClass);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TeacherHWStdnDetails.this, "Unable to load students, please try again", Toast.LENGTH_SHORT).show();
                }
            }

            loading.dismiss();
        }
    }

    private void GetSubAndNotSubmitedCount() {

        // Drop the assigned students that were deleted before counting
        for (int i = 0; i < postList.size(); i++) {
            if(postList.get(i).getHWAssigned() != 0 && postList.get(i).getIsDeleted() == 1){
                postList.remove(i--);
            }
        }

        if (postList.size() > 0) {

            // A completed value of 1 counts as submitted and anything else as pending. The totals
            // are added onto the current field values and are also saved as strings in
            // preferences.
            for (int i = 0; i < postList.size(); i++) {
                if (postList.get(i).getCompleted() == 1) {
                    submitted++;
                } else {
                    notSubmited++;
                }
            }
            Log.v(TAG, "subb - 2ac - " + submitted);
            Log.v(TAG, "subb - 2ac - " + notSubmited);

        }
        toEdit.putString("submitted", submitted + "");
        toEdit.putString("notSubmited", notSubmited + "");
        toEdit.commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        Log.v(TAG, "subb - 2ac - " + submitted);
        Log.v(TAG, "subb - 2ac - " + notSubmited);
        Intent i = new Intent();
        // The counts go back as int extras under the keys "submited" and "notSubmited", alongside
        // the preference strings with the keys "submitted" and "notSubmited".
        i.putExtra("submited", submitted);
        i.putExtra("notSubmited", notSubmited);
        setResult(RESULT_OK, i);
        super.onBackPressed();
        finish();
    }

    public class PostHWStdnSubmissions extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TeacherHWStdnDetails.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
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
            MediaType JSONType = MediaType.parse("application/json; charset=utf-8");

            JSONObject body = new JSONObject();
            String bod = "";
            try {
                body.put("schemaName", sh_Pref.getString("schema", ""));
                body.put("sectionId", sectionId);
                body.put("branchId", branchId);
                body.put("homeWorkId", homeworkId);
                body.put("updatedBy", "1");

                // Copies each record's homework id into the field used for upload. postList holds
                // these same objects, so the serialized records carry the id.
                for (int i = 0; i < stdnlist.size(); i++) {
                    stdnlist.get(i).setStudentHomeWorkId(stdnlist.get(i).getStudentHWId());
                }

                Gson gson1 = new Gson();
                String json1 = gson1.toJson(postList, new TypeToken<ArrayList<TeacherHWStudentofHWObj>>() {
                }.getType());

                body.put("updateRecords", new JSONArray(json1));

                // Records that are not deleted are sent without the isDeleted field
                bod = body.toString().replaceAll("\"isDeleted\":0,", "");

                Log.v(TAG, "body " + bod);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // If building the body threw, bod is still empty and an empty body is posted.
            RequestBody requestBody = RequestBody.create(JSONType, bod);

            Log.v(TAG, "" + "http://college.example/updateStudentHomeworkStatus");
            // This logs the unmodified object, which still contains the isDeleted 0 entries that
            // were stripped from the text actually sent.
            Log.v(TAG, "" + body);
            Request request = new Request.Builder()
                    .url("http://college.example/updateStudentHomeworkStatus")
                    .post(requestBody)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                result = response.body().string();
                Log.v(TAG, "HW Student Status responce - " + result);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        Toast.makeText(TeacherHWStdnDetails.this, "HomeWork Posted Sucessfully", Toast.LENGTH_SHORT).show();
                        // Counting happens before onBackPressed, so the result intent carries the
                        // fresh totals. onBackPressed then finishes the activity before the dialog
                        // below is dismissed.
                        GetSubAndNotSubmitedCount();
                        onBackPressed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TeacherHWStdnDetails.this, "Homework status could not be updated, please try again", Toast.LENGTH_SHORT).show();
                }
            }

            loading.dismiss();
        }
    }
}
