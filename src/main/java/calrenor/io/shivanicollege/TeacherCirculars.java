/*
 * Lists the circulars for the signed-in teacher and filters them by name as the user types in a
 * search box. init reads the teacher object from shared preferences and starts GetCirculars, which
 * posts the branch, role and user type to the server on a background thread. On a 200 status it
 * fills listTransactions and only then creates the TransactionAdapter. The adapter and the search
 * filter share listTransactions as their unfiltered source. Tapping an item's attachment icon
 * opens its file in a viewer activity.
 */
package calrenor.io.shivanicollege;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.CircularTransactions;
import calrenor.io.shivanicollege.Model.TeacherObj;
import calrenor.io.shivanicollege.Utils.SomeAct;

public class TeacherCirculars extends AppCompatActivity {

    private static final String TAG = "Jordan -"+StudentCirculars.class.getName();
    @BindView(R.id.tool_circular)
    Toolbar toolbar;
    @BindView(R.id.rv_cc)
    RecyclerView rvCC;
    @BindView(R.id.sv_circc)
    SearchView svCC;
    SharedPreferences sh_Pref;
    TeacherObj tObj;
    TransactionAdapter adapterTransactions;
    /**
     * Sent as the third request parameter, transactionUser, in the circulars request.
     */
    String transactionUser="2";

