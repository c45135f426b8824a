/*
 * Shows one homework entry to staff. onCreate fills the views from the serialized homework and
 * extras in the launching Intent, and caches the submitted and not-submitted counts in shared
 * preferences. onResume then starts GetHWDetails, which fetches the record from the server in the
 * background and overwrites the description, date, subject, type id and attachment list.
 * Attachments are listed horizontally by FileAdapter, which picks a viewer screen from each file
 * name's extension. The edit menu item and the submissions view pass the homework and the incoming
 * extras on to other screens, while shared preferences supply the login role, branch and schema
 * used by the request.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.AdminObj;
import calrenor.io.shivanicollege.Model.EditHomeWorkDetail;
import calrenor.io.shivanicollege.Model.EditHomeWorkType;
import calrenor.io.shivanicollege.Model.HomeWorkDetails;
import calrenor.io.shivanicollege.Model.HomeWorkFilesDetail;
import calrenor.io.shivanicollege.Model.TeacherCCSSSubject;
import calrenor.io.shivanicollege.Model.TeacherObj;
import calrenor.io.shivanicollege.Utils.AppUrls;
import calrenor.io.shivanicollege.Utils.SomeAct;

public class TeacherHWDetails extends AppCompatActivity {

    /**
     * Hides Activity.RESULT_OK (which is -1) inside this class; here it is only the request code
     * given to startActivityForResult when opening the submissions screen.
     */
    static final int RESULT_OK = 1;
    private static final String TAG ="AppLog -"+TeacherHWDetails.class.getName();
    @BindView(R.id.tv_subName)
    TextView tvSubName;
    @BindView(R.id.tv_hwType)
    TextView tvHwType;
    @BindView(R.id.hw_created_by)
    TextView hwCreatedBy;
    @BindView(R.id.tv_submDate)
    TextView tvSubmDate;
    @BindView(R.id.tv_comp)
    TextView tvComp;
    @BindView(R.id.tv_pending)
    TextView tvPending;
    @BindView(R.id.tv_descp)
    TextView tvDescp;
    @BindView(R.id.rl_staffmenu)
    RelativeLayout rlStaffmenu;
    @BindView(R.id.rv_file)
    RecyclerView rvFile;

    /**
     * Replaced from the Intent in onCreate and again in each onResume, then changed in place by
     * GetHWDetails, so the edit screen receives the refreshed fields.
     */
    HomeWorkDetails homeWorkDetails;
    TeacherObj teacherObj;
    AdminObj adminObj;
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    /**
     * Both start as Intent extras; hwTypeId is overwritten with the server's type id after each
     * successful fetch.
     */
    String hwType="";
    String hwTypeId="";
    /**
     * Copied from the "subjects" extra and passed unchanged to the edit screen.
     */
    List<TeacherCCSSSubject> subjectList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_home_work_details);
        ButterKnife.bind(this);

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The launching Intent must carry "hwObj"; the log call on the next line dereferences it
        // straight away.
        homeWorkDetails = (HomeWorkDetails) getIntent().getSerializableExtra("hwObj");
        Log.v(TAG,homeWorkDetails.getSubjectName());

        tvSubName.setText(homeWorkDetails.getSubjectName());

        tvHwType.setText(getIntent().getStringExtra("homeworkType"));
        tvDescp.setText(homeWorkDetails.getHomeworkDetail());

        tvSubmDate.setText(homeWorkDetails.getSubmissionDate());
        tvPending.setText(homeWorkDetails.getNotSubmitted());
        tvComp.setText(homeWorkDetails.getSubmitted());
        // The counts go under the keys "submitted" and "notSubmited", which onResume reads back;
        // commit writes them synchronously before onCreate continues.
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        toEdit.putString("submitted",homeWorkDetails.getSubmitted());
        toEdit.putString("notSubmited",homeWorkDetails.getNotSubmitted());
        toEdit.commit();

        hwTypeId=getIntent().getStringExtra("homeworkTypeId");
        hwType=getIntent().getStringExtra("homeworkType");
        // The "subjects" extra must be present, because addAll throws on a null collection.
        subjectList.addAll((List<TeacherCCSSSubject>) getIntent().getSerializableExtra("subjects"));
        // Only the layout manager is set here; the adapter is attached after the fetch in
        // GetHWDetails.
        rvFile.setLayoutManager(new LinearLayoutManager(TeacherHWDetails.this,LinearLayoutManager.HORIZONTAL,false));

    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate and again each time the screen returns to the foreground,
        // for example after editing, so the server fetch is repeated every time.
        homeWorkDetails = (HomeWorkDetails) getIntent().getSerializableExtra("hwObj");
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        // An admin login takes the branch from the "admin_branchId" preference (default "0");
        // otherwise the branch comes from the teacher JSON stored under "teacherObj".
        if(sh_Pref.getBoolean("admin_loggedin",false)){
            adminObj=new Gson().fromJson(sh_Pref.getString("adminObj",""),AdminObj.class);
            new GetHWDetails().execute(""+homeWorkDetails.getHomeworkId(),""+sh_Pref.getString("admin_branchId","0"));
        }else {
            teacherObj=new Gson().fromJson(sh_Pref.getString("teacherObj",""),TeacherObj.class);
            new GetHWDetails().execute(""+homeWorkDetails.getHomeworkId(),""+teacherObj.getBranchId());
        }

        // The counts are read from preferences rather than from the homework object, so whatever
        // is stored under these keys is shown, with "0" when a key is absent.
        tvPending.setText(sh_Pref.getString("notSubmited","0"));
        tvComp.setText(sh_Pref.getString("submitted","0"));
        super.onResume();
    }

    @OnClick(R.id.tv_stdnSubm)
    public void onViewClicked() {
        Intent intent=new Intent(TeacherHWDetails.this,TeacherHWStdnDetails.class);
        intent.putExtra("hwId",""+homeWorkDetails.getHomeworkId());
        intent.putExtra("branchId",getIntent().getStringExtra("branchId"));
        intent.putExtra("sectionId",getIntent().getStringExtra("sectionId"));
        startActivityForResult(intent,RESULT_OK);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homework_edit,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The edit screen receives the homework object and hwTypeId as last refreshed, plus the
        // course, branch, section and user extras copied from this Intent. The super call below
        // still runs for every item.
        if(item.getItemId()== R.id.edit){
            Intent intent=new Intent(TeacherHWDetails.this,TeacherNewHomework.class);
            intent.putExtra("hwObj",homeWorkDetails);
            intent.putExtra("type","edit");
            intent.putExtra("subjects",(Serializable) subjectList);
            intent.putExtra("homeworkType",hwType);
            intent.putExtra("homeworkTypeId",hwTypeId);
            intent.putExtra("courseId",getIntent().getStringExtra("courseId"));
            intent.putExtra("branchId",getIntent().getStringExtra("branchId"));
            intent.putExtra("sectionId",getIntent().getStringExtra("sectionId"));
            intent.putExtra("userId",getIntent().getStringExtra("userId"));
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Shows one row per attachment, reading names and paths from the list it holds by reference.
     */
    public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder>{

        List<HomeWorkFilesDetail> listFile;

        FileAdapter(List<HomeWorkFilesDetail> filesDetailList) {
            this.listFile = filesDetailList;
        }

        @Override
        public TeacherHWDetails.FileAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TeacherHWDetails.FileAdapter.ViewHolder(LayoutInflater.from(TeacherHWDetails.this).inflate(R.layout.item_files,parent,false));
        }

        @Override
        public void onBindViewHolder(TeacherHWDetails.FileAdapter.ViewHolder holder, final int position) {
            holder.tvFilename.setText(listFile.get(position).getFileName());
            // The PDF test is case-insensitive; every other name, videos and documents included,
            // gets the image icon.
            if(listFile.get(position).getFileName().toLowerCase().contains(".pdf")){
                holder.ivFile.setImageResource(R.drawable.ic_pdf);
            }else {
                holder.ivFile.setImageResource(R.drawable.ic_img_attachment);
            }
            holder.ivFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The checks run in order. Names containing ".doc" (which covers ".docx") open
                    // the web viewer. Next come images in all-lower or all-upper case, then
                    // ".mp4"/".MP4", then PDF in any case; anything else shows a toast. For
                    // example, "Report.Pdf" reaches the PDF branch, but "photo.Jpg" matches none
                    // of the image spellings and ends in the toast. Matching uses contains, so
                    // "a.pdf.png" counts as an image.
                    if(!listFile.get(position).getFileName().contains(".doc") && !listFile.get(position).getFileName().contains(".docx")){
                        if(listFile.get(position).getFileName().contains(".png") || listFile.get(position).getFileName().contains(".jpg") || listFile.get(position).getFileName().contains(".jpeg")
                                || listFile.get(position).getFileName().contains(".PNG") || listFile.get(position).getFileName().contains(".JPG") || listFile.get(position).getFileName().contains(".JPEG")) {
                            Intent intent=new Intent(TeacherHWDetails.this,ImageDisplay.class);
                            intent.putExtra("path",listFile.get(position).getFilePath());
                            startActivity(intent);
                        }else {
                            if(listFile.get(position).getFileName().contains(".mp4") || listFile.get(position).getFileName().contains(".MP4")) {
                                Intent intent=new Intent(TeacherHWDetails.this,VideoDisplay.class);
                                intent.putExtra("path",listFile.get(position).getFilePath());
                                startActivity(intent);
                            }else {
                                if(listFile.get(position).getFileName().toLowerCase().contains(".pdf")){
                                    Intent intent=new Intent(TeacherHWDetails.this,SomeAct.class);
                                    new AppUrls();
                                    // The file path is encoded with "/" kept and set as the
                                    // filePath query of the download endpoint. That whole URL is
                                    // then encoded again, keeping ":/?=", so it can be the url
                                    // parameter of the embedded online document viewer opened by
                                    // SomeAct.
                                    String url = "http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode("http://college-portal.example/HomeWorkFileDownLoad?filePath="+Uri.encode(listFile.get(position).getFilePath(), "/"), ":/?=");
                                    intent.putExtra("url",url);
                                    startActivity(intent);
                                }else {
                                    Toast.makeText(TeacherHWDetails.this, "Cannot Open this FileType", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }else {
                        Intent intent=new Intent(TeacherHWDetails.this,SomeAct.class);
                        new AppUrls();
                        // Builds the same doubly encoded viewer URL as the PDF branch above.
                        String url = Uri.encode("http://college-portal.example/HomeWorkFileDownLoad?filePath="+Uri.encode(listFile.get(position).getFilePath(), "/"), ":/?=");
                        intent.putExtra("url","http://drive.google.com/viewerng/viewer?embedded=true&url=" + url);
                        startActivity(intent);

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return listFile.size();
        }

        /**
         * Holds the name and icon views of one item_files row.
         */
        class ViewHolder extends RecyclerView.ViewHolder{

            TextView tvFilename;
            ImageView ivFile;
            ImageView ivRemove;

            public ViewHolder(View itemView) {
                super(itemView);

                tvFilename=itemView.findViewById(R.id.tv_file_name);
                ivFile=itemView.findViewById(R.id.iv_file);
            }
        }
    }

    /**
     * params[0] is the homework id and params[1] the branch id. The request runs in
     * doInBackground, and the JSON is parsed and applied to the views in onPostExecute on the UI
     * thread.
     */
    private class GetHWDetails extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... params) {

            OkHttpClient client;
            // A new client is built for each run, with a 30-second limit on the connect, write and
            // read phases.
            client =new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            Date d = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = sdf.format(d);
            String response = "null";
            // The stored schema name (empty if unset), the homework id and the branch id are
            // joined into the query without encoding.
            String url = "http://college-portal.example/getHomeworkDetailsById?schemaName="+sh_Pref.getString("schema","")+"&homeWorkId="+params[0]+"&branchId="+params[1];
            Log.v(TAG,"url "+url);

            Request request = new Request.Builder()
                    .url(url)
                    .build();

            try {
                // Any HTTP status yields its body. On IOException the placeholder "null" is
                // returned instead; new JSONObject("null") then throws in onPostExecute, so the
                // catch there shows the failure toast.
                okhttp3.Response k = client.newCall(request).execute();
                response = k.body().string();
                Log.d("tag","Delete response- "+response);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(result!=null) {
                try {

                    JSONObject jsonObject = new JSONObject(result);

                    // StatusCode is compared as a string, ignoring case; any other code leaves the
                    // screen as it was, without a message.
                    if(jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("homeWorkDetails");

                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<EditHomeWorkType>>(){}.getType();
                        // Only the first element is used at each level: the first type, its first
                        // detail group and that group's first detail. An empty array throws and
                        // ends in the catch below.
                        List<EditHomeWorkType> editHomeWorkTypes = gson.fromJson(jsonArray.toString(), listType);
                        hwTypeId=editHomeWorkTypes.get(0).getHomeworkTypeId();

                        List<EditHomeWorkDetail> editHomeWorkDetails=editHomeWorkTypes.get(0).getHomeWorkDetails().get(0).getHomeWorkDetail();

                        homeWorkDetails.setSubmissionDate(editHomeWorkDetails.get(0).getSubmissionDate());
                        homeWorkDetails.setSubjectName(editHomeWorkDetails.get(0).getSubjectName());
                        homeWorkDetails.setSubjectId(editHomeWorkDetails.get(0).getSubjectId());
                        homeWorkDetails.setHomeworkDetail(editHomeWorkDetails.get(0).getHomeworkDetail());

                        tvDescp.setText(editHomeWorkDetails.get(0).getHomeworkDetail());
                        tvSubmDate.setText(editHomeWorkDetails.get(0).getSubmissionDate());
                        tvSubName.setText(editHomeWorkDetails.get(0).getSubjectName());

                        // A positive fileAvailable attaches the server's file list. Otherwise the
                        // list is emptied and the adapter removed, so attachments from an earlier
                        // fetch disappear.
                        if (editHomeWorkDetails.get(0).getFileAvailable()>0){
                            homeWorkDetails.setFilesDetails(editHomeWorkDetails.get(0).getFilesDetails());
                            rvFile.setAdapter(new FileAdapter(homeWorkDetails.getFilesDetails()));
                        } else {
                            homeWorkDetails.setFilesDetails(new ArrayList<HomeWorkFilesDetail>());
                            rvFile.setAdapter(null);
                        }
                    }

                } catch (Exception e) {
                    // Any failure lands here, whether bad JSON, a missing key or an empty list,
                    // and shows the same toast.
                    Log.v(TAG, "error " + e.getMessage());
                    Toast.makeText(TeacherHWDetails.this, "Unable to load homework details", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
