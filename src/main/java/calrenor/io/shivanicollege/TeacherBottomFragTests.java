/*
 * Hosts the teacher's tests screen as two swipeable pages, Active and History, with a tab strip
 * above them and a button that opens test creation. onCreateView inflates the layout, binds the
 * views, fills a TabAdapter with the two page fragments and links the tabs to the pager. Each tab
 * gets its own TextView, so a tab listener can make the selected title bold and the others normal.
 * onDestroyView releases the view bindings.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import calrenor.io.shivanicollege.Fragments.TeacherActiveTests;
import calrenor.io.shivanicollege.Fragments.TeacherHistoryTests;

public class TeacherBottomFragTests extends Fragment {

    /**
     * Built again on each onCreateView, using the child fragment manager, so the pages belong to
     * this fragment.
     */
    TabAdapter adapter;
    @BindView(R.id.tabL_teacherTest)
    TabLayout tabLTeacherTest;
    @BindView(R.id.pager_teacherTest)
    ViewPager pagerTeacherTest;
    Unbinder unbinder;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.teacher_bottom_frag_tests,container,false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        init();
        // Pages are added before setAdapter, and the order they are added sets both position and
        // tab order: 0 is Active, 1 is History.
        adapter = new TabAdapter(getChildFragmentManager());
        adapter.addFragment(new TeacherActiveTests(), "Active");
        adapter.addFragment(new TeacherHistoryTests(), "History");

        pagerTeacherTest.setAdapter(adapter);
        // Tabs are created from the adapter's page titles, so the loop below finds one tab per
        // page.
        tabLTeacherTest.setupWithViewPager(pagerTeacherTest);
        for (int i = 0; i < tabLTeacherTest.getTabCount(); i++) {
            TabLayout.Tab tab = tabLTeacherTest.getTabAt(i);
            if (tab != null) {
                // A plain TextView replaces the default tab label so the listener can change its
                // typeface.
                TextView tv = new TextView(getActivity());
                tab.setCustomView(tv);
                // setCustomView has to run first, because a TextView gets layout params only once
                // the tab adds it to its own layout.
                tv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.setText(tab.getText());
                // Tab 0 starts selected, so only its title starts bold.
                if (i == 0) {
                    tv.setTypeface(null, Typeface.BOLD);
                }
            }

        }

        tabLTeacherTest.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager and bolds its label, while onTabUnselected
                // returns the previous label to normal weight.
                pagerTeacherTest.setCurrentItem(tab.getPosition());
                ((TextView) tab.getCustomView()).setTypeface(null, Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView()).setTypeface(null, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; the fragment may outlive its view.
        unbinder.unbind();
    }

    @OnClick(R.id.fab_newTest)
    public void onViewClicked() {
        // The button opens the test creation screen as a new activity.
        startActivity(new Intent(getActivity(), AdminNewTestCreation.class));
    }

    private void init() {

    }

    /**
     * Keeps page fragments and their titles in two parallel lists, so index i of each list
     * describes the same page.
     */
    public class TabAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        TabAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        /**
         * Both lists are appended together to keep them aligned for getItem and getPageTitle.
         */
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
            // The page count comes from the fragment list, so a page and its title must always be
            // added through addFragment.
            return mFragmentList.size();
        }
    }

}
