/*
 * Hosts the student's main screen: a bottom bar swaps five fragments into one container, and a
 * side drawer shows the student's name, class, roll number and photo. onCreate binds the views and
 * then runs init, which reads the stored StudentObj and cached photo from the "calrenorPlus"
 * preferences. Only after that does onCreate pick the starting tab from the "tabSelected" extra.
 * onResume depends on init having set headerView and sObj; it fills the drawer header and reloads
 * the photo from the server each time the screen comes back. Back falls back to the Featured tab
 * first, and leaving needs a second press within two seconds.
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
import android.view.View;
import android.widget.FrameLayout;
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

import calrenor.io.shivanicollege.Model.StudentObj;

public class StudentHome extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Handle on the "calrenorPlus" preferences, paired with its editor; both are set in init, and
     * the editor is used only to wipe everything on logout.
     */
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    /**
     * Drawer header inflated once in init; onResume writes into it, so init must have run before
     * the first resume.
     */
    View headerView;

    /**
     * Student parsed from the "studentObj" preference; when that key is absent Gson is given an
     * empty string and yields null, and onResume reads it without a check, so a stored student is
     * a precondition for this screen.
     */
    StudentObj sObj;

    @BindView(R.id.nav_bview)
    BottomNavigationView navBView;

    @BindView(R.id.nav_view)
    NavigationView navView;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    /**
     * Small round photo in the top bar; clicking it toggles the drawer through onViewClicked.
     */
    @BindView(R.id.nav_img)
    CircleImageView navImg;


    private static final String TAG = "Ravi -" + StudentHome.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_student);
        // Must run before init, which reaches navView and navImg through these bound fields.
        ButterKnife.bind(this);

        init();

        navView.setNavigationItemSelectedListener(this);
        navBView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Defaults to 0 (Featured) when the extra is absent; a value outside 0 to 4 loads no
        // fragment and leaves the container empty.
        int tabSelected = getIntent().getIntExtra("tabSelected", 0);

        /** 0. Featured
         * 1. Course
         * 2. Tests
         * 3. My School
         * 4. Notifications
         * **/

        if (tabSelected == 0) {
            Fragment fragment;
            fragment = new StudentBottomFragFeatured();
            loadFragment(fragment);
            // The fragment is loaded directly, and the bar's highlight is then moved to the
            // matching item.
            navBView.setSelectedItemId(R.id.navigation_featured);

        } else if (tabSelected == 1) {
            Fragment fragment;
            fragment = new StudentBottomFragCourse();
            loadFragment(fragment);
            navBView.setSelectedItemId(R.id.navigation_course);
        } else if (tabSelected == 2) {
            selectTestTab();
        } else if (tabSelected == 3) {
            Fragment fragment;
            fragment = new StudentBottomFragMySchool();
            loadFragment(fragment);
            navBView.setSelectedItemId(R.id.navigation_myschool);
        } else if (tabSelected == 4) {
            Fragment fragment;
            fragment = new StudentBottomFragNotifications();
            loadFragment(fragment);
            navBView.setSelectedItemId(R.id.navigation_notifications);
        }
    }

    /**
     * Shows the Tests fragment and highlights its bar item; onCreate uses it for tab 2, and being
     * public it can also be called by other code holding this activity.
     */
    public void selectTestTab() {
        Fragment fragment;
        fragment = new StudentBottomFragTests();
        loadFragment(fragment);
        navBView.setSelectedItemId(R.id.navigation_tests);
    }

    /**
     * Restores what was stored at login: the student object and a Base64 profile picture. It also
     * inflates the drawer header. An empty "image_data" falls back to the default drawable for
     * both the header and top-bar images.
     */
    private void init() {
        //Shared prefs
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        toEdit = sh_Pref.edit();

        Gson gson = new Gson();
        String json = sh_Pref.getString("studentObj", "");

        sObj = gson.fromJson(json, StudentObj.class);

        // inflateHeaderView adds a new header on each call, so init must run only once per
        // activity instance.
        headerView = navView.inflateHeaderView(R.layout.nav_header_home_student);

        if (!sh_Pref.getString("image_data", "").equalsIgnoreCase("")) {
            byte[] imageAsBytes = Base64.decode(sh_Pref.getString("image_data", ""), Base64.DEFAULT);
            // The same decoded bitmap is set on both the header image and the top-bar image.
            Bitmap imgBitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
            ((ImageView) headerView.findViewById(R.id.img_profile)).setImageBitmap(imgBitmap);
            navImg.setImageBitmap(imgBitmap);
        } else {
            ((ImageView) headerView.findViewById(R.id.img_profile)).setImageResource(R.drawable.user_default);
            navImg.setImageResource(R.drawable.user_default);
        }


    }

    /**
     * Refreshes the header text on every resume, then asks Picasso for the server copy of the
     * profile picture for both images; once that arrives it replaces the bitmap init set from
     * preferences.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ((TextView) headerView.findViewById(R.id.tv_stud_name)).setText(sObj.getStudentName());
        ((TextView) headerView.findViewById(R.id.tv_stud_sec)).setText(sObj.getClassName());
        ((TextView) headerView.findViewById(R.id.tv_stud_rollno)).setText("Roll No. : " + sObj.getStudentRollnumber());

        // NO_CACHE skips Picasso's memory cache, so a picture changed on the server shows on the
        // next resume rather than an old in-memory copy; the placeholder shows until the load
        // finishes.
        Picasso.with(this)
                .load("http://portal.example/studentProfileDownload?filePath=" + sObj.getProfilePic())
                .placeholder(R.drawable.default_student)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(navImg);
        Picasso.with(this)
                .load("http://portal.example/studentProfileDownload?filePath=" + sObj.getProfilePic())
                .placeholder(R.drawable.default_student)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(((ImageView) headerView.findViewById(R.id.img_profile)));

        // The listener is reattached on every resume; it opens the detail screen for this student
        // with "lookinto" set to false.
        headerView.findViewById(R.id.ll_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudentHome.this, StudentProfileInDetail.class);
                intent.putExtra("studentId", sObj.getStudentId());
                intent.putExtra("lookinto", false);
                startActivity(intent);
            }
        });




    }

    /**
     * Only logout has an action; the school-info and news items fall through to just closing the
     * drawer. Returning true marks the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_schinfo) {
        } else if (id == R.id.nav_news) {

        } else if (id == R.id.nav_logout) {
            // commit() writes synchronously, so the session data is gone before the login screen
            // starts; clear() removes every key in the file, studentObj and image_data included.
            toEdit.clear().commit();
            Intent intent = new Intent(StudentHome.this, LoginActivity.class);
            // CLEAR_TASK with NEW_TASK drops this activity and everything under it, so Back from
            // the login screen cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Replaces whatever sits in fragment_container. A null fragment means the bottom-bar id was
     * not matched and yields false, which the bottom bar takes as a refusal to select that item.
     */
    private boolean loadFragment(Fragment fragment) {
        //switching fragment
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
        // Looks the drawer up again instead of using the bound field; both refer to the same
        // drawer_layout view.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.openDrawer(GravityCompat.START);
        } else {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Builds a new fragment on every tap, so switching tabs always rebuilds the tab rather than
     * restoring an earlier instance.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            Fragment fragment = null;

            switch (item.getItemId()) {

                case R.id.navigation_featured:
                    fragment = new StudentBottomFragFeatured();
                    break;

                case R.id.navigation_course:
                    fragment = new StudentBottomFragCourse();
                    break;

                case R.id.navigation_tests:
                    fragment = new StudentBottomFragTests();
                    break;
                case R.id.navigation_myschool:
                    fragment = new StudentBottomFragMySchool();
                    break;
                case R.id.navigation_notifications:
                    fragment = new StudentBottomFragNotifications();
                    break;
            }

            return loadFragment(fragment);
        }
    };

    /**
     * Set by the first Back press on the Featured tab and reset by a task two seconds later. For
     * example, presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s only show the toast
     * again.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Checks run in order: an open drawer is closed first; off the Featured tab, Back returns to
     * Featured; only on Featured does the double-press exit apply.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (navBView.getMenu().findItem(R.id.navigation_featured).isChecked()) {
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                    return;
                }

                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

                // The Handler is bound to the main thread's looper, since onBackPressed runs
                // there.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce=false;
                    }
                }, 2000);
            } else {
                loadFragment(new StudentBottomFragFeatured());
                // setChecked only moves the highlight and does not fire the bar's listener, which
                // is why the fragment is loaded by hand just before.
                navBView.getMenu().findItem(R.id.navigation_featured).setChecked(true);
            }
        }
    }

}
