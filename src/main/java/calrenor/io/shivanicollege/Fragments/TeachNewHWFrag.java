/*
 * Builds the first page of the teacher's homework form inside the TeacherNewHomework host. It
 * fills the subject spinner from the host's subject list and, when the launching intent carries
 * "type", prefills text, date, subject and type from the serialized HomeWorkDetails in "hwObj".
 * State that must outlive this view lives on the host: the chosen radio id, the loaded section
 * students and the attachment URIs, so rebuilding the fragment restores it. Both assign buttons
 * validate the form and push it to the host through setFrag1Values. Assigning to the section then
 * hands every loaded student id to setFrag2Values, while assigning to students loads
 * TeachNewHWStudentsFrag.
 */
package calrenor.io.shivanicollege.Fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.HomeWorkDetails;
import calrenor.io.shivanicollege.Model.TeacherHwStudentObj;
import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.TeacherNewHomework;

/** The homework form page of TeacherNewHomework: type, subject, date, text and attachments. */
public class TeachNewHWFrag extends Fragment implements View.OnClickListener {
    /**
     * Used only as the tag for logging the student request URL.
     */
    private static final String TAG = TeachNewHWFrag.class.getName();
    /**
     * Request code for the file picker, matched again in onActivityResult.
     */
    static final int PICK_FILE = 1;
    /**
     * Host activity; it owns the shared form state (selRadioId, studList, mImageUri) read and
     * written below.
     */
    TeacherNewHomework tNewHW;
    RadioGroup rgHwtype;
    Spinner spSubject;
    TextView tvEnddate, tvAttach;
    EditText etHwtext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teach_new_hw, container, false);
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        tNewHW = (TeacherNewHomework) getActivity();
        rgHwtype = view.findViewById(R.id.rg_hwtype);
        spSubject = view.findViewById(R.id.sp_subject);
        tvEnddate = view.findViewById(R.id.tv_enddate);
        tvAttach = view.findViewById(R.id.tv_attach);
        etHwtext = view.findViewById(R.id.et_hwtext);
        tvEnddate.setOnClickListener(this);
        tvAttach.setOnClickListener(this);
        view.findViewById(R.id.btn_assign_section).setOnClickListener(this);
        view.findViewById(R.id.btn_assign_students).setOnClickListener(this);

        // Spinner position i names subject i of the host list; setValues relies on this to look up
        // the subject id.
        List<String> subjectNames = new ArrayList<>();
        for (int i = 0; i < tNewHW.getSubjectList().size(); i++) {
            subjectNames.add(tNewHW.getSubjectList().get(i).getSubjectName());
        }
        spSubject.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, subjectNames));

        Intent intent = getActivity().getIntent();
        // Prefill runs only while the host has no stored type (-1); once it sets selRadioId, a
        // rebuilt view keeps the user's edits instead of reloading the homework.
        if (intent.hasExtra("type") && tNewHW.selRadioId == -1) {
            HomeWorkDetails hwObj = (HomeWorkDetails) intent.getSerializableExtra("hwObj");
            etHwtext.setText(hwObj.getHomeworkDetail());
            tvEnddate.setText(hwObj.getSubmissionDate());
            // indexOf gives -1 for a subject missing from the list, so max clamps the selection to
            // the first subject.
            spSubject.setSelection(Math.max(0, subjectNames.indexOf(hwObj.getSubjectName())));
            // homeworkTypeId is 1-based: "2" selects the radio at child index 1, the inverse of
            // the mapping in setValues.
            tNewHW.selRadioId = rgHwtype.getChildAt(Integer.parseInt(intent.getStringExtra("homeworkTypeId")) - 1).getId();
        }
        // Restores the type chosen before the view was rebuilt, or the one set by the prefill
        // above.
        if (tNewHW.selRadioId != -1) {
            rgHwtype.check(tNewHW.selRadioId);
        }
        rgHwtype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Keeps the host's copy current so the choice survives when this view is destroyed
                // and recreated.
                tNewHW.selRadioId = checkedId;
            }
        });
        // Students load only while the host list is empty, so returning to this page does not
        // refetch them.
        if (tNewHW.studList.isEmpty()) {
            new GetSectionStudents().execute(tNewHW.getBranchId(), tNewHW.getSectionId());
        }
        // Rebuilt views show the count of attachments already held by the host.
        showAttachments();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title follows the same "type" extra that switches the form into edit mode.
        tNewHW.settoolbbarTitle(getActivity().getIntent().hasExtra("type") ? "Edit HomeWork" : "New HomeWork", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_enddate:
                Calendar cal = Calendar.getInstance();
                // The picker opens on today's date.
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // The picker's month is zero-based, so day 5 and month 2 produce "05-03-"
                        // followed by the year.
                        tvEnddate.setText(String.format("%02d-%02d-%d", day, month + 1, year));
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_attach:
                // Any MIME type may be picked.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("*/*");
                startActivityForResult(pick, PICK_FILE);
                break;
            case R.id.btn_assign_section:
                // With no students loaded, the section cannot be assigned: the tap re-requests the
                // list and the user must tap again once it arrives.
                if (tNewHW.studList.isEmpty()) {
                    Toast.makeText(getActivity(), "Students not loaded yet, please try again", Toast.LENGTH_SHORT).show();
                    new GetSectionStudents().execute(tNewHW.getBranchId(), tNewHW.getSectionId());
                    break;
                }
                // Ids go to the host in the order of the loaded student list.
                if (setValues()) {
                    List<String> studentIds = new ArrayList<>();
                    for (TeacherHwStudentObj stud : tNewHW.studList) {
                        studentIds.add(stud.getStudentId());
                    }
                    tNewHW.setFrag2Values(studentIds);
                }
                break;
            case R.id.btn_assign_students:
                if (setValues()) {
                    // Registered under the tag "frag2" by the host's loadFragment.
                    tNewHW.loadFragment(new TeachNewHWStudentsFrag(), "frag2");
                }
                break;
        }
    }

    /** Hands the form to the host; false (with a toast) while a field is empty. */
    private boolean setValues() {
        // Spinner position is below zero only when there are no subjects; the date is checked only
        // for being non-empty, and the text must hold more than whitespace.
        if (rgHwtype.getCheckedRadioButtonId() == -1 || spSubject.getSelectedItemPosition() < 0
                || tvEnddate.getText().toString().isEmpty() || etHwtext.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please fill all the details", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The 1-based index of the checked radio among its siblings, e.g. the third button gives
        // 3.
        int hwTypeId = rgHwtype.indexOfChild(rgHwtype.findViewById(rgHwtype.getCheckedRadioButtonId())) + 1;
        // The subject id is taken from the host list at the spinner's position; the homework text
        // is passed untrimmed.
        tNewHW.setFrag1Values(hwTypeId, "0", tNewHW.getSubjectList().get(spSubject.getSelectedItemPosition()).getSubjectId(),
                tvEnddate.getText().toString(), etHwtext.getText().toString(), "0", "0");
        return true;
    }

    private void showAttachments() {
        // With no attachments the label keeps its layout text.
        if (tNewHW.mImageUri != null && !tNewHW.mImageUri.isEmpty()) {
            tvAttach.setText("Add Attachment (" + tNewHW.mImageUri.size() + " Attached)");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each successful pick appends one URI; picking the same file twice adds it twice, and
        // nothing is added while the host list is null.
        if (requestCode == PICK_FILE && resultCode == Activity.RESULT_OK && data != null && tNewHW.mImageUri != null) {
            tNewHW.mImageUri.add(data.getData());
            showAttachments();
        }
    }

    /**
     * Takes branchId and sectionId as its two parameters and replaces the host's studList on a 200
     * reply.
     */
    private class GetSectionStudents extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // On IOException the text "null" is returned, which onPostExecute fails to parse as an
            // object, so it only prints the trace.
            String responseStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // The schema comes from the "calrenorPlus" preferences, empty when absent.
            String url = "http://college.example/getSectionStudents?schemaName="
                    + tNewHW.getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", "")
                    + "&branchId=" + params[0] + "&sectionId=" + params[1];
            Log.v(TAG, "Section students request - " + url);
            try {
                // Synchronous OkHttp call; it runs on the AsyncTask's background thread.
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                responseStr = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject responseObj = new JSONObject(result);
                // Any other status code leaves the current list untouched.
                if (responseObj.getString("StatusCode").equalsIgnoreCase("200")) {
                    // Clearing first keeps repeated loads from duplicating students.
                    tNewHW.studList.clear();
                    tNewHW.studList.addAll((List<TeacherHwStudentObj>) new Gson().fromJson(responseObj.getJSONArray("students").toString(),
                            new TypeToken<List<TeacherHwStudentObj>>() {}.getType()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
