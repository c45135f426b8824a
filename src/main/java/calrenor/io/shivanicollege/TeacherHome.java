/*
 * Runs the teacher's home screen: a navigation drawer with a profile header, and a bottom bar that
 * swaps four fragments in and out of one container. init reads the teacher record saved as JSON in
 * the "calrenorPlus" preferences and inflates the drawer header. onResume then fills that header
 * with the name, role and picture each time the screen comes back, so it relies on init having
 * run. A bottom-bar choice builds a new fragment and replaces the container's content. Back closes
 * the drawer first, then returns to the featured tab, and only leaves after two presses within two
 * seconds.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import calrenor.io.shivanicollege.Model.TeacherObj;

public class TeacherHome extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    View headerView;

    TeacherObj teacherObj;

    @BindView(R.id.teacher_nav_view)
    NavigationView teacherNavView;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.nav_bview)
    BottomNavigationView navBview;

    @BindView(R.id.nav_img)
    CircleImageView navImg;

    private static final String TAG = "Ravi -" + TeacherHome.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_home);
        ButterKnife.bind(this);

        init();

        teacherNavView.setNavigationItemSelectedListener(this);
        navBview.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The featured page is loaded directly at start, without going through the bottom-bar
        // listener.
        loadFragment(new TeacherBottomFragFeatured());
    }

    /**
     * Setting the selected item fires mOnNavigationItemSelectedListener, so this loads the tests
     * fragment as well as highlighting its tab.
     */
    public void selectTestTab() {
        navBview.setSelectedItemId(R.id.navigation_tests);
    }

    private void init() {
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        toEdit = sh_Pref.edit();

        // onResume reads fields of teacherObj, so a "teacherObj" JSON entry must already be
        // stored. When the key is absent, Gson gets an empty string and returns null.
        teacherObj = new Gson().fromJson(sh_Pref.getString("teacherObj", ""), TeacherObj.class);

        // The header is inflated once here and kept in headerView, so onResume can refill the same
        // views on every resume.
        headerView = teacherNavView.inflateHeaderView(R.layout.nav_header_home_student);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ((TextView) headerView.findViewById(R.id.tv_stud_name)).setText(teacherObj.getUserName());
        ((TextView) headerView.findViewById(R.id.tv_stud_sec)).setText(teacherObj.getRoleName());

        // The value "NA", in any letter case, means there is no picture, and both image views then
        // keep their current image.
        if (!"NA".equalsIgnoreCase(teacherObj.getProfilePic())) {
            // The same picture goes into the toolbar avatar and the drawer header. NO_CACHE skips
            // Picasso's memory-cache lookup, so a picture changed in ProfilePicEdit is downloaded
            // again when this screen resumes.
            Picasso.with(this)
                    .load("http://college.example/userProfileDownload?filePath=" + teacherObj.getProfilePic())
                    .placeholder(R.drawable.user_default)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(navImg);
            Picasso.with(this)
                    .load("http://college.example/userProfileDownload?filePath=" + teacherObj.getProfilePic())
                    .placeholder(R.drawable.user_default)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(((ImageView) headerView.findViewById(R.id.img_profile)));
        }

        // The click listener is set again on each resume and replaces the previous one. It passes
        // the current picture path and user id as the "pic" and "staffId" extras.
        headerView.findViewById(R.id.ll_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeacherHome.this, ProfilePicEdit.class);
                intent.putExtra("pic", teacherObj.getProfilePic());
                intent.putExtra("staffId", teacherObj.getUserId());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_logout) {
            // clear() removes every key in "calrenorPlus", including the saved teacher record and
            // schema. commit() writes synchronously before the login screen starts.
            toEdit.clear().commit();
            Intent intent = new Intent(TeacherHome.this, LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the existing task, so back from login
            // cannot return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // The drawer closes for every item, not just logout, and returning true shows the item as
        // selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Returns false for a null fragment. The bottom-bar listener passes that result on, so an
     * unmatched menu id leaves the tab unselected.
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

    /**
     * The avatar in the toolbar toggles the drawer open or closed.
     */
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

            switch (item.getItemId()) {
                case R.id.navigation_featured:
                    fragment = new TeacherBottomFragFeatured();
                    break;
                case R.id.navigation_course:
                    fragment = new TeacherBottomFragCourse();
                    break;
                case R.id.navigation_tests:
                    fragment = new TeacherBottomFragTests();
                    break;
                case R.id.navigation_notifications:
                    fragment = new TeacherBottomFragNotifications();
                    break;
            }

            return loadFragment(fragment);
        }
    };

    /**
     * Set by the first back press on the featured tab and cleared by a delayed runnable 2000 ms
     * later. A second press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (navBview.getMenu().findItem(R.id.navigation_featured).isChecked()) {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // The no-argument Handler posts to the looper of the thread that creates it, here the
            // main thread, so the flag is reset on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } else {
            // From any other tab, back returns to the featured page. setChecked only moves the
            // highlight, which is why the fragment is loaded explicitly first.
            loadFragment(new TeacherBottomFragFeatured());
            navBview.getMenu().findItem(R.id.navigation_featured).setChecked(true);
        }
    }
}
