/*
 * An activity that lets a student narrow a mock MCQ test by class, subject, chapter and topic
 * through cascading spinners, then opens StudentTestMockInfo with the chosen ids and names. The
 * course and test category arrive as intent extras, and the student record is read as JSON from
 * shared preferences. The category decides which spinners are hidden. Classes come from the
 * course, subjects from the chosen class, chapters from an HTTP request made by GetChapterTopics
 * for the chosen subject, and topics from the chosen chapter. Each spinner listener fills the
 * shared lists and index fields that toTestInfo later reads to build the extras.
 */
package calrenor.io.shivanicollege;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.StdnTestCategories;
import calrenor.io.shivanicollege.Model.StdnTestChapters;
import calrenor.io.shivanicollege.Model.StdnTestClass;
import calrenor.io.shivanicollege.Model.StdnTestDefClsCourseSub;
import calrenor.io.shivanicollege.Model.StdnTestSubject;
import calrenor.io.shivanicollege.Model.StdnTestTopics;
import calrenor.io.shivanicollege.Model.StudentObj;
import calrenor.io.shivanicollege.Utils.AppUrls;
import calrenor.io.shivanicollege.Utils.NetworkConnectivity;
import calrenor.io.shivanicollege.Utils.Utils;

public class StudentTestMockSelection extends AppCompatActivity {
    /**
     * Log tag used by the chapter request for its URL and response logs.
     */
    private static final String TAG=StudentTestMockSelection.class.getName();
    @BindView(R.id.tv_mcqtitle)
    TextView tvMcqtitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.sp_class)
    Spinner spClass;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.sp_sub)
    Spinner spSub;
    @BindView(R.id.tv_chap)
    TextView tvChap;
    @BindView(R.id.sp_chap)
    Spinner spChap;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.sp_topic)
    Spinner spTopic;
    @BindView(R.id.btn_practice)
    Button btnPractice;
    /**
     * Loaded in init; its class-course-section id is sent as sectionId in the chapter request.
     */
    StudentObj sObj;
    /**
     * Replaced in init by the "courseObj" intent extra, which supplies the classes list. It is
     * also forwarded unchanged to the next activity.
     */
    StdnTestDefClsCourseSub courseObj =new StdnTestDefClsCourseSub();
    /**
     * Replaced in init by the "testCategoryObj" extra. Its id picks the hidden spinners, and its
     * name forms the title that toTestInfo matches.
     */
    StdnTestCategories testCategoryObj =new StdnTestCategories();
    SharedPreferences sh_Pref;
    /**
     * Backing data for the spinners. Entry n of each list sits at spinner position n+1, because
     * position 0 holds the "Choose ..." placeholder.
     */
    List<StdnTestClass> list_classes=new ArrayList<>();
    List<StdnTestSubject> list_subjects =new ArrayList<>();
    List<StdnTestChapters> list_chapters =new ArrayList<>();
    List<StdnTestTopics>list_topics =new ArrayList<>();
    /**
     * Indexes into the lists above. Each is set to position minus one only on a real pick, so it
     * keeps its last pick, or 0, while the placeholder shows.
     */
    int class_selected=0,subject_selected=0,chapter_selected=0,topic_selected=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_test_mock_selection);
        // Views must be bound before init, which hides some of them. Binding searches the window,
        // so it must follow setContentView.
        ButterKnife.bind(this);
        // init runs first because setLayout reads courseObj and testCategoryObj, which init loads
        // from the intent.
        init();
        setLayout();
    }
    private void init() {
        // The extra keys must match those used by the launching activity. The same keys are used
        // again when forwarding to StudentTestMockInfo.
        courseObj = (StdnTestDefClsCourseSub) getIntent().getSerializableExtra("courseObj");
        testCategoryObj = (StdnTestCategories)getIntent().getSerializableExtra("testCategoryObj");
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sh_Pref.getString("studentObj", "");
        sObj = gson.fromJson(json, StudentObj.class);
        // Id "1" leaves all four spinners visible, "2" hides topic, and "3" hides topic and
        // chapter. Otherwise the name "CLASS-WISE" hides subject as well, and any other id with
        // another name leaves everything visible. Example: id "3" shows only class and subject.
        if(!testCategoryObj.getCategoryId().equalsIgnoreCase("1")){
            if(testCategoryObj.getCategoryId().equalsIgnoreCase("2")){
                spTopic.setVisibility(View.GONE);
                tvTopic.setVisibility(View.GONE);
            }else if(testCategoryObj.getCategoryId().equalsIgnoreCase("3")){
                spTopic.setVisibility(View.GONE);
                tvTopic.setVisibility(View.GONE);
                spChap.setVisibility(View.GONE);
                tvChap.setVisibility(View.GONE);
            }else if(testCategoryObj.getCategoryName().equalsIgnoreCase("CLASS-WISE")){
                spTopic.setVisibility(View.GONE);
                tvTopic.setVisibility(View.GONE);
                spChap.setVisibility(View.GONE);
                tvChap.setVisibility(View.GONE);
                spSub.setVisibility(View.GONE);
                tvSub.setVisibility(View.GONE);
            }
        }
    }

    void setLayout(){
        // A category name "Chapter-Wise" gives the title "Chapter-Wise MCQ Test", which toTestInfo
        // compares ignoring case.
        tvMcqtitle.setText(testCategoryObj.getCategoryName()+" MCQ Test");
        // addAll appends. It runs once from onCreate, so the list holds the course's classes
        // exactly once.
        list_classes.addAll(courseObj.getClasses());
        //set Class Spinner

        List<String>classname = new ArrayList<String>();
        // The placeholder shifts every class down by one. Spinner position 3 maps to list_classes
        // index 2.
        classname.add("Choose Class");
        for (int i=0;i<list_classes.size();i++){
            classname.add(list_classes.get(i).getClassName());
        }
        ArrayAdapter<String>spinnerArrayAdapterClass = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, classname);
        spinnerArrayAdapterClass.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spClass.setAdapter(spinnerArrayAdapterClass);

        spClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The subject list is rebuilt on every call. Only a real pick moves class_selected.
                // On the placeholder it keeps its state, and until a class is picked the first class
                // (index 0) is used.
                list_subjects.clear();
                if(!spClass.getSelectedItem().toString().equalsIgnoreCase("Choose Class")){
                     class_selected=i-1;
                }

                // A class with null subjects leaves list_subjects empty, so the subject spinner
                // shows only its placeholder.
                if(list_classes.get(class_selected).getSubjects()!=null) {
                    list_subjects.addAll(list_classes.get(class_selected).getSubjects());
                }
                //Set subject Spinner
                List<String>subjects = new ArrayList<String>();
                subjects.add("Choose Subject");
                for (int j=0;j<list_subjects.size();j++){
                    subjects.add(list_subjects.get(j).getSubjectName());
                }
                ArrayAdapter<String>spinnerArrayAdapterSubject = new ArrayAdapter<String>(
                   StudentTestMockSelection.this, android.R.layout.simple_spinner_item, subjects);
                spinnerArrayAdapterSubject.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // A new adapter resets the subject spinner to its placeholder on each class
                // change. The listener below replaces the previous one.
                spSub.setAdapter(spinnerArrayAdapterSubject);

                spSub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The placeholder is skipped, so no chapter request is sent until a real
                        // subject is picked.
                        if(!spSub.getSelectedItem().toString().equalsIgnoreCase("Choose Subject")){
                            // Chapters are cleared and the chapter spinner is rebuilt with only
                            // its placeholder. This keeps the previous subject's chapters from
                            // showing while the request runs.
                            list_chapters.clear();
                            setChapterSpinner();
                            subject_selected=i-1;
                            // Without a connection no request is sent and an alert is shown
                            // instead. The chapter spinner has already been reset to its placeholder.
                            if(NetworkConnectivity.isConnected(StudentTestMockSelection.this)){
                                // The order of arguments matters. The subject id becomes params[0]
                                // and the content type params[1] in doInBackground.
                                new StudentTestMockSelection.GetChapterTopics().execute(list_subjects.get(subject_selected).getSubjectId(),list_subjects.get(subject_selected).getContentType());
                            }else {
                                new Utils().alertDialog(1,
                                        StudentTestMockSelection.this, getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
                            }
                        }


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Rebuilds the chapter spinner from list_chapters. It is called with an empty list when a
     * subject is picked, then again from onPostExecute with the fetched chapters. Each call
     * installs a fresh adapter and listener, which resets the spinner to its placeholder.
     */
    void setChapterSpinner(){
        //Set Chapter Spinner
        List<String>chapters = new ArrayList<String>();
        chapters.clear();
        chapters.add("Choose Chapter");
        for (int j=0;j<list_chapters.size();j++){
            chapters.add(list_chapters.get(j).getChapterName());
        }
        ArrayAdapter<String>spinnerArrayAdapterChapter = new ArrayAdapter<String>(
                StudentTestMockSelection.this, android.R.layout.simple_spinner_item, chapters);
        spinnerArrayAdapterChapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spChap.setAdapter(spinnerArrayAdapterChapter);
        spChap.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Topics are cleared only on a real pick. On the placeholder the old topics and
                // chapter_selected stay as they were.
                if(!spChap.getSelectedItem().toString().equalsIgnoreCase("Choose Chapter")){
                    list_topics.clear();
                    chapter_selected=i-1;
                }
                // Position 0 is the placeholder, so the topic spinner is built only for a real
                // chapter. The topic list comes from that chapter's own data, not from a request.
                if(i>0){
                    list_topics.addAll(list_chapters.get(i - 1).getChapterTopic());
                    List<String>topics = new ArrayList<String>();
                    topics.clear();
                    topics.add("Choose Topic");
                    for (int k=0;k<list_topics.size();k++){
                        topics.add(list_topics.get(k).getTopicName());
                    }
                    ArrayAdapter<String>spinnerArrayAdapterTopic = new ArrayAdapter<String>(
                        StudentTestMockSelection.this, android.R.layout.simple_spinner_item, topics);
                    spinnerArrayAdapterTopic.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // The new adapter resets the topic spinner to its placeholder. topic_selected
                    // keeps its old value until a topic is picked.
                    spTopic.setAdapter(spinnerArrayAdapterTopic);
                    spTopic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            if(!spTopic.getSelectedItem().toString().equalsIgnoreCase("Choose Topic")){
                                topic_selected=i-1;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Sends the chosen ids and names to StudentTestMockInfo. The title text picks which fields are
     * required and which extras are sent as "0". The titles differ, so at most one block runs. A
     * title matching none of them does nothing.
     */
    public void toTestInfo(View view){
        if(tvMcqtitle.getText().toString().equalsIgnoreCase("Topic-WIse MCQ Test")){
            // All four spinners must be off their placeholders. Because the indexes move only on
            // real picks, the indexes used below match what the spinners show.
            if(spTopic.getSelectedItem().toString().equalsIgnoreCase("Choose Topic") || spChap.getSelectedItem().toString().equalsIgnoreCase("Choose Chapter") || spSub.getSelectedItem().toString().equalsIgnoreCase("Choose Subject") || spClass.getSelectedItem().toString().equalsIgnoreCase("Choose Class")){
                Toast.makeText(this, "Please Select all fields!", Toast.LENGTH_SHORT).show();
            }else {
                // A launch requires at least one entry in list_subjects. With none, only
                // the toast is shown.
                if(list_subjects.size()>0){
                    Intent intent=new Intent(this,StudentTestMockInfo.class);
                    intent.putExtra("classId",list_classes.get(class_selected).getClassId());
                    intent.putExtra("className",list_classes.get(class_selected).getClassName());
                    intent.putExtra("subjectId", list_subjects.get(subject_selected).getSubjectId());
                    intent.putExtra("subjectName", list_subjects.get(subject_selected).getSubjectName());
                    // chapter_selected indexes the chapters loaded by GetChapterTopics for the
                    // current subject.
                    intent.putExtra("chapterId", list_chapters.get(chapter_selected).getChapterId());
                    intent.putExtra("chapterName", list_chapters.get(chapter_selected).getChapterName());
                    intent.putExtra("topicId", list_topics.get(topic_selected).getTopicId());
                    intent.putExtra("topicName", list_topics.get(topic_selected).getTopicName());
                    intent.putExtra("courseObj",courseObj);
                    intent.putExtra("testCategoryObj",testCategoryObj);
                    startActivity(intent);
                }else {
                    Toast.makeText(this, "Subjects are not listed," +
                            "Please contact the ", Toast.LENGTH_SHORT).show();
                }

            }

        }
        // Chapter-wise needs class, subject and chapter. Topic id and name are sent as "0".
        if(tvMcqtitle.getText().toString().equalsIgnoreCase("Chapter-Wise MCQ Test")){
            if(spChap.getSelectedItem().toString().equalsIgnoreCase("Choose Chapter") || spSub.getSelectedItem().toString().equalsIgnoreCase("Choose Subject") || spClass.getSelectedItem().toString().equalsIgnoreCase("Choose Class")){
                Toast.makeText(this, "Please Select all fields!", Toast.LENGTH_SHORT).show();
            }else {
                if(list_subjects.size()>0){
                    Intent intent=new Intent(this,StudentTestMockInfo.class);
                    intent.putExtra("classId",list_classes.get(class_selected).getClassId());
                    intent.putExtra("className",list_classes.get(class_selected).getClassName());
                    intent.putExtra("subjectId", list_subjects.get(subject_selected).getSubjectId());
                    intent.putExtra("subjectName", list_subjects.get(subject_selected).getSubjectName());
                    intent.putExtra("chapterId", list_chapters.get(chapter_selected).getChapterId());
                    intent.putExtra("chapterName", list_chapters.get(chapter_selected).getChapterName());
                    intent.putExtra("topicId", "0");
                    intent.putExtra("topicName", "0");
                    intent.putExtra("courseObj",courseObj);
                    intent.putExtra("testCategoryObj",testCategoryObj);
                    startActivity(intent);
                }else {
                    Toast.makeText(this, "Subjects are not listed," +
                            "Please contact the ", Toast.LENGTH_SHORT).show();
                }

            }
        }
        // Subject-wise needs class and subject. Chapter and topic are sent as "0". For example,
        // class position 2 and subject position 1 send class index 1 and subject index 0.
        if(tvMcqtitle.getText().toString().equalsIgnoreCase("Subject-WIse MCQ Test")){
            if(spSub.getSelectedItem().toString().equalsIgnoreCase("Choose Subject") || spClass.getSelectedItem().toString().equalsIgnoreCase("Choose Class")){
                Toast.makeText(this, "Please Select all fields!", Toast.LENGTH_SHORT).show();
            }else {
                if(list_subjects.size()>0){
                    Intent intent=new Intent(this,StudentTestMockInfo.class);
                    intent.putExtra("classId",list_classes.get(class_selected).getClassId());
                    intent.putExtra("className",list_classes.get(class_selected).getClassName());
                    intent.putExtra("subjectId", list_subjects.get(subject_selected).getSubjectId());
                    intent.putExtra("subjectName", list_subjects.get(subject_selected).getSubjectName());
                    intent.putExtra("chapterId", "0");
                    intent.putExtra("chapterName", "0");
                    intent.putExtra("topicId", "0");
                    intent.putExtra("topicName", "0");
                    intent.putExtra("courseObj",courseObj);
                    intent.putExtra("testCategoryObj",testCategoryObj);
                    startActivity(intent);
                }else {
                    Toast.makeText(this, "Subjects are not listed," +
                            "Please contact the ", Toast.LENGTH_SHORT).show();
                }

            }
        }
        // Class-wise sends "0" for subject, chapter and topic. It still needs at least one entry
        // in list_subjects, which is filled from the chosen class even when the subject spinner is
        // hidden.
        if(tvMcqtitle.getText().toString().equalsIgnoreCase("Class-WIse MCQ Test")){
            // Only the class spinner is checked, matching the spinners left visible for this
            // category.
            if(spClass.getSelectedItem().toString().equalsIgnoreCase("Choose Class")){
                Toast.makeText(this, "Please Select all fields!", Toast.LENGTH_SHORT).show();
            }else {
                if(list_subjects.size()>0) {
                    Intent intent = new Intent(this, StudentTestMockInfo.class);
                    intent.putExtra("className",list_classes.get(class_selected).getClassName());
                    intent.putExtra("classId", list_classes.get(class_selected).getClassId());
                    intent.putExtra("subjectId", "0");
                    intent.putExtra("chapterId", "0");
                    intent.putExtra("topicId", "0");
                    intent.putExtra("subjectName", "0");
                    intent.putExtra("chapterName", "0");
                    intent.putExtra("topicName", "0");
                    intent.putExtra("courseObj", courseObj);
                    intent.putExtra("testCategoryObj", testCategoryObj);
                    startActivity(intent);
                }else {
                        Toast.makeText(this, "Subjects are not listed," +
                                "Please contact the ", Toast.LENGTH_SHORT).show();
                    }

            }
        }


    }

    /**
     * Loads the chapters for one subject. onPreExecute shows a blocking dialog on the UI thread,
     * and doInBackground runs the GET off the UI thread. onPostExecute then parses the reply on
     * the UI thread, refills list_chapters and dismisses the dialog.
     */
    private class GetChapterTopics extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(StudentTestMockSelection.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog cannot be cancelled, so spinners cannot be changed while a request is in
            // flight.
            loading.setCancelable(false);
            loading.show();
        }

        protected String doInBackground(String... params) {

            // Returned unchanged if the call throws an IOException. new JSONObject("null") then
            // throws a JSONException, which onPostExecute catches, leaving the chapter spinner
            // with only its placeholder.
            String stringUrl = "null";
            OkHttpClient client = null;
            // Connect, write and read each time out after 30 seconds.
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            //GET method
            Log.v(TAG,"URL "+ new AppUrls().BaseURL + "contentAccessBySection?schemaName=" + sh_Pref.getString("schema", "") + "&contentType=" + params[1] + "&subjectId=" + params[0] + "&sectionId="+sObj.getClassCourseSectionId() );
            // Example query: contentAccessBySection?schemaName=<stored
            // "schema">&contentType=<params[1]>&subjectId=<params[0]>&sectionId=<student section
            // id>.
            Request request = new Request.Builder()
                    .url(new AppUrls().BaseURL + "contentAccessBySection?schemaName=" + sh_Pref.getString("schema", "") + "&contentType=" + params[1] + "&subjectId=" + params[0] + "&sectionId="+sObj.getClassCourseSectionId())
                    .build();


            try {
                // execute blocks until the reply arrives, which is allowed here because
                // doInBackground runs off the UI thread. The body is read whatever the HTTP
                // status.
                okhttp3.Response response = client.newCall(request).execute();
                stringUrl = response.body().string();
                Log.v(TAG, "Chapters - " + stringUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return stringUrl;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if(result!=null) {
                    JSONObject resultJsonObject = new JSONObject(result);
                    // Success is judged by the StatusCode field in the JSON body, not the HTTP
                    // status. Any other value leaves list_chapters as cleared before the request.
                    if (resultJsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray jsonArray = resultJsonObject.getJSONArray("ContentOwner");

                        Gson gson = new Gson();
                        // A TypeToken is needed because List<StdnTestChapters> loses its element
                        // type at runtime.
                        Type listType = new TypeToken<List<StdnTestChapters>>() {}.getType();
                        list_chapters.clear();
                        list_chapters.addAll((gson.fromJson(jsonArray.toString(), listType)));
                        Log.v(TAG, "Size " + list_chapters.size());
                        // Rebuilding the spinner resets the chapter selection to its placeholder.
                        setChapterSpinner();


                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Placed after the try so the dialog also closes when parsing throws a JSONException.
            loading.dismiss();
        }
    }
}
