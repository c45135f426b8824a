package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 74-76: a test's analysis and student results, computed by the stand-in from the stored answers. */
@RunWith(RobolectricTestRunner.class)
public class AdminTestResultsTest {

    static <T extends Fragment> T page(AdminTestResults host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    @Test
    public void aFinishedTestShowsItsScoresAndStudents() throws Exception {
        TestSupport.signIn(false, "admin", "admin123");
        AdminTestResults results = TestSupport.open(AdminTestResults.class,
                new Intent().putExtra("name", "Maths Unit Test - Sets").putExtra("testId", "3"));
        AdminExamAnalysis analysis = page(results, AdminExamAnalysis.class);
        TestSupport.idleUntil(() -> analysis.tvExamOverall.getText().length() > 0);
        assertEquals("33%", analysis.tvExamOverall.getText().toString());
        assertEquals("1", analysis.tvHighestScore.getText().toString());
        assertEquals("1", analysis.tvPass.getText().toString());
        assertEquals("3", analysis.tvAbsent.getText().toString());

        results.vpResult.setCurrentItem(2);
        TestSupport.idleUntil(() -> page(results, ResultStudentListFrag.class) != null
                && page(results, ResultStudentListFrag.class).rvStdList.getChildCount() == 1);
        TextView mark = page(results, ResultStudentListFrag.class).rvStdList.getChildAt(0).findViewById(R.id.tv_mark);
        assertEquals("1 / 3", mark.getText().toString());
    }
}
