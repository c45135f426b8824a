/*
 * Shows one class's results for one test type: overall percentage, time spent, tests taken and a
 * row for each subject. The class JSON arrives as an intent extra and is parsed in onCreate.
 * Tapping a subject row starts the chapter screen with the whole subjects array and the tapped
 * index, so that screen can page through every subject of the class.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Adapter.AnalyticsRowAdapter;
import calrenor.io.shivanicollege.Utils.Utils;

/**
 * A class's score for one test type and its subjects; a subject tap opens the subjects' chapters.
 * Extras "analytics" (the class's JSON) and "testType".
 */
public class AnalyticsClassSubPerformance extends AppCompatActivity {

    @BindView(R.id.tv_percentage)
    TextView tvPercentage;
    @BindView(R.id.tv_time_spent)
    TextView tvTimeSpent;
    @BindView(R.id.tv_test_taken)
    TextView tvTestTaken;
    @BindView(R.id.rv_sub_list)
    RecyclerView rvSubList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analytics_class_sub_performance);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Any missing key throws JSONException and skips the rest of this block. Views set before
        // the throw keep their values. For example, with no "testsTaken" key, the percentage and
        // time are shown but the subject list is never set.
        try {
            JSONObject cls = new JSONObject(getIntent().getStringExtra("analytics"));
            final JSONArray subjects = cls.getJSONArray("subjects");
            getSupportActionBar().setTitle(cls.getString("className") + " - " + getIntent().getStringExtra("testType"));
            // getInt coerces a numeric value to int, so a percentage of 72.6 is shown as "72 %".
            tvPercentage.setText(cls.getInt("percentage") + " %");
            tvTimeSpent.setText("Time spent : " + new Utils().formateSeconds(cls.getInt("timeSpent")));
            tvTestTaken.setText("Tests taken : " + cls.getInt("testsTaken"));
            rvSubList.setLayoutManager(new LinearLayoutManager(this));
            rvSubList.setAdapter(new AnalyticsRowAdapter(this, subjects, "subjectName", new AnalyticsRowAdapter.OnRowClick() {
                @Override
                public void onRowClick(int position) {
                    Intent intent = new Intent(AnalyticsClassSubPerformance.this, AnalyticsSubChapPerformance.class);
                    // The full array goes along with the tapped position rather than just the one
                    // subject, because the next screen shows every subject as a pager page and
                    // opens on this one.
                    intent.putExtra("analytics", subjects.toString());
                    intent.putExtra("position", position);
                    intent.putExtra("testType", getIntent().getStringExtra("testType"));
                    startActivity(intent);
                }
            }));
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
