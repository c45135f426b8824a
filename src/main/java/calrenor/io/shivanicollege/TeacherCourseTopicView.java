/*
 * Shows a topic screen titled with the "topicName" extra, with two tabs in a pager: a questions
 * page and a Q&A page. ButterKnife fills the tab and pager fields, and then onCreate uses them.
 * The inner TabAdapter keeps two parallel lists, one of fragments and one of titles, so position i
 * gives both a page and its tab label.
 */
package calrenor.io.shivanicollege;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import calrenor.io.shivanicollege.Fragments.TeacherCourseQAFrag;

/**
 * A topic for staff: its question banks and its Q&A. Both pages read the extra "topicId".
 */
public class TeacherCourseTopicView extends AppCompatActivity {

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    TabAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up the tab
        // and pager ids inside the inflated view.
        setContentView(R.layout.activity_student_course_topic_view);
        ButterKnife.bind(this);

        this.setTitle(getIntent().getStringExtra("topicName"));
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Tab order follows the order of the addFragment calls: "Questions" is position 0 and
        // "Q&A" is position 1.
        adapter = new TabAdapter(getSupportFragmentManager());
        adapter.addFragment(new TeacherTopicQuesFrag(), "Questions");
        adapter.addFragment(new TeacherCourseQAFrag(), "Q&A");
        viewPager.setAdapter(adapter);
        // Runs after setAdapter so the tab strip builds its tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button; returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }

    /**
     * addFragment keeps both lists the same length, so getPageTitle is valid for every position
     * that getCount reports.
     */
    public class TabAdapter extends FragmentPagerAdapter {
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
