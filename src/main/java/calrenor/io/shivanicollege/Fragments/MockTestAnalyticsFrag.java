/*
 * Shows one test type's analytics with a tab per class, built from a JSON string passed in through
 * newInstance. onCreateView parses testType and the classes array from that string, then attaches
 * ClassPagerAdapter, whose pages and tab titles come from classes. Tapping a page opens the
 * class's subject view with that class's JSON and the test type.
 */
package calrenor.io.shivanicollege.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Adapter.AnalyticsRowAdapter;
import calrenor.io.shivanicollege.AnalyticsClassSubPerformance;
import calrenor.io.shivanicollege.R;

/**
 * One test type of StudentAnalytics: a tab per class with the class's score; a tap opens its subjects.
 * Create it through newInstance with the test type's analytics JSON.
 */
public class MockTestAnalyticsFrag extends Fragment {

    @BindView(R.id.analyticsTablayout)
    TabLayout analyticsTablayout;
    @BindView(R.id.analyticsPager)
    ViewPager analyticsPager;

    String testType;
    /**
     * Starts as an empty array, so a parse failure in onCreateView gives a pager with no tabs
     * rather than a null array.
     */
    JSONArray classes = new JSONArray();

    public static MockTestAnalyticsFrag newInstance(String analytics) {
        MockTestAnalyticsFrag fragment = new MockTestAnalyticsFrag();
        Bundle args = new Bundle();
        args.putString("analytics", analytics);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mock_test_analytics, container, false);
        ButterKnife.bind(this, view);
        try {
            JSONObject analytics = new JSONObject(getArguments().getString("analytics"));
            testType = analytics.getString("testType");
            // If testType is missing, getString throws before classes is read, so classes stays
            // empty.
            classes = analytics.getJSONArray("classes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Linked before the adapter is set; the tabs refresh their titles from getPageTitle when
        // the adapter is attached.
        analyticsTablayout.setupWithViewPager(analyticsPager);
        analyticsPager.setAdapter(new ClassPagerAdapter());
        return view;
    }

    class ClassPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return classes.length();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return classes.optJSONObject(position).optString("className");
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Pages are plain views, not fragments, and the page view itself is the key object
            // that isViewFromObject compares.
            View page = LayoutInflater.from(getActivity()).inflate(R.layout.item_record, container, false);
            // The "className" key is passed along with the class's JSON row to bind that row into
            // the page.
            AnalyticsRowAdapter.bindRow(page, classes.optJSONObject(position), "className");
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AnalyticsClassSubPerformance.class);
                    // position is final so the listener can use it when tapped later; the class is
                    // read again from classes at that moment.
                    intent.putExtra("analytics", classes.optJSONObject(position).toString());
                    intent.putExtra("testType", testType);
                    startActivity(intent);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added, so the container holds no page the
            // pager has dropped.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
