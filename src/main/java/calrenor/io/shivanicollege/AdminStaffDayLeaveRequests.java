/*
 * Hosts the staff leave requests screen, with an up-enabled action bar. It places
 * AdminLRFilteredFragment, built for the branch id from the intent, in its container.
 */
package calrenor.io.shivanicollege;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import calrenor.io.shivanicollege.Fragments.AdminLRFilteredFragment;

public class AdminStaffDayLeaveRequests extends AppCompatActivity {

    @BindView(R.id.ll_fragcontainer)
    LinearLayout llFragcontainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_staff_day_leave_requests);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Staff Leave Requests");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ll_fragcontainer, AdminLRFilteredFragment.newInstance(getIntent().getStringExtra("branchId")))
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
