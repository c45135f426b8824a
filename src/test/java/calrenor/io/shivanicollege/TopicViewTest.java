/*
 * Drives the student topic screen with an intent like the chapter list's and checks that the tabs
 * it builds depend on the content type and on what the topic holds. It then exercises several tab
 * pages. Each test signs in first. topic() keeps the controller in a static field and waits for
 * tabs before anything reads the adapter. Video, synopsis, Q&A and textbook are read back from
 * WebView shadows and from written temp files. Homework rows open their details, and a teacher's
 * marking later turns a row Complete. Resource rows open by file type, and a staff user posts a
 * PDF that the backend then lists and serves.
 */
package calrenor.io.shivanicollege;

import static calrenor.io.shivanicollege.CourseBrowseTest.row;
import static calrenor.io.shivanicollege.CourseBrowseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calrenor.io.shivanicollege.Model.HomeWorkDetails;

/** A topic's tabs by content type, Q&A, textbook, homework and resources. */
@RunWith(RobolectricTestRunner.class)
public class TopicViewTest {

    /**
     * Each topic() call replaces this, so only the latest screen's controller is held.
     */
    static ActivityController<StudentCourseTopicView> controller;

    /** Opens a topic as the chapter list does, once its tabs are built. */
    static StudentCourseTopicView topic(String topicId, String chapterId, String contentType) {
        // The extras copy what the chapter list passes. contentType is one of the inputs that
        // decide which tabs exist.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentCourseTopicView.class)
                .putExtra("courseId", "1").putExtra("classId", "1").putExtra("subId", "2").putExtra("chapterId", chapterId)
                .putExtra("topicId", topicId).putExtra("topicName", "Topic " + topicId).putExtra("contentType", contentType);
        controller = Robolectric.buildActivity(StudentCourseTopicView.class, intent).setup();
        StudentCourseTopicView view = controller.get();
        // A tab count above zero is the sign that building finished. Every topic tested gets at
        // least four tabs.
        TestSupport.idleUntil(() -> view.tabLayout.getTabCount() > 0);
        return view;
    }

