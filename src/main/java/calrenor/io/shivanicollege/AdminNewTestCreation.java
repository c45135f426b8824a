/*
 * Runs a step-by-step exam-creation screen. The admin enters a test name, then picks an institute
 * type, a course, a content type, a question bank and test options, and each step loads its
 * choices from a web service. Every load is an AsyncTask that refills one shared list field and
 * rebinds a spinner adapter over that same list. Spinner listeners chain the test-option lookups:
 * a category loads classes, a class loads subjects, and a subject loads chapters with their
 * topics. The category also decides which pickers are shown, and one category loads section
 * templates into a RecyclerView instead. Generating the paper posts a create-test request, keeps
 * the returned test id, then posts an auto-generate request built from the current spinner
 * selections and, on success, opens AdminNewTestCreation2 with that id.
 */
package calrenor.io.shivanicollege;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.AdminClassCourseObj;
import calrenor.io.shivanicollege.Model.AdminCourseClassObj;
import calrenor.io.shivanicollege.Model.AdminCourseClassSubject;
import calrenor.io.shivanicollege.Model.AdminCourseContentOwner;
import calrenor.io.shivanicollege.Model.AdminObj;
import calrenor.io.shivanicollege.Model.Chaptertopic;
import calrenor.io.shivanicollege.Model.InstTypeObj;
import calrenor.io.shivanicollege.Model.JEETestSectionDetail;
import calrenor.io.shivanicollege.Model.JeeTestSections;
import calrenor.io.shivanicollege.Model.SchemeObj;
import calrenor.io.shivanicollege.Model.TeacherTestCategory;
import calrenor.io.shivanicollege.Model.Topic;

/**
 * Keeps its state in the bound views and the list fields. How far the wizard has got is recorded
 * only by which step layouts are visible, and the card handlers read getVisibility to decide what
 * to reset. Handlers and listeners index each list with its spinner's selected position, so a list
 * and the spinner bound to it must stay in step.
 */
public class AdminNewTestCreation extends AppCompatActivity {

    /**
     * Log tag made from a fixed prefix followed by the fully qualified class name.
     */
    private static final String TAG = "Alex -" + AdminNewTestCreation.class.getName();

    /**
     * Installed as the support action bar in onCreate, which is why getSupportActionBar is
     * non-null there.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Each step pairs an active layout, which holds its inputs, with an inactive layout, which
     * holds a one-line summary of the choice. The handlers show one and hide the other, and they
     * hide both while the step's "yet" text is showing.
     */
    @BindView(R.id.layout_instType_inactive)
    LinearLayout layoutInstTypeInactive;
    @BindView(R.id.layout_instType_active)
    LinearLayout layoutInstTypeActive;

    // TD =Test details
    @BindView(R.id.et_TD_testname)
    EditText etTDTestname;
    @BindView(R.id.btn_TD_next)
    Button btnTDNext;
    /**
     * Holds the confirmed test name. CreateTest reads the name from here and not from the
     * EditText, so a later edit is sent only after the user presses next on that step again.
     */
    @BindView(R.id.tv_TD_testname)
    TextView tvTDTestname;
    @BindView(R.id.layout_TD_active)
    LinearLayout layoutTDActive;
    @BindView(R.id.layout_TD_inactive)
    LinearLayout layoutTDInactive;
    /**
     * Coloured bar of the test-details step: set to R.color._068f4d when the step is confirmed and
     * to R.color.orange when it is reopened. The other steps' bar views follow the same two-colour
     * rule.
     */
    @BindView(R.id.view_TD)
    View viewTD;
    /**
     * Its positions index instTypeList, whose getInstTypeId is sent as the instType parameter of
     * the course lookup.
     */
    @BindView(R.id.sp_instType)
    Spinner spInstType;
    /**
     * Its selected position is read long after the course step, by the category listener, by the
     * class listener and by CreateTest, to look up courseId in classCourseObjList. That list must
     * therefore still hold the loaded courses when those later steps run.
     */
    @BindView(R.id.sp_course)
    Spinner spCourse;
    /**
     * Indexes courseContentOwnerList, which holds only the owners whose course id matches the
     * selected course. Position 0 here is the first matching owner, not the first one in the
     * server's list.
     */
    @BindView(R.id.sp_content)
    Spinner spContent;
    /**
     * Indexes schemeObjList. The selected entry's getContentOwnerName is sent as contentOwner to
     * the chapter lookup and to the auto-generate request.
     */
    @BindView(R.id.sp_QB)
    Spinner spQB;
    /**
     * Setting a new adapter here fires the category listener registered in onCreate, which starts
     * the class lookup and rearranges the test-option pickers.
     */
    @BindView(R.id.sp_testOpt_categories)
    Spinner spTestOptCategories;
    /**
     * Changing the selection loads subjects, but only for categories "1", "2" and "3".
     */
    @BindView(R.id.sp_testOpt_class)
    Spinner spTestOptClass;
    /**
     * Changing the selection loads chapters with topics, but only for categories "1" and "2".
     */
    @BindView(R.id.sp_testOpt_subjects)
    Spinner spTestOptSubjects;
    /**
     * Changing the selection fills the topic spinner from that chapter's own topic list, but only
     * for category "1".
     */
    @BindView(R.id.sp_testOpt_chapters)
    Spinner spTestOptChapters;
    /**
     * Has no listener of its own. Its position is read when the step is confirmed and in
     * CreateTest, and only under category "1".
     */
    @BindView(R.id.sp_testOpt_topics)
    Spinner spTestOptTopics;
    @BindView(R.id.btn_instType_next)
    Button btnInstTypeNext;

    //Institute Type
    List<InstTypeObj> instTypeList = new ArrayList<>();
    //Course Type
    List<AdminClassCourseObj> classCourseObjList = new ArrayList<>();
    //Content Type
    List<AdminCourseContentOwner> courseContentOwnerList = new ArrayList<>();
    //QB Type
    List<SchemeObj> schemeObjList = new ArrayList<>();
    //Test Options Type
    List<TeacherTestCategory> testCategoryList = new ArrayList<>();
    //Test Options select Class
    List<AdminCourseClassObj> yearClassList = new ArrayList<>();
    //Test Options select Subject
    List<AdminCourseClassSubject> classSubjectList = new ArrayList<>();
    //Test Options select Chaptertopic
    List<Chaptertopic> chaptertopicList = new ArrayList<>();
    //JEE DATA
    List<JeeTestSections> listSections = new ArrayList<>();

    /**
     * Placeholder text for a step not yet reached. It is hidden when the step opens and shown
     * again when an earlier step is reopened.
     */
    @BindView(R.id.tv_course_yet)
    TextView tvCourseYet;
    @BindView(R.id.layout_course_active)
    LinearLayout layoutCourseActive;
    @BindView(R.id.layout_course_inactive)
    LinearLayout layoutCourseInactive;
    @BindView(R.id.btn_course_next)
    Button btnCourseNext;
    @BindView(R.id.view_course)
    View viewCourse;
    @BindView(R.id.tv_course_selname)
    TextView tvCourseSelname;
    @BindView(R.id.tv_content_yet)
    TextView tvContentYet;
    @BindView(R.id.layout_content_active)
    LinearLayout layoutContentActive;
    @BindView(R.id.layout_content_inactive)
    LinearLayout layoutContentInactive;
    @BindView(R.id.view_content)
    View viewContent;
    @BindView(R.id.tv_content_selname)
    TextView tvContentSelname;
    @BindView(R.id.tv_QB_selname)
    TextView tvQBSelname;
    @BindView(R.id.tv_QB_yet)
    TextView tvQBYet;
    @BindView(R.id.layout_QB_active)
    LinearLayout layoutQBActive;
    @BindView(R.id.layout_QB_inactive)
    LinearLayout layoutQBInactive;
    @BindView(R.id.view_QB)
    View viewQB;
    @BindView(R.id.tv_instType_selname)
    TextView tvInstTypeSelname;
    @BindView(R.id.tv_instType_yet)
    TextView tvInstTypeYet;
    @BindView(R.id.view_InstType)
    View viewInstType;
    /**
     * The test-options step's placeholder. Every reset of that step also hides btnGenQuepaper, so
     * the paper can be generated only from a confirmed test-options step.
     */
    @BindView(R.id.tv_testOpt_untouched)
    TextView tvTestOptUntouched;
    @BindView(R.id.view_testOpt)
    View viewTestOpt;
    /**
     * These four fields, along with the total-marks field, are filled by the category listener
     * from the chosen category. The click handler reads them back as text when it builds the
     * createTest arguments, so their displayed text is what gets sent.
     */
    @BindView(R.id.tv_testOpt_totalQue)
    TextView tvTestOptTotalQue;
    @BindView(R.id.tv_testOpt_testDuration)
    TextView tvTestOptTestDuration;
    @BindView(R.id.tv_testOpt_cMarks)
    TextView tvTestOptCMarks;
    @BindView(R.id.tv_testOpt_wMarks)
    TextView tvTestOptWMarks;
    /**
     * Summary rows of the confirmed test-options step. The category listener shows or hides each
     * one to match the pickers that category uses.
     */
    @BindView(R.id.layout_testOpt_class_result)
    LinearLayout layoutTestOptClassResult;
    @BindView(R.id.tv_testOpt_class_name)
    TextView tvTestOptClassName;
    @BindView(R.id.layout_testOpt_subject_result)
    LinearLayout layoutTestOptSubjectResult;
    @BindView(R.id.tv_testOpt_subject_name)
    TextView tvTestOptSubjectName;
    @BindView(R.id.layout_testOpt_chapter_result)
    LinearLayout layoutTestOptChapterResult;
    @BindView(R.id.tv_testOpt_chapter_name)
    TextView tvTestOptChapterName;
    @BindView(R.id.layout_testOpt_topic_result)
    LinearLayout layoutTestOptTopicResult;
    @BindView(R.id.tv_testOpt_topic_name)
    TextView tvTestOptTopicName;
    @BindView(R.id.layout_testOpt_category_result)
    LinearLayout layoutTestOptCategoryResult;
    @BindView(R.id.tv_testOpt_category_name)
    TextView tvTestOptCategoryName;
    /**
     * Made visible only by confirming the test-options step. Reopening that step or any earlier
     * one hides it again.
     */
    @BindView(R.id.btn_genQuepaper)
    Button btnGenQuepaper;
    /**
     * Picker rows of the test-options step. The category branches toggle these four together with
     * their matching summary rows.
     */
    @BindView(R.id.layout_testOpt_select_class)
    LinearLayout layoutTestOptSelectClass;
    @BindView(R.id.layout_testOpt_select_subject)
    LinearLayout layoutTestOptSelectSubject;
    @BindView(R.id.layout_testOpt_select_chapters)
    LinearLayout layoutTestOptSelectChapters;
    @BindView(R.id.layout_testOpt_select_topics)
    LinearLayout layoutTestOptSelectTopics;
    /**
     * Hidden only by the category "6" branch. The final else branch leaves it as the previous
     * category set it.
     */
    @BindView(R.id.ll_testOpt_categoryOpt)
    LinearLayout llTestOptCategoryOpt;
    @BindView(R.id.layout_testOpt_active)
    LinearLayout layoutTestOptActive;
    @BindView(R.id.layout_testOpt_inactive)
    LinearLayout layoutTestOptInactive;
    /**
     * Shows totalQuestions times correctMarks of the chosen category and is sent as totalMarks.
     */
    @BindView(R.id.tv_testOpt_totMarks)
    TextView tvTestOptTotMarks;
    /**
     * Parsed in init from preferences. btn_QB_next reads its getInstId, and btn_genQuepaper reads
     * its getUserId as createdBy.
     */
    AdminObj adminObj;
    /**
     * Visible only for category "6". Every other branch except the final else hides it.
     */
    @BindView(R.id.layout_testOpt_select_jee_template)
    LinearLayout layoutTestOptSelectJeeTemplate;
    /**
     * Its adapter holds plain template-name strings. When listSections is non-empty, the selected
     * string is sent as jeeSectionTemplateName.
     */
    @BindView(R.id.sp_testOpt_jee_template)
    Spinner spTestOptJeeTemplate;
    /**
     * Shows the section details of the template chosen in spTestOptJeeTemplate. It gets a new
     * adapter each time a template is picked.
     */
    @BindView(R.id.rv_jee_sections)
    RecyclerView rvJeeSections;
    /**
     * testCategoryId is written by the category listener and read by CreateTest and by the
     * btn_genQuepaper arguments. testId is written from the createTest response and read by
     * GetAutoGenerateTestQuestions when it opens the next screen.
     */
    String testCategoryId, testId;
    /**
     * Preferences file that supplies the schema name, the branch id and the stored user object.
     * The background tasks read it off the UI thread.
     */
    SharedPreferences sh_Pref;

