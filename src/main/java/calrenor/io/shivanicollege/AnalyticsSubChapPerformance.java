/*
 * Pages through a class's subjects and lists the chapters of the subject currently shown. The
 * subjects array parsed in onCreate is the state shared by the pager adapter, the page listener
 * and showChapters. Each page change, whether by swipe or by arrow click, calls showChapters,
 * which swaps in a new chapter adapter for that subject. Tapping a chapter starts the topic screen
 * with that one chapter's JSON.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.json.JSONArray;
import org.json.JSONException;

import calrenor.io.shivanicollege.Adapter.AnalyticsRowAdapter;

/**
 * The subjects of a class, one pager page each (the arrows move between them), and the chapters of the
 * subject shown; a chapter tap opens its topics. Extras "analytics" (the subjects' JSON), "position", "testType".
 */
public class AnalyticsSubChapPerformance extends AppCompatActivity {

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.rv_chap_list)
    RecyclerView rvChapList;

    /**
     * Starts as an empty array, so if the extra cannot be parsed the pager has zero pages instead
     * of a null array.
     */
    JSONArray subjects = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analytics_sub_chap_performance);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Chapter Performance");
        try {
            subjects = new JSONArray(getIntent().getStringExtra("analytics"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rvChapList.setLayoutManager(new LinearLayoutManager(this));
        pager.setAdapter(new SubjectPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showChapters(position);
            }
        });
        // The page listener fires only when the page changes. Opening on position 0 is no change,
        // so showChapters is also called here directly to fill the list.
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        showChapters(position);
    }

    private void showChapters(int position) {
        // The chapter list is rebuilt from scratch for every page shown. The final array is
        // captured by the row listener so it opens a chapter from the same subject that was shown
        // when the tap happened.
        final JSONArray chapters = subjects.optJSONObject(position).optJSONArray("chapters");
        rvChapList.setAdapter(new AnalyticsRowAdapter(this, chapters, "chapterName", new AnalyticsRowAdapter.OnRowClick() {
            @Override
            public void onRowClick(int row) {
                Intent intent = new Intent(AnalyticsSubChapPerformance.this, AnalyticsTopicPerformance.class);
                intent.putExtra("analytics", chapters.optJSONObject(row).toString());
                intent.putExtra("testType", getIntent().getStringExtra("testType"));
                startActivity(intent);
            }
        }));
    }

    @OnClick({R.id.iv_move_left, R.id.iv_move_right})
    public void onViewClicked(View view) {
        // Steps one page left or right. ViewPager clamps the target to the valid range, so the
        // left arrow on page 0 asks for -1 and stays on 0, and the right arrow on the last page
        // stays there.
        pager.setCurrentItem(pager.getCurrentItem() + (view.getId() == R.id.iv_move_left ? -1 : 1));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    class SubjectPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return subjects.length();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page reuses the item_record row layout and is bound with the same row binder as
            // the list rows, so a subject looks the same as a list entry.
            View page = LayoutInflater.from(AnalyticsSubChapPerformance.this).inflate(R.layout.item_record, container, false);
            AnalyticsRowAdapter.bindRow(page, subjects.optJSONObject(position), "subjectName");
            // The page must be added to the container and returned as the key object, because
            // isViewFromObject matches pages by identity and destroyItem removes the same view.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
