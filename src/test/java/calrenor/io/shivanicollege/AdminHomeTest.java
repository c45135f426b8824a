package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

        Intent tests = new Intent(RuntimeEnvironment.getApplication(), AdminHome.class).putExtra("tabNo", 2);
        home = TestSupport.open(AdminHome.class, tests);
        assertEquals(R.id.navigation_calrenorplus, home.navBview.getSelectedItemId());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AdminBottomFragCalrenorPlus);
    }
}
