/*
 * A single Robolectric test that follows a student from the My School tab to recorded classes
 * grouped by subject. It checks one video card's title and loaded thumbnail, opens the video and
 * checks the link it loads, then opens the subject's full listing and checks its title and rows.
 * Row and text helpers come from StudentAnalyticsTest and StudentRecordsTest.
 */
package calrenor.io.shivanicollege;

import static calrenor.io.shivanicollege.StudentAnalyticsTest.row;
import static calrenor.io.shivanicollege.StudentRecordsTest.intent;
import static calrenor.io.shivanicollege.StudentRecordsTest.rows;
import static calrenor.io.shivanicollege.StudentRecordsTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecordedClassesTest {

    @Test
    public void recordingsBySubjectWithVimeoThumbnailsOpenTheVideoAndTheSubjectList() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        StudentHome home = TestSupport.open(StudentHome.class, intent(StudentHome.class));
        home.navBView.setSelectedItemId(R.id.navigation_myschool);
        // The recordings link is looked up only once it exists, since the My School page builds
        // its views after the tab change.
        TestSupport.idleUntil(() -> home.findViewById(R.id.tv_recordings) != null);
        TestSupport.click(home.findViewById(R.id.tv_recordings));
        RecordedClasses screen = TestSupport.open(RecordedClasses.class, TestSupport.nextStarted(home));
        // Two subject groups are expected, and no order is assumed, so the Maths group is found by
        // its heading.
        TestSupport.idleUntil(() -> rows(screen.rvClosedSessions) == 2);
        View maths = null;
        for (int i = 0; i < 2; i++) {
            if (text(row(screen.rvClosedSessions, i), R.id.tv_sideHeading).equals("Maths")) maths = row(screen.rvClosedSessions, i);
        }
        RecyclerView videos = maths.findViewById(R.id.rv_items);
        // Each group shows its videos in its own nested list; Maths has two.
        assertEquals(2, rows(videos));
        View card = row(videos, 0);
        assertEquals("Chapter - Sets", text(card, R.id.tv_facultyName));
        ImageView thumbnail = card.findViewById(R.id.img_thumbnail);
        // Picasso's dispatcher batches its results on a delay: let the clock run.
        TestSupport.idleUntil(() -> {
            // Each check advances the system clock by 50 ms so the image loader's delayed batch
            // can be delivered. The wait ends when the bitmap has the width the test expects.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            return ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 295;
        });

        card.performClick();
        Intent video = TestSupport.nextStarted(screen);
        assertEquals(VideoDisplay.class.getName(), video.getComponent().getClassName());
        // The card passes the video's page link to VideoDisplay, whose web view must load that
        // same link.
        assertEquals("https://vimeo.com/410001", video.getStringExtra("videoItem"));
        assertEquals("https://vimeo.com/410001", org.robolectric.Shadows.shadowOf(TestSupport.open(VideoDisplay.class, video).wvVideo).getLastLoadedUrl());

        // View all opens the subject's full listing, whose title is the subject name plus "
        // Videos".
        maths.findViewById(R.id.tv_viewall).performClick();
        SessionRecordingSubjectListing all = TestSupport.open(SessionRecordingSubjectListing.class, TestSupport.nextStarted(screen));
        assertEquals("Maths Videos", all.getSupportActionBar().getTitle().toString());
        assertEquals(2, rows(all.rvClosedSessions));
        row(all.rvClosedSessions, 1).performClick();
        // The second row of the full listing opens the second video, so rows follow the videos in
        // order.
        assertEquals("https://vimeo.com/410002", TestSupport.nextStarted(all).getStringExtra("videoItem"));
    }
}
