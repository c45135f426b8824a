/*
 * Hosts a two-tab screen whose TabLayout and ViewPager drive each other: a page swipe selects the
 * matching tab through TabLayoutOnPageChangeListener, and a tab tap moves the pager through
 * onTabSelected. onCreateView inflates the layout, binds the two view fields, adds the tabs and
 * only then builds the page adapter, because the adapter's page count is read from the tab count.
 * The binding made in onCreateView is released in onDestroyView.
 */
package calrenor.io.shivanicollege;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import calrenor.io.shivanicollege.Fragments.StudentTestHisFrag;
import calrenor.io.shivanicollege.Fragments.StudentTestNewOnlineFrag;

public class StudentTestAssignedFrag extends Fragment implements TabLayout.OnTabSelectedListener {

    private static final String TAG = StudentTestAssignedFrag.class.getName();
    @BindView(R.id.tab_online)
    TabLayout tabOnline;
    @BindView(R.id.vp_online)
    ViewPager vpOnline;
    Unbinder unbinder;
    View view;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_student_test_assigned, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Tab order must match getItem: position 0 is the new-exams page and position 1 the
        // history page.
        tabOnline.addTab(tabOnline.newTab().setText("New Exams"));
        tabOnline.addTab(tabOnline.newTab().setText("History"));
        tabOnline.setTabGravity(TabLayout.GRAVITY_FILL);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one; with the two tabs added above, tabCount is 2.
        TestAssignedPageAdapter testAssignedPageAdapter = new TestAssignedPageAdapter(getChildFragmentManager(), tabOnline.getTabCount());
        vpOnline.setAdapter(testAssignedPageAdapter);

        vpOnline.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabOnline));
        tabOnline.addOnTabSelectedListener(this);

        return view;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        vpOnline.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so they are not used after the view hierarchy is gone.
        unbinder.unbind();
    }

    /**
     * Builds page fragments on demand by position; FragmentStatePagerAdapter may drop pages and
     * ask again, so getItem returns a new instance on each call.
     */
    public class TestAssignedPageAdapter extends FragmentStatePagerAdapter {
        int tabCount;

        public TestAssignedPageAdapter(@NonNull FragmentManager fm, int TabCount) {
            super(fm);
            tabCount = TabCount;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new StudentTestNewOnlineFrag();
                case 1:
                    return new StudentTestHisFrag();
            }
            // Reached only for positions other than 0 and 1; getCount keeps the pager inside that
            // range while exactly two tabs exist.
            return null;
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }
}
