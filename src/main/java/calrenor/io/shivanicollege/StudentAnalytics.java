/*
 * Loads a student's analytics once and shows each entry of the returned "analytics" array as a tab
 * page. onCreate resolves the student id, links the tab layout to the pager and starts
 * GetAnalytics. Its onPostExecute stores the array in the analytics field and only then sets the
 * pager adapter. That adapter reads the field for the page count, the titles and the page
 * contents. Until a load succeeds the pager has no adapter, so no tabs appear.
 */
package calrenor.io.shivanicollege;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Fragments.MockTestAnalyticsFrag;
import calrenor.io.shivanicollege.Model.StudentObj;

/**
 * A student's test analytics, one tab per test type. The student is the extra "studentId" (profile
 * look-into) or prefs studentObj.
 */
public class StudentAnalytics extends AppCompatActivity {

    private static final String TAG = StudentAnalytics.class.getName();

    @BindView(R.id.Tablayout)
    TabLayout Tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Starts as an empty array rather than null, so the adapter's count is zero if read before a
     * load. A successful response replaces it wholesale.
     */
    JSONArray analytics = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_analytics);
        ButterKnife.bind(this);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Analytics");
        String studentId = getIntent().getStringExtra("studentId");
        if (studentId == null) {
            // Fallback when no extra is given: the id comes from the stored student object.
            studentId = new Gson().fromJson(getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("studentObj", ""), StudentObj.class).getStudentId();
        }
        // Linked before any adapter exists; the tab layout picks up pages and titles when the
        // adapter is set after loading.
        Tablayout.setupWithViewPager(viewPager);
        new GetAnalytics().execute(studentId);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private class GetAnalytics extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Stays "null" when the request fails. new JSONObject then throws, and onPostExecute
            // shows the generic retry toast.
            String responsebody = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            String url = "http://college.example/getStudentAnalytics?schemaName=" + getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "") + "&studentId=" + params[0];
            Log.v(TAG, "URL- " + url);
            try {
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                responsebody = response.body().string();
                Log.v(TAG, "Analytics- " + responsebody);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responsebody;
        }

        @Override
        protected void onPostExecute(String responsebody) {
            super.onPostExecute(responsebody);
            try {
                JSONObject mainobject = new JSONObject(responsebody);
                if (mainobject.getString("StatusCode").equalsIgnoreCase("200")) {
                    analytics = mainobject.getJSONArray("analytics");
                    // A fresh adapter is built only after analytics holds the new array, because
                    // getCount, getItem and getPageTitle read the field directly.
                    viewPager.setAdapter(new AnalyticsPagerAdapter(getSupportFragmentManager()));
                } else {
                    // A non-200 reply shows the server's "MESSAGE". If that key is missing,
                    // getString throws and the generic toast is shown instead.
                    Toast.makeText(StudentAnalytics.this, mainobject.getString("MESSAGE"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(StudentAnalytics.this, "Could not load analytics. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class AnalyticsPagerAdapter extends FragmentStatePagerAdapter {

        AnalyticsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its own entry of the array as a JSON string; position 1 gets the
            // second entry.
            return MockTestAnalyticsFrag.newInstance(analytics.optJSONObject(position).toString());
        }

        @Override
        public int getCount() {
            return analytics.length();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab label is the entry's "testType", or an empty string if the key is absent.
            return analytics.optJSONObject(position).optString("testType");
        }
    }
}
