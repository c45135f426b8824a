/*
 * Hosts a multi-step homework composer in which fragments placed in ll_fragcontainer collect the
 * details and the activity posts them. Values come in through setFrag1Values, which fills the
 * shared NewHWOb along with the branch, section and user ids read from the launching intent. A
 * later call to setFrag2Values adds the chosen student ids and at once starts PostNewHomeWork,
 * which sends the object as JSON. When the server answers with StatusCode 200 and mImageUri holds
 * entries, PostImage uploads them as multipart form data keyed by the returned HWID. Otherwise the
 * activity finishes right after the first post.
 */
package calrenor.io.shivanicollege;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Fragments.TeachNewHWFrag;
import calrenor.io.shivanicollege.Model.TeacherCCSSSubject;
import calrenor.io.shivanicollege.Model.TeacherHwStudentObj;
import calrenor.io.shivanicollege.Utils.FileUtil;

public class TeacherNewHomework extends AppCompatActivity {
    private static final String TAG = "Alex -" + TeacherNewHomework.class.getName();

    @BindView(R.id.ll_fragcontainer)
    LinearLayout llFragcontainer;
    /**
     * Copied from intent extras in init. setFrag1Values stamps them onto the homework object, with
     * userId sent as createdBy.
     */
    String userId, branchId, sectionId;
    public int selRadioId = -1;
    /**
     * Created empty in init and only read in this class. Its size when the homework post succeeds
     * decides whether PostImage runs, and PostImage uploads each entry in list order.
     */
    public List<Uri> mImageUri;
    public List<TeacherHwStudentObj> studList = new ArrayList<>();
    List<TeacherCCSSSubject> subjectList = new ArrayList<>();
    /**
     * The one homework object shared by all steps. It is built in onCreate after init, filled by
     * setFrag1Values and setFrag2Values, and read by PostNewHomeWork on its background thread.
     */
    NewHWOb newHWOb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_new_homework);
        // Binding must follow setContentView, because the binder looks up ll_fragcontainer in the
        // inflated layout.
        ButterKnife.bind(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Must run before any fragment is shown, since getSubjectList, getSectionId and
        // getBranchId return what init sets.
        init();

        newHWOb = new NewHWOb();
        // The first fragment is placed without a back-stack entry, so pressing back from it
        // finishes the activity. Later steps come in through loadFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_fragcontainer, new TeachNewHWFrag(), "frag1").commit();
    }

    private void init() {
        // A "type" extra only changes the title here, and both branches read the same extras. The
        // "subjects" extra must be present, because addAll throws on a null list.
        if (getIntent().hasExtra("type")){
            getSupportActionBar().setTitle("Edit HomeWork");
            branchId = getIntent().getStringExtra("branchId");
            userId = getIntent().getStringExtra("userId");
            sectionId = getIntent().getStringExtra("sectionId");
            subjectList.addAll((List) getIntent().getSerializableExtra("subjects"));
            mImageUri = new ArrayList<>();
        }else{
            branchId = getIntent().getStringExtra("branchId");
            userId = getIntent().getStringExtra("userId");
            sectionId = getIntent().getStringExtra("sectionId");
            subjectList.addAll((List) getIntent().getSerializableExtra("subjects"));
            mImageUri = new ArrayList<>();
        }
    }

    /**
     * Swaps the given fragment into the container and records it on the back stack under frgname,
     * so back returns to the previous step. Returns false and does nothing when fragment is null.
     */
    public boolean loadFragment(Fragment fragment, String frgname) {
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.ll_fragcontainer, fragment)
                    .addToBackStack(frgname)
                    .commit();
            return true;
        }
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routing up through onBackPressed pops the fragment back stack first, so the activity
        // finishes only from the first step.
        onBackPressed();
        return true;
    }

    public List<TeacherCCSSSubject> getSubjectList() {
        return subjectList;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getBranchId() {
        return branchId;
    }

    /**
     * Lets a step set its own title and up-arrow icon. drawableRes must be a drawable resource id.
     */
    public void settoolbbarTitle(String title, int drawableRes) {
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setHomeAsUpIndicator(drawableRes);
    }

    /**
     * Must be called before setFrag2Values, which posts right away. Fills every field except
     * schemaName and studentArray: branch, section and creator come from the values kept by init,
     * and the rest come from the caller.
     */
    public void setFrag1Values(Integer hwid, String isElective,String subjectId,String endDate, String hwtext, String chapterId, String topicId) {
        newHWOb.setBranchId(branchId);
        newHWOb.setCreatedBy(userId);
        newHWOb.setSectionId(sectionId);
        newHWOb.setSubjectId(subjectId);
        newHWOb.setIsElective(isElective);
        newHWOb.setSubmissionDate(endDate);
        newHWOb.setHomeWorktypeId(hwid);
        newHWOb.setHomeworkDetail(hwtext);
        newHWOb.setChapterId(chapterId);
        newHWOb.setTopicId(topicId);
        Log.v(TAG, "CreatedBy - " + newHWOb.getCreatedBy());
    }

    /**
     * Stores the chosen student ids and starts the upload chain. Each call launches a new
     * PostNewHomeWork over the same object.
     */
    public void setFrag2Values(List<String> stuarray) {
        newHWOb.setStudentArray(stuarray);
        PostNewHomeWork pnhw = new PostNewHomeWork();
        pnhw.execute();
    }

    public NewHWOb getHWObj() {
        return newHWOb;
    }

    /**
     * Request model whose string fields hold the text "blank" until set, and isElective holds "0".
     * PostNewHomeWork builds its JSON by hand with these key names, taking schemaName from
     * preferences rather than from this field.
     */
    public class NewHWOb {
        @SerializedName("schemaName")
        @Expose
        private String schemaName = "blank";
        @SerializedName("sectionId")
        @Expose
        private String sectionId;
        @SerializedName("subjectId")
        @Expose
        private String subjectId = "blank";
        @SerializedName("chapterId")
        @Expose
        private String chapterId = "blank";
        @SerializedName("topicId")
        @Expose
        private String topicId = "blank";
        @SerializedName("branchId")
        @Expose
        private String branchId = "blank";
        @SerializedName("homeWorktypeId")
        @Expose
        private Integer homeWorktypeId;
        @SerializedName("homeworkDetail")
        @Expose
        private String homeworkDetail = "blank";
        @SerializedName("submissionDate")
        @Expose
        private String submissionDate = "blank";
        @SerializedName("createdBy")
        @Expose
        private String createdBy = "blank";
        @SerializedName("studentArray")
        @Expose
        private List<String> studentArray = null;
        @SerializedName("isElective")
        @Expose
        String isElective = "0";

        public String getChapterId() {
            return chapterId;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getIsElective() {
            return isElective;
        }

        public void setIsElective(String isElective) {
            this.isElective = isElective;
        }

        public String getSchemaName() {
            return schemaName;
        }

        public void setSchemaName(String schemaName) {
            this.schemaName = schemaName;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getBranchId() {
            return branchId;
        }

        public void setBranchId(String branchId) {
            this.branchId = branchId;
        }

        public Integer getHomeWorktypeId() {
            return homeWorktypeId;
        }

        public void setHomeWorktypeId(Integer homeWorktypeId) {
            this.homeWorktypeId = homeWorktypeId;
        }

        public String getHomeworkDetail() {
            return homeworkDetail;
        }

        public void setHomeworkDetail(String homeworkDetail) {
            this.homeworkDetail = homeworkDetail;
        }

        public String getSubmissionDate() {
            return submissionDate;
        }

        public void setSubmissionDate(String submissionDate) {
            this.submissionDate = submissionDate;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public List<String> getStudentArray() {
            return studentArray;
        }

        public void setStudentArray(List<String> studentArray) {
            this.studentArray = studentArray;
        }

    }

    /**
     * Sends newHWOb to insertSectionHomework. On success it either hands off to PostImage or
     * finishes the activity.
     */
    public class PostNewHomeWork extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The non-cancelable dialog blocks input until onPostExecute dismisses it, which
            // happens on every path there.
            loading = new ProgressDialog(TeacherNewHomework.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays the text "null" when the call fails. onPostExecute cannot parse that as a JSON
            // object, so the failure toast appears.
            String result = "null";
            // Connect, write and read may each take up to 30 seconds before the call fails with an
            // IOException.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON
                    = MediaType.parse("application/json; charset=utf-8");

            JSONObject jMainObj = new JSONObject();

            try {
                SharedPreferences sp1 = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
                // The schema name comes from the private preferences file, not from newHWOb.
                String schema = sp1.getString("schema", "");

                jMainObj.put("schemaName", schema);
                jMainObj.put("sectionId", newHWOb.getSectionId());
                jMainObj.put("subjectId", newHWOb.getSubjectId());
                jMainObj.put("branchId", newHWOb.getBranchId());
                // org.json drops a key whose value is null, so an unset type id is left out of the
                // body.
                jMainObj.put("homeWorktypeId", newHWOb.homeWorktypeId);
                jMainObj.put("homeworkDetail", newHWOb.getHomeworkDetail());
                jMainObj.put("submissionDate", newHWOb.getSubmissionDate());
                jMainObj.put("createdBy", newHWOb.getCreatedBy());
                // setFrag2Values sets the student list just before this task starts.
                jMainObj.put("studentArray", new JSONArray(newHWOb.getStudentArray()));
                jMainObj.put("chapterId", newHWOb.getChapterId());
                jMainObj.put("topicId", newHWOb.getTopicId());
                jMainObj.put("isElective", newHWOb.getIsElective());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Concatenating with an empty string calls toString, which gives the compact JSON
            // text.
            RequestBody body = RequestBody.create(JSON, jMainObj + "");
            Log.v(TAG, "" + "http://college.example/insertSectionHomework");
            Log.v(TAG, "" + jMainObj);

            Request request = new Request.Builder()
                    .url("http://college.example/insertSectionHomework")
                    .post(body)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                result = response.body().string();
                Log.v(TAG, "HW Sub responce - " + result);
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
                    JSONObject jmainobj = new JSONObject(s);
                    // A missing StatusCode throws and lands in the catch. Any code other than 200
                    // shows nothing and leaves the activity open.
                    if (jmainobj.getString("StatusCode").equalsIgnoreCase("200")) {
                        if (mImageUri.size()>0){
                            PostImage pi = new PostImage();
                            // The HWID from the reply is passed as text (for example, 57 becomes
                            // "57"). PostImage finishes the activity when it succeeds.
                            pi.execute(jmainobj.getInt("HWID")+"");
                        }else {
                            Toast.makeText(TeacherNewHomework.this, "HomeWork Posted Sucessfully", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TeacherNewHomework.this, "Failed to post homework", Toast.LENGTH_SHORT).show();
                }
            }
            // Runs after every branch. When PostImage has started, its own dialog is already
            // showing.
            loading.dismiss();
        }
    }

    /**
     * Uploads every entry of mImageUri in one multipart request tied to the homework id passed as
     * the first argument.
     */
    public class PostImage extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TeacherNewHomework.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON
                    = MediaType.parse("application/json; charset=utf-8");

            JSONObject jMainObj = new JSONObject();
            // Set inside the try. The catch returns early, so the builder is non-null when it is
            // built below.
            MultipartBody.Builder multipartBuilder = null;
            try {
                multipartBuilder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("HWID", strings[0]);
                SharedPreferences sp1 = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
                String schema = sp1.getString("schema", "");
                multipartBuilder.addFormDataPart("schemaName", schema);
                // Each URI is copied to a File through FileUtil. Parts are named by position under
                // the same form key "file", so the third attachment becomes file2 plus an
                // extension.
                for (int i=0;i<mImageUri.size();i++){
                    File file= FileUtil.from(TeacherNewHomework.this,mImageUri.get(i));
                    // Lowercasing makes the extension tests below case-insensitive.
                    String filename = file.getName().toLowerCase(Locale.ROOT);

                    // The tests run in order and match anywhere in the name, so "notes.pdf.jpg" is
                    // sent as a PDF.
                    if (filename.contains(".pdf")) {
                        multipartBuilder.addFormDataPart("file", "file"+i+".pdf",
                                RequestBody.create(MediaType.parse("application/pdf"), file));
                    }
                    else if (filename.contains(".jpg") || filename.contains(".JPG")) {
                        multipartBuilder.addFormDataPart("file", "file"+i+".jpg",
                                RequestBody.create(MediaType.parse("image/jpg"), file));
                    }
                    else if (filename.contains(".jpeg") || filename.contains(".JPEG")) {
                        multipartBuilder.addFormDataPart("file", "file"+i+".jpeg",
                                RequestBody.create(MediaType.parse("image/jpeg"), file));
                    }
                    else if (filename.contains(".doc") || filename.contains(".doc") || filename.contains(".docx") || filename.contains(".docx")) {
                        multipartBuilder.addFormDataPart("file", "file"+i+".doc",
                                RequestBody.create(MediaType.parse("application/msword"), file));
                    }
                    else if (filename.contains(".mp4") || filename.contains(".mp4")) {
                        multipartBuilder.addFormDataPart("file", "file"+i+".mp4",
                                RequestBody.create(MediaType.parse("video/mp4"), file));
                    }
                    else {
                        // Other files keep the text from their last dot: "photo.png" at index 1
                        // becomes "file1.png", and a name without a dot gets no extension. These
                        // are all typed as octet-stream.
                        multipartBuilder.addFormDataPart("file", "file"+i+(filename.lastIndexOf('.') >= 0 ? filename.substring(filename.lastIndexOf('.')) : ""),
                                RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    }

                }
                Log.v("TAG",multipartBuilder.toString());

            } catch (Exception e) {
                Log.e(TAG, "Attachment preparation failed", e);
                return result;
            }
            RequestBody requestBody = multipartBuilder.build();
            Request request = new Request.Builder()
                    .url("http://college.example/uploadHomeWork")
                    .post(requestBody)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                result = response.body().string();
                Log.v(TAG, "response - " + result);
            } catch (IOException e) {
                Log.v(TAG, "Request failed", e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject jmainobj = new JSONObject(s);
                    // Only a 200 status finishes the activity. Other codes leave it open with no
                    // message.
                    if (jmainobj.getString("StatusCode").equalsIgnoreCase("200")) {
                        Toast.makeText(TeacherNewHomework.this, "HomeWork Posted Sucessfully", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TeacherNewHomework.this, "Failed to upload attachments", Toast.LENGTH_SHORT).show();
                }
            }
            loading.dismiss();
        }
    }
}
