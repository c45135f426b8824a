/*
 * Hosts the admin's main screen. A bottom navigation swaps one of five fragments into a container,
 * and a side drawer opens from the profile image; logout is the only drawer item with its own
 * handling. The starting tab comes from the launching intent. Back presses first close an open
 * drawer, then return to the featured tab, then exit only on a second press within two seconds.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdminHome extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    SharedPreferences sh_Pref;

    @BindView(R.id.admin_nav_view)
    NavigationView adminNavView;

    @BindView(R.id.nav_img)
    CircleImageView navImg;

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @BindView(R.id.nav_bview)
    BottomNavigationView navBview;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_home);
        ButterKnife.bind(this);

        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);

        // A stored Base64 profile image is decoded into the drawer picture; an empty value falls
        // back to the default image.
        if (!sh_Pref.getString("image_data", "").equalsIgnoreCase("")) {
            byte[] imageAsBytes = Base64.decode(sh_Pref.getString("image_data", ""), Base64.DEFAULT);
            Bitmap imgBitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
            navImg.setImageBitmap(imgBitmap);
        } else {
            navImg.setImageResource(R.drawable.user_default);
        }

        adminNavView.setNavigationItemSelectedListener(this);
        navBview.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        /** 0. Featured
         * 1. Course
         * 2. CalrenorPlus
         * 3. Tests
         * 4. Notifications
         * **/
        int[] tabs = {R.id.navigation_featured, R.id.navigation_course, R.id.navigation_calrenorplus,
                R.id.navigation_tests, R.id.navigation_notifications};
        // tabNo indexes the tabs array, so 3 opens the tests tab. Selecting the item in code fires
        // the bottom listener, which loads the first fragment.
        navBview.setSelectedItemId(tabs[getIntent().getIntExtra("tabNo", 0)]);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_logout) {
            // commit writes synchronously, so the cleared session is on disk before the login
            // screen starts.
            sh_Pref.edit().clear().commit();
            Intent intent = new Intent(AdminHome.this, LoginActivity.class);
            // Clearing the task removes this screen from the back stack, so pressing back on the
            // login screen cannot return to admin pages.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Every other drawer item only closes the drawer.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Replacing rather than adding keeps a single tab fragment in the container. Returning false
     * for a null fragment tells the bottom view not to select the item.
     */
    private boolean loadFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
            return true;
        }
        return false;
    }

    @OnClick(R.id.nav_img)
    public void onViewClicked() {
        if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            Fragment fragment = null;

            // Each selection creates a new fragment, so revisiting a tab reloads its data.
            switch (item.getItemId()) {
                case R.id.navigation_featured:
                    fragment = new AdminBottomFragFeatured();
                    break;
                case R.id.navigation_course:
                    fragment = new AdminBottomFragCourse();
                    break;
                case R.id.navigation_calrenorplus:
                    fragment = new AdminBottomFragCalrenorPlus();
                    break;
                case R.id.navigation_tests:
                    fragment = new AdminBottomFragTests();
                    break;
                case R.id.navigation_notifications:
                    fragment = new AdminBottomFragNotifications();
                    break;
            }

            return loadFragment(fragment);
        }
    };

    /**
     * This flag is set by the first back press on the featured tab and reset two seconds later.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (navBview.getSelectedItemId() != R.id.navigation_featured) {
            navBview.setSelectedItemId(R.id.navigation_featured);
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // A second back press inside this 2000 ms window exits; after the window closes, the
            // next press shows the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
}
