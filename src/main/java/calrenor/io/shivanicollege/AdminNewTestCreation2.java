/*
 * Lets a signed-in user choose which branches, courses, classes and sections a test is assigned
 * to, then opens AdminNewTestQuestionPaper with that selection. onCreate binds the views, init
 * reads the stored user JSON and the intent extras, and GetAllBranchClassCourseSections fetches
 * the whole branch→course→class→section tree. The response is parsed twice into two separate
 * lists. testSectionsObjList drives three cascading spinners and a flat checkbox list, and
 * btn_assign_next collects its checks into testSelSectionList. listBranchDetails drives four
 * nested expandable adapters whose checkbox listeners keep listSelectedSections in step, and
 * btn_gen_test and btn_gen_que_paper read that list. The spinner listeners index
 * testSectionsObjList by selected positions, so they depend on the fetch having filled it first.
 */
package calrenor.io.shivanicollege;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Serializable;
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

import calrenor.io.shivanicollege.Model.AdminObj;
import calrenor.io.shivanicollege.ModelTest.Course;
import calrenor.io.shivanicollege.ModelTest.Section;
import calrenor.io.shivanicollege.ModelTest.TestSectionsObj;
import calrenor.io.shivanicollege.ModelTest.TestSelectedSection;
import calrenor.io.shivanicollege.Utils.AppUrls;

/**
 * The screen has two steps, a test-details card and an assignment card, each shown through an
 * active/inactive layout pair. A coloured strip per step turns green (_068f4d) when the step is
 * confirmed and orange when it is reopened.
 */
public class AdminNewTestCreation2 extends AppCompatActivity {


    /**
     * Prefix shared by every Log.v call in this activity, built from the fully qualified class
     * name.
     */
    private static final String TAG = "SriRam -" + AdminNewTestCreation2.class.getName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Editable test name for step one; its text is copied into tvTDTestname when btn_TD_next
     * accepts it.
     */
    @BindView(R.id.et_TD_testname)
    EditText etTDTestname;
    /**
     * Tapping this card reopens step one (see the cv_TD case in onViewClicked); init hides it
     * entirely when rePublish is false.
     */
    @BindView(R.id.cv_TD)
    CardView cvTD;
    /**
     * Read-only copy of the confirmed test name, shown in the collapsed step; it is also the
     * source of the testName extra.
     */
    @BindView(R.id.tv_TD_testname)
    TextView tvTDTestname;
    /**
     * Collapsed summary of step one; exactly one of layoutTDInactive and layoutTDActive is made
     * visible by btn_TD_next and cv_TD.
     */
    @BindView(R.id.layout_TD_inactive)
    LinearLayout layoutTDInactive;
    @BindView(R.id.layout_TD_active)
    LinearLayout layoutTDActive;
    /**
     * Colour strip for step one, set to green on confirm and orange on reopen.
     */
    @BindView(R.id.view_TD)
    View viewTD;
    /**
     * Tapping this card reopens the assignment form after it has been collapsed.
     */
    @BindView(R.id.cv_testAssign)
    CardView cvTestAssign;

    /**
     * Class spinner, last of the branch→course→class cascade; its selection fills rvSecList.
     */
    @BindView(R.id.sp_class)
    Spinner spClass;
    /**
     * Branch spinner; its adapter is built over testSectionsObjList, so a position here is also an
     * index into that list.
     */
    @BindView(R.id.sp_branch)
    Spinner spBranch;
    /**
     * Course spinner; it is refilled each time the branch selection changes.
     */
    @BindView(R.id.sp_course)
    Spinner spCourse;
    /**
     * Flat checkbox list of sections for the class chosen in the spinners, filled by
     * SecRecyclerAdapter.
     */
    @BindView(R.id.rv_secList)
    RecyclerView rvSecList;
    @BindView(R.id.btn_assign_next)
    Button btnAssignNext;
    @BindView(R.id.layout_assign)
    LinearLayout layoutAssign;
    /**
     * Receives the multi-line "Course -> Class -> Section" summary built by btn_assign_next.
     */
    @BindView(R.id.tv_secSel)
    TextView tvSecSel;
    /**
     * Visible only after btn_assign_next has collected at least one checked section, so the
     * question-paper screen cannot be opened with an empty spinner selection.
     */
    @BindView(R.id.btn_genQuepaper)
    Button btnGenQuepaper;
    @BindView(R.id.layout_assign_active)
    LinearLayout layoutAssignActive;
    /**
     * Colour strip for the assignment step, green when a non-empty selection is confirmed and
     * orange otherwise.
     */
    @BindView(R.id.view_testAssign)
    View viewTestAssign;
    /**
     * Collapsed summary of the assignment step; it is swapped with layoutAssignActive throughout
     * onViewClicked and init.
     */
    @BindView(R.id.layout_assign_inactive)
    LinearLayout layoutAssignInactive;
    @BindView(R.id.layout_assign_branch)
    LinearLayout layoutAssignBranch;
    @BindView(R.id.layout_assign_course)
    LinearLayout layoutAssignCourse;
    @BindView(R.id.layout_assign_class)
    LinearLayout layoutAssignClass;
    @BindView(R.id.layout_assign_section)
    LinearLayout layoutAssignSection;

    /**
     * Expandable tree view of listBranchDetails, driven by BranchLevelAdapter and its nested
     * adapters.
     */
    @BindView(R.id.rv_branches)
    RecyclerView branchedView;

    /**
     * Model behind the spinners and SecRecyclerAdapter. SecRecyclerAdapter mutates the checked
     * flags of these objects directly, and btn_assign_next reads them back.
     */
    ArrayList<TestSectionsObj> testSectionsObjList = new ArrayList<>();

    /**
     * Holds one chip per entry of listSelectedSections after btn_gen_test or a reassign load;
     * tapping a chip clears them all.
     */
    @BindView(R.id.flex_sections)
    FlexboxLayout flexSections;

    /**
     * User object deserialised from shared preferences in init; instId, roleId and userId are read
     * from it.
     */
    AdminObj adminObj;
    SharedPreferences sh_Pref;
    /**
     * String forms of the ids, concatenated into the fetch query; userId is also stamped as
     * createdBy on every selected section.
     */
    String testId, instId, roleId, userId, branchId;
    BranchLevelAdapter branchLevelAdapter;
    /**
     * Model behind the tree adapters. It is a separate parse of the same JSON as
     * testSectionsObjList, so its checked flags are independent of the spinner flow.
     */
    ArrayList<TestSectionsObj> listBranchDetails = new ArrayList<>();
    /**
     * Tree-flow selection. Entries are added by checkbox cascades (deduplicated by sectionId
     * through isSelected) and by the reassign preload, and are removed on uncheck.
     */
    List<TestSelectedSection> listSelectedSections = new ArrayList<>();
    /**
     * Spinner-flow selection, rebuilt from scratch on every btn_assign_next press and sent by
     * btn_genQuepaper.
     */
    ArrayList<TestSelectedSection> testSelSectionList = new ArrayList<>();

