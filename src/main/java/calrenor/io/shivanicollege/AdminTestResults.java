/*
 * Shows one test's results as three swiping tabs. onCreate reads the title and test id from the
 * launching intent and fills a TabAdapter with three new fragments in tab order. It then gives the
 * adapter to the pager and ties the tab strip to the pager, so the strip takes its labels from
 * getPageTitle. getTestId hands the stored id to any code that holds this activity.
 */
package calrenor.io.shivanicollege;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of one test (extras name, testId): its analysis, question analysis and student list, one tab each.
 */
public class AdminTestResults extends AppCompatActivity {

    @BindView(R.id.tab_result)
    TabLayout tabResult;
    @BindView(R.id.vp_result)
    ViewPager vpResult;
    String testId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_test_results);
        ButterKnife.bind(this);
        setTitle(getIntent().getStringExtra("name"));
        // getStringExtra returns null when the extra is absent, so testId and the title can both
        // be null.
        testId = getIntent().getStringExtra("testId");

        // The three fragments are added before setAdapter, so the pager reads the final count of
        // three on its first layout. The order of the adds fixes the positions: 0 Analysis, 1
        // Questions, 2 Students.
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
        adapter.addFragment(new AdminExamAnalysis(), "Analysis");
        adapter.addFragment(new QuestionAnalysisFrag(), "Questions");
        adapter.addFragment(new ResultStudentListFrag(), "Students");
        vpResult.setAdapter(adapter);
        tabResult.setupWithViewPager(vpResult);
    }

    public String getTestId() {
        return testId;
    }

    public class TabAdapter extends FragmentStatePagerAdapter {

        /**
         * These two lists run in parallel and addFragment keeps them in step: index i of one is a
         * page and index i of the other is that page's tab label.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        TabAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
