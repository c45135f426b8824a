/*
 * Screen for composing a circular, or editing one when the launching intent carries an "id" extra,
 * and for choosing who receives it: staff by branch, and students or parents by branch, course,
 * class and section, with an optional PDF attachment. GetAllBranches loads the server's branch
 * tree into listBranches. In edit mode GetEditCircular runs first, fills the listEdit lists, then
 * chains GetAllBranches, which replays the saved choices into the checkboxes. The student and
 * parent boxes build listBranchDetails once as a deep copy of listBranches; the four nested
 * adapters write checked flags into that copy, while StaffAdapter writes into listBranches. Saving
 * turns listUsers and those flags into a JSON body for PostCircular or PostEditCircular, and a
 * successful reply starts PostFile when the attachment row is visible.
 */
package calrenor.io.shivanicollege;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.AdminObj;
import calrenor.io.shivanicollege.Model.Classes;
import calrenor.io.shivanicollege.Model.CollegeInfo;
import calrenor.io.shivanicollege.Model.Courses;
import calrenor.io.shivanicollege.Model.STudentEditCC;
import calrenor.io.shivanicollege.Model.Section;
import calrenor.io.shivanicollege.Model.StaffDetailsCC;
import calrenor.io.shivanicollege.Model.StaffEditCC;
import calrenor.io.shivanicollege.Model.StudentObjectCC;
import calrenor.io.shivanicollege.Model.UserTypesCC;
import calrenor.io.shivanicollege.Model.UsersEditCC;
import calrenor.io.shivanicollege.Utils.FileUtil;