    /**
     * Binds the views, sets up the toolbar, loads preferences, starts the institute-type load and
     * registers the four spinner listeners that chain the test-option lookups.
     */
    @SuppressLint({"SetTextI18n", "ObsoleteSdkInt"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_new_test_creation);
        // Must run after setContentView, because ButterKnife looks the bound ids up in the
        // inflated layout.
        ButterKnife.bind(this);
        setTitle("New Exam");
        setSupportActionBar(toolbar);
        // setElevation exists only from API 21 on, so older devices keep the toolbar's default
        // shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0f);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // init must run before any task starts, because every doInBackground reads sh_Pref for the
        // schema name.
        init();
        // First service call; it fills the institute-type spinner for the second step.
        new GetCollegeInstituteTypes().execute();

        // Fires whenever a category is selected, including the automatic first selection after
        // GetTestCategories sets the adapter. It copies the category's numbers into the summary
        // fields, remembers its id, picks which pickers to show, and starts either the class or
        // the section lookup.
        spTestOptCategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.v(TAG, "catee - " + testCategoryList.get(position).getCategoryId());
                // The empty-string prefix turns the number into text; passing an int to
                // TextView.setText would be taken as a string resource id.
                tvTestOptTestDuration.setText("" + testCategoryList.get(position).getDuration());
                tvTestOptTotalQue.setText("" + testCategoryList.get(position).getTotalQuestions());
                tvTestOptCMarks.setText("" + testCategoryList.get(position).getCorrectMarks());
                tvTestOptWMarks.setText("" + testCategoryList.get(position).getWrongMarks());
                // Total marks are totalQuestions times correctMarks; a category with 30 questions
                // at 4 marks each shows 120. Wrong-answer marks play no part here.
                tvTestOptTotMarks.setText("" + (testCategoryList.get(position).getTotalQuestions() * testCategoryList.get(position).getCorrectMarks()));

                // Stored for the click handler and CreateTest, which decide which class, subject,
                // chapter and topic ids to send by comparing against it.
                testCategoryId = testCategoryList.get(position).getCategoryId();
                Log.v(TAG, "testCategoryId - " + testCategoryId);
                // Cleared on every category change so that sectionAvailable is "0" unless category
                // "6" is chosen and its section load has since refilled the list.
                listSections.clear();

                // Category "1" uses class, subject, chapter and topic, so all four pickers and
                // their summary rows are shown.
                if (testCategoryList.get(position).getCategoryId().equalsIgnoreCase("1")) {

                    // Arguments are the selected course id then the stored branch id, which
                    // defaults to "0". GetClasses puts them into its URL in the reverse order.
                    new GetClasses().execute(classCourseObjList.get(spCourse.getSelectedItemPosition()).getCourseId() + "", sh_Pref.getString("admin_branchId", "0"));

                    layoutTestOptSelectClass.setVisibility(View.VISIBLE);
                    layoutTestOptSelectSubject.setVisibility(View.VISIBLE);
                    layoutTestOptSelectChapters.setVisibility(View.VISIBLE);
                    layoutTestOptSelectTopics.setVisibility(View.VISIBLE);
                    llTestOptCategoryOpt.setVisibility(View.VISIBLE);
                    layoutTestOptSelectJeeTemplate.setVisibility(View.GONE);

                    layoutTestOptClassResult.setVisibility(View.VISIBLE);
                    layoutTestOptSubjectResult.setVisibility(View.VISIBLE);
                    layoutTestOptChapterResult.setVisibility(View.VISIBLE);
                    layoutTestOptTopicResult.setVisibility(View.VISIBLE);

                } else if (testCategoryList.get(position).getCategoryId().equalsIgnoreCase("2")) {

                    // Category "2" uses class, subject and chapter, so the topic picker and its
                    // summary row are hidden.
                    new GetClasses().execute(classCourseObjList.get(spCourse.getSelectedItemPosition()).getCourseId() + "", sh_Pref.getString("admin_branchId", "0"));

                    layoutTestOptSelectClass.setVisibility(View.VISIBLE);
                    layoutTestOptSelectSubject.setVisibility(View.VISIBLE);
                    layoutTestOptSelectChapters.setVisibility(View.VISIBLE);
                    layoutTestOptSelectTopics.setVisibility(View.GONE);
                    llTestOptCategoryOpt.setVisibility(View.VISIBLE);
                    layoutTestOptSelectJeeTemplate.setVisibility(View.GONE);

                    layoutTestOptClassResult.setVisibility(View.VISIBLE);
                    layoutTestOptSubjectResult.setVisibility(View.VISIBLE);
                    layoutTestOptChapterResult.setVisibility(View.VISIBLE);
                    layoutTestOptTopicResult.setVisibility(View.GONE);

                } else if (testCategoryList.get(position).getCategoryId().equalsIgnoreCase("3")) {

                    // Category "3" stops at subject, so the chapter and topic pickers are hidden.
                    new GetClasses().execute(classCourseObjList.get(spCourse.getSelectedItemPosition()).getCourseId() + "", sh_Pref.getString("admin_branchId", "0"));

                    layoutTestOptSelectClass.setVisibility(View.VISIBLE);
                    layoutTestOptSelectSubject.setVisibility(View.VISIBLE);
                    layoutTestOptSelectChapters.setVisibility(View.GONE);
                    layoutTestOptSelectTopics.setVisibility(View.GONE);
                    llTestOptCategoryOpt.setVisibility(View.VISIBLE);
                    layoutTestOptSelectJeeTemplate.setVisibility(View.GONE);

                    layoutTestOptClassResult.setVisibility(View.VISIBLE);
                    layoutTestOptSubjectResult.setVisibility(View.VISIBLE);
                    layoutTestOptChapterResult.setVisibility(View.GONE);
                    layoutTestOptTopicResult.setVisibility(View.GONE);

                } else if (testCategoryList.get(position).getCategoryId().equalsIgnoreCase("10")) {

                    // Category "10" uses only a class; the subject, chapter and topic pickers and
                    // rows are hidden.
                    new GetClasses().execute(classCourseObjList.get(spCourse.getSelectedItemPosition()).getCourseId() + "", sh_Pref.getString("admin_branchId", "0"));

                    layoutTestOptSelectClass.setVisibility(View.VISIBLE);
                    layoutTestOptSelectSubject.setVisibility(View.GONE);
                    layoutTestOptSelectChapters.setVisibility(View.GONE);
                    layoutTestOptSelectTopics.setVisibility(View.GONE);

                    layoutTestOptClassResult.setVisibility(View.VISIBLE);
                    layoutTestOptSubjectResult.setVisibility(View.GONE);
                    layoutTestOptChapterResult.setVisibility(View.GONE);
                    layoutTestOptTopicResult.setVisibility(View.GONE);
                    llTestOptCategoryOpt.setVisibility(View.VISIBLE);
                    layoutTestOptSelectJeeTemplate.setVisibility(View.GONE);

                } else if (testCategoryList.get(position).getCategoryId().equalsIgnoreCase("6")) {

                    // Category "6" uses no class chain. It hides every picker and the option block
                    // and shows the template picker instead; no class lookup is started.
                    layoutTestOptSelectClass.setVisibility(View.GONE);
                    layoutTestOptSelectSubject.setVisibility(View.GONE);
                    layoutTestOptSelectChapters.setVisibility(View.GONE);
                    layoutTestOptSelectTopics.setVisibility(View.GONE);
                    llTestOptCategoryOpt.setVisibility(View.GONE);
                    layoutTestOptSelectJeeTemplate.setVisibility(View.VISIBLE);

                    // Only this branch fills listSections, which is what makes CreateTest and the
                    // auto-generate request send a non-zero sectionAvailable.
                    new GetSections().execute("" + testCategoryList.get(position).getCategoryId());

                } else {
                    // Any other category still loads classes and shows the class picker. Here
                    // every summary row is hidden, including the class row.
                    new GetClasses().execute(classCourseObjList.get(spCourse.getSelectedItemPosition()).getCourseId() + "", sh_Pref.getString("admin_branchId", "0"));

                    layoutTestOptSelectClass.setVisibility(View.VISIBLE);
                    layoutTestOptSelectSubject.setVisibility(View.GONE);
                    layoutTestOptSelectChapters.setVisibility(View.GONE);
                    layoutTestOptSelectTopics.setVisibility(View.GONE);
                    layoutTestOptClassResult.setVisibility(View.GONE);
                    layoutTestOptSubjectResult.setVisibility(View.GONE);
                    layoutTestOptChapterResult.setVisibility(View.GONE);
                    layoutTestOptTopicResult.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Reads the category spinner's current position rather than testCategoryId; the two agree
        // because the category listener sets testCategoryId from that same position.
        spTestOptClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Only categories that use a subject fetch subjects. For any other category the
                // subject spinner keeps whatever adapter it last had.
                if (testCategoryList.get(spTestOptCategories.getSelectedItemPosition()).getCategoryId().equalsIgnoreCase("1")
                        || testCategoryList.get(spTestOptCategories.getSelectedItemPosition()).getCategoryId().equalsIgnoreCase("2")
                        || testCategoryList.get(spTestOptCategories.getSelectedItemPosition()).getCategoryId().equalsIgnoreCase("3")
                ) {
                    // Arguments are the class id at the selected position, then the selected
                    // course id. GetSubjects sends them as classId and courseId.
                    new GetSubjects().execute(yearClassList.get(position).getClassId() + "",
                            classCourseObjList.get(spCourse.getSelectedItemPosition()).getCourseId() + "");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Fires after GetSubjects binds a new adapter, which keeps the chain going down to
        // chapters.
        spTestOptSubjects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (testCategoryList.get(spTestOptCategories.getSelectedItemPosition()).getCategoryId().equalsIgnoreCase("1")
                        || testCategoryList.get(spTestOptCategories.getSelectedItemPosition()).getCategoryId().equalsIgnoreCase("2")
                ) {
                    // Argument order is class id, subject id, content type, content-owner name.
                    // GetChapterTopics swaps the last two when building its query, putting
                    // contentOwner before contentType.
                    new GetChapterTopics().execute(yearClassList.get(spTestOptClass.getSelectedItemPosition()).getClassId() + "",
                            classSubjectList.get(position).getSubjectId() + "",
                            courseContentOwnerList.get(spContent.getSelectedItemPosition()).getContentType() + "",
                            schemeObjList.get(spQB.getSelectedItemPosition()).getContentOwnerName() + "");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Topics come from the selected chapter object itself, so no extra request is needed.
        spTestOptChapters.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (testCategoryList.get(spTestOptCategories.getSelectedItemPosition()).getCategoryId().equalsIgnoreCase("1")) {
                    // The adapter holds this chapter's own list. Selecting another chapter
                    // replaces the adapter, so topic positions always refer to the current
                    // chapter.
                    List<Topic> topicList = chaptertopicList.get(position).getTopics();
                    SpChapTopicAdapter spStateAdapter = new SpChapTopicAdapter(
                            AdminNewTestCreation.this,
                            android.R.layout.simple_spinner_item,
                            topicList);
                    spTestOptTopics.setAdapter(spStateAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Loads the preferences file and the stored user object. It must run before any task or click
     * reads sh_Pref or adminObj.
     */
    private void init() {
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        // Prefers the "adminObj" entry and falls back to "teacherObj", so this screen also works
        // from a teacher login; the fields read later are the same for both.
        adminObj = new Gson().fromJson(sh_Pref.getString("adminObj", sh_Pref.getString("teacherObj", "")), AdminObj.class);
    }


    /**
     * One handler for every wizard button and step card. A "next" button confirms its step and
     * opens the next one; a card click reopens its step and returns every later step to its
     * placeholder state.
     */
    @OnClick({R.id.btn_TD_next, R.id.btn_instType_next, R.id.cv_InstType, R.id.cv_TD, R.id.btn_course_next, R.id.cv_Course, R.id.btn_content_next, R.id.cv_Content, R.id.btn_QB_next, R.id.cv_QB, R.id.cv_testOpt, R.id.btn_testOpt_next, R.id.btn_genQuepaper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_TD_next:
                // equalsIgnoreCase("") is true only for empty text, so a name made of spaces
                // passes this check.
                if (etTDTestname.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Please Enter the TestName to Proceed", Toast.LENGTH_SHORT).show();
                } else {
                    // The confirmed name is copied into the summary view, and CreateTest later
                    // takes it from there.
                    tvTDTestname.setText(etTDTestname.getText().toString());
                    layoutTDInactive.setVisibility(View.VISIBLE);
                    layoutTDActive.setVisibility(View.GONE);
                    viewTD.setBackgroundColor(getResources().getColor(R.color._068f4d));

                    layoutInstTypeInactive.setVisibility(View.GONE);
                    layoutInstTypeActive.setVisibility(View.VISIBLE);
                    tvInstTypeYet.setVisibility(View.GONE);

                    // Closes the soft keyboard left open by the name field; any view's window
                    // token serves for this.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(tvTDTestname.getWindowToken(), 0);
                }
                break;

            // Confirms the institute type, shows its name in the summary, and starts the course
            // load for that type and the stored branch.
            case R.id.btn_instType_next:
                // Reads instTypeList at the spinner's position; the list is filled before the user
                // can reach this button.
                tvInstTypeSelname.setText(instTypeList.get(spInstType.getSelectedItemPosition()).getTypeName());
                layoutInstTypeInactive.setVisibility(View.VISIBLE);
                layoutInstTypeActive.setVisibility(View.GONE);
                viewInstType.setBackgroundColor(getResources().getColor(R.color._068f4d));

                //For Course Next Step
                new GetAdminClassCoursesByBId().execute(instTypeList.get(spInstType.getSelectedItemPosition()).getInstTypeId(),
                        sh_Pref.getString("admin_branchId", "0"));

                // The course step opens at once, while its list is still loading; the
                // non-cancelable progress dialog blocks input until the spinner is filled.
                layoutCourseInactive.setVisibility(View.GONE);
                layoutCourseActive.setVisibility(View.VISIBLE);
                tvCourseYet.setVisibility(View.GONE);

                break;

            // Reopens the institute-type step only if it was confirmed. Each later step is then
            // reset only if it has been reached, that is, if either of its layouts is visible;
            // steps never reached are left alone.
            case R.id.cv_InstType:
                if (layoutInstTypeInactive.getVisibility() == View.VISIBLE) {
                    layoutInstTypeInactive.setVisibility(View.GONE);
                    layoutInstTypeActive.setVisibility(View.VISIBLE);
                    viewInstType.setBackgroundColor(getResources().getColor(R.color.orange));
                }
                if (layoutCourseInactive.getVisibility() == View.VISIBLE
                        || layoutCourseActive.getVisibility() == View.VISIBLE) {
                    layoutCourseInactive.setVisibility(View.GONE);
                    layoutCourseActive.setVisibility(View.GONE);
                    tvCourseYet.setVisibility(View.VISIBLE);
                    viewCourse.setBackgroundColor(getResources().getColor(R.color.orange));
                }
                if (layoutContentInactive.getVisibility() == View.VISIBLE
                        || layoutContentActive.getVisibility() == View.VISIBLE) {
                    layoutContentInactive.setVisibility(View.GONE);
                    layoutContentActive.setVisibility(View.GONE);
                    tvContentYet.setVisibility(View.VISIBLE);
                    viewContent.setBackgroundColor(getResources().getColor(R.color.orange));
                }
                if (layoutQBInactive.getVisibility() == View.VISIBLE
                        || layoutQBActive.getVisibility() == View.VISIBLE) {
                    layoutQBInactive.setVisibility(View.GONE);
                    layoutQBActive.setVisibility(View.GONE);
                    tvQBYet.setVisibility(View.VISIBLE);
                    viewQB.setBackgroundColor(getResources().getColor(R.color.orange));
                }
                // Resetting the test-options step also hides the generate button, so a stale
                // confirmation cannot be submitted.
                if (layoutTestOptInactive.getVisibility() == View.VISIBLE
                        || layoutTestOptActive.getVisibility() == View.VISIBLE) {
                    layoutTestOptInactive.setVisibility(View.GONE);
                    layoutTestOptActive.setVisibility(View.GONE);
                    tvTestOptUntouched.setVisibility(View.VISIBLE);
                    viewTestOpt.setBackgroundColor(getResources().getColor(R.color.orange));
                    btnGenQuepaper.setVisibility(View.GONE);
                }
                break;

            // Reopens the test-name step and resets all five later steps the same way. Earlier
            // steps need no reset here, since none exist.
            case R.id.cv_TD:
                if (layoutTDInactive.getVisibility() == View.VISIBLE) {
                    layoutTDInactive.setVisibility(View.GONE);
                    layoutTDActive.setVisibility(View.VISIBLE);
                    viewTD.setBackgroundColor(getResources().getColor(R.color.orange));
                }
                if (layoutInstTypeInactive.getVisibility() == View.VISIBLE
                        || layoutInstTypeActive.getVisibility() == View.VISIBLE) {
                    layoutInstTypeInactive.setVisibility(View.GONE);
                    layoutInstTypeActive.setVisibility(View.GONE);
                    tvInstTypeYet.setVisibility(View.VISIBLE);
                    viewInstType.setBackgroundColor(getResources().getColor(R.color.orange));
                }
                if (layoutCourseInactive.getVisibility() == View.VISIBLE
                        || layoutCourseActive.getVisibility() == View.VISIBLE) {
                    layoutCourseInactive.setVisibility(View.GONE);
                    layoutCourseActive.setVisibility(View.GONE);
                    tvCourseYet.setVisibility(View.VISIBLE);
                    viewCourse.setBackgroundColor(getResources().getColor(R.color.orange));
                }
                if (layoutContentInactive.getVisibility() == View.VISIBLE
                        || layoutContentActive.getVisibility() == View.VISIBLE) {
                    layoutContentInactive.setVisibility(View.GONE);
                    layoutContentActive.setVisibility(View.GONE);
                    tvContentYet.setVisibility(View.VISIBLE);
                    viewContent.setBackgroundColor(getResources().getColor(R.color.orange));
                }
                if (layoutQBInactive.getVisibility() == View.VISIBLE
                        || layoutQBActive.getVisibility() == View.VISIBLE) {
                    layoutQBInactive.setVisibility(View.GONE);
                    layoutQBActive.setVisibility(View.GONE);
                    tvQBYet.setVisibility(View.VISIBLE);
                    viewQB.setBackgroundColor(getResources().getColor(R.color.orange));
                }
                if (layoutTestOptInactive.getVisibility() == View.VISIBLE
                        || layoutTestOptActive.getVisibility() == View.VISIBLE) {
                    layoutTestOptInactive.setVisibility(View.GONE);
                    layoutTestOptActive.setVisibility(View.GONE);
                    tvTestOptUntouched.setVisibility(View.VISIBLE);
                    viewTestOpt.setBackgroundColor(getResources().getColor(R.color.orange));
                    btnGenQuepaper.setVisibility(View.GONE);
                }
                break;

            // Confirms the course and starts the content-type load. GetContentType filters by the
            // course selected at the time its response arrives.
            case R.id.btn_course_next:
                tvCourseSelname.setText(classCourseObjList.get(spCourse.getSelectedItemPosition()).getCourseName());
                layoutCourseInactive.setVisibility(View.VISIBLE);
                layoutCourseActive.setVisibility(View.GONE);
                viewCourse.setBackgroundColor(getResources().getColor(R.color._068f4d));

                //For ContentType Next Step
                new GetContentType().execute();

                // Like the course step, the content step opens before its data arrives, and the
                // progress dialog covers the gap.
                layoutContentInactive.setVisibility(View.GONE);
                layoutContentActive.setVisibility(View.VISIBLE);
                tvContentYet.setVisibility(View.GONE);

                break;

            // Reopens the course step and resets the content, question-bank and test-option steps.
            case R.id.cv_Course:
                if (layoutCourseInactive.getVisibility() == View.VISIBLE) {
                    layoutCourseInactive.setVisibility(View.GONE);
                    layoutCourseActive.setVisibility(View.VISIBLE);
                    viewCourse.setBackgroundColor(getResources().getColor(R.color.orange));
                }
                if (layoutContentInactive.getVisibility() == View.VISIBLE
                        || layoutContentActive.getVisibility() == View.VISIBLE) {
                    layoutContentInactive.setVisibility(View.GONE);
                    layoutContentActive.setVisibility(View.GONE);
                    tvContentYet.setVisibility(View.VISIBLE);
                    viewContent.setBackgroundColor(getResources().getColor(R.color.orange));
                }
                if (layoutQBInactive.getVisibility() == View.VISIBLE
                        || layoutQBActive.getVisibility() == View.VISIBLE) {
                    layoutQBInactive.setVisibility(View.GONE);
                    layoutQBActive.setVisibility(View.GONE);
                    tvQBYet.setVisibility(View.VISIBLE);
                    viewQB.setBackgroundColor(getResources().getColor(R.color.orange));
                }
                if (layoutTestOptInactive.getVisibility() == View.VISIBLE
                        || layoutTestOptActive.getVisibility() == View.VISIBLE) {
                    layoutTestOptInactive.setVisibility(View.GONE);
                    layoutTestOptActive.setVisibility(View.GONE);
                    tvTestOptUntouched.setVisibility(View.VISIBLE);
                    viewTestOpt.setBackgroundColor(getResources().getColor(R.color.orange));
                    btnGenQuepaper.setVisibility(View.GONE);
                }
                break;

            // Confirms the content type and starts the question-bank load, which does not depend
            // on the chosen content type.
            case R.id.btn_content_next:
                // Reads the filtered owner list; with no matching owner the list is empty and the
                // spinner has no selection to read.
                tvContentSelname.setText(courseContentOwnerList.get(spContent.getSelectedItemPosition()).getDisplayName());
                layoutContentInactive.setVisibility(View.VISIBLE);
                layoutContentActive.setVisibility(View.GONE);
                viewContent.setBackgroundColor(getResources().getColor(R.color._068f4d));

                //For QB Next Step
                new GetQuestionBanks().execute();

                // Opens the question-bank step while its load runs.
                layoutQBInactive.setVisibility(View.GONE);
                layoutQBActive.setVisibility(View.VISIBLE);
                tvQBYet.setVisibility(View.GONE);

                break;

            // Reopens the content step and resets the question-bank and test-option steps.
            case R.id.cv_Content:
                if (layoutContentInactive.getVisibility() == View.VISIBLE) {
                    layoutContentInactive.setVisibility(View.GONE);
                    layoutContentActive.setVisibility(View.VISIBLE);
                    viewContent.setBackgroundColor(getResources().getColor(R.color.orange));
                }
                if (layoutQBInactive.getVisibility() == View.VISIBLE
                        || layoutQBActive.getVisibility() == View.VISIBLE) {
                    layoutQBInactive.setVisibility(View.GONE);
                    layoutQBActive.setVisibility(View.GONE);
                    tvQBYet.setVisibility(View.VISIBLE);
                    viewQB.setBackgroundColor(getResources().getColor(R.color.orange));
                }
                if (layoutTestOptInactive.getVisibility() == View.VISIBLE
                        || layoutTestOptActive.getVisibility() == View.VISIBLE) {
                    layoutTestOptInactive.setVisibility(View.GONE);
                    layoutTestOptActive.setVisibility(View.GONE);
                    tvTestOptUntouched.setVisibility(View.VISIBLE);
                    viewTestOpt.setBackgroundColor(getResources().getColor(R.color.orange));
                    btnGenQuepaper.setVisibility(View.GONE);
                }
                break;

            // Confirms the question bank and starts the category load for the selected course and
            // the user's institute id.
            case R.id.btn_QB_next:
                tvQBSelname.setText(schemeObjList.get(spQB.getSelectedItemPosition()).getDisplayName());
                layoutQBInactive.setVisibility(View.VISIBLE);
                layoutQBActive.setVisibility(View.GONE);
                viewQB.setBackgroundColor(getResources().getColor(R.color._068f4d));

                //For TestOpt Next Step
                new GetTestCategories().execute(classCourseObjList.get(spCourse.getSelectedItemPosition()).getCourseId() + "", adminObj.getInstId() + "");

                // Opens the test-options step. The categories arrive later, and binding them fires
                // the category listener.
                layoutTestOptInactive.setVisibility(View.GONE);
                layoutTestOptActive.setVisibility(View.VISIBLE);
                tvTestOptUntouched.setVisibility(View.GONE);

                break;

            // Reopens the question-bank step and resets only the test-options step.
            case R.id.cv_QB:
                if (layoutQBInactive.getVisibility() == View.VISIBLE) {
                    layoutQBInactive.setVisibility(View.GONE);
                    layoutQBActive.setVisibility(View.VISIBLE);
                    viewQB.setBackgroundColor(getResources().getColor(R.color.orange));
                }
                if (layoutTestOptInactive.getVisibility() == View.VISIBLE
                        || layoutTestOptActive.getVisibility() == View.VISIBLE) {
                    layoutTestOptInactive.setVisibility(View.GONE);
                    layoutTestOptActive.setVisibility(View.GONE);
                    tvTestOptUntouched.setVisibility(View.VISIBLE);
                    viewTestOpt.setBackgroundColor(getResources().getColor(R.color.orange));
                    btnGenQuepaper.setVisibility(View.GONE);
                }
                break;

            // Copies the current picks into the summary rows and shows the generate button. Each
            // lookup is guarded by a position check, because a spinner with no adapter or no items
            // reports -1.
            case R.id.btn_testOpt_next:
                tvTestOptCategoryName.setText(testCategoryList.get(spTestOptCategories.getSelectedItemPosition()).getCategoryName());
                // When a guard fails, the summary keeps whatever text it held before, which may
                // come from an earlier category.
                if (spTestOptClass.getSelectedItemPosition() >= 0) tvTestOptClassName.setText(yearClassList.get(spTestOptClass.getSelectedItemPosition()).getClassName());
                if (spTestOptSubjects.getSelectedItemPosition() >= 0) tvTestOptSubjectName.setText(classSubjectList.get(spTestOptSubjects.getSelectedItemPosition()).getSubjectName());
                if (spTestOptChapters.getSelectedItemPosition() >= 0) tvTestOptChapterName.setText(chaptertopicList.get(spTestOptChapters.getSelectedItemPosition()).getChapterName());
                // Topics are read through the chapter at the chapter spinner's position, so both
                // positions must be valid.
                if (spTestOptChapters.getSelectedItemPosition() >= 0 && spTestOptTopics.getSelectedItemPosition() >= 0) tvTestOptTopicName.setText(chaptertopicList.get(spTestOptChapters.getSelectedItemPosition()).getTopics().get(spTestOptTopics.getSelectedItemPosition()).getTopicName());
                layoutTestOptInactive.setVisibility(View.VISIBLE);
                layoutTestOptActive.setVisibility(View.GONE);
                viewTestOpt.setBackgroundColor(getResources().getColor(R.color._068f4d));
                tvTestOptUntouched.setVisibility(View.GONE);
                btnGenQuepaper.setVisibility(View.VISIBLE);
                break;
            // Reopening the test-options step hides the generate button. No later step exists to
            // reset.
            case R.id.cv_testOpt:
                if (layoutTestOptInactive.getVisibility() == View.VISIBLE) {
                    layoutTestOptInactive.setVisibility(View.GONE);
                    layoutTestOptActive.setVisibility(View.VISIBLE);
                    viewTestOpt.setBackgroundColor(getResources().getColor(R.color.orange));
                    btnGenQuepaper.setVisibility(View.GONE);
                }
                break;
            // Starts creating the test. The auto-generate request is sent only after createTest
            // succeeds, from CreateTest.onPostExecute.
            case R.id.btn_genQuepaper:

                Toast.makeText(this, "Hello", Toast.LENGTH_SHORT);

                // Argument order is test name, category id, content type, total questions,
                // duration, correct marks, wrong marks, course id, user id, total marks, branch
                // id. CreateTest reads them by these indexes.
                new CreateTest().execute(tvTDTestname.getText().toString(), testCategoryId,
                        courseContentOwnerList.get(spContent.getSelectedItemPosition()).getContentType(),
                        tvTestOptTotalQue.getText().toString(),
                        tvTestOptTestDuration.getText().toString(),
                        tvTestOptCMarks.getText().toString(),
                        tvTestOptWMarks.getText().toString(),
                        "" + classCourseObjList.get(spCourse.getSelectedItemPosition()).getCourseId(),
                        (adminObj.getUserId() + ""),
                        tvTestOptTotMarks.getText().toString(),
                        (sh_Pref.getString("admin_branchId", "0")));
                break;
        }
    }


    /**
     * The Up arrow acts as Back, which by default finishes this activity. The superclass result is
     * returned unchanged.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    /**
     * Loads the institute types for the stored schema and binds them to spInstType. Starting it
     * from onCreate fills the second step before the user reaches it.
     */
    private class GetCollegeInstituteTypes extends AsyncTask<String, Void, String> {

        /**
         * Created in onPreExecute and dismissed at the end of onPostExecute. Because it cannot be
         * cancelled, the screen is blocked for the whole request.
         */
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(AdminNewTestCreation.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays as the literal text "null" if the call throws. That text is not a JSON object,
            // so the parse in onPostExecute throws JSONException, which is caught, and the list is
            // left unchanged.
            String response = "null";
            // Each task builds its own client, with 30-second connect, write and read timeouts.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "Teacher Quesbank request - http://exam-portal.example/getCollegeInstituteTypes?schemaName=" + sh_Pref.getString("schema", ""));
            // A GET whose only parameter is the schema name from preferences.
            Request request = new Request.Builder()
                    .url("http://exam-portal.example/getCollegeInstituteTypes?schemaName=" + sh_Pref.getString("schema", ""))
                    .build();
            try {
                // A blocking call, which is allowed here because doInBackground runs off the UI
                // thread.
                Response responses = client.newCall(request).execute();
                response = responses.body().string();
                Log.v(TAG, "Teacher Quesbank responce - " + response);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject responseObject = new JSONObject(s);
                    // Reads the lower-case key "statusCode", while every other task in this class
                    // reads "StatusCode". Any status other than "200" leaves the list and spinner
                    // as they were.
                    if (responseObject.getString("statusCode").equalsIgnoreCase("200")) {
                        JSONArray dataArray = responseObject.getJSONArray("data");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<InstTypeObj>>() {
                        }.getType();
                        // Clearing and refilling the existing list keeps the field's identity, so
                        // the new adapter and later index lookups use the same object.
                        instTypeList.clear();
                        instTypeList.addAll((List<InstTypeObj>) gson.fromJson(dataArray.toString(), type));
                        Log.v(TAG, "InstTypeList Size " + instTypeList.size());
                        InstTypeSpinnerAdapter spAdapter = new InstTypeSpinnerAdapter(AdminNewTestCreation.this, R.layout.spinner_item_branch, instTypeList);
                        spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spInstType.setAdapter(spAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Dismissed whether the load succeeded or not.
            loading.dismiss();
        }
    }

    /**
     * Spinner adapter that shows each institute type's getTypeName in black text, in both the
     * closed view and the dropdown.
     */
    public class InstTypeSpinnerAdapter extends ArrayAdapter<InstTypeObj> {

        private Context context;
        private List<InstTypeObj> instTypeAdapterList;

        public InstTypeSpinnerAdapter(Context context, int resource, List<InstTypeObj> instTypeAdapterList) {
            // ArrayAdapter keeps the passed list, so the adapter and the field share one list.
            super(context, resource, instTypeAdapterList);
            this.context = context;
            this.instTypeAdapterList = instTypeAdapterList;
        }

        @Override
        public int getCount() {
            // Counts from the shared list, so a clear and refill made before the next redraw is
            // reflected.
            return instTypeAdapterList.size();
        }

        @Override
        public InstTypeObj getItem(int position) {
            return instTypeAdapterList.get(position);
        }

        /**
         * Reuses the row from ArrayAdapter, then overrides its colour and text. The cast requires
         * the row layout's root to be a TextView.
         */
        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) super.getView(position, convertView, parent);
            tv.setTextColor(Color.BLACK);
            // The displayed text comes from getTypeName, replacing the default toString text that
            // ArrayAdapter would show.
            tv.setText(instTypeAdapterList.get(position).getTypeName());
            return tv;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            // Same treatment for dropdown rows, which use the resource set by
            // setDropDownViewResource.
            TextView tv = (TextView) super.getDropDownView(position, convertView,
                    parent);
            tv.setTextColor(Color.BLACK);
            tv.setText(instTypeAdapterList.get(position).getTypeName());
            return tv;
        }

        @Override
        public long getItemId(int position) {
            // Item ids are positions, so an id carries no meaning beyond its index.
            return position;
        }
    }

    /**
     * Loads the courses for one institute type and branch; strings[0] is the type id and
     * strings[1] the branch id.
     */
    private class GetAdminClassCoursesByBId extends AsyncTask<String, Void, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(AdminNewTestCreation.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "Admin ClassCourses request - http://exam-portal.example/getClassCoursesByBId?schemaName=" + sh_Pref.getString("schema", "") + "&instType=" + strings[0] + "&branchId=" + strings[1]);
            // Sends instType then branchId after the schema name.
            Request request = new Request.Builder()
                    .url("http://exam-portal.example/getClassCoursesByBId?schemaName=" + sh_Pref.getString("schema", "") + "&instType=" + strings[0] + "&branchId=" + strings[1])
                    .build();
            try {
                Response responses = client.newCall(request).execute();
                response = responses.body().string();
                Log.v(TAG, "Admin ClassCourses responce - " + response);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject responseObject = new JSONObject(s);
                    // Success is status "200". The course array is under "ClassCourses".
                    if (responseObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray dataArray = responseObject.getJSONArray("ClassCourses");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<AdminClassCourseObj>>() {
                        }.getType();
                        // Refilling the shared list drops the courses of any earlier institute
                        // type.
                        classCourseObjList.clear();
                        classCourseObjList.addAll((List<AdminClassCourseObj>) gson.fromJson(dataArray.toString(), type));
                        Log.v(TAG, "ClassCourses List Size " + classCourseObjList.size());
                        CoursesSpinnerAdapter spAdapter = new CoursesSpinnerAdapter(AdminNewTestCreation.this, R.layout.spinner_item_branch, classCourseObjList);
                        spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // The bound course spinner has no listener, so selecting a course starts
                        // nothing until the user presses next.
                        spCourse.setAdapter(spAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            loading.dismiss();
        }
    }

    /**
     * Spinner adapter that shows each course's getCourseName in black.
     */
    public class CoursesSpinnerAdapter extends ArrayAdapter<AdminClassCourseObj> {

        private Context context;
        private List<AdminClassCourseObj> courseList;

        public CoursesSpinnerAdapter(Context context, int resource, List<AdminClassCourseObj> courseList) {
            // Shares the classCourseObjList instance passed in.
            super(context, resource, courseList);
            this.context = context;
            this.courseList = courseList;
        }

        @Override
        public int getCount() {
            return courseList.size();
        }

        @Override
        public AdminClassCourseObj getItem(int position) {
            return courseList.get(position);
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same TextView cast as the other spinner adapters; the layout passed in must be a
            // bare TextView.
            TextView tv = (TextView) super.getView(position, convertView, parent);
            tv.setTextColor(Color.BLACK);
            tv.setText(courseList.get(position).getCourseName());
            return tv;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            TextView tv = (TextView) super.getDropDownView(position, convertView,
                    parent);
            tv.setTextColor(Color.BLACK);
            tv.setText(courseList.get(position).getCourseName());
            return tv;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Loads every content owner for the schema, then keeps only those whose course id matches the
     * selected course.
     */
    private class GetContentType extends AsyncTask<String, Void, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(AdminNewTestCreation.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "Admin getTestOfAdminByCalender request - http://exam-portal.example/selectContentOwner?schemaName=" + sh_Pref.getString("schema", ""));
            // The request carries no course, so the course filter runs on the client in
            // onPostExecute.
            Request request = new Request.Builder()
                    .url("http://exam-portal.example/selectContentOwner?schemaName=" + sh_Pref.getString("schema", ""))
                    .build();
            try {
                Response responses = client.newCall(request).execute();
                response = responses.body().string();
                Log.v("TAG", "GetContent responce- " + response);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject responseObject = new JSONObject(s);
                    // Status key "StatusCode". The owners are under "ContentOwner".
                    if (responseObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray dataArray = responseObject.getJSONArray("ContentOwner");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<AdminCourseContentOwner>>() {
                        }.getType();
                        // Cleared before filtering, so if nothing matches, the spinner ends up
                        // empty and not stale.
                        courseContentOwnerList.clear();
                        // Temporary list holding every owner before the filter.
                        List<AdminCourseContentOwner> contentList = new ArrayList<>();
                        contentList.addAll((List<AdminCourseContentOwner>) gson.fromJson(dataArray.toString(), type));

                        // keep only the content owners of the selected course
                        for (int i = 0; i < contentList.size(); i++) {
                            // Compares text case-insensitively. With course id 5 selected, the
                            // target is "5": an owner with courseId "5" is kept and one with "12"
                            // is dropped.
                            if (contentList.get(i).getCourseId().equalsIgnoreCase(classCourseObjList.get(spCourse.getSelectedItemPosition()).getCourseId() + "")) {
                                courseContentOwnerList.add(contentList.get(i));
                            }
                        }

                        Log.v(TAG, "courseContentOwnerList -" + courseContentOwnerList.size());

                        // The adapter wraps the filtered field list, so spinner positions line up
                        // with courseContentOwnerList.
                        ContentSpinnerAdapter spAdapter = new ContentSpinnerAdapter(AdminNewTestCreation.this, R.layout.spinner_item_branch, courseContentOwnerList);
                        spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spContent.setAdapter(spAdapter);

                    }
                } catch (Exception e) {
                    // Catches any exception, including the parse failure after a network error,
                    // and shows a short message instead of updating.
                    e.printStackTrace();
                    Toast.makeText(AdminNewTestCreation.this, "Unable to load content types", Toast.LENGTH_SHORT).show();
                }
            }
            loading.dismiss();
        }
    }

    /**
     * Spinner adapter that shows each content owner's getDisplayName in black.
     */
    public class ContentSpinnerAdapter extends ArrayAdapter<AdminCourseContentOwner> {

        private Context context;
        private List<AdminCourseContentOwner> contentList;

        public ContentSpinnerAdapter(Context context, int resource, List<AdminCourseContentOwner> contentList) {
            // Shares the filtered owner list.
            super(context, resource, contentList);
            this.context = context;
            this.contentList = contentList;
        }

        @Override
        public int getCount() {
            return contentList.size();
        }

        @Override
        public AdminCourseContentOwner getItem(int position) {
            return contentList.get(position);
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row text is the display name; the content type sent to the server is read
            // separately from the list.
            TextView tv = (TextView) super.getView(position, convertView, parent);
            tv.setTextColor(Color.BLACK);
            tv.setText(contentList.get(position).getDisplayName());
            return tv;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            TextView tv = (TextView) super.getDropDownView(position, convertView,
                    parent);
            tv.setTextColor(Color.BLACK);
            tv.setText(contentList.get(position).getDisplayName());
            return tv;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Loads the question banks for the schema. They do not depend on the course or the content
     * type.
     */
    private class GetQuestionBanks extends AsyncTask<String, Void, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(AdminNewTestCreation.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "GetSchemaContentOwner request - http://exam-portal.example/getSchemaContentOwner?schemaName=" + sh_Pref.getString("schema", ""));
            // A GET with only the schema name.
            Request request = new Request.Builder()
                    .url("http://exam-portal.example/getSchemaContentOwner?schemaName=" + sh_Pref.getString("schema", ""))
                    .build();
            try {
                Response responses = client.newCall(request).execute();
                response = responses.body().string();
                Log.v("TAG", "GetSchemaContentOwner responce- " + response);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject responseObject = new JSONObject(s);
                    if (responseObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        // The banks are under "schemaContent" and are stored as SchemeObj entries.
                        JSONArray dataArray = responseObject.getJSONArray("schemaContent");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<SchemeObj>>() {
                        }.getType();
                        // Refills schemeObjList, which CreateTest later reads by the QB spinner's
                        // position.
                        schemeObjList.clear();
                        schemeObjList.addAll((List<SchemeObj>) gson.fromJson(dataArray.toString(), type));

                        Log.v(TAG, "courseContentOwnerList -" + courseContentOwnerList.size());

                        QuestionBankSpinnerAdapter spAdapter = new QuestionBankSpinnerAdapter(AdminNewTestCreation.this, R.layout.spinner_item_branch, schemeObjList);
                        spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // No listener is attached to this spinner, so the choice takes effect only
                        // through btn_QB_next and CreateTest.
                        spQB.setAdapter(spAdapter);

                    }
                } catch (Exception e) {

                }
            }
            // A failed parse is caught silently, so the dialog still closes but no message is
            // shown.
            loading.dismiss();
        }
    }

    /**
     * Spinner adapter that shows each question bank's getDisplayName in black.
     */
    public class QuestionBankSpinnerAdapter extends ArrayAdapter<SchemeObj> {

        private Context context;
        private List<SchemeObj> schemaList;

        public QuestionBankSpinnerAdapter(Context context, int resource, List<SchemeObj> schemaList) {
            // Shares schemeObjList.
            super(context, resource, schemaList);
            this.context = context;
            this.schemaList = schemaList;
        }

        @Override
        public int getCount() {
            return schemaList.size();
        }

        @Override
        public SchemeObj getItem(int position) {
            return schemaList.get(position);
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Shows the display name, while the content-owner name is what gets sent.
            TextView tv = (TextView) super.getView(position, convertView, parent);
            tv.setTextColor(Color.BLACK);
            tv.setText(schemaList.get(position).getDisplayName());
            return tv;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            TextView tv = (TextView) super.getDropDownView(position, convertView,
                    parent);
            tv.setTextColor(Color.BLACK);
            tv.setText(schemaList.get(position).getDisplayName());
            return tv;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Loads the test categories for a course and institute; strings[0] is the course id and
     * strings[1] the institute id.
     */
    private class GetTestCategories extends AsyncTask<String, Void, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(AdminNewTestCreation.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "Teacher TestCategory request - http://exam-portal.example/getTestCategories?schemaName=" + sh_Pref.getString("schema", "") + "&instId=" + strings[1] + "&courseId=" + strings[0]);
            // The URL lists instId before courseId, the reverse of the argument order.
            Request request = new Request.Builder()
                    .url("http://exam-portal.example/getTestCategories?schemaName=" + sh_Pref.getString("schema", "") + "&instId=" + strings[1] + "&courseId=" + strings[0])
                    .build();
            try {
                Response responses = client.newCall(request).execute();
                response = responses.body().string();
                Log.v(TAG, "Teacher TestCategory responce - " + response);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject responseObject = new JSONObject(s);
                    if (responseObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        // Categories are under "TestCategories". Each one supplies the duration,
                        // question count and marks shown in the summary fields.
                        JSONArray dataArray = responseObject.getJSONArray("TestCategories");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<TeacherTestCategory>>() {
                        }.getType();
                        // Refilled in place so that the category listener's lookups by position
                        // see the new entries.
                        testCategoryList.clear();
                        testCategoryList.addAll((List<TeacherTestCategory>) gson.fromJson(dataArray.toString(), type));
                        Log.v(TAG, "TestCategory Size " + testCategoryList.size());
                        TestCategoriesSpinnerAdapter spAdapter = new TestCategoriesSpinnerAdapter(AdminNewTestCreation.this, R.layout.spinner_item_branch, testCategoryList);
                        spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Binding the adapter makes the spinner report its first item, which runs
                        // the category listener and starts the class or section lookup.
                        spTestOptCategories.setAdapter(spAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            loading.dismiss();
        }
    }

    /**
     * Spinner adapter that shows each category's getCategoryName in black.
     */
    public class TestCategoriesSpinnerAdapter extends ArrayAdapter<TeacherTestCategory> {

        private Context context;
        private List<TeacherTestCategory> testList;

        public TestCategoriesSpinnerAdapter(Context context, int resource, List<TeacherTestCategory> testList) {
            // Shares testCategoryList.
            super(context, resource, testList);
            this.context = context;
            this.testList = testList;
        }

        @Override
        public int getCount() {
            return testList.size();
        }

        @Override
        public TeacherTestCategory getItem(int position) {
            return testList.get(position);
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Shows the category name; the category id is kept in testCategoryId by the listener.
            TextView tv = (TextView) super.getView(position, convertView, parent);
            tv.setTextColor(Color.BLACK);
            tv.setText(testList.get(position).getCategoryName());
            return tv;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            TextView tv = (TextView) super.getDropDownView(position, convertView,
                    parent);
            tv.setTextColor(Color.BLACK);
            tv.setText(testList.get(position).getCategoryName());
            return tv;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Loads the classes for a course and branch; strings[0] is the course id and strings[1] the
     * branch id. It runs for every category except "6".
     */
    private class GetClasses extends AsyncTask<String, Void, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(AdminNewTestCreation.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "GetClasses request - http://exam-portal.example/getClassByCoursesID?schemaName=" + sh_Pref.getString("schema", "") + "&branchId=" + strings[1] + "&courseId=" + strings[0]);
            Request request = new Request.Builder()
                    .url("http://exam-portal.example/getClassByCoursesID?schemaName=" + sh_Pref.getString("schema", "") + "&branchId=" + strings[1] + "&courseId=" + strings[0])
                    .build();
            try {
                Response responses = client.newCall(request).execute();
                response = responses.body().string();
                Log.v("TAG", "GetClasses reesponse - " + response);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject responseObject = new JSONObject(s);
                    if (responseObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        // Classes are under "Classes".
                        JSONArray dataArray = responseObject.getJSONArray("Classes");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<AdminCourseClassObj>>() {
                        }.getType();
                        // Refilling yearClassList replaces the classes of the previous category's
                        // lookup.
                        yearClassList.clear();
                        yearClassList.addAll((List<AdminCourseClassObj>) gson.fromJson(dataArray.toString(), type));
                        Log.v(TAG, "yearClassList -" + yearClassList.size());
                        // Uses the platform simple_spinner_item layout, which is a bare TextView
                        // as the adapter's cast requires. No dropdown resource is set.
                        SpYearClassAdapter spYearClassAdapter = new SpYearClassAdapter(AdminNewTestCreation.this, android.R.layout.simple_spinner_item, yearClassList);
                        // Binding fires the class listener for the first class, which for
                        // categories "1", "2" and "3" starts the subject lookup.
                        spTestOptClass.setAdapter(spYearClassAdapter);
                    }
                } catch (Exception e) {
                    // Any failure, including a parse error, shows a message and leaves the old
                    // classes in place.
                    e.printStackTrace();
                    Toast.makeText(AdminNewTestCreation.this, "Unable to load classes", Toast.LENGTH_SHORT).show();
                }
            }
            loading.dismiss();
        }
    }

    /**
     * Spinner adapter that shows each class's getClassName in black.
     */
    public class SpYearClassAdapter extends ArrayAdapter<AdminCourseClassObj> {

        private Context context;
        private List<AdminCourseClassObj> classesList;

        public SpYearClassAdapter(Context context, int resource, List<AdminCourseClassObj> classesList) {
            // Shares yearClassList.
            super(context, resource, classesList);
            this.context = context;
            this.classesList = classesList;
        }

        @Override
        public int getCount() {
            return classesList.size();
        }

        @Override
        public AdminCourseClassObj getItem(int position) {
            return classesList.get(position);
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Shows the class name; getClassId is what the listeners and CreateTest send.
            TextView tv = (TextView) super.getView(position, convertView, parent);
            tv.setTextColor(Color.BLACK);
            tv.setText(classesList.get(position).getClassName());
            return tv;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            TextView tv = (TextView) super.getDropDownView(position, convertView,
                    parent);
            tv.setTextColor(Color.BLACK);
            tv.setText(classesList.get(position).getClassName());
            return tv;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Loads the subjects of one class in one course; strings[0] is the class id and strings[1] the
     * course id. It shows no progress dialog.
     */
    private class GetSubjects extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // No dialog is created, so onPostExecute has nothing to dismiss.
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "Admin GetClassByCoursesID request - http://exam-portal.example/getCourseClassSubjects?schemaName=" + sh_Pref.getString("schema", "") + "&classId=" + strings[0] + "&courseId=" + strings[1]);
            Request request = new Request.Builder()
                    .url("http://exam-portal.example/getCourseClassSubjects?schemaName=" + sh_Pref.getString("schema", "") + "&classId=" + strings[0] + "&courseId=" + strings[1])
                    .build();
            try {
                Response responses = client.newCall(request).execute();
                response = responses.body().string();
                Log.v("TAG", "GetClassByCoursesID responce- " + response);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject responseObject = new JSONObject(s);
                    if (responseObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        // The subjects are read from the array named "Classes" in this response,
                        // not from a subjects key.
                        JSONArray dataArray = responseObject.getJSONArray("Classes");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<AdminCourseClassSubject>>() {
                        }.getType();
                        // Refilled in place, so the subject listener's lookup by position uses the
                        // new subjects.
                        classSubjectList.clear();
                        classSubjectList.addAll((List<AdminCourseClassSubject>) gson.fromJson(dataArray.toString(), type));
                        Log.v(TAG, "classSubjectList -" + classSubjectList.size());
                        SpClassSubAdapter spSubClassAdapter = new SpClassSubAdapter(AdminNewTestCreation.this, android.R.layout.simple_spinner_item, classSubjectList);
                        // Binding fires the subject listener for the first subject, which for
                        // categories "1" and "2" loads chapters. Parse failures in this task are
                        // swallowed without a message.
                        spTestOptSubjects.setAdapter(spSubClassAdapter);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Spinner adapter that shows each subject's getSubjectName in black.
     */
    public class SpClassSubAdapter extends ArrayAdapter<AdminCourseClassSubject> {

        private Context context;
        private List<AdminCourseClassSubject> subList;

        public SpClassSubAdapter(Context context, int resource, List<AdminCourseClassSubject> subList) {
            // Shares classSubjectList.
            super(context, resource, subList);
            this.context = context;
            this.subList = subList;
        }

        @Override
        public int getCount() {
            return subList.size();
        }

        @Override
        public AdminCourseClassSubject getItem(int position) {
            return subList.get(position);
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Shows the subject name; getSubjectId is what the listener and CreateTest send.
            TextView tv = (TextView) super.getView(position, convertView, parent);
            tv.setTextColor(Color.BLACK);
            tv.setText(subList.get(position).getSubjectName());
            return tv;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            TextView tv = (TextView) super.getDropDownView(position, convertView,
                    parent);
            tv.setTextColor(Color.BLACK);
            tv.setText(subList.get(position).getSubjectName());
            return tv;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Loads the chapters, each with its topics, for a class, subject, content type and content
     * owner.
     */
    private class GetChapterTopics extends AsyncTask<String, Void, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(AdminNewTestCreation.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "chapterlist request - http://exam-portal.example/getChapterTopicsBySubId?schemaName=" + sh_Pref.getString("schema", "") + "&classId=" + strings[0] + "&subjectId=" + strings[1] + "&contentOwner=" + strings[3] + "&contentType=" + strings[2]);
            Request request = new Request.Builder()
                    .url("http://exam-portal.example/getChapterTopicsBySubId?schemaName=" + sh_Pref.getString("schema", "") + "&classId=" + strings[0] + "&subjectId=" + strings[1] + "&contentOwner=" + strings[3] + "&contentType=" + strings[2])
                    .build();
            try {
                Response responses = client.newCall(request).execute();
                response = responses.body().string();
                Log.v(TAG, "chapterlist responce - " + response);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject responseObject = new JSONObject(s);
                    if (responseObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        // Chapters are under "Chaptertopics"; each Chaptertopic carries its own
                        // topic list.
                        JSONArray dataArray = responseObject.getJSONArray("Chaptertopics");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<Chaptertopic>>() {
                        }.getType();
                        // Refilled in place. The topic spinner keeps the previous chapter's
                        // adapter until the chapter listener fires.
                        chaptertopicList.clear();
                        chaptertopicList.addAll((List<Chaptertopic>) gson.fromJson(dataArray.toString(), type));
                        Log.v(TAG, "chapterlist Size" + chaptertopicList.size());
                        SpSubChapAdapter spSubChapAdapter = new SpSubChapAdapter(AdminNewTestCreation.this, android.R.layout.simple_spinner_item, chaptertopicList);
                        // Binding fires the chapter listener for the first chapter, which fills
                        // the topic spinner under category "1".
                        spTestOptChapters.setAdapter(spSubChapAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            loading.dismiss();
        }
    }

    /**
     * Spinner adapter that shows each chapter's getChapterName in black.
     */
    public class SpSubChapAdapter extends ArrayAdapter<Chaptertopic> {

        private Context context;
        private List<Chaptertopic> chapList;

        public SpSubChapAdapter(Context context, int resource, List<Chaptertopic> chapList) {
            // Shares chaptertopicList.
            super(context, resource, chapList);
            this.context = context;
            this.chapList = chapList;
        }

        @Override
        public int getCount() {
            return chapList.size();
        }

        @Override
        public Chaptertopic getItem(int position) {
            return chapList.get(position);
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Shows the chapter name; getChapterId is what CreateTest sends.
            TextView tv = (TextView) super.getView(position, convertView, parent);
            tv.setTextColor(Color.BLACK);
            tv.setText(chapList.get(position).getChapterName());
            return tv;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            TextView tv = (TextView) super.getDropDownView(position, convertView,
                    parent);
            tv.setTextColor(Color.BLACK);
            tv.setText(chapList.get(position).getChapterName());
            return tv;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Spinner adapter over one chapter's topics, showing each getTopicName in black.
     */
    public class SpChapTopicAdapter extends ArrayAdapter<Topic> {

        private Context context;
        private List<Topic> topicList;

        public SpChapTopicAdapter(Context context, int resource, List<Topic> topicList) {
            // The list belongs to the selected Chaptertopic, so it is replaced whenever another
            // chapter is chosen.
            super(context, resource, topicList);
            this.context = context;
            this.topicList = topicList;
        }

        @Override
        public int getCount() {
            return topicList.size();
        }

        @Override
        public Topic getItem(int position) {
            return topicList.get(position);
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Shows the topic name; CreateTest reads getTopicId through the same chapter and topic
            // positions.
            TextView tv = (TextView) super.getView(position, convertView, parent);
            tv.setTextColor(Color.BLACK);
            tv.setText(topicList.get(position).getTopicName());
            return tv;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            TextView tv = (TextView) super.getDropDownView(position, convertView,
                    parent);
            tv.setTextColor(Color.BLACK);
            tv.setText(topicList.get(position).getTopicName());
            return tv;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Posts the auto-generate request for a newly created test. It is started only from
     * CreateTest.onPostExecute, once testId has been set.
     */
    public class GetAutoGenerateTestQuestions extends AsyncTask<String, Void, String> {

        /**
         * Shown by onPreExecute, which runs when execute is called inside
         * CreateTest.onPostExecute, so the two dialogs briefly overlap.
         */
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(AdminNewTestCreation.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // As in the GET tasks, a network failure returns the text "null", and the parse in
            // onPostExecute then throws.
            String responseString = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "CreaetTest - ");
            // Request body. Each put below reads a fixed index of the argument array built in
            // CreateTest.
            JSONObject object = new JSONObject();

            try {
                // Index map: 0 test id, 1 category id (sent as testType), 2 class, 3 course, 4
                // subject, 5 chapter, 6 topic, 7 content owner, 8 multipleSubjects, 9 question
                // type, 10 branch id. Ids that do not apply arrive as "0".
                object.put("testId", strings[0]);
                object.put("testType", strings[1]);
                object.put("testClass", strings[2]);
                object.put("testCourse", strings[3]);
                object.put("testSubject", strings[4]);
                object.put("testChapter", strings[5]);
                object.put("testTopic", strings[6]);
                // Sent as the number 0, not as text.
                object.put("studentId", 0);
                object.put("contentOwner", strings[7]);
                object.put("schemaName", (sh_Pref.getString("schema", "")));
                // Same creation type as the createTest body.
                object.put("testCreationType", "AGT");
                object.put("multipleSubjects", strings[8]);
                object.put("questionType", strings[9]);
                // Sends the same schema value as schemaName.
                object.put("collegeSchemaName", (sh_Pref.getString("schema", "")));
                object.put("branchId", strings[10]);

                // Reads listSections at request time, so a category "6" test sends the number of
                // loaded templates; every other category sends "0".
                if (listSections.size() == 0) {
                    object.put("sectionAvailable", "0");
                } else {
                    object.put("sectionAvailable", "" + listSections.size());
                    // The template is identified by the name currently selected in the template
                    // spinner.
                    object.put("jeeSectionTemplateName", spTestOptJeeTemplate.getSelectedItem().toString());
                }


                // An array holding a single object with a fixed repository name.
                JSONArray quesRepoArray = new JSONArray();
                JSONObject quesRepoObject = new JSONObject();
                quesRepoObject.put("repo", "calrenor");
                quesRepoArray.put(quesRepoObject);
                object.put("questionRepoObj", quesRepoArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Serialises the whole object as the body, with a JSON UTF-8 media type.
            RequestBody body = RequestBody.create(JSON, String.valueOf(object));

            Log.v(TAG, "AutoGenerateTestQuestions - http://exam-portal.example/autoGeneratePracticeTestQuestions");
            Log.v(TAG, "AutoGenerateTestQuestions - " + object);

            // A POST to the auto-generate endpoint.
            Request request = new Request.Builder()
                    .url("http://exam-portal.example/autoGeneratePracticeTestQuestions")
                    .post(body)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                responseString = response.body().string();
                Log.v(TAG, "AutoGenerateTestQuestions responce - " + responseString);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject object = new JSONObject(s);
                    // On "200" it opens AdminNewTestCreation2 with the testId field, which
                    // CreateTest set before starting this task. This screen stays on the back
                    // stack.
                    if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                        Intent intent = new Intent(AdminNewTestCreation.this, AdminNewTestCreation2.class);
                        intent.putExtra("testId", "" + testId);
                        startActivity(intent);
                    } else {
                        // Any other status shows a non-cancelable dialog that only closes itself;
                        // the test created earlier is left as it is.
                        new AlertDialog.Builder(AdminNewTestCreation.this)
                                .setTitle(getString(R.string.app_name))
                                .setMessage("No Data to create the Test")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setCancelable(false).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Dismissed on every path, after the next screen has been started or the dialog shown.
            loading.dismiss();
        }
    }

    /**
     * Posts the new test's header to the createTest endpoint. On success it derives the class,
     * subject, chapter and topic ids from the category and starts GetAutoGenerateTestQuestions.
     */
    public class CreateTest extends AsyncTask<String, Void, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(AdminNewTestCreation.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Returns the literal text "null" when the call throws, and the JSON parse then fails.
            String responseString = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "CreaetTest - ");
            JSONObject object = new JSONObject();

            try {
                // Index map: 0 name, 1 category id, 2 content type (sent as testType), 3 question
                // count, 4 duration, 5 correct marks, 6 wrong marks, 7 course id, 8 user id, 9
                // total marks, 10 branch id. All of them are sent as text.
                object.put("testName", strings[0]);
                object.put("testCreationType", "AGT");
                object.put("schemaName", (sh_Pref.getString("schema", "")));
                object.put("testCategory", strings[1]);
                object.put("testType", strings[2]);
                object.put("numQuestions", strings[3]);
                // Difficulty level is fixed at "1" and is not taken from any picker.
                object.put("diffLevel", "1");
                object.put("duration", strings[4]);
                object.put("correctMarks", strings[5]);
                object.put("wrongMarks", strings[6]);
                object.put("courseId", strings[7]);
                object.put("createdBy", strings[8]);
                // The new test is marked active, sent as the number 1.
                object.put("isActive", 1);
                object.put("repo", "calrenor");
                object.put("totalMarks", strings[9]);
                object.put("branchId", strings[10]);

                // Same section rule as the auto-generate request, so both requests agree on
                // sectionAvailable and on the template name.
                if (listSections.size() == 0) {
                    object.put("sectionAvailable", "0");
                } else {
                    object.put("sectionAvailable", "" + listSections.size());
                    object.put("jeeSectionTemplateName", spTestOptJeeTemplate.getSelectedItem().toString());
                }

                // An empty testDetails array; questions are added by the auto-generate call that
                // follows.
                JSONArray linkArray = new JSONArray();
                object.put("testDetails", linkArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(JSON, String.valueOf(object));

            Log.v(TAG, "CreaetTest - http://exam-portal.example/createTest");
            Log.v(TAG, "CreaetTest - " + object);

            // A POST to the createTest endpoint.
            Request request = new Request.Builder()
                    .url("http://exam-portal.example/createTest")
                    .post(body)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                responseString = response.body().string();
                Log.v(TAG, "CreaetTest responce - " + responseString);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject object = new JSONObject(s);
                    // Only "200" continues the chain. Any other status shows nothing and just
                    // closes the dialog.
                    if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                        // Stored in the field so that GetAutoGenerateTestQuestions.onPostExecute
                        // can pass it on. The prefix turns a number or a string into text.
                        testId = "" + object.get("testId");
                        String testtopicId, tesrChapterId, testSubId;

                        // A topic id is sent only for category "1" with both chapter and topic
                        // selected; otherwise it is "0". The category decides, not the spinners
                        // alone, because a hidden spinner can keep an adapter from an earlier
                        // category.
                        if (testCategoryId.equalsIgnoreCase("1") && spTestOptChapters.getSelectedItemPosition() >= 0 && spTestOptTopics.getSelectedItemPosition() >= 0) {
                            testtopicId = "" + chaptertopicList.get(spTestOptChapters.getSelectedItemPosition()).getTopics().get(spTestOptTopics.getSelectedItemPosition()).getTopicId();
                        } else {
                            testtopicId = "0";
                        }

                        // A chapter id is sent for categories "1" and "2" when a chapter is
                        // selected; category "3", for example, sends "0" even if the chapter
                        // spinner holds old chapters.
                        if ((testCategoryId.equalsIgnoreCase("1") || testCategoryId.equalsIgnoreCase("2")) && spTestOptChapters.getSelectedItemPosition() >= 0) {
                            tesrChapterId = "" + chaptertopicList.get(spTestOptChapters.getSelectedItemPosition()).getChapterId();
                        } else {
                            tesrChapterId = "0";
                        }

                        String multipleSubjects;

                        // Categories "1", "2" and "3" send one subject with multipleSubjects "0".
                        // Any other category, such as "10", sends subject "0" with
                        // multipleSubjects "1".
                        if (testCategoryId.equalsIgnoreCase("1") || testCategoryId.equalsIgnoreCase("2") || testCategoryId.equalsIgnoreCase("3")) {
                            multipleSubjects = "0";
                            testSubId = "" + classSubjectList.get(spTestOptSubjects.getSelectedItemPosition()).getSubjectId();
                        } else {
                            multipleSubjects = "1";
                            testSubId = "0";
                        }

                        // The class id is sent unless the category is "6" or no class is selected.
                        // Category "6" always sends "0", because its class spinner is hidden.
                        String testCalssId = (!testCategoryId.equalsIgnoreCase("6") && spTestOptClass.getSelectedItemPosition() >= 0) ? "" + yearClassList.get(spTestOptClass.getSelectedItemPosition()).getClassId() : "0";
                        String testCourseId = "" + classCourseObjList.get(spCourse.getSelectedItemPosition()).getCourseId();
                        // The content owner comes from the question-bank choice and the question
                        // type from the content choice, both read from the spinners at this
                        // moment.
                        String testContentOwner = "" + schemeObjList.get(spQB.getSelectedItemPosition()).getContentOwnerName();
                        String testQuestionType = "" + courseContentOwnerList.get(spContent.getSelectedItemPosition()).getContentType();
                        String testBranchId = "" + sh_Pref.getString("admin_branchId", "0");

                        // Starts the second request. Its onPreExecute runs inside this call, so
                        // its dialog appears before this task's dialog is dismissed.
                        new GetAutoGenerateTestQuestions().execute(testId, testCategoryId, "" + testCalssId, "" + testCourseId, "" + testSubId, "" + tesrChapterId, "" + testtopicId, testContentOwner, multipleSubjects, testQuestionType, testBranchId);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that is not JSON, or has no status or testId, shows this message
                    // and starts no second request.
                    Toast.makeText(AdminNewTestCreation.this, "Unable to create the test", Toast.LENGTH_SHORT).show();
                }
            }
            // Dismissed on every path through this method.
            loading.dismiss();
        }
    }

    /**
     * Loads the section templates for category "6", fills the template spinner and wires it to
     * show the chosen template's sections. It shows no progress dialog.
     */
    private class GetSections extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "URL - http://exam-portal.example/getJeeTestSections?schemaName=" + sh_Pref.getString("schema", "") + "&catId=" + strings[0]);
            Request request = new Request.Builder()
                    .url("http://exam-portal.example/getJeeTestSections?schemaName=" + sh_Pref.getString("schema", "") + "&catId=" + strings[0])
                    .build();
            try {
                Response responses = client.newCall(request).execute();
                response = responses.body().string();
                Log.v(TAG, "Online Jee Test List Responce- " + response);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject responseObject = new JSONObject(s);
                    if (responseObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        // Templates are under "TestSections"; each JeeTestSections has a template
                        // name and a list of section details.
                        JSONArray dataArray = responseObject.getJSONArray("TestSections");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<JeeTestSections>>() {
                        }.getType();
                        // After this refill, the list size is what both requests send as
                        // sectionAvailable.
                        listSections.clear();
                        listSections.addAll((List<JeeTestSections>) gson.fromJson(dataArray.toString(), type));
                        // Names are copied in list order, so position i in the spinner is template
                        // i.
                        List<String> listTempName = new ArrayList<>();
                        for (int i = 0; i < listSections.size(); i++) {
                            listTempName.add(listSections.get(i).getTemplateName());
                        }
                        // A raw ArrayAdapter over plain strings, whose selected item's toString is
                        // the template name itself.
                        ArrayAdapter dataAdapter = new ArrayAdapter(AdminNewTestCreation.this, android.R.layout.simple_spinner_item, listTempName);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spTestOptJeeTemplate.setAdapter(dataAdapter);
                        // A new listener is installed on every load. Binding the adapter fires it
                        // for the first template, so its sections appear without any user action.
                        spTestOptJeeTemplate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                                // Matches by name, case-insensitively, across all templates. If
                                // two templates share a name, each match replaces the adapter, so
                                // the last one in the list is shown.
                                for (int i = 0; i < listSections.size(); i++) {
                                    if (listTempName.get(position).equalsIgnoreCase(listSections.get(i).getTemplateName())) {
                                        List<JEETestSectionDetail> tempList = listSections.get(i).getTestSectionDetails();
                                        // The layout manager is set again on every selection,
                                        // along with a new adapter.
                                        rvJeeSections.setLayoutManager(new LinearLayoutManager(AdminNewTestCreation.this));
                                        rvJeeSections.setAdapter(new JeeSectionsAdapter(tempList));
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure, including a parse error or a missing key, shows a message and
                    // leaves the template spinner as it was.
                    e.printStackTrace();
                    Toast.makeText(AdminNewTestCreation.this, "Unable to load test templates", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * RecyclerView adapter listing one template's sections: name, question type, marks per right
     * and wrong answer, question count and section total.
     */
    class JeeSectionsAdapter extends RecyclerView.Adapter<JeeSectionsAdapter.ViewHolder> {

        /**
         * Held by reference from the selected JeeTestSections, so the rows show that template's
         * own details.
         */
        List<JEETestSectionDetail> listSectionDetails;

        JeeSectionsAdapter(List<JEETestSectionDetail> listSectionDetails) {
            this.listSectionDetails = listSectionDetails;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            // Inflates with the parent so the layout params apply, without attaching the row, as
            // RecyclerView requires.
            return new ViewHolder(LayoutInflater.from(AdminNewTestCreation.this).inflate(R.layout.item_jee_section_details, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            // The name, type, marks and count are shown exactly as the server sent them, with no
            // formatting.
            viewHolder.tvSectionName.setText(listSectionDetails.get(position).getSectionName());
            viewHolder.tvQuestType.setText(listSectionDetails.get(position).getQuestType());
            viewHolder.tvPosMarks.setText(listSectionDetails.get(position).getCorrectAnswerMarks());
            viewHolder.tvNegMarks.setText(listSectionDetails.get(position).getWrongAnswerMarks());
            viewHolder.tvNumOfQuestions.setText(listSectionDetails.get(position).getNumQuestions());
            // Section total is questions times correct-answer marks, both parsed as integers: "10"
            // questions at "4" marks shows 40. Text that is not numeric makes parseInt throw.
            viewHolder.tvTotal.setText("" + ((Integer.parseInt(listSectionDetails.get(position).getNumQuestions())) * (Integer.parseInt(listSectionDetails.get(position).getCorrectAnswerMarks()))));
        }

        @Override
        public int getItemCount() {
            // One row per section detail of the chosen template.
            return listSectionDetails.size();
        }

        /**
         * Caches the six text views of a row so that binding does no view lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvSectionName, tvQuestType, tvPosMarks, tvNegMarks, tvNumOfQuestions, tvTotal;

            /**
             * Finds the views once, when the row is created; the ids must exist in
             * item_jee_section_details.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvSectionName = (TextView) itemView.findViewById(R.id.tv_jee_sec_name);
                tvQuestType = (TextView) itemView.findViewById(R.id.tv_jee_q_type);
                tvPosMarks = (TextView) itemView.findViewById(R.id.tv_jee_positive);
                tvNegMarks = (TextView) itemView.findViewById(R.id.tv_jee_negative);
                tvNumOfQuestions = (TextView) itemView.findViewById(R.id.tv_jee_questions);
                tvTotal = (TextView) itemView.findViewById(R.id.tv_jee_total);
            }
        }
    }
}
