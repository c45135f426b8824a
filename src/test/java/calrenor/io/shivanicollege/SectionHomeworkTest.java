/*
 * Robolectric tests of a teacher's homework for section 1: posting to the whole section or to
 * ticked students, the list and details with their counts, editing, marking submissions, and
 * attachments that upload and open in the matching viewer. Server state is written through post
 * and read back through get from ClassSectionsTest, and homework finds a posted item by its text.
 * Each test makes its text unique with System.nanoTime(), so items left by other tests cannot
 * match. The 4000dp-high screen qualifier lets long forms and lists lay out more rows without
 * scrolling.
 */
package calrenor.io.shivanicollege;

import static calrenor.io.shivanicollege.ClassSectionsTest.fromClassView;
import static calrenor.io.shivanicollege.ClassSectionsTest.get;
import static calrenor.io.shivanicollege.ClassSectionsTest.post;
import static calrenor.io.shivanicollege.ClassSectionsTest.tapText;
import static calrenor.io.shivanicollege.ClassSectionsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import calrenor.io.shivanicollege.Fragments.TeachNewHWStudentsFrag;
import calrenor.io.shivanicollege.Model.HomeWorkDetails;
import calrenor.io.shivanicollege.Utils.SomeAct;

/** A section's homework: posting it to the section or to chosen students, the list, details, edit and submissions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class SectionHomeworkTest {

    /** The section-1 homework whose text is {@code text}, as the teacher's list gives it; null when none. */
    static JSONObject homework(String text) throws Exception {
        // The reply nests three levels: homework types, then dates, then items. The loops walk all
        // of them and return the first item whose text matches exactly.
        JSONArray types = get("getSectionHomeWorks?sectionId=1").getJSONArray("sectionHomeWorkDetails");
        for (int t = 0; t < types.length(); t++) {
            JSONArray dates = types.getJSONObject(t).getJSONArray("homeWorkDetails");
            for (int d = 0; d < dates.length(); d++) {
                JSONArray items = dates.getJSONObject(d).getJSONArray("homeWorkDetail");
                for (int i = 0; i < items.length(); i++) {
                    if (items.getJSONObject(i).getString("homeworkDetail").equals(text)) return items.getJSONObject(i);
                }
            }
        }
        // When nothing matches the result is null, and a caller that reads a field from it fails
        // with an exception.
        return null;
    }

    static String postHomework(String text) throws Exception {
        // The homework is posted straight to the server, bypassing the form. It is homework type 1
        // for section 1, with a fixed due date, assigned to three students. The new HWID is
        // returned as a string.
        return "" + post("insertSectionHomework", new JSONObject().put("sectionId", "1").put("branchId", "1").put("subjectId", "1")
                .put("homeWorktypeId", 1).put("homeworkDetail", text).put("submissionDate", "24-12-2026").put("createdBy", "3")
                .put("studentArray", new JSONArray().put("1001").put("1002").put("1004"))).getInt("HWID");
    }

    /**
     * Fills every field the form validates: the homework type, the subject by spinner position,
     * the end date and the text. Position 1 shows up as Physics in the first test.
     */
    static void fill(TeacherNewHomework add, int subject, String text) {
        ((RadioGroup) add.findViewById(R.id.rg_hwtype)).check(R.id.rb_homework);
        ((Spinner) add.findViewById(R.id.sp_subject)).setSelection(subject);
        ((TextView) add.findViewById(R.id.tv_enddate)).setText("24-12-2026");
        ((EditText) add.findViewById(R.id.et_hwtext)).setText(text);
    }

    @Test
    public void homeworkIsPostedToTheWholeSection() throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
        TeacherNewHomework add = TestSupport.open(TeacherNewHomework.class, fromClassView(TeacherNewHomework.class, "1"));
        TestSupport.idleUntil(() -> add.studList.size() == 3);
        // With nothing filled in, the button must only show the validation toast and leave the
        // form open.
        add.findViewById(R.id.btn_assign_section).performClick();
        assertEquals("Please fill all the details", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        String text = "Section homework " + System.nanoTime();
        fill(add, 1, text);
        add.findViewById(R.id.btn_assign_section).performClick();
        // Posting is asynchronous, and the form finishes only after the post completes.
        TestSupport.idleUntil(add::isFinishing);
        assertEquals("HomeWork Posted Sucessfully", ShadowToast.getTextOfLatestToast());
        JSONObject posted = homework(text);
        assertEquals("Physics", posted.getString("subjectName"));
        assertEquals("24-12-2026", posted.getString("submissionDate"));
        // Posting to the whole section assigns all three students, and none of them has submitted
        // yet.
        assertEquals("3", posted.getString("notSubmitted"));

        Calendar now = Calendar.getInstance();
        // The diary is opened for the current month and year. Calendar.MONTH is zero-based, hence
        // the + 1.
        StudentDiary diary = StudentDiaryTest.diary(now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
        StudentViews.waitFor(() -> StudentViews.text(diary.diaryPager, text) != null);
    }

    @Test
    public void homeworkIsPostedToTheTickedStudentsOnly() throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
        TeacherNewHomework add = TestSupport.open(TeacherNewHomework.class, fromClassView(TeacherNewHomework.class, "1"));
        TestSupport.idleUntil(() -> add.studList.size() == 3);
        String text = "Chosen students " + System.nanoTime();
        fill(add, 0, text);
        add.findViewById(R.id.btn_assign_students).performClick();
        // Assigning to chosen students swaps the student-picking fragment into the container, and
        // its add button is clicked only once the fragment is there.
        TestSupport.idleUntil(() -> add.getSupportFragmentManager().findFragmentById(R.id.ll_fragcontainer) instanceof TeachNewHWStudentsFrag);
        TestSupport.click(add.findViewById(R.id.btn_addHW));
        // Without a ticked student, the fragment refuses with this toast.
        assertEquals("Please select alteast One Student", ShadowToast.getTextOfLatestToast());

        tapText(add, "Sneha Reddy");
        TestSupport.click(add.findViewById(R.id.btn_addHW));
        TestSupport.idleUntil(add::isFinishing);
        JSONArray students = get("getStudentsForHomework?sectionId=1&homeworkId=" + homework(text).getString("homeworkId"))
                .getJSONArray("homeworkStudentsStatus");
        for (int i = 0; i < students.length(); i++) {
            JSONObject s = students.getJSONObject(i);
            // Only the ticked student has HWAssigned 1; every other student has 0.
            assertEquals(s.getString("studentName").equals("Sneha Reddy") ? 1 : 0, s.getInt("HWAssigned"));
        }
    }

    @Test
    public void theListOpensDetailsWithTheirCountsAndTheEditReposts() throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
        String text = "Listed homework " + System.nanoTime();
        String id = postHomework(text);
        // One student's completion is set directly on the server, so the details must show 1
        // completed and 2 pending.
        post("updateStudentHomeworkStatus", new JSONObject().put("homeWorkId", id)
                .put("updateRecords", new JSONArray().put(new JSONObject().put("studentHomeWorkId", id + "-1001").put("completed", 1))));

        TeacherHomeWorks list = TestSupport.open(TeacherHomeWorks.class, fromClassView(TeacherHomeWorks.class, "1"));
        tapText(list, text);
        Intent open = TestSupport.nextStarted(list);
        TeacherHWDetails details = TestSupport.open(TeacherHWDetails.class, open);
        assertEquals("1", details.tvComp.getText().toString());
        assertEquals("2", details.tvPending.getText().toString());
        // The subject name fills in later than the counts, so it is waited for.
        TestSupport.idleUntil(() -> details.tvSubName.getText().toString().equals("Maths"));
        assertEquals(text, details.tvDescp.getText().toString());

        shadowOf(details).clickMenuItem(R.id.edit);
        Intent edit = TestSupport.nextStarted(details);
        // The edit menu item relaunches the form with type "edit", prefilled from this homework.
        assertEquals("edit", edit.getStringExtra("type"));
        TeacherNewHomework form = TestSupport.open(TeacherNewHomework.class, edit);
        EditText hwText = form.findViewById(R.id.et_hwtext);
        assertEquals(text, hwText.getText().toString());
        assertEquals(R.id.rb_homework, ((RadioGroup) form.findViewById(R.id.rg_hwtype)).getCheckedRadioButtonId());
        TestSupport.idleUntil(() -> form.studList.size() == 3);
        hwText.setText(text + " (edited)");
        // An edited homework is reposted with the same section button as a new one, and the server
        // must then hold the edited text.
        form.findViewById(R.id.btn_assign_section).performClick();
        TestSupport.idleUntil(form::isFinishing);
        assertNotNull(homework(text + " (edited)"));
    }

    @Test
    public void submissionsAreMarkedAndCounted() throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
        String id = postHomework("Submissions " + System.nanoTime());
        TeacherHWStdnDetails marks = TestSupport.open(TeacherHWStdnDetails.class, new Intent().putExtra("hwId", id)
                .putExtra("branchId", "1").putExtra("sectionId", "1"));
        View sneha = waitFor(marks, "Sneha Reddy");
        while (sneha.findViewById(R.id.img_tick) == null) sneha = (View) sneha.getParent();
        sneha.findViewById(R.id.img_tick).performClick();
        View kiran = waitFor(marks, "Kiran Das");
        while (kiran.findViewById(R.id.img_del) == null) kiran = (View) kiran.getParent();
        kiran.findViewById(R.id.img_del).performClick();
        // Marking with one student ticked and one deleted must finish the screen and leave both
        // counts as "1" in the calrenorPlus preferences.
        TestSupport.click(marks.findViewById(R.id.btn_marksel));
        TestSupport.idleUntil(marks::isFinishing);

        SharedPreferences prefs = marks.getSharedPreferences("calrenorPlus", 0);
        assertEquals("1", prefs.getString("submitted", ""));
        assertEquals("1", prefs.getString("notSubmited", ""));
        JSONArray students = get("getStudentsForHomework?sectionId=1&homeworkId=" + id).getJSONArray("homeworkStudentsStatus");
        for (int i = 0; i < students.length(); i++) {
            JSONObject s = students.getJSONObject(i);
            String name = s.getString("studentName");
            // On the server only the ticked student is completed, and only the deleted student is
            // unassigned. The third student stays assigned but not completed.
            assertEquals(name.equals("Sneha Reddy") ? 1 : 0, s.getInt("completed"));
            assertEquals(name.equals("Kiran Das") ? 0 : 1, s.getInt("HWAssigned"));
        }
    }

    @Test
    public void attachmentsOfOtherOrUpperCaseExtensionsAreUploaded() throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
        TeacherNewHomework add = TestSupport.open(TeacherNewHomework.class, fromClassView(TeacherNewHomework.class, "1"));
        TestSupport.idleUntil(() -> add.studList.size() == 3);
        // The files have an upper-case document extension and an image extension; both must still
        // upload.
        for (String name : new String[] {"NOTES.PDF", "scan.png"}) {
            File file = new File(add.getFilesDir(), name);
            // Each file's content is just its own name, which is enough for a non-empty upload.
            Files.write(file.toPath(), name.getBytes());
            add.findViewById(R.id.tv_attach).performClick();
            // The attach button starts a picker for a result. The test answers it with a file URI,
            // as if the user had chosen that file.
            ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
            shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        String text = "Other files " + System.nanoTime();
        fill(add, 2, text);
        add.findViewById(R.id.btn_assign_section).performClick();
        TestSupport.idleUntil(add::isFinishing);
        // Both picked files must be stored with the posted homework.
        assertEquals(2, homework(text).getJSONArray("filesDetails").length());
    }

    @Test
    public void attachmentsAreUploadedAndOpenInTheirViewers() throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
        TeacherNewHomework add = TestSupport.open(TeacherNewHomework.class, fromClassView(TeacherNewHomework.class, "1"));
        TestSupport.idleUntil(() -> add.studList.size() == 3);
        for (String name : new String[] {"notes.pdf", "sheet.doc", "photo.jpg"}) {
            File file = new File(add.getFilesDir(), name);
            Files.write(file.toPath(), name.getBytes());
            add.findViewById(R.id.tv_attach).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
            shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        // The attach button's label counts the attached files.
        assertEquals("Add Attachment (3 Attached)", ((TextView) add.findViewById(R.id.tv_attach)).getText().toString());
        String text = "With files " + System.nanoTime();
        fill(add, 2, text);
        add.findViewById(R.id.btn_assign_section).performClick();
        TestSupport.idleUntil(add::isFinishing);

        // The server JSON is mapped onto the model class so it can be passed as the hwObj extra.
        HomeWorkDetails hw = new Gson().fromJson(homework(text).toString(), HomeWorkDetails.class);
        TeacherHWDetails details = TestSupport.open(TeacherHWDetails.class, new Intent().putExtra("hwObj", hw)
                .putExtra("homeworkType", "Home Work").putExtra("homeworkTypeId", "1").putExtra("subjects", ClassSectionsTest.subjects()));
        TestSupport.idleUntil(() -> details.rvFile.getAdapter() != null && details.rvFile.getAdapter().getItemCount() == 3);
        // The PDF and the doc open in SomeAct, and the image opens in ImageDisplay, in the order
        // they were attached.
        String[] viewers = {SomeAct.class.getName(), SomeAct.class.getName(), ImageDisplay.class.getName()};
        for (int i = 0; i < 3; i++) {
            // Each row is scrolled to and laid out first, because findViewHolderForAdapterPosition
            // returns null for rows that have not been laid out.
            details.rvFile.scrollToPosition(i);
            ClassSectionsTest.layout(details);
            details.rvFile.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_file).performClick();
            Intent viewer = TestSupport.nextStarted(details);
            assertEquals(viewers[i], viewer.getComponent().getClassName());
            if (i == 1) {
                // The doc opens through an embedded online viewer, whose url parameter is the
                // download link with the stored file path appended.
                assertEquals("http://drive.google.com/viewerng/viewer?embedded=true&url=http://college-portal.example/HomeWorkFileDownLoad?filePath="
                        + hw.getFilesDetails().get(1).getFilePath(), viewer.getStringExtra("url"));
            }
        }
    }

    /** A PDF stored as "Unit 1 & 2.PDF" opens in the viewer, whose link gets back that file. */
    @Test
    public void pdfWithCapitalsAndSpacesInItsNameOpensInTheViewer() throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
        String text = "Scanned notes " + System.nanoTime();
        // The file is uploaded directly to the server under a name with spaces, an ampersand and
        // an upper-case extension, attached to a newly posted homework.
        new OkHttpClient().newCall(new Request.Builder().url("http://college.example/uploadHomeWork").post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("HWID", postHomework(text))
                .addFormDataPart("file", "Unit 1 & 2.PDF", RequestBody.create(MediaType.parse("application/pdf"), "notes")).build()).build()).execute();
        HomeWorkDetails hw = new Gson().fromJson(homework(text).toString(), HomeWorkDetails.class);
        TeacherHWDetails details = TestSupport.open(TeacherHWDetails.class, new Intent().putExtra("hwObj", hw)
                .putExtra("homeworkType", "Home Work").putExtra("homeworkTypeId", "1").putExtra("subjects", ClassSectionsTest.subjects()));
        TestSupport.idleUntil(() -> details.rvFile.getChildCount() == 1);
        details.rvFile.getChildAt(0).findViewById(R.id.iv_file).performClick();
        // The url query parameter is read back out of the viewer link, with its encoding undone by
        // getQueryParameter. Fetching that download link must return the uploaded content.
        String link = Uri.parse(TestSupport.nextStarted(details).getStringExtra("url")).getQueryParameter("url");
        assertEquals("notes", new OkHttpClient().newCall(new Request.Builder().url(link).build()).execute().body().string());
    }
}
