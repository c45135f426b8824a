/*
 * Lists a section's homework as tabs, one page per homework entry. Each onResume starts
 * GetSectionHomeWorks, which fetches entries for the "branchId" and "sectionId" extras and the
 * saved "schema", fills listHomeWorks and sets a fresh pager adapter. HomeWorkPagerAdapter reads
 * listHomeWorks for its count, its tab titles and the item handed to each page, so the list is
 * only changed in onPostExecute, on the UI thread. An empty result shows the no-records text
 * instead.
 */
package calrenor.io.shivanicollege;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Adapter.TeacherHWDynamicFragment;
import calrenor.io.shivanicollege.Model.HomeWork;

/** A section's homework, one tab per homework type. */
public class TeacherHomeWorks extends AppCompatActivity {
    private static final String TAG = "Alex -" + TeacherHomeWorks.class.getName();
    TabLayout tabs;
    ViewPager viewPager;
    TextView tvNoRecords;
    SharedPreferences sh_Pref;
    List<HomeWork> listHomeWorks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_tabs);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("HomeWorks");
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
        tvNoRecords = findViewById(R.id.tv_no_records);
        // Linked before any adapter exists. The tab layout follows later adapter changes on the
        // pager and rebuilds its tabs each time setAdapter is called.
        tabs.setupWithViewPager(viewPager);
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate reloads the list each time the user comes back
        // to this screen.
        new GetSectionHomeWorks().execute();
    }

    /**
     * Both ids are read from the launching intent on every call, so the background task sees the
     * same values the screen was opened with.
     */
    public String getBranchId() {
        return getIntent().getStringExtra("branchId");
    }

    public String getSectionId() {
        return getIntent().getStringExtra("sectionId");
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * A state pager adapter destroys off-screen pages and asks getItem again later, so getItem
     * builds a new fragment from the position and its homework every time.
     */
    class HomeWorkPagerAdapter extends FragmentStatePagerAdapter {
        HomeWorkPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return TeacherHWDynamicFragment.newInstance(position, listHomeWorks.get(position));
        }

        @Override
        public int getCount() {
            return listHomeWorks.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listHomeWorks.get(position).getHomeWorkDesc();
        }
    }

    private class GetSectionHomeWorks extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // If the request fails, the string "null" is passed on, and new JSONObject("null")
            // throws JSONException in onPostExecute.
            String responseStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            String url = "http://college.example/getSectionHomeWorks?schemaName=" + sh_Pref.getString("schema", "")
                    + "&branchId=" + getBranchId() + "&sectionId=" + getSectionId();
            Log.v(TAG, "Section HomeWorks request - " + url);
            try {
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                // string() reads the whole body into memory and closes it.
                responseStr = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject responseObj = new JSONObject(result);
                // Cleared before the status check, so any status other than "200" leaves an empty
                // list and shows the no-records text.
                listHomeWorks.clear();
                if (responseObj.getString("StatusCode").equalsIgnoreCase("200")) {
                    Type type = new TypeToken<List<HomeWork>>() {}.getType();
                    listHomeWorks.addAll((List<HomeWork>) new Gson().fromJson(responseObj.getJSONArray("sectionHomeWorkDetails").toString(), type));
                }
                tvNoRecords.setVisibility(listHomeWorks.isEmpty() ? View.VISIBLE : View.GONE);
                // A new adapter is set on each load so the pager and tabs are rebuilt from the
                // current list.
                viewPager.setAdapter(new HomeWorkPagerAdapter(getSupportFragmentManager()));
            } catch (JSONException e) {
                e.printStackTrace();
                // If parsing fails before the clear, for example on the "null" string, the
                // previous list and pager stay in place and the text follows that older list.
                tvNoRecords.setVisibility(listHomeWorks.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
