/*
 * The parent's start screen. onCreate finds the drawer, fills the drawer header from the child
 * stored under studentObj, puts ParentBottomFragFeatured in the container, and lets nav_img open
 * the drawer. Of the drawer items, only logout acts: it clears every pref and starts LoginActivity
 * as a fresh task. Every selection, logout included, closes the drawer.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import calrenor.io.shivanicollege.Model.StudentObj;

/** The parent's home: the dashboard of the child in prefs "studentObj", and a drawer. */
public class ParentHome extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    View headerView;

    StudentObj sObj;

    NavigationView navView;
    DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_parent);
        navView = findViewById(R.id.nav_view);
        drawer = findViewById(R.id.drawer_layout);

        // init must run after navView is found, because it inflates the drawer header into it.
        init();
        loadFragment(new ParentBottomFragFeatured());

        navView.setNavigationItemSelectedListener(this);
        findViewById(R.id.nav_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
    }

    private void init() {
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        toEdit = sh_Pref.edit();

        Gson gson = new Gson();
        // Gson returns null for an empty string, so this screen requires studentObj to have been
        // stored beforehand, as ParentStudentList does.
        sObj = gson.fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);

        // inflateHeaderView adds a new header on each call; it runs once per onCreate here.
        headerView = navView.inflateHeaderView(R.layout.nav_header_home_student);
        ((TextView) headerView.findViewById(R.id.tv_stud_name)).setText(sObj.getStudentName());
        ((TextView) headerView.findViewById(R.id.tv_stud_sec)).setText(sObj.getClassName());
        ((TextView) headerView.findViewById(R.id.tv_stud_rollno)).setText("Roll No. : " + sObj.getStudentRollnumber());
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_logout) {
            // commit writes synchronously, so the prefs are already empty when LoginActivity
            // starts and reads them.
            toEdit.clear().commit();
            Intent intent = new Intent(ParentHome.this, LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK removes this and every other activity in the task,
            // so Back cannot return to the logged-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * replace keeps at most one fragment in fragment_container; the method returns false only when
     * given null, and the transaction itself runs asynchronously.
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
}