    /**
     * Section names from the "Sections" extra, matched case-insensitively against section names
     * when the tree loads in reassign mode.
     */
    String[] reasignedSections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_new_test_creation2);
        ButterKnife.bind(this);
        setTitle("New Exam");
        setSupportActionBar(toolbar);
        // View.setElevation exists only from API 21, so the flat toolbar is applied only there.
        if (Build.VERSION.SDK_INT >= 21) {
            toolbar.setElevation(0);
        }
        // The support action bar exists once setSupportActionBar has run on the previous line;
        // these calls show the up arrow that onSupportNavigateUp handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // init has to run before the fetch below, because doInBackground builds its query from
        // instId, roleId, branchId and testId, and onPostExecute unboxes rePublish.
        init();

        // In reassign mode, "Sections" holds comma-separated section names. "A,B" gives ["A","B"]
        // and "A" gives ["A"]. Names are not trimmed, so "A, B" yields " B", which only matches a
        // section whose name begins with a space.
        if(getIntent().hasExtra("reAssign")){
            if(getIntent().getStringExtra("Sections").contains(",")){
                reasignedSections = getIntent().getStringExtra("Sections").split(",");
            }else {
                reasignedSections = new String[1];
                reasignedSections[0] = getIntent().getStringExtra("Sections");
            }
            Log.v(TAG,"Sec "+reasignedSections);
        }
        // The layout manager is set here because rvSecList only receives its adapter later, from
        // the class spinner listener.
        rvSecList.setLayoutManager(new LinearLayoutManager(this));

        // The AsyncTask shows a blocking progress dialog and fills both model lists on the main
        // thread when the response arrives.
        GetAllBranchClassCourseSections getAllBranchClassCourseSections = new GetAllBranchClassCourseSections();
        getAllBranchClassCourseSections.execute();
        // Position i indexes testSectionsObjList directly because SpBranchAdapter is built over
        // that list. Replacing the course adapter lets the course spinner select its first item,
        // which fires the course listener and continues the cascade down to the class spinner.
        spBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Throws if the branch has no course list; an empty list gives an empty course
                // spinner and stops the cascade there.
                List<Course> courses = testSectionsObjList.get(i).getCourses();
                SpCourseAdapter spCourseAdapter = new SpCourseAdapter(AdminNewTestCreation2.this, android.R.layout.simple_spinner_item, courses);
                spCourse.setAdapter(spCourseAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The course at position i is looked up under whichever branch the branch spinner
        // currently shows, so the two spinners must stay in step.
        spCourse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                List<calrenor.io.shivanicollege.ModelTest.Class> classList = testSectionsObjList.get(spBranch.getSelectedItemPosition()).getCourses().get(i).getClasses();
                SpClassAdapter spClassAdapter = new SpClassAdapter(AdminNewTestCreation2.this, android.R.layout.simple_spinner_item, classList);
                spClass.setAdapter(spClassAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The section list handed to SecRecyclerAdapter holds the same Section objects stored in
        // testSectionsObjList, so its checkboxes change the model that btn_assign_next later
        // walks.
        spClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                List<Section> secList = testSectionsObjList.get(spBranch.getSelectedItemPosition()).getCourses().get(spCourse.getSelectedItemPosition()).getClasses().get(i).getSections();
                SecRecyclerAdapter secRecyclerAdapter = new SecRecyclerAdapter(secList);
                rvSecList.setAdapter(secRecyclerAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Loads user context and decides whether the test-name step is shown.
     */
    private void init() {
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        // The stored admin object is used if present, otherwise the stored teacher object. The
        // getters below dereference adminObj directly, so one of the two keys must hold a JSON
        // user object.
        String adminObjStr = sh_Pref.getString("adminObj", sh_Pref.getString("teacherObj", ""));
        Gson gson = new Gson();
        adminObj = gson.fromJson(adminObjStr, AdminObj.class);
        testId = getIntent().getStringExtra("testId");
        // The empty-string prefix turns the numeric getters into strings for the query and the
        // createdBy field.
        instId = "" + adminObj.getInstId();
        roleId = "" + adminObj.getRoleId();
        userId = "" + adminObj.getUserId();
        // Falls back to "0" when no branch has been stored for the admin.
        branchId = sh_Pref.getString("admin_branchId", "0");
        Log.v(TAG, "testId - " + testId);
        Log.v(TAG, "instId - " + instId);
        Log.v(TAG, "roleId - " + roleId);
        Log.v(TAG, "branchId - " + branchId);
        // When false, the name step is skipped: the details card is hidden and the assignment form
        // opens at once. onPostExecute also uses this flag to decide whether already-assigned
        // sections start out checked.
        rePublish = getIntent().getBooleanExtra("rePublish", false);
        if (!rePublish) {
            cvTD.setVisibility(View.GONE);
            layoutAssignInactive.setVisibility(View.GONE);
            layoutAssignActive.setVisibility(View.VISIBLE);
            // Hides the soft keyboard using the name view's window token, so no field keeps the
            // keyboard up when the form opens.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(tvTDTestname.getWindowToken(), 0);
        }

    }

    /**
     * Boxed Boolean. It is assigned in init before any reader, and its only reader is the unboxing
     * check in onPostExecute.
     */
    Boolean rePublish;

    /**
     * ButterKnife routes clicks from these seven view ids here. The btn_genQuepaper and
     * btn_gen_que_paper cases both open AdminNewTestQuestionPaper, but they send different
     * selection lists.
     */
    @OnClick({R.id.btn_TD_next, R.id.btn_genQuepaper, R.id.btn_gen_test, R.id.cv_TD, R.id.cv_testAssign, R.id.btn_assign_next, R.id.btn_gen_que_paper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_TD_next:
                // Comparing with "" is the same as an empty check, so a name made only of spaces
                // is accepted.
                if (etTDTestname.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Please Enter the TestName to Proceed", Toast.LENGTH_SHORT).show();
                } else {
                    // Confirming the name collapses step one, marks it green and opens the
                    // assignment form in its place.
                    tvTDTestname.setText(etTDTestname.getText().toString());
                    layoutTDInactive.setVisibility(View.VISIBLE);
                    layoutTDActive.setVisibility(View.GONE);
                    viewTD.setBackgroundColor(getResources().getColor(R.color._068f4d));
                    layoutAssignInactive.setVisibility(View.GONE);
                    layoutAssignActive.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(tvTDTestname.getWindowToken(), 0);
                }
                break;
            // Rebuilds testSelSectionList from every checked section in testSectionsObjList. It
            // walks all branches, courses and classes, not only the ones the spinners currently
            // show. For example, if section A is checked under class X, the spinner is switched to
            // class Y and B is checked, both A and B are collected.
            case R.id.btn_assign_next:

                // Clearing first makes repeated presses replace the list rather than append
                // duplicates.
                testSelSectionList.clear();
                for (int i = 0; i < testSectionsObjList.size(); i++) {
                    for (int j = 0; j < testSectionsObjList.get(i).getCourses().size(); j++) {
                        for (int k = 0; k < testSectionsObjList.get(i).getCourses().get(j).getClasses().size(); k++) {
                            for (int l = 0; l < testSectionsObjList.get(i).getCourses().get(j).getClasses().get(k).getSections().size(); l++) {
                                if (testSectionsObjList.get(i).getCourses().get(j).getClasses().get(k).getSections().get(l).getChecked()) {
                                    TestSelectedSection testSelectedSection = new TestSelectedSection();
                                    testSelectedSection.setBranchId(testSectionsObjList.get(i).getBranchId());
                                    testSelectedSection.setBranchName(testSectionsObjList.get(i).getBranchName());
                                    testSelectedSection.setCourseId(testSectionsObjList.get(i).getCourses().get(j).getCourseId());
                                    testSelectedSection.setCourseName(testSectionsObjList.get(i).getCourses().get(j).getCourseName());
                                    testSelectedSection.setClassId(testSectionsObjList.get(i).getCourses().get(j).getClasses().get(k).getClassId());
                                    testSelectedSection.setClassName(testSectionsObjList.get(i).getCourses().get(j).getClasses().get(k).getClassName());
                                    testSelectedSection.setSectionId(testSectionsObjList.get(i).getCourses().get(j).getClasses().get(k).getSections().get(l).getSectionId());
                                    testSelectedSection.setSectionName(testSectionsObjList.get(i).getCourses().get(j).getClasses().get(k).getSections().get(l).getSectionName());
                                    // Each selected entry records the current user as its creator.
                                    testSelectedSection.setCreatedBy(userId);
                                    testSelSectionList.add(testSelectedSection);
                                }
                            }
                        }
                    }
                }

                // With, for example, one checked section the text becomes "Selected Setions
                // :\nCourse -> Class -> Sec\n". The form then collapses to that summary, and the
                // question-paper button appears.
                if (testSelSectionList.size() > 0) {
                    String secLis = "";
                    secLis = secLis + "Selected Setions :\n";
                    for (int i = 0; i < testSelSectionList.size(); i++) {
                        secLis = secLis + testSelSectionList.get(i).getCourseName() + " -> " + testSelSectionList.get(i).getClassName() + " -> " + testSelSectionList.get(i).getSectionName() + "\n";

                    }
                    tvSecSel.setText(secLis);
                    layoutAssignInactive.setVisibility(View.VISIBLE);
                    layoutAssignActive.setVisibility(View.GONE);
                    viewTestAssign.setBackgroundColor(getResources().getColor(R.color._068f4d));
                    btnGenQuepaper.setVisibility(View.VISIBLE);
                } else {
                    // With nothing checked, the form stays open, the strip turns orange and the
                    // question-paper button is hidden, so an empty list is never sent from this
                    // branch.
                    layoutAssignInactive.setVisibility(View.GONE);
                    layoutAssignActive.setVisibility(View.VISIBLE);
                    viewTestAssign.setBackgroundColor(getResources().getColor(R.color.orange));
                    btnGenQuepaper.setVisibility(View.GONE);
                }


                break;
            // Reopens the name form and hides both assignment layouts, so only step one is
            // showing. Pressing btn_TD_next again brings the assignment form back.
            case R.id.cv_TD:
                if (layoutTDInactive.getVisibility() == View.VISIBLE) {
                    layoutTDInactive.setVisibility(View.GONE);
                    layoutTDActive.setVisibility(View.VISIBLE);
                    viewTD.setBackgroundColor(getResources().getColor(R.color.orange));
                }
                if (layoutAssignInactive.getVisibility() == View.VISIBLE || layoutAssignActive.getVisibility() == View.VISIBLE) {
                    layoutAssignInactive.setVisibility(View.GONE);
                    layoutAssignActive.setVisibility(View.GONE);
                    viewTestAssign.setBackgroundColor(getResources().getColor(R.color.orange));
                }
                break;
            case R.id.cv_testAssign:
                // Reopens the assignment form only when it is collapsed. The question-paper button
                // is hidden until btn_assign_next confirms the selection again.
                if (layoutAssignInactive.getVisibility() == View.VISIBLE) {
                    layoutAssignInactive.setVisibility(View.GONE);
                    layoutAssignActive.setVisibility(View.VISIBLE);
                    viewTestAssign.setBackgroundColor(getResources().getColor(R.color.orange));
                    btnGenQuepaper.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_genQuepaper:
                // Sends the spinner-flow selection. The empty-string prefix turns a missing testId
                // into the text "null", whereas the btn_gen_que_paper case passes testId as it is.
                Intent intent = new Intent(AdminNewTestCreation2.this, AdminNewTestQuestionPaper.class);
                intent.putExtra("testId", "" + testId);
                intent.putExtra("userId", userId);
                // The name is sent only when the summary view holds text. When init hid the
                // details card, nothing is ever copied into it and this extra is left out.
                if (tvTDTestname.length() > 0) intent.putExtra("testName", tvTDTestname.getText().toString());
                // ArrayList is Serializable, so this uses the Serializable putExtra overload, and
                // TestSelectedSection objects are serialised along with it.
                intent.putExtra("testSelSectionList", testSelSectionList);
                startActivity(intent);
                break;

            // Swaps the tree card (cv_selection) for the chips card (cv_sec) and adds one chip per
            // entry in listSelectedSections.
            case R.id.btn_gen_test:
                findViewById(R.id.cv_sec).setVisibility(View.VISIBLE);
                findViewById(R.id.cv_selection).setVisibility(View.GONE);

                for (int i = 0; i < listSelectedSections.size(); i++) {
                    TextView view1 = (TextView) LayoutInflater.from(AdminNewTestCreation2.this).inflate(R.layout.item_selected_selections, null, false);
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins are in pixels: 20 to the left and above each chip, none to the right
                    // or below.
                    layoutParams.setMargins(20, 20, 0, 0);
                    layoutParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    TextView textView = view1.findViewById(R.id.tv_sec_name);
                    textView.setText(listSelectedSections.get(i).getSectionName());
                    flexSections.addView(textView, layoutParams);
                    // Tapping a chip clears all chips, gives the tree a fresh BranchLevelAdapter
                    // over the same listBranchDetails and swaps the cards back. Because the
                    // checked flags live in the model, earlier checks reappear.
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            flexSections.removeAllViews();
                            branchedView.setAdapter(new BranchLevelAdapter());
                            findViewById(R.id.cv_sec).setVisibility(View.GONE);
                            findViewById(R.id.cv_selection).setVisibility(View.VISIBLE);
                        }
                    });
                }

                break;
            case R.id.btn_gen_que_paper:
                // Sends the tree-flow selection; no testName extra is added here.
                Intent intent1 = new Intent(AdminNewTestCreation2.this, AdminNewTestQuestionPaper.class);
                intent1.putExtra("testId", testId);
                intent1.putExtra("userId", userId);
                // The cast succeeds because the field was initialised as an ArrayList, which is
                // Serializable.
                intent1.putExtra("testSelSectionList", (Serializable) listSelectedSections);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Loads the branch→course→class→section tree for this institution and test. onPreExecute shows
     * a dialog, doInBackground performs a blocking GET, and onPostExecute parses the result on the
     * main thread and dismisses the dialog at its end.
     */
    private class GetAllBranchClassCourseSections extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(AdminNewTestCreation2.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog cannot be dismissed by the user, so the screen stays blocked until
            // onPostExecute runs.
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Both paths below overwrite this value, so the task returns either the response body
            // or null.
            String responseData = "null";

            // Connect, write and read each time out after 30 seconds; a timeout surfaces as an
            // IOException and yields null.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            new AppUrls();
            Log.v(TAG, "GetAllBranchClassCourseSections request - " + "http://college.example/getAllBranchClassCourseSectionsForTest" + "?schemaName=" + sh_Pref.getString("schema", "") + "&instId=" + instId + "&roleId=" + roleId + "&branchId=" + branchId
                    + "&testId=" + testId);
            new AppUrls();
            // The query carries schemaName from preferences (empty by default), instId, roleId,
            // branchId and testId, joined by plain concatenation without URL encoding.
            Request request = new Request.Builder()
                    .url("http://college.example/getAllBranchClassCourseSectionsForTest" + "?schemaName=" + sh_Pref.getString("schema", "") + "&instId=" + instId + "&roleId=" + roleId + "&branchId=" + branchId
                            + "&testId=" + testId)

                    .build();
            try {
                // Runs synchronously, which is allowed because doInBackground is on a worker
                // thread. The body is read whatever the HTTP status, and success is judged later
                // from the JSON StatusCode field.
                Response response = client.newCall(request).execute();
                responseData = response.body().string();
                Log.v(TAG, "GetAllBranchClassCourseSections responce - " + responseData);
            } catch (IOException e) {
                e.printStackTrace();
                // A network failure returns null, which onPostExecute reports with a toast.
                responseData = null;
            }
            return responseData;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            // A null result means the request failed; any other text is parsed as JSON.
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when StatusCode is missing, which leads to
                    // the toast below. Any value other than "200" skips the block, so the lists
                    // stay empty and no adapters are set.
                    String StatusCode = jsonObject.getString("StatusCode");
                    if (StatusCode.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("testSectionsObj");
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic List<TestSectionsObj>
                        // type, which Gson needs to build typed elements.
                        Type listType = new TypeToken<List<TestSectionsObj>>() {
                        }.getType();
                        // Parsing the same array twice gives two independent object graphs. Checks
                        // made in the spinner flow (testSectionsObjList) never show in the tree
                        // (listBranchDetails), and the reverse holds too. Because both come from
                        // one array, the same indexes i, j, k, l address matching items in both.
                        listBranchDetails.clear();
                        listBranchDetails.addAll((Collection<? extends TestSectionsObj>) gson.fromJson(jsonArray.toString(), listType));


                        testSectionsObjList.clear();
                        testSectionsObjList.addAll((Collection<? extends TestSectionsObj>) gson.fromJson(jsonArray.toString(), listType));


                        // sections already assigned to this test start out checked
                        if (!rePublish) {
                            // This pre-check marks only testSectionsObjList, so it affects the
                            // spinner checkboxes and btn_assign_next. The tree and
                            // listSelectedSections stay unchecked.
                            for (int i = 0; i < testSectionsObjList.size(); i++) {
                                for (int j = 0; j < testSectionsObjList.get(i).getCourses().size(); j++) {
                                    for (int k = 0; k < testSectionsObjList.get(i).getCourses().get(j).getClasses().size(); k++) {
                                        for (int l = 0; l < testSectionsObjList.get(i).getCourses().get(j).getClasses().get(k).getSections().size(); l++) {
                                            if (!testSectionsObjList.get(i).getCourses().get(j).getClasses().get(k).getSections().get(l).getTestAssignmentId().equalsIgnoreCase("0")) {
                                                testSectionsObjList.get(i).getCourses().get(j).getClasses().get(k).getSections().get(l).setChecked(true);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Reassign mode finds sections by name in testSectionsObjList, then checks
                        // the item at the same indexes in listBranchDetails and adds it to
                        // listSelectedSections. Matching ignores branch, course and class, so a
                        // name present in two classes selects both. isSelected is not consulted
                        // here, so a name listed twice in the extra adds that section twice.
                        if(getIntent().hasExtra("reAssign")){
                            for (int i = 0; i < testSectionsObjList.size(); i++) {
                                for (int j = 0; j < testSectionsObjList.get(i).getCourses().size(); j++) {
                                    for (int k = 0; k < testSectionsObjList.get(i).getCourses().get(j).getClasses().size(); k++) {
                                        for (int l = 0; l < testSectionsObjList.get(i).getCourses().get(j).getClasses().get(k).getSections().size(); l++) {
                                            for(int m = 0; m < reasignedSections.length ; m++) {
                                                if (testSectionsObjList.get(i).getCourses().get(j).getClasses().get(k).getSections().get(l).getSectionName().equalsIgnoreCase(reasignedSections[m])) {
                                                    listBranchDetails.get(i).getCourses().get(j).getClasses().get(k).getSections().get(l).setChecked(true);

                                                    TestSelectedSection testSelectedSection = new TestSelectedSection();
                                                    testSelectedSection.setBranchId(listBranchDetails.get(i).getBranchId());
                                                    testSelectedSection.setBranchName(listBranchDetails.get(i).getBranchName());
                                                    testSelectedSection.setCourseName(listBranchDetails.get(i).getCourses().get(j).getCourseName());
                                                    testSelectedSection.setCourseId(listBranchDetails.get(i).getCourses().get(j).getCourseId());
                                                    testSelectedSection.setClassId(listBranchDetails.get(i).getCourses().get(j).getClasses().get(k).getClassId());
                                                    testSelectedSection.setClassName(listBranchDetails.get(i).getCourses().get(j).getClasses().get(k).getClassName());
                                                    testSelectedSection.setSectionId(listBranchDetails.get(i).getCourses().get(j).getClasses().get(k).getSections().get(l).getSectionId());
                                                    testSelectedSection.setSectionName(listBranchDetails.get(i).getCourses().get(j).getClasses().get(k).getSections().get(l).getSectionName());
                                                    testSelectedSection.setCreatedBy(userId);
                                                    listSelectedSections.add(testSelectedSection);

                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // In reassign mode the screen opens on the chips card, showing the
                            // preloaded selection instead of the tree.
                            findViewById(R.id.cv_sec).setVisibility(View.VISIBLE);
                            findViewById(R.id.cv_selection).setVisibility(View.GONE);

                            // Builds the chips exactly as the btn_gen_test case does, including a
                            // chip click that returns to the tree.
                            for (int i = 0; i < listSelectedSections.size(); i++) {
                                TextView view1 = (TextView) LayoutInflater.from(AdminNewTestCreation2.this).inflate(R.layout.item_selected_selections, null, false);
                                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(20, 20, 0, 0);
                                layoutParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                                TextView textView = view1.findViewById(R.id.tv_sec_name);
                                textView.setText(listSelectedSections.get(i).getSectionName());
                                flexSections.addView(textView, layoutParams);
                                view1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        flexSections.removeAllViews();
                                        branchedView.setAdapter(new BranchLevelAdapter());
                                        findViewById(R.id.cv_sec).setVisibility(View.GONE);
                                        findViewById(R.id.cv_selection).setVisibility(View.VISIBLE);
                                    }
                                });
                            }


                        }

                        // The spinner adapter is set after the pre-check loops, so the first
                        // cascade of selections already sees the checked flags.
                        SpBranchAdapter spBranchAdapter = new SpBranchAdapter(AdminNewTestCreation2.this, android.R.layout.simple_spinner_item, testSectionsObjList);
                        spBranch.setAdapter(spBranchAdapter);

                        // The tree is bound last, over listBranchDetails as it stands after any
                        // reassign preload.
                        branchedView.setLayoutManager(new LinearLayoutManager(AdminNewTestCreation2.this));
                        branchLevelAdapter = new BranchLevelAdapter();
                        branchedView.setAdapter(branchLevelAdapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AdminNewTestCreation2.this, "Unable to load sections, please try again", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(AdminNewTestCreation2.this, "Unable to load sections, please try again", Toast.LENGTH_SHORT).show();
            }
            // Reached after both the success and the failure branches, so the dialog closes even
            // when loading fails. A non-JSON exception thrown earlier would skip it.
            loading.dismiss();
        }
    }


    /**
     * Spinner adapter that labels each TestSectionsObj by branch name rather than by its toString.
     * Positions map one to one onto the list it wraps, which the spinner listeners rely on.
     */
    public class SpBranchAdapter extends ArrayAdapter<TestSectionsObj> {

        private Context context;
        private List<TestSectionsObj> branchList;

        public SpBranchAdapter(Context context, int textViewResourceId, List<TestSectionsObj> listBranchDetails) {
            super(context, textViewResourceId, listBranchDetails);
            branchList = listBranchDetails;
            this.context = context;
        }

        public int getCount() {
            // Counts come from the same list passed to super, so the spinner and the listeners
            // agree on positions.
            return branchList.size();
        }

        public TestSectionsObj getItem(int position) {
            return branchList.get(position);
        }


        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            // simple_spinner_item has a TextView as its root, which makes this cast valid; the
            // base class handles recycling through convertView.
            TextView label = (TextView) super.getView(position, convertView, parent);
            label.setTextColor(Color.BLACK);
            label.setText(branchList.get(position).getBranchName());

            return label;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            // The drop-down rows are relabelled the same way, so the closed spinner and its list
            // show the same text.
            TextView label = (TextView) super.getDropDownView(position, convertView, parent);
            label.setTextColor(Color.BLACK);
            label.setText(branchList.get(position).getBranchName());

            return label;
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions; nothing in this screen reads them.
            return position;
        }
    }

    /**
     * Same pattern as SpBranchAdapter, labelling each Course by its course name.
     */
    public class SpCourseAdapter extends ArrayAdapter<Course> {

        private Context context;
        private List<Course> courseList;

        public SpCourseAdapter(Context context, int textViewResourceId, List<Course> listBranchDetails) {
            super(context, textViewResourceId, listBranchDetails);
            courseList = listBranchDetails;
            this.context = context;
        }

        public int getCount() {
            return courseList.size();
        }

        public Course getItem(int position) {
            return courseList.get(position);
        }


        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            TextView label = (TextView) super.getView(position, convertView, parent);
            label.setTextColor(Color.BLACK);
            label.setText(courseList.get(position).getCourseName());

            return label;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            TextView label = (TextView) super.getDropDownView(position, convertView, parent);
            label.setTextColor(Color.BLACK);
            label.setText(courseList.get(position).getCourseName());

            return label;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Same pattern again for classes, labelling each Class by its class name.
     */
    public class SpClassAdapter extends ArrayAdapter<calrenor.io.shivanicollege.ModelTest.Class> {

        private Context context;
        private List<calrenor.io.shivanicollege.ModelTest.Class> classList;

        public SpClassAdapter(Context context, int textViewResourceId, List<calrenor.io.shivanicollege.ModelTest.Class> listBranchDetails) {
            super(context, textViewResourceId, listBranchDetails);
            classList = listBranchDetails;
            this.context = context;
        }

        public int getCount() {
            return classList.size();
        }

        public calrenor.io.shivanicollege.ModelTest.Class getItem(int position) {
            return classList.get(position);
        }


        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            TextView label = (TextView) super.getView(position, convertView, parent);
            label.setTextColor(Color.BLACK);
            label.setText(classList.get(position).getClassName());

            return label;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            TextView label = (TextView) super.getDropDownView(position, convertView, parent);
            label.setTextColor(Color.BLACK);
            label.setText(classList.get(position).getClassName());

            return label;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Flat checkbox list for one class in the spinner flow; each checkbox writes its state back
     * into testSectionsObjList.
     */
    class SecRecyclerAdapter extends RecyclerView.Adapter<SecRecyclerAdapter.ViewHolder> {
        List<Section> secList;


        SecRecyclerAdapter(List<Section> secList) {
            this.secList = secList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // The checkbox row is inflated against the RecyclerView without being attached, so the
            // RecyclerView supplies the layout params.
            View itemView = LayoutInflater.from(AdminNewTestCreation2.this).inflate(R.layout.layout_item_checkbox, viewGroup, false);
            return new SecRecyclerAdapter.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            holder.cbOp.setText(secList.get(position).getSectionName());
            // Each checkbox's view id is replaced with its adapter position.
            holder.cbOp.setId(position);
            // The listener is removed before setChecked. Otherwise a recycled holder's previous
            // listener would fire and write this row's state into the section it showed before.
            holder.cbOp.setOnCheckedChangeListener(null);

            if (secList.get(position).getChecked()) {
                holder.cbOp.setChecked(true);
            } else {
                holder.cbOp.setChecked(false);
            }

            // The section is located through the current spinner positions, not through secList.
            // It is the same object as secList.get(position) as long as the spinners have not
            // changed since this adapter was built, and the class listener rebuilds the adapter
            // when they do.
            holder.cbOp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        testSectionsObjList.get(spBranch.getSelectedItemPosition()).getCourses().get(spCourse.getSelectedItemPosition()).getClasses().get(spClass.getSelectedItemPosition()).getSections().get(position).setChecked(true);
                    } else {
                        testSectionsObjList.get(spBranch.getSelectedItemPosition()).getCourses().get(spCourse.getSelectedItemPosition()).getClasses().get(spClass.getSelectedItemPosition()).getSections().get(position).setChecked(false);
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return secList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CheckBox cbOp;

            public ViewHolder(View itemView) {
                super(itemView);
                cbOp = itemView.findViewById(R.id.cb_option);
            }
        }

    }


    /**
     * Top level of the selection tree, built over listBranchDetails. Each branch row nests
     * CourseLevelAdapter, then ClassLevelAdapter, then SectionLevelAdapter, and each bind creates
     * fresh child adapters over the child lists of the same model objects.
     */
    class BranchLevelAdapter extends RecyclerView.Adapter<BranchLevelAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(AdminNewTestCreation2.this)
                    .inflate(R.layout.expanded_list_group, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            // The child adapters are created on every bind, so after notifyDataSetChanged the
            // nested checkboxes redraw from the model flags set by the cascade.
            viewHolder.tvBname.setText(listBranchDetails.get(position).getBranchName());
            List<Course> courseList = listBranchDetails.get(position).getCourses();
            viewHolder.rvCourses.setLayoutManager(new LinearLayoutManager(AdminNewTestCreation2.this));
            CourseLevelAdapter courseLevelAdapter = new CourseLevelAdapter(courseList);
            viewHolder.rvCourses.setAdapter(courseLevelAdapter);

            // The state is set while any listener from an earlier bind is still attached. The
            // isPressed guard below keeps that programmatic change from being treated as a tap.
            if (listBranchDetails.get(position).getChecked()) {
                viewHolder.cbOptions.setChecked(true);
            } else {
                viewHolder.cbOptions.setChecked(false);

            }


            viewHolder.cbOptions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // Only a real tap passes. Checks applied during binding or by
                    // notifyDataSetChanged are ignored, so a rebind never cascades again.
                    if (compoundButton.isPressed()) {
                        // Checking a branch sets the flag on every course, class and section under
                        // it, and adds each section whose sectionId is not yet in
                        // listSelectedSections. For example, 2 courses with 1 class of 3 sections
                        // each add up to 6 entries, minus any already present.
                        if (b) {
                            listBranchDetails.get(position).setChecked(true);
                            for (int i = 0; i < listBranchDetails.get(position).getCourses().size(); i++) {
                                listBranchDetails.get(position).getCourses().get(i).setChecked(true);
                                for (int j = 0; j < listBranchDetails.get(position).getCourses().get(i).getClasses().size(); j++) {
                                    listBranchDetails.get(position).getCourses().get(i).getClasses().get(j).setChecked(true);
                                    for (int k = 0; k < listBranchDetails.get(position).getCourses().get(i).getClasses().get(j).getSections().size(); k++) {
                                        listBranchDetails.get(position).getCourses().get(i).getClasses().get(j).getSections().get(k).setChecked(true);
                                        if (!isSelected(listBranchDetails.get(position).getCourses().get(i).getClasses().get(j).getSections().get(k))) {
                                            TestSelectedSection testSelectedSection = new TestSelectedSection();
                                            testSelectedSection.setBranchId(listBranchDetails.get(position).getBranchId());
                                            testSelectedSection.setBranchName(listBranchDetails.get(position).getBranchName());
                                            testSelectedSection.setCourseName(listBranchDetails.get(position).getCourses().get(i).getCourseName());
                                            testSelectedSection.setCourseId(listBranchDetails.get(position).getCourses().get(i).getCourseId());
                                            testSelectedSection.setClassId(listBranchDetails.get(position).getCourses().get(i).getClasses().get(j).getClassId());
                                            testSelectedSection.setClassName(listBranchDetails.get(position).getCourses().get(i).getClasses().get(j).getClassName());
                                            testSelectedSection.setSectionId(listBranchDetails.get(position).getCourses().get(i).getClasses().get(j).getSections().get(k).getSectionId());
                                            testSelectedSection.setSectionName(listBranchDetails.get(position).getCourses().get(i).getClasses().get(j).getSections().get(k).getSectionName());
                                            testSelectedSection.setCreatedBy(userId);
                                            listSelectedSections.add(testSelectedSection);
                                        }

                                    }
                                }
                            }
                            // Rebinding every branch row recreates the nested adapters, so all
                            // descendant checkboxes show their new flags.
                            notifyDataSetChanged();
                        } else {
                            // Unchecking clears every flag under the branch and removes entries
                            // from listSelectedSections whose sectionId equals that of a cleared
                            // section.
                            listBranchDetails.get(position).setChecked(false);
                            for (int i = 0; i < listBranchDetails.get(position).getCourses().size(); i++) {
                                listBranchDetails.get(position).getCourses().get(i).setChecked(false);
                                for (int j = 0; j < listBranchDetails.get(position).getCourses().get(i).getClasses().size(); j++) {
                                    listBranchDetails.get(position).getCourses().get(i).getClasses().get(j).setChecked(false);
                                    for (int k = 0; k < listBranchDetails.get(position).getCourses().get(i).getClasses().get(j).getSections().size(); k++) {
                                        listBranchDetails.get(position).getCourses().get(i).getClasses().get(j).getSections().get(k).setChecked(false);
                                        for (int l = 0; l < listSelectedSections.size(); l++) {
                                            if (listSelectedSections.get(l).getSectionId().equals(listBranchDetails.get(position).getCourses().get(i).getClasses().get(j).getSections().get(k).getSectionId())) {
                                                listSelectedSections.remove(l);
                                            }
                                        }
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }

                }
            });

            // The tap toggles the nested course list and the arrow icon. Expansion is kept only in
            // the view, and onBind does not reset it.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.rvCourses.getVisibility() == View.VISIBLE) {
                        viewHolder.rvCourses.setVisibility(View.GONE);
                        viewHolder.tvBname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0);
                    } else {
                        viewHolder.rvCourses.setVisibility(View.VISIBLE);
                        viewHolder.tvBname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_up, 0, 0, 0);
                    }
                }
            });

        }


        @Override
        public int getItemCount() {
            return listBranchDetails.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvBname;
            RecyclerView rvCourses;
            CheckBox cbOptions;

            /**
             * The branch, course and class rows share ids tv_group, rv_courses and cb_group, so
             * all three holders look up the same names.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                tvBname = itemView.findViewById(R.id.tv_group);
                rvCourses = itemView.findViewById(R.id.rv_courses);
                cbOptions = itemView.findViewById(R.id.cb_group);
            }
        }


    }

    /**
     * Middle level of the tree, bound to one branch's course list. A course tap cascades to the
     * classes and sections beneath it.
     */
    class CourseLevelAdapter extends RecyclerView.Adapter<CourseLevelAdapter.ViewHolder> {

        List<Course> listCourses;

        CourseLevelAdapter(List<Course> listCourses) {
            this.listCourses = listCourses;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(AdminNewTestCreation2.this)
                    .inflate(R.layout.expanded_list_group_mid, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            viewHolder.tvBname.setText(listCourses.get(position).getCourseName());
            List<calrenor.io.shivanicollege.ModelTest.Class> listClass = listCourses.get(position).getClasses();
            // A fresh ClassLevelAdapter is built on every bind over this course's class list, so
            // it reflects the current flags.
            viewHolder.rvCourses.setLayoutManager(new LinearLayoutManager(AdminNewTestCreation2.this));
            ClassLevelAdapter classLevelAdapter = new ClassLevelAdapter(listClass);
            viewHolder.rvCourses.setAdapter(classLevelAdapter);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.rvCourses.getVisibility() == View.VISIBLE) {
                        viewHolder.rvCourses.setVisibility(View.GONE);
                        viewHolder.tvBname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0);
                    } else {
                        viewHolder.rvCourses.setVisibility(View.VISIBLE);
                        viewHolder.tvBname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_up, 0, 0, 0);
                    }
                }
            });


            // As with branches, the checkbox is set before the new listener replaces the old one;
            // the isPressed check below filters out this programmatic change.
            if (listCourses.get(position).getChecked()) {
                viewHolder.cbOptions.setChecked(true);
            } else {
                viewHolder.cbOptions.setChecked(false);

            }


            viewHolder.cbOptions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // The position is captured at bind time. Because this adapter rebinds after
                    // each change, the tapped row still maps to the same course.
                    if (compoundButton.isPressed()) {

                        // locate the tapped course inside listBranchDetails
                        int foundBranch = -1;
                        int foundCourse = -1;
                        for (int i = 0; i < listBranchDetails.size(); i++) {
                            // listCourses is the very list taken from a branch in
                            // listBranchDetails at bind time, so List.equals finds that branch.
                            // The inner loop then finds the index of the tapped course in it.
                            if (listBranchDetails.get(i).getCourses().equals(listCourses)) {
                                foundBranch = i;
                                for (int j = 0; j < listCourses.size(); j++) {
                                    if (listCourses.get(position).equals(listBranchDetails.get(i).getCourses().get(j))) {
                                        foundCourse = j;
                                    }
                                }
                            }
                        }

                        // Checking a course marks it, all of its classes and all of their
                        // sections, and adds each section not already selected. The branch
                        // checkbox above keeps its own flag.
                        if (b) {
                            listBranchDetails.get(foundBranch).getCourses().get(foundCourse).setChecked(true);
                            for (int j = 0; j < listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().size(); j++) {
                                listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(j).setChecked(true);
                                for (int k = 0; k < listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(j).getSections().size(); k++) {
                                    listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(j).getSections().get(k).setChecked(true);
                                    if (!isSelected(listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(j).getSections().get(k))) {
                                        TestSelectedSection testSelectedSection = new TestSelectedSection();
                                        testSelectedSection.setBranchId(listBranchDetails.get(foundBranch).getBranchId());
                                        testSelectedSection.setBranchName(listBranchDetails.get(foundBranch).getBranchName());
                                        testSelectedSection.setCourseName(listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getCourseName());
                                        testSelectedSection.setCourseId(listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getCourseId());
                                        testSelectedSection.setClassId(listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(j).getClassId());
                                        testSelectedSection.setClassName(listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(j).getClassName());
                                        testSelectedSection.setSectionId(listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(j).getSections().get(k).getSectionId());
                                        testSelectedSection.setSectionName(listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(j).getSections().get(k).getSectionName());
                                        testSelectedSection.setCreatedBy(userId);
                                        listSelectedSections.add(testSelectedSection);
                                    }
                                }

                            }
                            // Only this course list rebinds, which recreates the class and section
                            // adapters beneath it.
                            notifyDataSetChanged();
                        } else {
                            // Unchecking clears the course, its classes and sections, and removes
                            // their entries from listSelectedSections by sectionId.
                            listBranchDetails.get(foundBranch).getCourses().get(foundCourse).setChecked(false);
                            for (int j = 0; j < listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().size(); j++) {
                                listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(j).setChecked(false);
                                for (int k = 0; k < listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(j).getSections().size(); k++) {
                                    listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(j).getSections().get(k).setChecked(false);
                                    for (int l = 0; l < listSelectedSections.size(); l++) {
                                        if (listSelectedSections.get(l).getSectionId().equals(listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(j).getSections().get(k).getSectionId())) {
                                            listSelectedSections.remove(l);
                                        }
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }

                }
            });

        }


        @Override
        public int getItemCount() {
            return listCourses.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvBname;
            RecyclerView rvCourses;
            CheckBox cbOptions;

            public ViewHolder(View itemView) {
                super(itemView);
                tvBname = itemView.findViewById(R.id.tv_group);
                rvCourses = itemView.findViewById(R.id.rv_courses);
                cbOptions = itemView.findViewById(R.id.cb_group);
            }
        }


    }

    /**
     * Third level of the tree, bound to one course's class list. A class tap cascades only to its
     * sections.
     */
    class ClassLevelAdapter extends RecyclerView.Adapter<ClassLevelAdapter.ViewHolder> {

        List<calrenor.io.shivanicollege.ModelTest.Class> listClasses;

        ClassLevelAdapter(List<calrenor.io.shivanicollege.ModelTest.Class> listClasses) {
            this.listClasses = listClasses;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(AdminNewTestCreation2.this)
                    .inflate(R.layout.expanded_list_group_mid, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            viewHolder.tvBname.setText(listClasses.get(position).getClassName());
            List<Section> listSection = listClasses.get(position).getSections();
            viewHolder.rvCourses.setLayoutManager(new LinearLayoutManager(AdminNewTestCreation2.this));
            SectionLevelAdapter sectionLevelAdapter = new SectionLevelAdapter(listSection);
            viewHolder.rvCourses.setAdapter(sectionLevelAdapter);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.rvCourses.getVisibility() == View.VISIBLE) {
                        viewHolder.rvCourses.setVisibility(View.GONE);
                        viewHolder.tvBname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0);
                    } else {
                        viewHolder.rvCourses.setVisibility(View.VISIBLE);
                        viewHolder.tvBname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_up, 0, 0, 0);
                    }
                }
            });

            if (listClasses.get(position).getChecked()) {
                viewHolder.cbOptions.setChecked(true);
            } else {
                viewHolder.cbOptions.setChecked(false);

            }


            viewHolder.cbOptions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    if (compoundButton.isPressed()) {

                        // locate the tapped class inside listBranchDetails
                        int foundBranch = -1;
                        int foundCourse = -1;
                        int foundClass = -1;
                        // Scans every class in listBranchDetails for one equal to the tapped
                        // class; if several match, the last one found is used.
                        for (int i = 0; i < listBranchDetails.size(); i++) {
                            for (int j = 0; j < listBranchDetails.get(i).getCourses().size(); j++) {
                                for (int k = 0; k < listBranchDetails.get(i).getCourses().get(j).getClasses().size(); k++) {
                                    if (listClasses.get(position).equals(listBranchDetails.get(i).getCourses().get(j).getClasses().get(k))) {
                                        foundBranch = i;
                                        foundCourse = j;
                                        foundClass = k;
                                    }
                                }

                            }
                        }

                        // Checking a class marks it and each of its sections, adding any section
                        // not yet in listSelectedSections. The course and branch checkboxes above
                        // are left unchanged.
                        if (b) {
                            listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(foundClass).setChecked(true);
                            for (int l = 0; l < listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(foundClass).getSections().size(); l++) {
                                listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(foundClass).getSections().get(l).setChecked(true);
                                if (!isSelected(listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(foundClass).getSections().get(l))) {
                                    TestSelectedSection testSelectedSection = new TestSelectedSection();
                                    testSelectedSection.setBranchId(listBranchDetails.get(foundBranch).getBranchId());
                                    testSelectedSection.setBranchName(listBranchDetails.get(foundBranch).getBranchName());
                                    testSelectedSection.setCourseName(listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getCourseName());
                                    testSelectedSection.setCourseId(listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getCourseId());
                                    testSelectedSection.setClassId(listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(foundClass).getClassId());
                                    testSelectedSection.setClassName(listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(foundClass).getClassName());
                                    testSelectedSection.setSectionId(listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(foundClass).getSections().get(l).getSectionId());
                                    testSelectedSection.setSectionName(listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(foundClass).getSections().get(l).getSectionName());
                                    testSelectedSection.setCreatedBy(userId);
                                    listSelectedSections.add(testSelectedSection);
                                }
                            }
                            // Rebinding this class list recreates each SectionLevelAdapter, so the
                            // section checkboxes follow the new flags.
                            notifyDataSetChanged();
                        } else {
                            // Unchecking clears the class and its sections, and drops their
                            // entries from listSelectedSections by sectionId.
                            listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(foundClass).setChecked(false);
                            for (int l = 0; l < listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(foundClass).getSections().size(); l++) {
                                listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(foundClass).getSections().get(l).setChecked(false);
                                for (int m = 0; m < listSelectedSections.size(); m++) {
                                    if (listSelectedSections.get(m).getSectionId().equals(listBranchDetails.get(foundBranch).getCourses().get(foundCourse).getClasses().get(foundClass).getSections().get(l).getSectionId())) {
                                        listSelectedSections.remove(m);
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }

                }
            });

        }


        @Override
        public int getItemCount() {
            return listClasses.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvBname;
            RecyclerView rvCourses;
            CheckBox cbOptions;

            public ViewHolder(View itemView) {
                super(itemView);
                tvBname = itemView.findViewById(R.id.tv_group);
                rvCourses = itemView.findViewById(R.id.rv_courses);
                cbOptions = itemView.findViewById(R.id.cb_group);
            }
        }


    }

    /**
     * Leaf level of the tree: one checkbox per section. A tap toggles one selection entry and
     * rebinds sibling rows.
     */
    class SectionLevelAdapter extends RecyclerView.Adapter<SectionLevelAdapter.ViewHolder> {

        List<Section> listSection;

        SectionLevelAdapter(List<Section> listSection) {
            this.listSection = listSection;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Section rows use their own layout, with tv_child and cb_child instead of the group
            // ids.
            return new ViewHolder(LayoutInflater.from(AdminNewTestCreation2.this)
                    .inflate(R.layout.expanded_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            viewHolder.tvBname.setText(listSection.get(position).getSectionName());
            // Logs every section name each time a row binds, which includes every rebind caused by
            // notifyDataSetChanged.
            Log.v(TAG, "sections " + listSection.get(position).getSectionName());

            if (listSection.get(position).getChecked()) {
                viewHolder.cbOptions.setChecked(true);
            } else {
                viewHolder.cbOptions.setChecked(false);

            }


            viewHolder.cbOptions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Searches all of listBranchDetails for the Section equal to the tapped one,
                    // so it can read the branch, course and class details that the entry needs.
                    if (compoundButton.isPressed()) {
                        for (int i = 0; i < listBranchDetails.size(); i++) {
                            for (int j = 0; j < listBranchDetails.get(i).getCourses().size(); j++) {
                                for (int k = 0; k < listBranchDetails.get(i).getCourses().get(j).getClasses().size(); k++) {
                                    for (int l = 0; l < listBranchDetails.get(i).getCourses().get(j).getClasses().get(k).getSections().size(); l++) {
                                        if (listBranchDetails.get(i).getCourses().get(j).getClasses().get(k).getSections().get(l).equals(listSection.get(position))) {
                                            // Checking marks the section and adds it once, because
                                            // isSelected skips sectionIds already present. Parent
                                            // class, course and branch flags are not updated from
                                            // here.
                                            if (b) {
                                                listBranchDetails.get(i).getCourses().get(j).getClasses().get(k).getSections().get(l).setChecked(true);
                                                if (!isSelected(listBranchDetails.get(i).getCourses().get(j).getClasses().get(k).getSections().get(l))) {
                                                    TestSelectedSection testSelectedSection = new TestSelectedSection();
                                                    testSelectedSection.setBranchId(listBranchDetails.get(i).getBranchId());
                                                    testSelectedSection.setBranchName(listBranchDetails.get(i).getBranchName());
                                                    testSelectedSection.setCourseName(listBranchDetails.get(i).getCourses().get(j).getCourseName());
                                                    testSelectedSection.setCourseId(listBranchDetails.get(i).getCourses().get(j).getCourseId());
                                                    testSelectedSection.setClassId(listBranchDetails.get(i).getCourses().get(j).getClasses().get(k).getClassId());
                                                    testSelectedSection.setClassName(listBranchDetails.get(i).getCourses().get(j).getClasses().get(k).getClassName());
                                                    testSelectedSection.setSectionId(listBranchDetails.get(i).getCourses().get(j).getClasses().get(k).getSections().get(l).getSectionId());
                                                    testSelectedSection.setSectionName(listBranchDetails.get(i).getCourses().get(j).getClasses().get(k).getSections().get(l).getSectionName());
                                                    testSelectedSection.setCreatedBy(userId);
                                                    listSelectedSections.add(testSelectedSection);
                                                }
                                                notifyDataSetChanged();
                                            } else {
                                                // Unchecking clears the flag and removes entries
                                                // with the same sectionId from listSelectedSections.
                                                listBranchDetails.get(i).getCourses().get(j).getClasses().get(k).getSections().get(l).setChecked(false);
                                                for (int m = 0; m < listSelectedSections.size(); m++) {
                                                    if (listSelectedSections.get(m).getSectionId().equals(listBranchDetails.get(i).getCourses().get(j).getClasses().get(k).getSections().get(l).getSectionId())) {
                                                        listSelectedSections.remove(m);
                                                    }
                                                }

                                                notifyDataSetChanged();

                                            }

                                        }
                                    }

                                }

                            }
                        }
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return listSection.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvBname;
            CheckBox cbOptions;

            public ViewHolder(View itemView) {
                super(itemView);
                tvBname = itemView.findViewById(R.id.tv_child);
                cbOptions = itemView.findViewById(R.id.cb_child);
            }
        }


    }


    /**
     * Linear scan of listSelectedSections by sectionId equality, used by every tree cascade so a
     * section already picked is not added again. The spinner-flow list testSelSectionList is not
     * consulted.
     */
    private boolean isSelected(Section section) {
        for (TestSelectedSection selected : listSelectedSections) {
            if (selected.getSectionId().equals(section.getSectionId())) return true;
        }
        return false;
    }

    /**
     * The toolbar's up arrow behaves exactly like the back button. Returning true tells the
     * framework the navigation was handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
