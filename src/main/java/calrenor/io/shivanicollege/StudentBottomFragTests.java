/*
 * Holds two test tabs, exams and mock tests, over a view pager, and keeps the two in step both
 * ways. A page swipe selects the matching tab through TabLayoutOnPageChangeListener, and a tab tap
 * moves the pager in onTabSelected. The tabs are added by hand, so their order must match the
 * positions in TestsPageAdapter.getItem.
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

import com.google.android.material.tabs.TabLayout;

public class StudentBottomFragTests extends Fragment implements TabLayout.OnTabSelectedListener {

    TabLayout tabTests;
    ViewPager vpTests;
    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bottom_frag_tests, container, false);
        tabTests = view.findViewById(R.id.tab_tests);
        vpTests = view.findViewById(R.id.vp_tests);

        tabTests.addTab(tabTests.newTab().setText("Exams"));
        tabTests.addTab(tabTests.newTab().setText("Mock Tests"));
        tabTests.setTabGravity(TabLayout.GRAVITY_FILL);

        // The page count comes from the tabs just added, two here. The child fragment manager is
        // used because the pages live inside this fragment.
        vpTests.setAdapter(new TestsPageAdapter(getChildFragmentManager(), tabTests.getTabCount()));
        vpTests.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabTests));
        tabTests.addOnTabSelectedListener(this);
        return view;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        vpTests.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public class TestsPageAdapter extends FragmentStatePagerAdapter {
        int tabCount;

        public TestsPageAdapter(@NonNull FragmentManager fm, int TabCount) {
            super(fm);
            tabCount = TabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the Exams tab; any other position, in practice 1, gives the mock tests
            // page.
            if (position == 0) {
                return new StudentTestAssignedFrag();
            }
            return new StudentTestMockFrag();
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }
}