    /**
     * The unfiltered list. It is filled by GetCirculars and read by the filter whenever the query
     * is empty or needs matching.
     */
    List<CircularTransactions> listTransactions = new ArrayList<>();;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_circulars);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        init();
    }

    private void init() {
        // The preferences file supplies the saved teacher object here and the schema name for the
        // request body.
        sh_Pref = getSharedPreferences("calrenorPlus",MODE_PRIVATE);

        tObj = new Gson().fromJson(sh_Pref.getString("teacherObj",""), TeacherObj.class);

        // Parameter order matters: doInBackground reads index 0 as branchId, 1 as roleId and 2 as
        // transactionUser.
        new GetCirculars().execute(tObj.getBranchId(),tObj.getRoleId(),transactionUser);

        svCC.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // the adapter only exists once circulars have been loaded
                if (adapterTransactions != null) {
                    adapterTransactions.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapterTransactions != null) {
                    adapterTransactions.getFilter().filter(newText);
                }
                return false;
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Shows list_filtered, which starts out as the loaded list and is replaced whenever a filter
     * result is published.
     */
    class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> implements Filterable {

        List<CircularTransactions> list_filtered= new ArrayList<>();

        TransactionAdapter(List<CircularTransactions> list)
        {
            // The constructor gets listTransactions itself, so reversing list_filtered also
            // reverses listTransactions in place, and later filtering and empty-query resets keep
            // that reversed order.
            this.list_filtered=list;
            Collections.reverse(list_filtered);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvNameCC, tvDateCC, tvType;
            ImageView ivAttach;

            public ViewHolder(View v) {
                super(v);

                tvNameCC = v.findViewById(R.id.tv_name_cc);
                tvDateCC = v.findViewById(R.id.tv_date_cc);
                tvType = v.findViewById(R.id.tv_type_cc);
                ivAttach = v.findViewById(R.id.iv_attach);

            }
        }


        /**
         * Because every position is its own view type, rows are never recycled across positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(TeacherCirculars.this)
                    .inflate(R.layout.item_cc, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String name = list_filtered.get(position).getTransactionName();
            holder.tvNameCC.setText(name);

            String date = list_filtered.get(position).getTransactionDate();
            holder.tvDateCC.setText(date);

            String type = list_filtered.get(position).getTransactionType();
            holder.tvType.setText(type);

            // The listener captures position, so the link it opens belongs to the row this holder
            // was bound to at that position.
            holder.ivAttach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TeacherCirculars.this, SomeAct.class);

                    // The file path is encoded with slashes kept, for example a b/c.pdf becomes
                    // a%20b/c.pdf. The whole download link is then encoded again, keeping colon,
                    // slash, question mark and equals, so it can ride as a parameter of the
                    // embedded document viewer link.
                    intent.putExtra("url", "http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode("http://campus.example/HomeWorkFileDownLoad?filePath=" + Uri.encode(list_filtered.get(position).getFilePath(), "/"), ":/?="));
                    startActivity(intent);

                }
            });

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return list_filtered.size();
        }

        /**
         * Each call builds a new Filter whose matching runs off the UI thread and whose
         * publishResults runs on it.
         */
        @Override
        public Filter getFilter() {
            return new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {

                    String charString = charSequence.toString();

                    Log.v("TAG", charString);

                    List<CircularTransactions> resultList;
                    // An empty query restores the full loaded list instead of matching every row.
                    if (charString.isEmpty()) {
                        resultList = listTransactions;
                    } else {

                        List<CircularTransactions> filteredList = new ArrayList<>();

                        // Matching always scans the full listTransactions, not the current
                        // filtered view, so narrowing or widening a query works from the same
                        // source.
                        for (CircularTransactions row : listTransactions) {

                            // case-insensitive match on the circular name
                            if (row.getTransactionName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }

                        resultList = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;

                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Replaces the list being shown and redraws all rows; the unfiltered list
                    // itself is left alone.
                    list_filtered = (List<CircularTransactions>) filterResults.values;
                    TeacherCirculars.TransactionAdapter.this.notifyDataSetChanged();
                }
            };
        }

    }

    /**
     * Fetches circulars in the background and builds the list on the UI thread. It returns the raw
     * response body, or null when the request fails with an I/O error.
     */
    public class GetCirculars extends AsyncTask<String, Void, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TeacherCirculars.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);

            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            loading.show();
        }


        @Override
        protected String doInBackground(String... params) {

            String responseString = "null";

            // Connecting, writing and reading each time out after 30 seconds, and a timeout ends
            // up in the IOException branch.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            JSONObject postdata = new JSONObject();
            try {
                // A failed put is only logged, so the request still goes out with whatever fields
                // were added.
                postdata.put("schemaName", sh_Pref.getString("schema",""));
                postdata.put("branchId", params[0]);
                postdata.put("roleId", params[1]);
                postdata.put("transactionUser", params[2]);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(mediaType, String.valueOf(postdata));
            Log.v(TAG, "url " + "http://campus.example/getCCTransactions");
            Log.v(TAG, "body " + postdata.toString());

            Request request = new Request.Builder()
                    .url("http://campus.example/getCCTransactions")
                    .post(body)
                    .build();

            try {
                // The body is read whatever the HTTP status, so the server's StatusCode field, not
                // the HTTP code, decides success.
                okhttp3.Response response = client.newCall(request).execute();
                responseString = response.body().string();
                Log.v(TAG, "response - " + responseString);

            } catch (IOException e) {
                e.printStackTrace();
                // Null tells onPostExecute that no response arrived, which leads to the error
                // toast.
                responseString = null;
            }

            return responseString;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {
                JSONObject jsonObject=null;
                try {
                    jsonObject = new JSONObject(result);
                    // Only a StatusCode of 200, in any letter case, leads to parsing; any other
                    // status leaves the list unchanged and shows no message.
                    if(jsonObject.getString("StatusCode").equalsIgnoreCase("200"))
                    {
                        JSONArray trasactionsList = jsonObject.getJSONArray("transactions");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<CircularTransactions>>() {}.getType();
                        // The list is cleared and refilled in place, so the adapter and filter
                        // keep pointing at the same object.
                        listTransactions.clear();
                        listTransactions.addAll((Collection<? extends CircularTransactions>) gson.fromJson(trasactionsList.toString(),type));

                        // With zero circulars no adapter is created, so the search listener's null
                        // check keeps typing from failing.
                        if(listTransactions.size()>0){
                            rvCC.setLayoutManager(new LinearLayoutManager(TeacherCirculars.this));
                            adapterTransactions = new TransactionAdapter(listTransactions);
                            rvCC.setAdapter(adapterTransactions);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(TeacherCirculars.this, "Unable to load circulars. Please try again.", Toast.LENGTH_SHORT).show();
            }

            // Dismissal sits outside the parse branch, so the spinner closes after success, a
            // non-200 status, a parse error or a network failure alike.
            loading.dismiss();

        }
    }
}
