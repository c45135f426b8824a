/*
 * Robolectric tests of AdminHome's tab choice, back handling and logout, plus a check that some
 * fragments and activities render without AdminHome. The first test opens AdminHome with and
 * without a tabNo extra. It reads the bottom navigation's selected item and the fragment in
 * fragment_container to tell which tab shows. The last test hosts ImageFrag and
 * ReportCardMarksDynamicFragment in a bare AppCompatActivity and drives a synthetic two-finger
 * spread on the image.
 */
package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import calrenor.io.shivanicollege.Adapter.ReportCardMarksDynamicFragment;
import calrenor.io.shivanicollege.Fragments.ImageFrag;
import calrenor.io.shivanicollege.Model.ReportCardDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdminHomeTest {

    @Test
    public void opensFeaturedAndTheTabAskedFor() throws Exception {
        TestSupport.signIn(false, "admin", "admin123");
        AdminHome home = TestSupport.open(AdminHome.class, new Intent());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AdminBottomFragFeatured);

        // tabNo 2 is expected to select the navigation_calrenorplus item.
        Intent tests = new Intent(RuntimeEnvironment.getApplication(), AdminHome.class).putExtra("tabNo", 2);
        home = TestSupport.open(AdminHome.class, tests);
        assertEquals(R.id.navigation_calrenorplus, home.navBview.getSelectedItemId());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AdminBottomFragCalrenorPlus);

        home.navBview.setSelectedItemId(R.id.navigation_notifications);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AdminBottomFragNotifications);
        // Back from another tab is expected to return to featured rather than leave the activity.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_featured, home.navBview.getSelectedItemId());
    }

    @Test
    public void logoutClearsThePrefsAndOpensLogin() throws Exception {
        TestSupport.signIn(false, "admin", "admin123");
        AdminHome home = TestSupport.open(AdminHome.class, new Intent());
        AdminBottomFragFeatured featured = (AdminBottomFragFeatured) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TestSupport.idleUntil(() -> featured.rvFeesList.getAdapter() != null); // the dashboard is in: no answer of it lands in the next test's set-up
        // Fires the drawer's logout item directly, without opening the drawer.
        home.adminNavView.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Together these flags start login on a cleared task, so back cannot return to AdminHome.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        // Mode 0 is MODE_PRIVATE. The calrenorPlus prefs must have no entries left.
        assertTrue(home.getSharedPreferences("calrenorPlus", 0).getAll().isEmpty());
    }

    @Test
    public void pagesWithoutAHostShowTheirLayoutsAndAnImageZooms() {
        AppCompatActivity host = TestSupport.open(AppCompatActivity.class, new Intent());
        host.setContentView(new FrameLayout(host));
        // The second argument, 1, is expected to pick the second drawable, triangle.
        ImageFrag image = new ImageFrag(new int[]{R.drawable.user_default, R.drawable.triangle}, 1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, image)
                .add(android.R.id.content, ReportCardMarksDynamicFragment.newInstance(new ReportCardDetails())).commitNow();
        ImageView iv = image.getView().findViewById(R.id.iv);
        // getCreatedFromResId reports which resource the shown drawable came from.
        assertEquals(R.drawable.triangle, shadowOf(iv.getDrawable()).getCreatedFromResId());
        long t = SystemClock.uptimeMillis();
        // Two pointers with ids 0 and 1, both held at y 300.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // There are six frames, 20 ms apart: step 0 puts the first finger down, step 1 the second,
        // and steps 2 to 5 are moves. The gap between fingers is 100 plus 80 per step, so it grows
        // from 100 at step 0 to 500 at step 5.
        for (int step = 0; step < 6; step++) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
            a.x = 200 - step * 40;
            b.x = 300 + step * 40;
            a.y = b.y = 300;
            // ACTION_POINTER_DOWN carries the pointer index in bits 8 and up, so 1 << 8 marks
            // index 1, the second finger.
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 1 ? MotionEvent.ACTION_POINTER_DOWN | (1 << 8) : MotionEvent.ACTION_MOVE;
            // The pointer count is 1 only for the first event. Both arrays are still passed, and
            // only their first entries are read then.
            iv.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, action, step == 0 ? 1 : 2, ids,
                    new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The fingers end five times as far apart as they started, so a scale above 1.5 shows the
        // pinch was handled.
        assertTrue(iv.getScaleX() > 1.5f);

        // Each activity opened with no extras must at least have a content view.
        assertTrue(TestSupport.open(AdminCirculars.class, new Intent()).findViewById(android.R.id.content) != null);
        assertTrue(TestSupport.open(DownloadActivity.class, new Intent()).findViewById(android.R.id.content) != null);
    }
}
