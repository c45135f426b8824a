/*
 * Loads students' results for one test from the server and shows them in a searchable, sortable
 * list. On creation the fragment reads the test id from its host activity and the schema and
 * branch from shared preferences. An AsyncTask then fetches the report JSON, turns its
 * testStudentReport array into listReports with Gson and installs a fresh StudentAdapter over that
 * list. The search box feeds the adapter's filter, and the filter popup sorts listReports in
 * place. The adapter's unfiltered list and listReports are the same object, so sorting shows
 * through whenever no query is active.
 */
package calrenor.io.shivanicollege;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.AdminStudentTestReport;
import calrenor.io.shivanicollege.Model.StudentMark;

public class ResultStudentListFrag extends Fragment {
    private static final String TAG = "Alex -" + ResultStudentListFrag.class.getName();
    View v;
    @BindView(R.id.rv_std_list)
    RecyclerView rvStdList;

    Unbinder unbinder;
    SearchView svRes;
    SharedPreferences sh_Pref;
    String testId;
    StudentAdapter studentAdapter;
    /**
     * Shared with each StudentAdapter created here as its listRepo, so it is cleared and refilled
     * in place rather than replaced; the sort menu also reorders this same list.
     */
    List<AdminStudentTestReport> listReports = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_result_student_list, container, false);
        // Binds rvStdList and the ll_filter click handler; this has to run before init, which uses
        // rvStdList.
        unbinder = ButterKnife.bind(this, v);
        init();

        return v;
    }

    private void init() {
        svRes = v.findViewById(R.id.sv_res);
        // These preferences supply the schema and admin_branchId that go into the request URL.
        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        // The cast ties this fragment to AdminTestResults; any other host activity throws
        // ClassCastException here.
        AdminTestResults adminTestResults = (AdminTestResults) getActivity();
        testId = adminTestResults.getTestId();
        // The task's onPostExecute is posted to the main thread, so it cannot run before init
        // returns; the adapter and layout manager below are in place before results arrive.
        new GetStudentReports().execute();
        // Starts with an adapter over the still-empty list so the RecyclerView has one while
        // loading.
        studentAdapter = new StudentAdapter(listReports);
        rvStdList.setAdapter(studentAdapter);

        svRes.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both submit and every keystroke re-run the filter; returning false leaves
                // SearchView's own default handling in place.
                studentAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                studentAdapter.getFilter().filter(newText);
                return false;
            }
        });
        rvStdList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStdList.addItemDecoration(new DividerItemDecoration(rvStdList.getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * Fetches the test's student reports off the main thread and refills listReports with them,
     * showing a blocking spinner meanwhile.
     */
    private class GetStudentReports extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the screen stays covered until onPostExecute dismisses it.
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Returned when the call fails; this text is not a JSON object, so onPostExecute hits
            // a JSONException and shows the error toast.
            String responseObj = "null";

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType.parse("application/json; charset=utf-8");

            Log.v(TAG, "URL - " + "http://results.example/" + "getStudentsTestResultByTestId?schemaName=" + sh_Pref.getString("schema", "") + "&testId=" + testId+"&branchId="+sh_Pref.getString("admin_branchId", "0"));

            // Missing preferences fall back to an empty schema and a branch id of 0.
            Request request = new Request.Builder()
                    .url("http://results.example/" + "getStudentsTestResultByTestId?schemaName=" + sh_Pref.getString("schema", "") + "&testId=" + testId+"&branchId="+sh_Pref.getString("admin_branchId", "0"))
                    .build();
            Response response = null;

            try {
                response = client.newCall(request).execute();

                // string() reads the whole body into memory and closes it.
                responseObj = response.body().string();
                Log.v(TAG, "Default Student Results - " + responseObj);

            } catch (IOException e) {
                e.printStackTrace();
            }


            return responseObj;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (s != null) {
                JSONObject getPTestInfo = null;
                try {
                    getPTestInfo = new JSONObject(s);
                    // A StatusCode other than 200 leaves the list as it was with no message, while
                    // a missing StatusCode or testStudentReport key throws JSONException and shows
                    // the toast.
                    if (getPTestInfo.getString("StatusCode").equalsIgnoreCase("200")) {

                        JSONArray array = getPTestInfo.getJSONArray("testStudentReport");

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<AdminStudentTestReport>>() {
                        }.getType();
                        // Clearing and then adding keeps the same list object that the adapters
                        // and the sort menu refer to.
                        listReports.clear();
                        listReports.addAll((Collection<? extends AdminStudentTestReport>) gson.fromJson(array.toString(), type));

                        // The new adapter has no filter applied, so the full list shows even if
                        // the search box still holds text.
                        studentAdapter = new StudentAdapter(listReports);
                        rvStdList.setAdapter(studentAdapter);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(v.getContext(), "Unable to load results", Toast.LENGTH_SHORT).show();
                }

            }
            // Reached after success, a non-200 status or a JSONException alike.
            loading.dismiss();
        }
    }

    /**
     * Holds the full list (listRepo) and the list on screen (list_filtered); both start as the
     * same object, and only a non-empty query gives list_filtered a separate list.
     */
    class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.ViewHolder> implements Filterable {
        List<AdminStudentTestReport> listRepo;
        List<AdminStudentTestReport> list_filtered;

        StudentAdapter(List<AdminStudentTestReport> listRepo) {
            this.listRepo = listRepo;
            this.list_filtered = listRepo;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_reports, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.tvName.setText(list_filtered.get(position).getStudentName());
            holder.tvRoll.setText(list_filtered.get(position).getStudenRollnumber());
            String str = "";
            // intValue drops any fraction before the bands are checked, so 79.9 counts as 79 and
            // gets B in amber; 80 and up is A in green, below 50 is C in red.
            if (list_filtered.get(position).getPercentage().intValue() >= 80) {
                holder.tvPercent.setTextColor(Color.rgb(6, 143, 77));
                str = "A";
            }
            if (list_filtered.get(position).getPercentage().intValue() >= 50 && (list_filtered.get(position).getPercentage().intValue() < 80)) {
                holder.tvPercent.setTextColor(Color.rgb(236, 170, 39));
                str = "B";
            }
            if (list_filtered.get(position).getPercentage().intValue() < 50) {
                holder.tvPercent.setTextColor(Color.rgb(231, 105, 89));
                str = "C";
            }

            holder.tvPercent.setText(str);

            // The denominator is the sum of totalQuestions over all subject marks: counts "25" and
            // "30" with total marks 42 show 42 in bold over 55. An empty list gives 0, and a
            // non-numeric count makes parseInt throw NumberFormatException.
            List<StudentMark> list = list_filtered.get(position).getStudentMarks();
            int noOfQuestions = 0;
            for (int i = 0; i < list.size(); i++) {
                noOfQuestions += Integer.parseInt(list.get(i).getTotalQuestions());
            }
            String html = "<b>" + list_filtered.get(position).getTotalMarks() + "</b>  / " + noOfQuestions;

            holder.tvMark.setText(Html.fromHtml(html));
        }

        @Override
        public int getItemCount() {
            return list_filtered.size();
        }

        @Override
        public Filter getFilter() {

            Filter f = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String charString = constraint.toString();
                    List<AdminStudentTestReport> results;
                    // Empty text restores the full list object itself, not a copy, so later
                    // in-place sorts show on screen again.
                    if (charString.isEmpty()) {
                        results = listRepo;

                    } else {
                        List<AdminStudentTestReport> filteredList = new ArrayList<>();
                        for (AdminStudentTestReport lm : listRepo)

                        {
                            // Case-insensitive substring match on either name or roll number: the
                            // query "12" keeps roll number R12A as well as any name containing 12.
                            if (lm.getStudentName().toLowerCase().contains(charString.toLowerCase()) || lm.getStudenRollnumber().toLowerCase().contains(charString.toLowerCase()))

                            {
                                filteredList.add(lm);
                            }
                        }
                        results = filteredList;

                    }


                    FilterResults filterResults = new FilterResults();
                    filterResults.values = results;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The whole list is swapped and every row refreshed, because the result can be
                    // any subset of any size.
                    list_filtered = (List<AdminStudentTestReport>) results.values;
                    notifyDataSetChanged();
                }

            };
            return f;
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so a row's id changes whenever the list is filtered or sorted.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position is its own view type, so RecyclerView only reuses a holder for the
            // same position.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvRoll;
            TextView tvName;
            TextView tvMark;
            TextView tvPercent;

            public ViewHolder(View itemView) {
                super(itemView);

                tvRoll = itemView.findViewById(R.id.tv_r_num);
                tvName = itemView.findViewById(R.id.tv_name_res);
                tvMark = itemView.findViewById(R.id.tv_mark);
                tvPercent = itemView.findViewById(R.id.tv_percentage_res);

            }
        }
    }

    /**
     * Matches the run of digits at the start of a string.
     */
    final Pattern p = Pattern.compile("^\\d+");
    // Orders strings by their leading number first, then lexically.
    Comparator<String> c = new Comparator<String>() {
        // The second string is examined only if the first has a leading number; if either lacks
        // one they compare as plain strings. "10b" against "9a" gives 10 over 9, while "7a"
        // against "007b" ties on 7 and falls back to character order. A digit run too long for int
        // makes parseInt throw.
        public int compare(String str1, String str2) {
            Matcher m = p.matcher(str1);
            if (!m.find()) {
                return str1.compareTo(str2);
            }
            Integer num1 = Integer.parseInt(m.group());
            m = p.matcher(str2);
            if (!m.find()) {
                return str1.compareTo(str2);
            }
            Integer num2 = Integer.parseInt(m.group());
            int numComp = num1.compareTo(num2);

            if (numComp != 0) {
                return numComp;
            }
            return str1.compareTo(str2);
        }
    };

    @OnClick(R.id.ll_filter)
    public void onViewClicked() {

        // The menu hangs off the filter row; alpha and beta sort by name ascending and descending,
        // percent_lh and percent_hl by percentage low to high and high to low.
        PopupMenu popup = new PopupMenu(getActivity(), v.findViewById(R.id.ll_filter));
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.filter_popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId())
                {
                    case R.id.alpha:

                        // The sort reorders listReports in place; the visible rows follow it only
                        // while list_filtered is that same list, that is, with an empty query.
                        Collections.sort(listReports, new CustomComparatorName());
                        studentAdapter.notifyDataSetChanged();
                        break;
                    case R.id.beta:

                        Collections.sort(listReports, new CustomComparatorName());
                        Collections.reverse(listReports);
                        studentAdapter.notifyDataSetChanged();
                        break;
                    case R.id.percent_hl:

                        Collections.sort(listReports, new CustomComparator());
                        // Descending order comes from sorting ascending and then reversing.
                        Collections.reverse(listReports);
                        studentAdapter.notifyDataSetChanged();
                        break;
                    case R.id.percent_lh:

                        Collections.sort(listReports, new CustomComparator());
                        studentAdapter.notifyDataSetChanged();
                        break;
                }
                // Writes the current query text back into the box without submitting it.
                svRes.setQuery(svRes.getQuery().toString(), false);
                return true;
            }
        });

        popup.show();
    }

    /**
     * Orders by the percentage's natural order; since Collections.sort is stable, equal
     * percentages keep their earlier relative order in the ascending sort.
     */
    public class CustomComparator implements Comparator<AdminStudentTestReport> {

        @Override
        public int compare(AdminStudentTestReport o1, AdminStudentTestReport o2) {
            return o1.getPercentage().compareTo(o2.getPercentage());
        }

    }

    public class CustomComparatorName implements Comparator<AdminStudentTestReport> {

        @Override
        public int compare(AdminStudentTestReport o1, AdminStudentTestReport o2) {
            // String.compareTo is case-sensitive, so names starting with an uppercase ASCII letter
            // come before those starting with a lowercase one.
            return o1.getStudentName().compareTo(o2.getStudentName());
        }

    }

}