public class AddNewCircular extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Log tag used by every Log.v call here; it includes the fully qualified class name.
     */
    private static final String TAG = "AppLog -" + AddNewCircular.class.getName();
    @BindView(R.id.toolbar_add_circular)
    Toolbar toolbar;
    SharedPreferences.Editor toEdit;
    @BindView(R.id.et_cc_name)
    EditText etName;
    @BindView(R.id.et_month)
    TextView tvMonths;
    @BindView(R.id.btn_clear)
    TextView tvClear;
    /**
     * Row that shows the attachment name. Its visibility also acts as the flag PostCircular and
     * PostEditCircular read to decide whether to upload a file.
     */
    @BindView(R.id.ll_image)
    LinearLayout linearLayout;
    @BindView(R.id.tv_img_name)
    TextView tvImgName;
    @BindView(R.id.overlay)
    ImageView ivOverlay;
    /**
     * Nested branch, course, class and section tree for students and parents, fed from
     * listBranchDetails and shown in place of branchedView.
     */
    @BindView(R.id.rv_student_branches)
    RecyclerView studentBranches;
    @BindView(R.id.sp_cc_type)
    Spinner spType;
    /**
     * Flat branch list for staff, driven by StaffAdapter over listBranches.
     */
    @BindView(R.id.rv_branches)
    RecyclerView branchedView;
    /**
     * Ticking it for the first time, by hand or from GetAllBranches in edit mode, builds the
     * section tree; a hand tap also adds or removes user type 3 in listUsers.
     */
    @BindView(R.id.cb_parent)
    CheckBox cbParent;
    /**
     * Same role as cbParent, but for user type 2.
     */
    @BindView(R.id.cb_student)
    CheckBox cbStudent;
    /**
     * URI of the picked PDF. In edit mode it stays null until a new file is picked, and
     * PostEditCircular checks that before uploading.
     */
    Uri imgUri = null;
    /**
     * Logged-in admin restored from shared preferences in init; it supplies instId for the branch
     * request and userId for createdBy.
     */
    AdminObj adminObj;
    /**
     * Set to the current time in init and not changed by onDateSet, so every picker opens on that
     * same date.
     */
    Calendar calendar;
    boolean toggle = false;
    /**
     * Filled from the filePath in GetEditCircular's reply and sent back as filePath by
     * PostEditCircular; it stays empty in create mode.
     */
    String fp = "";
    /**
     * Date sent as transactionDate: year-month-day from onDateSet, or in edit mode the raw "date"
     * extra until a new date is picked.
     */
    String req_date = "";
    /**
     * Working copy of the branch tree for student and parent selection, built by
     * getBranchCourseClassSections so its checked flags are separate from listBranches.
     */
    List<CollegeInfo> listBranchDetails = new ArrayList<>();
    /**
     * Entries shown by the spType spinner.
     */
    String[] type = {"PTM", "Sports"};
    SharedPreferences sh_Pref;
    /**
     * Branches with their courses, classes and sections from GetAllBranches; only the branch-level
     * checked flag is used, for staff selection.
     */
    List<CollegeInfo> listBranches = new ArrayList<>();
    SimpleDateFormat displaysdf = new SimpleDateFormat("dd MMMM, yyyy");
    /**
     * Recipient types picked so far: 1 for staff, 2 from cbStudent and 3 from cbParent. It is
     * serialized as the users array on save.
     */
    List<UserTypesCC> listUsers = new ArrayList<>();
    List<UserTypesCC> listUsersResp = new ArrayList<>();
    /**
     * Per-branch staff rows built on a create-mode save.
     */
    List<StaffDetailsCC> listStaffDetails = new ArrayList<>();
    /**
     * One row per checked section, built on a create-mode save.
     */
    List<StudentObjectCC> listStudents = new ArrayList<>();
    /**
     * Saved users, staff rows and student rows loaded by GetEditCircular; the edit save path
     * changes them in place before PostEditCircular sends them.
     */
    List<UsersEditCC> listEditUsers = new ArrayList<>();
    List<StaffEditCC> listEditStaff = new ArrayList<>();
    List<STudentEditCC> listEditStudent = new ArrayList<>();
    /**
     * Copies of listEditStaff and listEditStudent taken at the first edit-mode save. Later saves
     * restore from them, so a second tap diffs against the loaded state instead of the list the
     * first tap already changed.
     */
    List<StaffEditCC> savedEditStaff;
    List<STudentEditCC> savedEditStudent;
    /**
     * Counts tree builds. The checkbox listeners build listBranchDetails only while it is 0, so
     * toggling the boxes again keeps the user's section choices.
     */
    int loadCount = 0;
    ViewPager pagerCC;

    /**
     * ButterKnife.bind must run before setSupportActionBar and init, since both use bound views;
     * init then chooses between create and edit loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_circular);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The empty title hides the default activity label; the up arrow is handled in
        // onSupportNavigateUp.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        init();
    }

    /**
     * Wires the spinner, date field and checkboxes, then starts the first network task:
     * GetEditCircular in edit mode, which later chains GetAllBranches, or GetAllBranches directly
     * in create mode.
     */
    private void init(){
        sh_Pref = getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        // Restores the admin stored as JSON under "adminObj" in the calrenorPlus preferences;
        // later tasks read userId and instId from it.
        adminObj = new Gson().fromJson(sh_Pref.getString("adminObj", ""), AdminObj.class);
        // Raw ArrayAdapter over the two fixed type names, with the platform's simple spinner
        // layouts.
        ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, type);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spType.setAdapter(dataAdapter);
        calendar = Calendar.getInstance();
        // Keeps the existing paint flags and adds the underline bit, which marks the date as
        // tappable.
        tvMonths.setPaintFlags(tvMonths.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvMonths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalendar(tvMonths);
            }
        });
        // Edit mode: name and date come from the extras, and req_date takes the date string as
        // given, so an unchanged date is sent back in the extra's own format.
        if(getIntent().hasExtra("id")){
            etName.setText(getIntent().getStringExtra("name"));
            tvMonths.setText(getIntent().getStringExtra("date"));
            req_date = getIntent().getStringExtra("date");
            // GetEditCircular must finish before GetAllBranches so the saved rows exist when
            // branches are turned into checkbox state; it starts GetAllBranches itself.
            new GetEditCircular().execute(getIntent().getStringExtra("id"));
        } else {
            new GetAllBranches().execute();
            // Create mode only: tapping the attachment row hides it, and a hidden row makes
            // PostCircular skip the upload.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linearLayout.setVisibility(View.GONE);
                }
            });
        }

        // Also fires when GetAllBranches calls setChecked in edit mode, which is how the saved
        // section tree gets built without a tap.
        cbParent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Any change of either box switches the view from the staff list to the section
                // tree.
                if(studentBranches.getVisibility() != View.VISIBLE){
                    studentBranches.setVisibility(View.VISIBLE);
                }
                branchedView.setVisibility(View.GONE);
                if(loadCount == 0) {
                    // Rebuilt from listBranches as a deep copy. Branch-level flags copied from the
                    // staff list are cleared so that staff ticks do not preselect students.
                    listBranchDetails.clear();
                    listBranchDetails.addAll(getBranchCourseClassSections());
                    for (int p = 0; p < listBranchDetails.size(); p++) {
                        listBranchDetails.get(p).setChecked(false);
                    }

                    if (getIntent().hasExtra("id")) {
                            // Mark the sections saved with the circular, then propagate full selections upwards
                            for (int s = 0; s < listEditStudent.size(); s++) {
                                for (int d = 0; d < listBranchDetails.size(); d++) {
                                    for (int sp = 0; sp < listBranchDetails.get(d).getCourses().size(); sp++) {
                                        for (int c = 0; c < listBranchDetails.get(d).getCourses().get(sp).getClasses().size(); c++) {
                                            for (int sd = 0; sd < listBranchDetails.get(d).getCourses().get(sp).getClasses().get(c).getSections().size(); sd++) {
                                                // Saved rows carry an int section id while the tree
                                                // holds it as a string, so the tree value is parsed
                                                // for comparison; every tree section with a matching
                                                // id is ticked.
                                                if (listEditStudent.get(s).getSectionId() == Integer.parseInt(listBranchDetails.get(d).getCourses().get(sp).getClasses().get(c).getSections().get(sd).getSectionId())) {
                                                    listBranchDetails.get(d).getCourses().get(sp).getClasses().get(c).getSections().get(sd).setChecked(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Bottom-up pass: a class is ticked when all its sections are, a
                            // course when all its classes are, and a branch when all its courses
                            // are. Example: 2 of 2 sections ticked gives s = 2, so the class is
                            // ticked and c grows; if only 2 of 3 classes are full, c = 2 is not 3
                            // and the course stays unticked. A class with no sections gives s = 0,
                            // equal to size 0, and is ticked.
                            for (int d = 0; d < listBranchDetails.size(); d++) {
                                int cc = 0;
                                for (int sp = 0; sp < listBranchDetails.get(d).getCourses().size(); sp++) {
                                    int c = 0;
                                    for (int sd = 0; sd < listBranchDetails.get(d).getCourses().get(sp).getClasses().size(); sd++) {
                                        int s = 0;
                                        for (int sc = 0; sc < listBranchDetails.get(d).getCourses().get(sp).getClasses().get(sd).getSections().size(); sc++) {
                                            if (listBranchDetails.get(d).getCourses().get(sp).getClasses().get(sd).getSections().get(sc).isChecked()) {
                                                s = s + 1;
                                            }
                                        }
                                        if (s == listBranchDetails.get(d).getCourses().get(sp).getClasses().get(sd).getSections().size()) {
                                            c = c + 1;
                                            listBranchDetails.get(d).getCourses().get(sp).getClasses().get(sd).setChecked(true);
                                        }

                                    }
                                    if (c == listBranchDetails.get(d).getCourses().get(sp).getClasses().size()) {
                                        cc = cc + 1;
                                        listBranchDetails.get(d).getCourses().get(sp).setChecked(true);
                                    }
                                }
                                if (cc == listBranchDetails.get(d).getCourses().size()) {
                                    listBranchDetails.get(d).setChecked(true);
                                }
                            }
                            // Both modes use the same adapter; only the flag preparation differs.
                            studentBranches.setLayoutManager(new LinearLayoutManager(AddNewCircular.this));
                            studentBranches.setAdapter(new BranchLevelAdapter());
                    } else {
                            studentBranches.setLayoutManager(new LinearLayoutManager(AddNewCircular.this));
                            studentBranches.setAdapter(new BranchLevelAdapter());
                    }
                    // Shared with cbStudent, so whichever box changes first builds the tree for
                    // both.
                    loadCount = loadCount + 1;
                }
                // isPressed is true only for a user tap, so the setChecked calls in
                // GetAllBranches, whose types were already added there, do not add type 3 a second
                // time.
                if(compoundButton.isPressed()) {
                    if (b) {
                        UserTypesCC userTypesCC = new UserTypesCC();
                        userTypesCC.setUserType(3);
                        listUsers.add(userTypesCC);
                    } else {
                        // Drops type 3 entries so parents leave the users array on save.
                        for (int j = 0; j < listUsers.size(); j++) {
                            if (listUsers.get(j).getUserType() == 3) {
                                listUsers.remove(j);
                            }
                        }
                    }
                }
            }
        });

        // Mirror of the cbParent listener, differing only in the user type it adds or removes.
        cbStudent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(studentBranches.getVisibility() != View.VISIBLE){
                    studentBranches.setVisibility(View.VISIBLE);
                }
                branchedView.setVisibility(View.GONE);
                // Same loadCount guard as cbParent: the first of the two boxes to change builds
                // the tree.
                if(loadCount == 0) {
                    listBranchDetails.clear();
                    listBranchDetails.addAll(getBranchCourseClassSections());
                    for (int p = 0; p < listBranchDetails.size(); p++) {
                        listBranchDetails.get(p).setChecked(false);
                    }

                    if (getIntent().hasExtra("id")) {
                            // Mark the sections saved with the circular, then propagate full selections upwards
                            for (int s = 0; s < listEditStudent.size(); s++) {
                                for (int d = 0; d < listBranchDetails.size(); d++) {
                                    for (int sp = 0; sp < listBranchDetails.get(d).getCourses().size(); sp++) {
                                        for (int c = 0; c < listBranchDetails.get(d).getCourses().get(sp).getClasses().size(); c++) {
                                            for (int sd = 0; sd < listBranchDetails.get(d).getCourses().get(sp).getClasses().get(c).getSections().size(); sd++) {
                                                if (listEditStudent.get(s).getSectionId() == Integer.parseInt(listBranchDetails.get(d).getCourses().get(sp).getClasses().get(c).getSections().get(sd).getSectionId())) {
                                                    listBranchDetails.get(d).getCourses().get(sp).getClasses().get(c).getSections().get(sd).setChecked(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Same bottom-up propagation as in the cbParent listener.
                            for (int d = 0; d < listBranchDetails.size(); d++) {
                                int cc = 0;
                                for (int sp = 0; sp < listBranchDetails.get(d).getCourses().size(); sp++) {
                                    int c = 0;
                                    for (int sd = 0; sd < listBranchDetails.get(d).getCourses().get(sp).getClasses().size(); sd++) {
                                        int s = 0;
                                        for (int sc = 0; sc < listBranchDetails.get(d).getCourses().get(sp).getClasses().get(sd).getSections().size(); sc++) {
                                            if (listBranchDetails.get(d).getCourses().get(sp).getClasses().get(sd).getSections().get(sc).isChecked()) {
                                                s = s + 1;
                                            }
                                        }
                                        if (s == listBranchDetails.get(d).getCourses().get(sp).getClasses().get(sd).getSections().size()) {
                                            c = c + 1;
                                            listBranchDetails.get(d).getCourses().get(sp).getClasses().get(sd).setChecked(true);
                                        }

                                    }
                                    if (c == listBranchDetails.get(d).getCourses().get(sp).getClasses().size()) {
                                        cc = cc + 1;
                                        listBranchDetails.get(d).getCourses().get(sp).setChecked(true);
                                    }
                                }
                                if (cc == listBranchDetails.get(d).getCourses().size()) {
                                    listBranchDetails.get(d).setChecked(true);
                                }
                            }
                            studentBranches.setLayoutManager(new LinearLayoutManager(AddNewCircular.this));
                            studentBranches.setAdapter(new BranchLevelAdapter());
                    } else {
                            studentBranches.setLayoutManager(new LinearLayoutManager(AddNewCircular.this));
                            studentBranches.setAdapter(new BranchLevelAdapter());
                    }
                    loadCount = loadCount + 1;
                }
                // Only a user tap updates user type 2 in listUsers.
                if(compoundButton.isPressed()) {
                    if (b) {
                        UserTypesCC userTypesCC = new UserTypesCC();
                        userTypesCC.setUserType(2);
                        listUsers.add(userTypesCC);
                    } else {
                        for (int j = 0; j < listUsers.size(); j++) {
                            if (listUsers.get(j).getUserType() == 2) {
                                listUsers.remove(j);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens a DatePickerDialog with this activity as listener, so the chosen date arrives in
     * onDateSet.
     */
    public void showCalendar(View view) {
        DatePickerDialog dpd = new DatePickerDialog(this, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    /**
     * The month arrives zero-based, hence the +1, and neither string is zero-padded. Example: day
     * 5, month index 2 and year Y show "5-3-Y" and store "Y-3-5" in req_date.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        tvMonths.setText(i2 + "-" + (i1 + 1) + "-" + i);
        req_date = i + "-" + (i1 + 1) + "-" + i2;
    }

    /**
     * Handles the staff button, the PDF picker and save. Save branches on the id extra into an
     * edit diff or a fresh create payload.
     */
    @OnClick({R.id.btn_add_pdf, R.id.btn_save_cc, R.id.btn_staff_option})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_staff_option:
                UserTypesCC u = new UserTypesCC();
                u.setUserType(1);
                // GetAllBranches already adds type 1 once loaded, so this scan keeps a second copy
                // out.
                boolean staffAdded = false;
                for (UserTypesCC t : listUsers) {
                    if (t.getUserType() == 1) {
                        staffAdded = true;
                    }
                }
                if (!staffAdded) {
                    listUsers.add(u);
                }
                // Swaps the visible list to the flat staff branches.
                branchedView.setVisibility(View.VISIBLE);
                studentBranches.setVisibility(View.GONE);
                break;
            case R.id.btn_add_pdf:
                // Lets the user pick a PDF through ACTION_GET_CONTENT; the URI comes back in
                // onActivityResult.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_save_cc:
                if(getIntent().hasExtra("id")){
                    // The first save takes snapshots; a later save resets the working lists to
                    // them before diffing again.
                    if (savedEditStaff == null) {
                        savedEditStaff = new ArrayList<>(listEditStaff);
                        savedEditStudent = new ArrayList<>(listEditStudent);
                    } else {
                        listEditStaff.clear();
                        listEditStaff.addAll(savedEditStaff);
                        listEditStudent.clear();
                        listEditStudent.addAll(savedEditStudent);
                    }
                    // Staff diff: a checked branch that already has a saved row loses that row,
                    // and a checked branch without one gains a row with detail id 0; unchecked
                    // branches leave saved rows untouched. Example: saved branches 4 and 7 with 4
                    // and 9 checked leave 7 plus a new 9. found stores index + 1 so that 0 can
                    // mean no match.
                    for(int l = 0; l < listBranches.size(); l++){
                        if(listBranches.get(l).getChecked()){
                            int found = 0;
                            for(int s = 0; s < listEditStaff.size(); s++){
                                if(listBranches.get(l).getBranchId().equalsIgnoreCase(listEditStaff.get(s).getBranchId()+"")){
                                    found = s + 1;
                                }
                            }
                            if(found == 0) {
                                StaffEditCC staffEditCC = new StaffEditCC();
                                staffEditCC.setBranchId(Integer.parseInt(listBranches.get(l).getBranchId()));
                                staffEditCC.setAcademicTransactionDetailId(0);
                                listEditStaff.add(staffEditCC);
                            } else {
                                listEditStaff.remove(found - 1);
                            }
                        }
                    }
                    // Student diff on the section tree: a checked section whose branch, course,
                    // class and section ids all match a saved row removes that row; otherwise a
                    // new row with detail id 0 is added. Ids are compared as strings because the
                    // saved rows hold ints.
                    for(int d = 0; d < listBranchDetails.size(); d++) {
                        for (int sp = 0; sp < listBranchDetails.get(d).getCourses().size(); sp++) {
                            for (int c = 0; c < listBranchDetails.get(d).getCourses().get(sp).getClasses().size(); c++) {
                                for (int sd = 0; sd < listBranchDetails.get(d).getCourses().get(sp).getClasses().get(c).getSections().size(); sd++) {
                                    if(listBranchDetails.get(d).getCourses().get(sp).getClasses().get(c).getSections().get(sd).isChecked()) {
                                        int found = 0;
                                            for (int i = 0; i < listEditStudent.size(); i++) {
                                                if (((listEditStudent.get(i).getBranchId() + "")
                                                        .equalsIgnoreCase(listBranchDetails.get(d).getBranchId())) && ((listEditStudent.get(i).getCourseId() + "")
                                                        .equalsIgnoreCase(listBranchDetails.get(d).getCourses().get(sp).getCourseId())) && ((listEditStudent.get(i).getClassId() + "")
                                                        .equalsIgnoreCase(listBranchDetails.get(d).getCourses().get(sp).getClasses().get(c).getClassId())) && ((listEditStudent.get(i).getSectionId() + "")
                                                        .equalsIgnoreCase(listBranchDetails.get(d).getCourses().get(sp).getClasses().get(c).getSections().get(sd).getSectionId()))) {
                                                    found = found + 1;
                                                    listEditStudent.remove(i);
                                                }
                                            }
                                        if(found == 0) {
                                            STudentEditCC sd1 = new STudentEditCC();
                                            sd1.setBranchId(Integer.parseInt(listBranchDetails.get(d).getBranchId()));
                                            sd1.setCourseId(Integer.parseInt(listBranchDetails.get(d).getCourses().get(sp).getCourseId()));
                                            sd1.setClassId(Integer.parseInt(listBranchDetails.get(d).getCourses().get(sp).getClasses().get(c).getClassId()));
                                            sd1.setSectionId(Integer.parseInt(listBranchDetails.get(d).getCourses().get(sp).getClasses().get(c).getSections().get(sd).getSectionId()));
                                            sd1.setAcademicTransactionDetailId(0);
                                            listEditStudent.add(sd1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Sends the id, name and the admin's user id; PostEditCircular reads the
                    // diffed lists from the fields.
                    new PostEditCircular().execute(getIntent().getStringExtra("id"), etName.getText().toString(), adminObj.getUserId()+"");
                } else {
                    // Create mode rebuilds both detail lists on each tap, so repeated saves do not
                    // pile up rows.
                    listStaffDetails.clear();
                    listStudents.clear();
                    for (int j = 0; j < listUsers.size(); j++) {
                        // Type 1 contributes one row per branch ticked in listBranches, the staff
                        // list's own flags.
                        if (listUsers.get(j).getUserType() == 1) {
                            for (int st = 0; st < listBranches.size(); st++) {
                                if(listBranches.get(st).getChecked()) {
                                    StaffDetailsCC staffDetailsCC = new StaffDetailsCC();
                                    staffDetailsCC.setBranchId(listBranches.get(st).getBranchId());
                                    if (!listStaffDetails.contains(staffDetailsCC)) {
                                        listStaffDetails.add(staffDetailsCC);
                                    }
                                }
                            }
                        }
                        // This block runs once per type 2 or type 3 entry, so with both boxes
                        // ticked each checked section is appended twice. Ids are copied as
                        // strings.
                        if (listUsers.get(j).getUserType() == 2 || listUsers.get(j).getUserType() == 3) {
                            for (int d = 0; d < listBranchDetails.size(); d++) {
                                for (int sp = 0; sp < listBranchDetails.get(d).getCourses().size(); sp++) {
                                    for (int c = 0; c < listBranchDetails.get(d).getCourses().get(sp).getClasses().size(); c++) {
                                        for (int sd = 0; sd < listBranchDetails.get(d).getCourses().get(sp).getClasses().get(c).getSections().size(); sd++) {
                                            if (listBranchDetails.get(d).getCourses().get(sp).getClasses().get(c).getSections().get(sd).isChecked()) {
                                                StudentObjectCC so = new StudentObjectCC();
                                                so.setBranchId(listBranchDetails.get(d).getBranchId() + "");
                                                so.setCourseId(listBranchDetails.get(d).getCourses().get(sp).getCourseId() + "");
                                                so.setClassId(listBranchDetails.get(d).getCourses().get(sp).getClasses().get(c).getClassId() + "");
                                                so.setSectionId(listBranchDetails.get(d).getCourses().get(sp).getClasses().get(c).getSections().get(sd).getSectionId() + "");
                                                listStudents.add(so);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Sends the name and creator id; the recipient lists are read from the fields
                    // in doInBackground.
                    new PostCircular().execute(etName.getText().toString(), adminObj.getUserId()+"");
                }
                break;
        }
    }

    /**
     * A resultCode of 0 is RESULT_CANCELED, so any other result is taken as a picked file: the URI
     * is kept for PostFile, the attachment row is shown and its label is filled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v(TAG, "result " + resultCode);
        if (resultCode != 0) {
            linearLayout.setVisibility(View.VISIBLE);
            imgUri = data.getData();
            String uriString = imgUri.toString();
            File myFile = new File(uriString);
            String path = myFile.getAbsolutePath();
            String displayName = null;
            // Content URIs get their name from the provider's DISPLAY_NAME column and file URIs
            // use the last path part; other schemes leave the label null.
            if (uriString.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = AddNewCircular.this.getContentResolver().query(imgUri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    // Closing in finally frees the cursor even if the query or the read throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (uriString.startsWith("file://")) {
                displayName = myFile.getName();
            }
            tvImgName.setText(displayName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Top level of the nested student and parent picker, with one row per branch in
     * listBranchDetails. Each row hosts its own RecyclerView with a CourseLevelAdapter for that
     * branch's courses.
     */
    class BranchLevelAdapter extends RecyclerView.Adapter<BranchLevelAdapter.ViewHolder>{

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(AddNewCircular.this).inflate(R.layout.expanded_list_group, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            viewHolder.tvBname.setText(listBranchDetails.get(i).getBranchName());
            List<Courses> listCourses = listBranchDetails.get(i).getCourses();
            viewHolder.rvCourses.setLayoutManager(new LinearLayoutManager(AddNewCircular.this, LinearLayoutManager.VERTICAL, false));
            viewHolder.rvCourses.setAdapter(new CourseLevelAdapter(listCourses));
            // State is set before the listener is attached. A recycled holder may still carry an
            // older listener, and the isPressed check inside it keeps this programmatic setChecked
            // from changing the model.
            if (listBranchDetails.get(i).getChecked()) {
                viewHolder.cbOptions.setChecked(true);
            } else {
                viewHolder.cbOptions.setChecked(false);
            }
            viewHolder.cbOptions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (compoundButton.isPressed()) {
                        // Apply the branch selection to all its courses, classes and sections
                        if (b) {
                            listBranchDetails.get(i).setChecked(true);
                            for (int c = 0; c < listBranchDetails.get(i).getCourses().size(); c++) {
                                listBranchDetails.get(i).getCourses().get(c).setChecked(true);
                                for (int cl = 0; cl < listBranchDetails.get(i).getCourses().get(c).getClasses().size(); cl++) {
                                    listBranchDetails.get(i).getCourses().get(c).getClasses().get(cl).setChecked(true);
                                    for (int s = 0; s < listBranchDetails.get(i).getCourses().get(c).getClasses().get(cl).getSections().size(); s++) {
                                        listBranchDetails.get(i).getCourses().get(c).getClasses().get(cl).getSections().get(s).setChecked(true);
                                    }
                                }
                            }
                            // Rebinding every branch row recreates each nested CourseLevelAdapter,
                            // so the cascaded flags show at all levels. Flags flow only downward
                            // here; parent rows are not re-evaluated.
                            notifyDataSetChanged();
                        } else {
                            listBranchDetails.get(i).setChecked(false);
                            for (int c = 0; c < listBranchDetails.get(i).getCourses().size(); c++) {
                                listBranchDetails.get(i).getCourses().get(c).setChecked(false);
                                for (int cl = 0; cl < listBranchDetails.get(i).getCourses().get(c).getClasses().size(); cl++) {
                                    listBranchDetails.get(i).getCourses().get(c).getClasses().get(cl).setChecked(false);
                                    for (int s = 0; s < listBranchDetails.get(i).getCourses().get(c).getClasses().get(cl).getSections().size(); s++) {
                                        listBranchDetails.get(i).getCourses().get(c).getClasses().get(cl).getSections().get(s).setChecked(false);
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            // Tapping the row body expands or collapses the nested course list and flips the
            // arrow; this state lives only in the view, not in the model.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

        /**
         * Shared group-row holder: name label, nested list and checkbox from the
         * expanded_list_group layout.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView tvBname;
            RecyclerView rvCourses;
            CheckBox cbOptions;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvBname = itemView.findViewById(R.id.tv_group);
                rvCourses = itemView.findViewById(R.id.rv_courses);
                cbOptions = itemView.findViewById(R.id.cb_group);
            }
        }
    }

    /**
     * Second level: one row per course in the list handed over by a branch row, each hosting a
     * ClassLevelAdapter.
     */
    class CourseLevelAdapter extends RecyclerView.Adapter<CourseLevelAdapter.ViewHolder>{

        /**
         * Course list of one branch, as returned by getCourses when the branch row was bound.
         */
        List<Courses> listCourses;

        CourseLevelAdapter(List<Courses> listCourses){
            this.listCourses = listCourses;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(AddNewCircular.this).inflate(R.layout.expanded_list_group, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            viewHolder.tvBname.setText(listCourses.get(i).getCourseName());
            List<Classes> listClasses = listCourses.get(i).getClasses();
            viewHolder.rvCourses.setLayoutManager(new LinearLayoutManager(AddNewCircular.this, LinearLayoutManager.VERTICAL, false));
            viewHolder.rvCourses.setAdapter(new ClassLevelAdapter(listClasses));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.rvCourses.getVisibility() == View.VISIBLE) {
                        viewHolder.rvCourses.setVisibility(View.GONE);
                        viewHolder.tvBname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0);
                    } else {
                        viewHolder.rvCourses.setVisibility(View.VISIBLE);
                        viewHolder.tvBname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_up, 0, 0, 0);
                    }
                }
            });
            if(listCourses.get(i).isChecked()){
                viewHolder.cbOptions.setChecked(true);
            } else {
                viewHolder.cbOptions.setChecked(false);
            }
            viewHolder.cbOptions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Finds, by equals, which branch owns this course list and the tapped course's
                    // index inside it; when several entries match, the last one wins.
                    if(compoundButton.isPressed()) {
                        int bi = -1;
                        int si = -1;
                        for(int d = 0; d < listBranchDetails.size(); d++){
                            if(listBranchDetails.get(d).getCourses().equals(listCourses)){
                                for (int cs = 0; cs < listCourses.size(); cs++) {
                                    if (listCourses.get(i).equals(listBranchDetails.get(d).getCourses().get(cs))) {
                                        si = cs;
                                    }
                                }
                                bi = d;
                            }
                        }
                        // Applies the tick to the course and cascades it to all its classes and
                        // sections.
                        if (b) {
                            listBranchDetails.get(bi).getCourses().get(si).setChecked(true);
                            for (int c = 0; c < listBranchDetails.get(bi).getCourses().get(si).getClasses().size(); c++) {
                                listBranchDetails.get(bi).getCourses().get(si).getClasses().get(c).setChecked(true);
                                for (int sp = 0; sp < listBranchDetails.get(bi).getCourses().get(si).getClasses().get(c).getSections().size(); sp++) {
                                    listBranchDetails.get(bi).getCourses().get(si).getClasses().get(c).getSections().get(sp).setChecked(true);
                                }
                            }
                            // Refreshes only this branch's course rows, recreating their class
                            // adapters; the branch checkbox above is not touched.
                            notifyDataSetChanged();
                        } else {
                            listBranchDetails.get(bi).getCourses().get(si).setChecked(false);
                            for (int c = 0; c < listBranchDetails.get(bi).getCourses().get(si).getClasses().size(); c++) {
                                listBranchDetails.get(bi).getCourses().get(si).getClasses().get(c).setChecked(false);
                                for (int sp = 0; sp < listBranchDetails.get(bi).getCourses().get(si).getClasses().get(c).getSections().size(); sp++) {
                                    listBranchDetails.get(bi).getCourses().get(si).getClasses().get(c).getSections().get(sp).setChecked(false);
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

        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView tvBname;
            RecyclerView rvCourses;
            CheckBox cbOptions;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvBname = itemView.findViewById(R.id.tv_group);
                rvCourses = itemView.findViewById(R.id.rv_courses);
                cbOptions = itemView.findViewById(R.id.cb_group);
            }
        }
    }

    /**
     * Third level: one row per class, each hosting a SectionLevelAdapter for its sections.
     */
    class ClassLevelAdapter extends RecyclerView.Adapter<ClassLevelAdapter.ViewHolder>{

        List<Classes> listClasses;

        ClassLevelAdapter(List<Classes> listClasses){
            this.listClasses = listClasses;
        }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(AddNewCircular.this).inflate(R.layout.expanded_list_group, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            viewHolder.tvBname.setText(listClasses.get(i).getClassName());
            List<Section> listSection = listClasses.get(i).getSections();
            viewHolder.rvCourses.setLayoutManager(new LinearLayoutManager(AddNewCircular.this, LinearLayoutManager.VERTICAL, false));
            viewHolder.rvCourses.setAdapter(new SectionLevelAdapter(listSection));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.rvCourses.getVisibility() == View.VISIBLE) {
                        viewHolder.rvCourses.setVisibility(View.GONE);
                        viewHolder.tvBname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0);
                    } else {
                        viewHolder.rvCourses.setVisibility(View.VISIBLE);
                        viewHolder.tvBname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_up, 0, 0, 0);
                    }
                }
            });
            if(listClasses.get(i).isChecked()){
                viewHolder.cbOptions.setChecked(true);
            } else {
                viewHolder.cbOptions.setChecked(false);
            }
            viewHolder.cbOptions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(compoundButton.isPressed()) {
                        // Searches the whole tree for a class equal to the tapped one and keeps
                        // the last match's branch, course and class indexes.
                        int bi = -1, ci = -1, si = -1;
                        for (int d = 0; d < listBranchDetails.size(); d++) {
                            for(int c = 0; c < listBranchDetails.get(d).getCourses().size(); c++) {
                                for (int cl = 0; cl < listBranchDetails.get(d).getCourses().get(c).getClasses().size(); cl++) {
                                    if (listClasses.get(i).equals(listBranchDetails.get(d).getCourses().get(c).getClasses().get(cl))) {
                                        bi = d;
                                        ci = c;
                                        si = cl;
                                    }
                                }
                            }
                        }
                        // Ticks or clears the class and every one of its sections, then rebinds
                        // this adapter's rows.
                        if (b) {
                            listBranchDetails.get(bi).getCourses().get(ci).getClasses().get(si).setChecked(true);
                            for (int k = 0; k < listBranchDetails.get(bi).getCourses().get(ci).getClasses().get(si).getSections().size(); k++) {
                                listBranchDetails.get(bi).getCourses().get(ci).getClasses().get(si).getSections().get(k).setChecked(true);
                            }
                            notifyDataSetChanged();
                        } else {
                            listBranchDetails.get(bi).getCourses().get(ci).getClasses().get(si).setChecked(false);
                            for (int k = 0; k < listBranchDetails.get(bi).getCourses().get(ci).getClasses().get(si).getSections().size(); k++) {
                                listBranchDetails.get(bi).getCourses().get(ci).getClasses().get(si).getSections().get(k).setChecked(false);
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

        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView tvBname;
            RecyclerView rvCourses;
            CheckBox cbOptions;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvBname = itemView.findViewById(R.id.tv_group);
                rvCourses = itemView.findViewById(R.id.rv_courses);
                cbOptions = itemView.findViewById(R.id.cb_group);
            }
        }
    }

    /**
     * Leaf level: one checkbox row per section, using the item layout instead of the group layout.
     */
    class SectionLevelAdapter extends RecyclerView.Adapter<SectionLevelAdapter.ViewHolder>{

        List<Section> listSection;

        SectionLevelAdapter(List<Section> listSection){
            this.listSection = listSection;
        }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(AddNewCircular.this).inflate(R.layout.expanded_list_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            viewHolder.tvBname.setText(listSection.get(i).getSectionName());
            Log.v(TAG, "sections " + listSection.get(i).getSectionName());
            if(listSection.get(i).isChecked()){
                viewHolder.cbOptions.setChecked(true);
            } else {
                viewHolder.cbOptions.setChecked(false);
            }
            viewHolder.cbOptions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(compoundButton.isPressed()) {
                        // Sets the flag on every section in the tree equal to the tapped one. Only
                        // section-level flags are read on save, so these decide the studentDetails
                        // rows.
                        for(int d = 0; d < listBranchDetails.size(); d++){
                            for(int c = 0; c < listBranchDetails.get(d).getCourses().size(); c++){
                                for(int cl = 0; cl < listBranchDetails.get(d).getCourses().get(c).getClasses().size(); cl++){
                                    for(int s = 0; s < listBranchDetails.get(d).getCourses().get(c).getClasses().get(cl).getSections().size(); s++){
                                        if(listBranchDetails.get(d).getCourses().get(c).getClasses().get(cl).getSections().get(s).equals(listSection.get(i))){
                                            if(b){
                                                listBranchDetails.get(d).getCourses().get(c).getClasses().get(cl).getSections().get(s).setChecked(true);
                                                notifyDataSetChanged();
                                            } else {
                                                listBranchDetails.get(d).getCourses().get(c).getClasses().get(cl).getSections().get(s).setChecked(false);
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

        public class ViewHolder extends RecyclerView.ViewHolder{

            TextView tvBname;
            CheckBox cbOptions;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvBname = itemView.findViewById(R.id.tv_child);
                cbOptions = itemView.findViewById(R.id.cb_child);
            }
        }
    }

    /**
     * Flat staff picker over listBranches with an extra first row that ticks or clears all
     * branches. Example: 3 branches give 4 rows, and position 2 maps to listBranches index 1.
     */
    class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.ViewHolder>{

        /**
         * Select-all state of row 0. It shadows the activity field of the same name and starts
         * false on each new adapter, whatever the branch flags are.
         */
        boolean toggle = false;
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(AddNewCircular.this).inflate(R.layout.expanded_list_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            // Position 0 is the "Select All" row; branches start at position 1
            if(i == 0){
                viewHolder.tvBname.setText("Select All");
                viewHolder.cbOptions.setChecked(toggle);
            } else {
                viewHolder.tvBname.setText(listBranches.get(i-1).getBranchName());
                if(listBranches.get(i-1).getChecked()){
                    viewHolder.cbOptions.setChecked(true);
                } else {
                    viewHolder.cbOptions.setChecked(false);
                }
            }
            viewHolder.cbOptions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(compoundButton.isPressed()) {
                        // Row 0 writes the same value into every branch; other rows change only
                        // their own branch.
                        if(i == 0){
                            if(b){
                                toggle = true;
                                for(int j = 0; j < listBranches.size(); j++){
                                    listBranches.get(j).setChecked(true);
                                    notifyDataSetChanged();
                                }
                            } else {
                                toggle = false;
                                for(int j = 0; j < listBranches.size(); j++){
                                    listBranches.get(j).setChecked(false);
                                    notifyDataSetChanged();
                                }
                            }
                        } else {
                            if (b) {
                                listBranches.get(i - 1).setChecked(true);
                                notifyDataSetChanged();
                            } else {
                                listBranches.get(i - 1).setChecked(false);
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // One more than the branch count, for the select-all row.
            return listBranches.size() + 1;
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView tvBname;
            CheckBox cbOptions;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvBname = itemView.findViewById(R.id.tv_child);
                cbOptions = itemView.findViewById(R.id.cb_child);
            }
        }
    }

    /**
     * Deep copy through a Gson round trip: serializing listBranches and parsing it back yields new
     * CollegeInfo, course, class and section objects, so ticks in the student tree do not change
     * the staff list. An empty listBranches yields an empty list.
     */
    List<CollegeInfo> getBranchCourseClassSections(){
        return new Gson().fromJson(new Gson().toJson(listBranches), new TypeToken<List<CollegeInfo>>() {}.getType());
    }

    /**
     * Fetches every branch with its courses, classes and sections for the admin's institution; in
     * edit mode it also turns the loaded saved rows into checkbox state.
     */
    private class GetAllBranches extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Returned unchanged when the call throws; onPostExecute then fails to parse it as a
            // JSON object and only logs the JSONException.
            String sRes = "null";
            // A new client per call with 30-second connect, write and read timeouts; every task
            // below builds the same client.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "Admin CollegeBranches request - " + "http://school-portal.example/" + "getAllBranchClassCourseSections?schemaName=" + sh_Pref
                    .getString("schema", "") + "&instId=" + adminObj.getInstId());
            // GET request with schemaName from preferences and instId from adminObj as query
            // parameters.
            Request request = new Request.Builder()
                    .url("http://school-portal.example/" + "getAllBranchClassCourseSections?schemaName=" + sh_Pref
                            .getString("schema", "") + "&instId=" + adminObj.getInstId())
                    .build();
            try {

                sRes = client.newCall(request).execute().body().string();
                Log.v(TAG, "Admin CollegeBranches responce - " + sRes);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sRes;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Reads collegesInfo and replaces listBranches with it; clearing first keeps a
                    // second load from doubling the list.
                    JSONArray jsonArray = jsonObject.getJSONArray("collegesInfo");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<CollegeInfo>>() {
                    }.getType();
                    listBranches.clear();
                    listBranches.addAll((Collection<? extends CollegeInfo>) gson.fromJson(jsonArray.toString(), type));
                    Log.v(TAG, "size of college info " + listBranches.size());
                    // Edit-mode replay. Types other than 1 go back into listUsers, and types 2 and
                    // 3 tick their boxes. setChecked then fires the box listeners, which build
                    // listBranchDetails from the now-filled listBranches and the saved student
                    // rows, while their isPressed check stops a duplicate add.
                    if(getIntent().hasExtra("id")){
                        for(int k = 0; k < listEditUsers.size(); k++){
                            if(!listEditUsers.get(k).getUserType().equals("1")){
                                UserTypesCC saved = new UserTypesCC();
                                saved.setUserType(Integer.parseInt(listEditUsers.get(k).getUserType()));
                                listUsers.add(saved);
                            }
                            if(listEditUsers.get(k).getUserType().equals("2")){
                                cbStudent.setChecked(true);
                            }
                            if(listEditUsers.get(k).getUserType().equals("3")){
                                cbParent.setChecked(true);
                            }
                        }
                        // Runs after the tree copy was made, so the branch ticks set here reach
                        // listBranches only. Each saved staff row ticks the branch with the same
                        // numeric id, but only when type 1 is among the saved users.
                        for(int s1 = 0; s1 < listEditUsers.size(); s1++){
                            if(listEditUsers.get(s1).getUserType().equalsIgnoreCase("1")){
                                for(int ls = 0; ls < listEditStaff.size(); ls++){
                                    for(int b = 0; b < listBranches.size(); b++){
                                        if(listEditStaff.get(ls).getBranchId() == Integer.parseInt(listBranches.get(b).getBranchId())){
                                            listBranches.get(b).setChecked(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Type 1 is added on every load, in both modes, before the staff list is
                    // shown.
                    UserTypesCC u = new UserTypesCC();
                    u.setUserType(1);
                    listUsers.add(u);
                    // The staff adapter is attached only after listBranches is filled.
                    branchedView.setLayoutManager(new LinearLayoutManager(AddNewCircular.this));
                    branchedView.setAdapter(new StaffAdapter());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * The toolbar up arrow behaves like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Loads the saved circular by academicTransactionId behind a non-cancelable spinner. It fills
     * the three listEdit lists, shows an existing attachment name and then starts GetAllBranches.
     */
    public class GetEditCircular extends AsyncTask<String, Void, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(AddNewCircular.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String sRes = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
            // The body carries schemaName and the transaction id passed to execute.
            JSONObject object = new JSONObject();
            try {
                object.put("schemaName", sh_Pref.getString("schema", ""));
                object.put("academicTransactionId", strings[0]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(JSON, String.valueOf(object));
            Log.v(TAG, "url " + "http://school-portal.example/" + "getDetailsByTransactionId");
            Log.v(TAG, "body " + object.toString());
            Request request = new Request.Builder()
                    .url("http://school-portal.example/" + "getDetailsByTransactionId")
                    .post(body)
                    .build();
            try {
                // body().string() reads the whole reply as text; an IOException leaves sRes at its
                // initial value.
                sRes = client.newCall(request).execute().body().string();
                Log.v(TAG, "response - " + sRes);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sRes;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("studentDetails");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<STudentEditCC>>() {
                    }.getType();
                    // Each list is cleared before adding, so the parsed arrays replace any earlier
                    // content.
                    listEditStudent.clear();
                    listEditStudent.addAll((Collection<? extends STudentEditCC>) gson.fromJson(jsonArray.toString(), type));
                    jsonArray = jsonObject.getJSONArray("staffDetails");
                    gson = new Gson();
                    type = new TypeToken<List<StaffEditCC>>() {
                    }.getType();
                    listEditStaff.clear();
                    listEditStaff.addAll((Collection<? extends StaffEditCC>) gson.fromJson(jsonArray.toString(), type));
                    jsonArray = jsonObject.getJSONArray("users");
                    gson = new Gson();
                    type = new TypeToken<List<UsersEditCC>>() {
                    }.getType();
                    listEditUsers.clear();
                    listEditUsers.addAll((Collection<? extends UsersEditCC>) gson.fromJson(jsonArray.toString(), type));
                    // "NA" marks a circular with no attachment. Otherwise the row shows the text
                    // after the final slash, while imgUri stays null so the existing file is not
                    // uploaded again.
                    if(!jsonObject.getString("filePath").equalsIgnoreCase("NA")){
                        fp = jsonObject.getString("filePath");
                        linearLayout.setVisibility(View.VISIBLE);
                        String[] path = jsonObject.getString("filePath").split("/");
                        tvImgName.setText(path[path.length-1]);
                    }
                    // Logs the create-mode list sizes at this point in the edit load.
                    Log.v(TAG, "size " + listUsers.size() + " " + listStaffDetails.size() + " " + listStudents.size());
                    // Chained here so branch loading sees the saved rows; it is not started if
                    // parsing failed.
                    new GetAllBranches().execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Dismissed on every path, including a parse failure.
            loading.dismiss();
        }
    }

    /**
     * Creates a new circular: posts the name, date, creator and the three recipient arrays, then
     * either uploads the PDF with the id from the reply or closes the screen.
     */
    public class PostCircular extends AsyncTask<String, Void, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(AddNewCircular.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String sRes = "null";

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");

            JSONObject object = new JSONObject();

            JSONArray jsonArray = null;

            try {
                object.put("schemaName", sh_Pref.getString("schema", ""));
                // Fixed transaction type "1", the same value the update request sends.
                object.put("transactionType", "1");
                object.put("transactionName", strings[0]);
                object.put("transactionDate", req_date);
                object.put("createdBy", strings[1]);
                // Each list is serialized with Gson and parsed back into a JSONArray, so it nests
                // in the body as an array and not as a quoted string.
                String json = new Gson().toJson(listUsers, new TypeToken<ArrayList<UserTypesCC>>() {
                }.getType());
                jsonArray = new JSONArray(json);
                object.put("users", jsonArray);
                json = new Gson().toJson(listStaffDetails, new TypeToken<ArrayList<StaffDetailsCC>>() {
                }.getType());
                jsonArray = new JSONArray(json);
                object.put("staffDetails", jsonArray);
                json = new Gson()
                        .toJson(listStudents, new TypeToken<ArrayList<StudentObjectCC>>() {
                        }.getType());
                jsonArray = new JSONArray(json);
                object.put("studentDetails", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON object is sent as the POST body with a JSON media type.
            RequestBody body = RequestBody.create(JSON, String.valueOf(object));
            Log.v(TAG, "body " + object);

            Request request = new Request.Builder()
                    .url("http://school-portal.example/" + "addCCTransactions")
                    .post(body)
                    .build();
            try {
                sRes = client.newCall(request).execute().body().string();
                Log.v(TAG, "responce - " + sRes);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sRes;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only a StatusCode of "200" moves on; any other code closes the spinner and
                    // leaves the screen open without a message.
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        // In create mode the row is visible only after a PDF was picked, so the
                        // upload uses the transaction id the server returned.
                        if(linearLayout.getVisibility() == View.VISIBLE) {
                            new PostFile().execute(jsonObject.getString("academicTransactionId"));
                        } else {
                            Toast.makeText(AddNewCircular.this, "Success", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Shown when the reply is not valid JSON or lacks the expected keys, including
                    // when the request threw and sRes kept its initial value.
                    Toast.makeText(AddNewCircular.this, "Unable to save, please try again", Toast.LENGTH_SHORT).show();
                }
            }
            loading.dismiss();
        }
    }

    /**
     * Uploads the picked PDF as multipart form data tied to an academicTransactionId; on a 200
     * reply the screen closes.
     */
    public class PostFile extends AsyncTask<String, Void, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(AddNewCircular.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String sRes = "null";

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");

            MultipartBody.Builder formBody = null;

            try {
                // FileUtil.from turns imgUri into a File for the request body. Any exception while
                // building the form returns sRes unchanged, and onPostExecute then only logs the
                // parse error.
                File file = FileUtil.from(AddNewCircular.this, imgUri);
                formBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("academicTransactionId", strings[0])
                        .addFormDataPart("schemaName", sh_Pref.getString("schema", ""));
                // The file part is sent under the field name "file" with the file's own name and
                // an application/pdf type.
                formBody.addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/pdf"), file));
            } catch (Exception te) {
                te.printStackTrace();
                return sRes;
            }

            RequestBody body = formBody.build();

            Request request = new Request.Builder()
                    .url("http://school-portal.example/" + "uploadTransactionsDetail")
                    .post(body)
                    .build();

            try {
                // The server reply is read as text for the StatusCode check in onPostExecute.
                sRes = client.newCall(request).execute().body().string();
                Log.v(TAG, "responce - " + sRes);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sRes;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Any code other than "200" closes the spinner and keeps the screen open.
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        Toast.makeText(AddNewCircular.this, "Success", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            loading.dismiss();
        }
    }

    /**
     * Updates an existing circular: posts the id, stored filePath, name, date, editor and the
     * diffed recipient arrays, then uploads a newly picked PDF or closes the screen.
     */
    public class PostEditCircular extends AsyncTask<String, Void, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(AddNewCircular.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String sRes = "null";

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");

            JSONObject object = new JSONObject();

            JSONArray jsonArray = null;

            try {
                object.put("schemaName", sh_Pref.getString("schema", ""));
                object.put("academicTransactionId", strings[0]);
                object.put("transactionType", "1");
                object.put("filePath", fp.replaceAll("\\/", "/"));
                object.put("transactionName", strings[1]);
                object.put("transactionDate", req_date);
                object.put("createdBy", strings[2]);
                // The same user id fills both createdBy and updatedBy.
                object.put("updatedBy", strings[2]);
                // User diff, run on the background thread: each chosen type that matches a saved
                // user row removes that row, and an unmatched type adds a row with id "0".
                // Example: saved types 1 and 2 with chosen types 1 and 3 leave 2 plus a new 3.
                for(int k = 0; k < listUsers.size(); k++){
                    int found = 0;
                    for(int l = 0; l < listEditUsers.size(); l++){
                        if(listEditUsers.get(l).getUserType().equalsIgnoreCase(listUsers.get(k).getUserType()+"")){
                            found = found + 1;
                            listEditUsers.remove(l);
                        }
                    }
                    if(found == 0){
                        UsersEditCC usersEditCC = new UsersEditCC();
                        usersEditCC.setUserType(listUsers.get(k).getUserType()+"");
                        usersEditCC.setAcademicTransactionUserId("0");
                        listEditUsers.add(usersEditCC);
                    }
                }
                String json = new Gson().toJson(listEditUsers, new TypeToken<ArrayList<UserTypesCC>>() {
                }.getType());
                jsonArray = new JSONArray(json);
                object.put("users", jsonArray);
                // The staff and student arrays are the lists already diffed in onViewClicked.
                json = new Gson().toJson(listEditStaff, new TypeToken<ArrayList<StaffEditCC>>() {
                }.getType());
                jsonArray = new JSONArray(json);
                object.put("staffDetails", jsonArray);
                json = new Gson()
                        .toJson(listEditStudent, new TypeToken<ArrayList<STudentEditCC>>() {
                        }.getType());
                jsonArray = new JSONArray(json);
                object.put("studentDetails", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(JSON, String.valueOf(object));
            Log.v(TAG, "body " + object);

            Request request = new Request.Builder()
                    .url("http://school-portal.example/" + "updateTransaction")
                    .post(body)
                    .build();
            try {
                sRes = client.newCall(request).execute().body().string();
                Log.v(TAG, "responce - " + sRes);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sRes;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        // Uploads only when a new file was picked; a visible row with a null
                        // imgUri shows the attachment already on the server, so the screen closes.
                        if(linearLayout.getVisibility() == View.VISIBLE) {
                            if(imgUri != null) {
                                new PostFile().execute(jsonObject.getString("academicTransactionId"));
                            } else {
                                Toast.makeText(AddNewCircular.this, "Success", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } else {
                            Toast.makeText(AddNewCircular.this, "Success", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            loading.dismiss();
        }
    }
}
