/*
 * Lists the admin branch's tests, grouped by the month in which each was created. onCreateView
 * starts GetAdminTests with the stored branch id. Its onPostExecute rebuilds the shared months map
 * from the JSON reply and calls showMonths, which draws one header per month and then calls
 * showTests for the newest month. Clicking a header reruns showTests, clicking a card opens the
 * test's details, and the floating button starts a new test. Views exist only between binding in
 * onCreateView and unbinding in onDestroyView, so the task drops its result once the fragment is
 * no longer added.
 */
package calrenor.io.shivanicollege;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.AdminTestObj;

/**
 * The admin's tests tab: one chip per month in which tests were created, newest first, and that month's tests;
 * a test opens AdminTestInfo, fab_newTest the test wizard.
 */
public class AdminBottomFragTests extends Fragment {

    @BindView(R.id.ll_months)
    LinearLayout llMonths;
    @BindView(R.id.ll_tests)
    LinearLayout llTests;
    @BindView(R.id.tv_records)
    TextView tvRecords;
    Unbinder unbinder;

    SharedPreferences sh_Pref;
    /**
     * Each key is the first seven characters of a test's created date, a year-month string such as
     * year-04. That fixed-width form sorts the same way as time, so the last key is the newest
     * month. Each value keeps its tests in the order the server sent them.
     */
    TreeMap<String, List<AdminTestObj>> months = new TreeMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.admin_bottom_frag_tests, container, false);
        unbinder = ButterKnife.bind(this, view);
        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        // The branch id defaults to "0" when none was stored.
        new GetAdminTests().execute(sh_Pref.getString("admin_branchId", "0"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.fab_newTest)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), AdminNewTestCreation.class));
    }

    void showMonths() {
        llMonths.removeAllViews();
        // The records text shows whenever no month has tests, which also covers a non-200 status
        // or a reply that cannot be parsed.
        tvRecords.setVisibility(months.isEmpty() ? View.VISIBLE : View.GONE);
        // Iterating in descending order puts the newest month at child 0, which the showTests call
        // below relies on.
        for (final String month : months.descendingKeySet()) {
            TextView tvHeader = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tv_tests_header, llMonths, false);
            String[] yearMonth = month.split("-");
            // A month part of "04" parses to 4, and minus one gives index 3 of the locale's month
            // names, so the header reads April followed by the year.
            tvHeader.setText(new DateFormatSymbols().getMonths()[Integer.parseInt(yearMonth[1]) - 1] + " " + yearMonth[0]);
            tvHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTests(month, v);
                }
            });
            llMonths.addView(tvHeader);
        }
        if (!months.isEmpty()) {
            // lastKey and child 0 both refer to the newest month, so that month opens selected by
            // default.
            showTests(months.lastKey(), llMonths.getChildAt(0));
        }
    }

    /**
     * header is the view to underline; passing the header that matches month is what keeps the
     * highlight on the month being shown.
     */
    void showTests(String month, View header) {
        for (int i = 0; i < llMonths.getChildCount(); i++) {
            // Resource 0 removes the background, so only the passed header keeps the underline.
            llMonths.getChildAt(i).setBackgroundResource(llMonths.getChildAt(i) == header ? R.drawable.underline : 0);
        }
        llTests.removeAllViews();
        // month must be a key of months, which holds for both callers because they take it from
        // the map's own keys.
        for (final AdminTestObj test : months.get(month)) {
            // On each card, a start date of "blank", in any letter case, is shown as empty text.
            View card = LayoutInflater.from(getActivity()).inflate(R.layout.cv_testcard, llTests, false);
            ((TextView) card.findViewById(R.id.tv_test_name)).setText(test.getTestName());
            ((TextView) card.findViewById(R.id.tv_test_category)).setText("Test Category: " + test.getTestCategory());
            ((TextView) card.findViewById(R.id.tv_schedule_date)).setText(test.getTestStartDate().equalsIgnoreCase("blank") ? "" : test.getTestStartDate());
            ((TextView) card.findViewById(R.id.tv_assigned_to)).setText(test.getSectionName());
            ((TextView) card.findViewById(R.id.tv_last_edited)).setText(test.getCreatedDate());
            ((TextView) card.findViewById(R.id.tv_status)).setText(test.getTestStatus());
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AdminTestInfo.class);
                    // Passing the whole object as an extra requires AdminTestObj to be
                    // Serializable or Parcelable.
                    intent.putExtra("testDetails", test);
                    startActivity(intent);
                }
            });
            llTests.addView(card);
        }
    }

    private class GetAdminTests extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            String responseBody = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url("http://college.example/getAllTestsForAdmin?schemaName=" + sh_Pref.getString("schema", "") + "&branchId=" + strings[0])
                    .build();
            try {
                Response response = client.newCall(request).execute();
                responseBody = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
                // Null marks a network failure, so onPostExecute can tell it apart from a reply
                // that only fails to parse.
                responseBody = null;
            }
            return responseBody;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The task can finish after the user has left the tab; this return keeps it from
            // touching unbound views.
            if (getActivity() == null || !isAdded())
                return;
            if (result == null) {
                llMonths.removeAllViews();
                llTests.removeAllViews();
                tvRecords.setText("Could not load tests. Please check your connection and try again.");
                tvRecords.setVisibility(View.VISIBLE);
                return;
            }
            // The map is cleared before parsing, so a failed or non-200 reply leaves no stale
            // months behind.
            months.clear();
            try {
                JSONObject object = new JSONObject(result);
                if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                    List<AdminTestObj> tests = new Gson().fromJson(object.getJSONArray("adminTests").toString(),
                            new TypeToken<List<AdminTestObj>>() {
                            }.getType());
                    for (AdminTestObj test : tests) {
                        // Tests whose created dates share the same seven-character year-month
                        // prefix go into one list.
                        String month = test.getCreatedDate().substring(0, 7);
                        if (!months.containsKey(month)) {
                            months.put(month, new ArrayList<AdminTestObj>());
                        }
                        months.get(month).add(test);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showMonths();
        }
    }
}
