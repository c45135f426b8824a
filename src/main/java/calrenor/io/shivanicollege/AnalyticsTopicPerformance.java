/*
 * Shows one chapter's results: a star rating, percentage, time spent, the test type and a list of
 * its topics. All of this comes from the chapter JSON extra parsed in onCreate. A missing key
 * throws JSONException, which skips every step after it.
 */
package calrenor.io.shivanicollege;

import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Adapter.AnalyticsRowAdapter;
import calrenor.io.shivanicollege.Utils.Utils;

/**
 * A chapter's score (stars: one per 20 %) and its topics. Extras "analytics" (the chapter's JSON) and "testType".
 */
public class AnalyticsTopicPerformance extends AppCompatActivity {

    @BindView(R.id.rating)
    RatingBar rating;
    @BindView(R.id.tv_chap_percentage)
    TextView tvChapPercentage;
    @BindView(R.id.tv_chap_time)
    TextView tvChapTime;
    @BindView(R.id.tv_chap_test_type)
    TextView tvChapTestType;
    @BindView(R.id.rv_topic_list)
    RecyclerView rvTopicList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analytics_topic_performance);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            JSONObject chapter = new JSONObject(getIntent().getStringExtra("analytics"));
            getSupportActionBar().setTitle(chapter.getString("chapterName"));
            // Float division turns the percentage into stars. For example, 73 gives 3.65 and 100
            // gives 5.0. Integer division would have cut 73 down to 3.
            rating.setRating(chapter.getInt("percentage") / 20f);
            tvChapPercentage.setText(chapter.getInt("percentage") + " %");
            tvChapTime.setText("Time spent : " + new Utils().formateSeconds(chapter.getInt("timeSpent")));
            tvChapTestType.setText(getIntent().getStringExtra("testType"));
            rvTopicList.setLayoutManager(new LinearLayoutManager(this));
            // The topic rows get a null row listener, unlike the subject and chapter screens,
            // which pass one to start the next screen.
            rvTopicList.setAdapter(new AnalyticsRowAdapter(this, chapter.getJSONArray("topics"), "topicName", null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