    /**
     * Tab titles in display order. Tests compare the whole list, so both which tabs appear and
     * their order are checked.
     */
    static List<String> tabs(StudentCourseTopicView view) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.tabLayout.getTabCount(); i++) names.add(view.tabLayout.getTabAt(i).getText().toString());
        return names;
    }

    /** Selects the named tab and returns its page once created. */
    static View page(StudentCourseTopicView view, String name) {
        // An unknown name gives -1, and TabLayout.getTabAt(-1) returns null, so a missing tab
        // fails with a NullPointerException rather than an assertion.
        int i = tabs(view).indexOf(name);
        view.tabLayout.getTabAt(i).select();
        // A fragment's view exists only once the pager has created that page, which selecting the
        // tab sets off. Adapter item i is taken to match tab i.
        TestSupport.idleUntil(() -> view.adapter.getItem(i).getView() != null);
        return view.adapter.getItem(i).getView();
    }

    @Test
    public void tabsFollowContentTypeAndTopicData() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        // With content type INTER, topic 2011 gets all nine tabs. Topic 2021 lacks Video, Q&A,
        // TextBook and Resources. JEE-NEET topic 1011 keeps only Practice, the two test tabs and
        // HomeWorks.
        assertEquals(List.of("Video", "Synopsis", "Q&A", "TextBook", "Practice", "Mock Test", "Test Result", "Resources", "HomeWorks"),
                tabs(topic("2011", "201", "INTER")));
        assertEquals(List.of("Synopsis", "Practice", "Mock Test", "Test Result", "HomeWorks"), tabs(topic("2021", "202", "INTER")));
        assertEquals(List.of("Practice", "Mock Test", "Test Result", "HomeWorks"), tabs(topic("1011", "101", "JEE-NEET")));
    }

    @Test
    public void studentReadsVideoSynopsisQaAndTextbook() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        StudentCourseTopicView view = topic("2011", "201", "INTER");
        TopicVideoFrag video = (TopicVideoFrag) view.adapter.getItem(0);
        // The wait covers two things: webView stays null until the video fragment's view exists,
        // and the URL load happens after that.
        TestSupport.idleUntil(() -> video.webView != null && "https://vimeo.com/76979871".equals(shadowOf(video.webView).getLastLoadedUrl()));

        WebView synopsis = page(view, "Synopsis").findViewById(R.id.wv_synopsis);
        assertTrue(shadowOf(synopsis).getLastLoadData().data.contains("The seven base units"));
        // After another tab is selected, the video WebView has been reset to about:blank.
        assertEquals("about:blank", shadowOf(video.webView).getLastLoadedUrl());

        View qa = page(view, "Q&A");
        assertEquals("Q.No 1", text(qa, R.id.tv_queNo));
        assertTrue(shadowOf((WebView) qa.findViewById(R.id.wv_qa)).getLastLoadDataWithBaseURL().data.contains("SI unit of length"));
        TestSupport.click(qa.findViewById(R.id.img_right));
        assertEquals("Q.No 2", text(qa, R.id.tv_queNo));
        assertTrue(shadowOf((WebView) qa.findViewById(R.id.wv_qa)).getLastLoadDataWithBaseURL().data.contains("The second."));
        // Topic 2011 has two Q&A entries, so one tap reaches the last and hides the right arrow.
        // Unlike the teacher screen, this counter shows no total.
        assertEquals(View.INVISIBLE, qa.findViewById(R.id.img_right).getVisibility());

        WebView textbook = page(view, "TextBook").findViewById(R.id.wv_textbook);
        // The textbook HTML is written under files/temp and loaded by file URL, so the test checks
        // both the file's text and the exact URL built from its absolute path.
        File tb = new File(view.getFilesDir(), "temp/tb.html");
        assertTrue(new String(Files.readAllBytes(tb.toPath()), StandardCharsets.UTF_8).contains("comparing it with a standard unit"));
        assertEquals("file:///" + tb.getAbsolutePath(), shadowOf(textbook).getLastLoadedUrl());
    }

    @Test
    public void qaTabFallsBackToTheTopicPage() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        StudentCourseTopicView view = topic("2011", "201", "INTER");
        // Emptying the loaded Q&A list before the tab is first shown makes the page take its
        // no-entries path.
        view.topicQAList.clear();
        View qa = page(view, "Q&A");
        assertEquals(View.GONE, qa.findViewById(R.id.ll_sdt_qa_left_right).getVisibility());
        File page = new File(view.getFilesDir(), "temp/qa.html");
        assertTrue(new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8).contains("A standard used to measure"));
    }

    @Test
    public void homeworkRowsOpenTheirDetails() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        StudentCourseTopicView view = topic("2011", "201", "INTER");
        RecyclerView list = page(view, "HomeWorks").findViewById(R.id.view_recycler);
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        // row and text come from CourseBrowseTest. Rows are in adapter order, and the first is
        // homework 61, as the details intent below shows.
        View first = row(list, 0), second = row(list, 1);
        assertEquals("Physics", text(first, R.id.tv_subname));
        assertEquals("Assignment", text(first, R.id.tv_hwtype));
        // The due date carries a "Submit by" prefix, while the created date 14-12-2026 travels to
        // the details screen only as an extra.
        assertEquals("Submit by 18-12-2026", text(first, R.id.tv_subdate));
        assertEquals("Incomplete", text(first, R.id.tv_status));
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_attachments).getVisibility());
        assertEquals("Complete", text(second, R.id.tv_status));
        first.performClick();
        Intent details = TestSupport.nextStarted(view);
        assertEquals("calrenor.io.shivanicollege.StudentHWDetails", details.getComponent().getClassName());
        assertEquals("61", ((HomeWorkDetails) details.getSerializableExtra("hwObj")).getHomeworkId());
        assertEquals("14-12-2026", details.getStringExtra("hwCreatedDate"));

        TestSupport.signIn(false, "teacher", "teacher123"); // the teacher marks ravi's submission of it
        // The marking screen is opened straight from an intent naming the homework and section,
        // not through the teacher's menus.
        TeacherHWStdnDetails marks = TestSupport.open(TeacherHWStdnDetails.class, new Intent().putExtra("hwId", "61")
                .putExtra("branchId", "1").putExtra("sectionId", "1"));
        // waitFor returns the view showing the name. The loop below climbs its parents to the
        // first ancestor that holds img_tick, which is the row.
        View ravi = ClassSectionsTest.waitFor(marks, "Ravi Kumar");
        while (ravi.findViewById(R.id.img_tick) == null) ravi = (View) ravi.getParent();
        ravi.findViewById(R.id.img_tick).performClick();
        TestSupport.click(marks.findViewById(R.id.btn_marksel));
        // Saving finishes the marking screen, and the test waits for that before switching users.
        TestSupport.idleUntil(marks::isFinishing);
        // Signing back in as ravi and opening a new topic screen fetches the homework list again,
        // and the first row now reads Complete.
        TestSupport.signIn(true, "ravi", "ravi123");
        RecyclerView again = page(topic("2011", "201", "INTER"), "HomeWorks").findViewById(R.id.view_recycler);
        TestSupport.idleUntil(() -> again.getAdapter() != null);
        assertEquals("Complete", text(row(again, 0), R.id.tv_status));
    }

    @Test
    public void resourcesOpenByFileType() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        StudentCourseTopicView view = topic("2011", "201", "INTER");
        View page = page(view, "Resources");
        // For a student the add button is GONE. staffUploadsAPdfToTheTopic checks that it shows
        // for staff.
        assertEquals(View.GONE, page.findViewById(R.id.img_add).getVisibility());
        RecyclerView list = page.findViewById(R.id.rv_resourcesList);
        assertEquals("units-notes.pdf", text(row(list, 0), R.id.tv_chapName));
        row(list, 0).performClick();
        // A PDF opens through the Drive viewer, with the download URL appended after url= without
        // encoding.
        assertEquals("http://drive.google.com/viewerng/viewer?embedded=true&url=http://campus.example/HomeWorkFileDownLoad?filePath=textbooks/2011/units-notes.pdf",
                TestSupport.nextStarted(view).getStringExtra("url"));
        row(list, 1).performClick();
        Intent image = TestSupport.nextStarted(view);
        assertEquals("calrenor.io.shivanicollege.ImageDisplay", image.getComponent().getClassName());
        assertEquals("textbooks/2011/si-chart.png", image.getStringExtra("path"));
        // Robolectric only records started activities, so ImageDisplay is built here from the
        // captured intent.
        ImageDisplay display = TestSupport.open(ImageDisplay.class, image);
        // Picasso shows what it downloaded in its own drawable, the placeholder as it is
        StudentViews.waitFor(() -> display.imgDisplay.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        row(list, 2).performClick();
        assertEquals("calrenor.io.shivanicollege.VideoDisplay", TestSupport.nextStarted(view).getComponent().getClassName());
        // The fourth resource has a file type that none of the three cases above handles, so it
        // only raises a toast.
        row(list, 3).performClick();
        assertEquals("Cannot Open this FileType", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staffUploadsAPdfToTheTopic() throws Exception {
        TestSupport.signIn(true, "sneha", "sneha123");
        TestSupport.signIn(false, "teacher", "teacher123");
        StudentCourseTopicView view = topic("2011", "201", "INTER");
        View resources = page(view, "Resources");
        // Shown here because the last sign-in before opening the topic was the teacher's.
        assertEquals(View.VISIBLE, resources.findViewById(R.id.img_add).getVisibility());
        TestSupport.click(resources.findViewById(R.id.img_add));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_title)).setText("Electron notes");
        dialog.findViewById(R.id.btn_save).performClick();
        // A title with no picked file is refused with a toast. The same dialog is used again
        // below.
        assertEquals("Please select a file!", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.tv_select).performClick();
        // The picker asks for PDFs only. The test answers it with a file Uri for a small PDF it
        // writes into the cache directory.
        Intent pick = shadowOf(view).getNextStartedActivityForResult().intent;
        assertEquals("application/pdf", pick.getType());
        File pdf = new File(view.getCacheDir(), "electron.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 electron".getBytes(StandardCharsets.UTF_8));
        // receiveResult hands the result to the activity as if the picker had returned it, and the
        // dialog then has a file to save.
        shadowOf(view).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        dialog.findViewById(R.id.btn_save).performClick();
        // The only sign of a successful upload is the toast text, so the test waits for it.
        TestSupport.idleUntil(() -> "Resource Posted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The backend is queried directly. The topic's file list must name the upload under
        // textbooks/2011/, and the download endpoint must return exactly the bytes written.
        String files = new OkHttpClient().newCall(new Request.Builder()
                .url("http://api.example/getTextbookFilesByTopic?schemaName=shivani&topicId=2011").build()).execute().body().string();
        assertTrue(files, files.contains("\"filePath\":\"textbooks/2011/electron.pdf\""));
        String bytes = new OkHttpClient().newCall(new Request.Builder()
                .url("http://campus.example/HomeWorkFileDownLoad?filePath=textbooks/2011/electron.pdf").build()).execute().body().string();
        assertEquals("%PDF-1.4 electron", bytes);
    }
}
