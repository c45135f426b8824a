/*
 * Shows an administrator's circulars grouped by month, with search, delete and edit. The activity
 * reads the admin profile and branch from shared preferences. GetCirculars posts the branch, role
 * and selected audience tab to the server and fills listTransactions. setupTransactions then
 * groups that list by month into mapTransactions, which MonthlyAdapter shows as one expandable row
 * per month, each holding a nested CCAdapter list. Search swaps the adapter's map through its
 * Filter, and a successful DeleteCirculars reruns GetCirculars so the screen reloads.
 */
package calrenor.io.shivanicollege;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import calrenor.io.shivanicollege.Utils.SomeAct;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.AdminObj;
import calrenor.io.shivanicollege.Model.CircularTransactions;

public class Circulars extends AppCompatActivity {
    private static final String TAG = "AppLog -" + Circulars.class.getName();

    @BindView(R.id.sv_circulars)
    SearchView svCircular;
    @BindView(R.id.rv_cc_months)
    RecyclerView rvMonthlyCirculars;
    @BindView(R.id.tool_circular)
    Toolbar toolbar;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.tv_Staff)
    TextView tvStaff;
    @BindView(R.id.tv_stdn)
    TextView tvStdn;
    @BindView(R.id.tv_parent_cc)
    TextView tvParent;
    @BindView(R.id.tv_not_available)
    TextView tvNotAvailable;

    /**
     * Preferences file calrenorPlus, opened in init; it supplies the stored admin JSON,
     * admin_branchId and schema for every request.
     */
    SharedPreferences sh_pref;
    /**
     * Admin profile decoded by Gson from the adminObj preference; its role id goes with every
     * fetch and delete request.
     */
    AdminObj aObj;

    /**
     * Month name to that month's circulars, rebuilt on each load. MonthlyAdapter shares this same
     * map object, and an empty search query returns to it.
     */
    HashMap<String, List<CircularTransactions>> mapTransactions = new HashMap<>();
    MonthlyAdapter monthlyAdapter;

    /**
     * Audience code sent as transactionUser. The tab listeners set "1" to "4", and the default "1"
     * matches the tab bound as tvStaff. onResume and reloads after a delete reuse the last value.
     */
    String transactionUser = "1";
    /**
     * Flat list from the last successful fetch. It is cleared and refilled in place rather than
     * replaced, so the search filter's snapshot always copies the current data.
     */
    List<CircularTransactions> listTransactions = new ArrayList<>();
    /**
     * Month row currently expanded, shared across bindings so that opening one row collapses the
     * one opened before it.
     */
    MonthlyAdapter.ViewHolder selected = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circulars);
        // Binding must run before init and the listener setup, because the annotated view fields
        // stay null until ButterKnife fills them.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Up navigation is handled by onSupportNavigateUp, which simply goes back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        init();

        // Both submitting and typing re-filter. Returning false leaves the SearchView's default
        // handling in place.
        svCircular.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The adapter only exists once circulars have been loaded
                if (monthlyAdapter != null) {
                    monthlyAdapter.getFilter().filter(s);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (monthlyAdapter != null) {
                    monthlyAdapter.getFilter().filter(s);
                }
                return false;
            }
        });
    }

    /**
     * The add button opens AddNewCircular with no extras, which is the create case, unlike the
     * edit action that passes id, name and date. When either opened screen closes, onResume
     * reloads the list.
     */
    @OnClick({R.id.btn_add_cc, R.id.btn_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_cc:
                startActivity(new Intent(this, AddNewCircular.class));
                break;
            case R.id.btn_filter:
                startActivity(new Intent(this,FilterCirculars.class));
                break;
        }
    }

    /**
     * Must run in onCreate before onResume, which relies on sh_pref and aObj being set here.
     */
    private void init() {
        sh_pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sh_pref.getString("adminObj", "");
        aObj = gson.fromJson(json, AdminObj.class);

        // Each of the four tab listeners highlights its own tab in blue with white text, resets
        // the other three to the white style, stores its audience code and refetches.
        tvStaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvStaff.setBackgroundResource(R.drawable.rounded_corners_blue);
                tvStaff.setTextColor(Color.WHITE);

                tvParent.setBackgroundResource(R.drawable.rounded_corners_white14);
                tvParent.setTextColor(Color.BLACK);

                tvStdn.setBackgroundResource(R.drawable.rounded_corners_white14);
                tvStdn.setTextColor(Color.BLACK);

                tvCommon.setBackgroundResource(R.drawable.rounded_corners_white14);
                tvCommon.setTextColor(Color.BLACK);

                transactionUser = "1";
                // Argument order matters: GetCirculars reads args[0] as branch id, args[1] as role
                // id and args[2] as audience code.
                new GetCirculars().execute(sh_pref.getString("admin_branchId", ""), aObj.getRoleId(), transactionUser);
            }
        });

        tvStdn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvStdn.setBackgroundResource(R.drawable.rounded_corners_blue);
                tvStdn.setTextColor(Color.WHITE);

                tvParent.setBackgroundResource(R.drawable.rounded_corners_white14);
                tvParent.setTextColor(Color.BLACK);

                tvStaff.setBackgroundResource(R.drawable.rounded_corners_white14);
                tvStaff.setTextColor(Color.BLACK);

                tvCommon.setBackgroundResource(R.drawable.rounded_corners_white14);
                tvCommon.setTextColor(Color.BLACK);

                transactionUser = "2";
                new GetCirculars().execute(sh_pref.getString("admin_branchId", ""), aObj.getRoleId(), transactionUser);
            }
        });
        tvParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvParent.setBackgroundResource(R.drawable.rounded_corners_blue);
                tvParent.setTextColor(Color.WHITE);

                tvStdn.setBackgroundResource(R.drawable.rounded_corners_white14);
                tvStdn.setTextColor(Color.BLACK);

                tvStaff.setBackgroundResource(R.drawable.rounded_corners_white14);
                tvStaff.setTextColor(Color.BLACK);

                tvCommon.setBackgroundResource(R.drawable.rounded_corners_white14);
                tvCommon.setTextColor(Color.BLACK);

                transactionUser = "3";
                new GetCirculars().execute(sh_pref.getString("admin_branchId", ""), aObj.getRoleId(), transactionUser);
            }
        });
        tvCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvCommon.setBackgroundResource(R.drawable.rounded_corners_blue);
                tvCommon.setTextColor(Color.WHITE);

                tvStdn.setBackgroundResource(R.drawable.rounded_corners_white14);
                tvStdn.setTextColor(Color.BLACK);

                tvStaff.setBackgroundResource(R.drawable.rounded_corners_white14);
                tvStaff.setTextColor(Color.BLACK);

                tvParent.setBackgroundResource(R.drawable.rounded_corners_white14);
                tvParent.setTextColor(Color.BLACK);

                transactionUser = "4";
                new GetCirculars().execute(sh_pref.getString("admin_branchId", ""), aObj.getRoleId(), transactionUser);
            }
        });
    }

    /**
     * Runs after onCreate and again whenever the user returns from another screen, so additions
     * and edits made elsewhere appear without a manual refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new GetCirculars().execute(sh_pref.getString("admin_branchId", ""), aObj.getRoleId(), transactionUser);
    }

    /**
     * Groups listTransactions by the second hyphen-separated part of each date. For dates whose
     * middle parts are 04, 04 and 11, the month list is deduplicated to {04, 11}, giving two keys:
     * formatMonth("04") and formatMonth("11"). Each key holds the matching circulars in list
     * order. A fresh adapter replaces the old one each time.
     */
    private void setupTransactions() {
        String delimiter = "-";
        mapTransactions.clear();
        List<String> months = new ArrayList<>();
        for (int i = 0; i < listTransactions.size(); i++) {
            // Assumes every date contains at least one hyphen, with the month number after the
            // first one.
            months.add(listTransactions.get(i).getTransactionDate().split(delimiter)[1]);
        }
        // A HashSet drops repeated months, so each month is scanned and put only once. The
        // resulting order is hash order, not calendar order.
        Set<String> hashSet = new HashSet<String>();
        hashSet.addAll(months);
        months.clear();
        months.addAll(hashSet);
        for (int i = 0; i < months.size(); i++) {
            List<CircularTransactions> temp = new ArrayList<>();
            for (int j = 0; j < listTransactions.size(); j++) {
                if (listTransactions.get(j).getTransactionDate().split(delimiter)[1].equalsIgnoreCase(months.get(i))) {
                    temp.add(listTransactions.get(j));
                }
            }
            // A month string that SimpleDateFormat cannot read as MM is logged and left out of the
            // map, so its circulars are not shown.
            try {
                mapTransactions.put(formatMonth(months.get(i)), temp);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // With reverse layout and stack-from-end both set, the highest adapter position is laid
        // out first.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        rvMonthlyCirculars.setLayoutManager(layoutManager);
        // Building a new adapter also resets any active search result, because the adapter starts
        // from the full map.
        monthlyAdapter = new MonthlyAdapter(mapTransactions);
        rvMonthlyCirculars.setAdapter(monthlyAdapter);
        Log.v(TAG, "months " + mapTransactions.size());
    }


    /**
     * Lists month groups. Row position maps to the map's key iteration order, and the search
     * filter can replace the shown map.
     */
    class MonthlyAdapter extends RecyclerView.Adapter<MonthlyAdapter.ViewHolder> implements Filterable {
        HashMap<String, List<CircularTransactions>> mapTrans = new HashMap<>();

        /**
         * Keeps the caller's map by reference, so clearing or refilling mapTransactions also
         * changes what this adapter reads.
         */
        MonthlyAdapter(HashMap<String, List<CircularTransactions>> mapTrans) {
            this.mapTrans = mapTrans;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(Circulars.this).inflate(R.layout.item_circulars, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The key for a position is found by turning the key set into an array on each bind.
            // Title, count and nested list all use that same key, so they stay consistent while
            // the map is unchanged.
            holder.tvMonName.setText(mapTrans.keySet().toArray()[position] + "");
            holder.tvNumCirculars.setText("No of Circulars: " + mapTrans.get(mapTrans.keySet().toArray()[position]).size());

            LinearLayoutManager layoutManager = new LinearLayoutManager(Circulars.this);
            layoutManager.setReverseLayout(true);
            layoutManager.setStackFromEnd(true);
            holder.rvCircular.setLayoutManager(layoutManager);
            // Each bind builds a new nested adapter over that month's list, so the nested rows
            // reflect the current map.
            holder.rvCircular.setAdapter(new CCAdapter(mapTrans.get(mapTrans.keySet().toArray()[position])));
            holder.ivShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collapses the previously opened row before expanding this one: it hides the
                    // nested list and shows the arrow and count again. At most one month stays
                    // open at a time.
                    if (selected != null) {
                        selected.rvCircular.setVisibility(View.GONE);
                        selected.ivShow.setVisibility(View.VISIBLE);
                        selected.tvNumCirculars.setVisibility(View.VISIBLE);
                    }
                    selected = holder;
                    holder.rvCircular.setVisibility(View.VISIBLE);
                    holder.ivShow.setVisibility(View.GONE);
                    holder.tvNumCirculars.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mapTrans.size();
        }

        /**
         * A new Filter is built on each call, with a copy of listTransactions taken now. Filtering
         * works from that copy, not from whatever the list holds later.
         */
        @Override
        public Filter getFilter() {
            final List<CircularTransactions> snapshot = new ArrayList<>(listTransactions);
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    HashMap<String, List<CircularTransactions>> filtered;
                    // An empty query restores the full grouped map from the last load instead of
                    // regrouping.
                    if (charString.isEmpty()) {
                        filtered = mapTransactions;
                    } else {
                        String delimiter = "-";
                        HashMap<String, List<CircularTransactions>> hmFiltered = new HashMap<>();
                        List<String> months = new ArrayList<>();
                        List<CircularTransactions> objs = new ArrayList<>();

                        // Matches names case-insensitively as substrings. For the query "EXAM", a
                        // circular named "Mid exam notice" is kept.
                        for (CircularTransactions transactions : snapshot) {
                            if (transactions.getTransactionName().toLowerCase().contains(charString.toLowerCase())) {
                                months.add(transactions.getTransactionDate().split(delimiter)[1]);
                                objs.add(transactions);
                            }
                        }
                        // Months here are not deduplicated, so a repeated month is regrouped and
                        // put under the same key again with an identical list. The map still ends
                        // up with one entry per month.
                        for (int i = 0; i < months.size(); i++) {
                            List<CircularTransactions> temp = new ArrayList<>();
                            for (int j = 0; j < objs.size(); j++) {
                                if (objs.get(j).getTransactionDate().split(delimiter)[1].equalsIgnoreCase(months.get(i))) {
                                    temp.add(objs.get(j));
                                }
                            }
                            // As in setupTransactions, a month that fails to parse is logged and
                            // dropped from the results.
                            try {
                                hmFiltered.put(formatMonth(months.get(i)), temp);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        filtered = hmFiltered;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filtered;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread after background filtering. It points the adapter at
                    // the filtered map and redraws every row.
                    mapTrans = (HashMap<String, List<CircularTransactions>>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvMonName, tvNumCirculars;
            RecyclerView rvCircular;
            ImageView ivShow;

            public ViewHolder(View itemView) {
                super(itemView);
                tvMonName = itemView.findViewById(R.id.tv_mon_name);
                tvNumCirculars = itemView.findViewById(R.id.tv_num_cc);
                ivShow = itemView.findViewById(R.id.iv_show);
                rvCircular = itemView.findViewById(R.id.rv_cc);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Giving every position its own view type means RecyclerView never reuses a month row's
         * holder for a different position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Lists the circulars of one month inside a month row. Each row offers open, edit and delete
     * actions, all keyed by the bound position.
     */
    class CCAdapter extends RecyclerView.Adapter<CCAdapter.ViewHolder> {
        List<CircularTransactions> listTrans = new ArrayList<>();

        CCAdapter(List<CircularTransactions> listTrans) {
            this.listTrans = listTrans;
        }

        @Override
        public CCAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CCAdapter.ViewHolder(LayoutInflater.from(Circulars.this).inflate(R.layout.item_cc_details, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tvNameCC.setText(listTrans.get(position).getTransactionName());
            holder.tvDateCC.setText(listTrans.get(position).getTransactionDate());
            holder.tvType.setText(listTrans.get(position).getTransactionType());

            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(Circulars.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The dialog cannot be dismissed by back or an outside touch. Only close,
                    // cancel or delete end it.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dialog_delete_circular);
                    dialog.getWindow().setLayout(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);

                    TextView head = (TextView) dialog.findViewById(R.id.tv_head);
                    head.setText("Delete Circular?");
                    TextView cat = (TextView) dialog.findViewById(R.id.tv_cat);
                    cat.setText(" circular?");
                    TextView tvCircularName = (TextView) dialog.findViewById(R.id.tv_msg_circular);
                    tvCircularName.setText(listTrans.get(position).getTransactionName());
                    ImageView ivBtnClose = dialog.findViewById(R.id.btn_close);
                    ivBtnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    TextView btnDel = dialog.findViewById(R.id.btn_del);
                    btnDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Delete is sent with branch, role and this circular's
                            // academicTransactionId, in the order DeleteCirculars reads its args.
                            // The dialog closes at once without waiting for the server.
                            new DeleteCirculars().execute(sh_pref.getString("admin_branchId", ""), aObj.getRoleId(), listTrans.get(position).getAcademicTransactionId());
                            dialog.dismiss();

                        }
                    });
                    dialog.show();
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored path is URL-encoded except for slashes and appended as the
                    // filePath query value.
                    String fileLink = "http://college.example/HomeWorkFileDownLoad?filePath=" + Uri.encode(listTrans.get(position).getFilePath(), "/");
                    // The whole download link is encoded again as the viewer's url parameter,
                    // keeping :/?= literal. The result goes to SomeAct under the extra key url.
                    String doc = "http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(fileLink, ":/?=");
                    startActivity(new Intent(Circulars.this, SomeAct.class).putExtra("url", doc));
                }
            });
            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Edit opens the same screen as add, but passes id, name and date as strings
                    // under the keys id, name and date.
                    Intent intent = new Intent(Circulars.this, AddNewCircular.class);
                    intent.putExtra("id","" + listTrans.get(position).getAcademicTransactionId());
                    intent.putExtra("name","" + listTrans.get(position).getTransactionName());
                    intent.putExtra("date","" + listTrans.get(position).getTransactionDate());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return listTrans.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvNameCC, tvDateCC, tvType;
            ImageView ivDel;
            ImageView ivEdit;

            public ViewHolder(View itemView) {
                super(itemView);
                tvNameCC = (TextView) itemView.findViewById(R.id.tv_name_cc);
                tvDateCC = (TextView) itemView.findViewById(R.id.tv_date_cc);
                tvType = (TextView) itemView.findViewById(R.id.tv_type_cc);
                ivDel = itemView.findViewById(R.id.iv_del);
                ivEdit = itemView.findViewById(R.id.iv_edit);
            }
        }
    }

    /**
     * Fetches circulars for (branch id, role id, audience code) and, on status 200, refills
     * listTransactions and regroups them. A non-cancelable spinner covers the screen while it
     * runs.
     */
    public class GetCirculars extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is created before the request starts and dismissed at the end of
            // onPostExecute.
            loading = new ProgressDialog(Circulars.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // If the network call throws IOException, the string "null" is returned in place of a
            // body.
            String result = "null";

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            JSONObject json = new JSONObject();
            // The schema name comes from preferences here; the other three fields come from
            // execute's arguments.
            try {
                SharedPreferences pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
                json.put("schemaName", pref.getString("schema", ""));
                json.put("branchId", args[0]);
                json.put("roleId", args[1]);
                json.put("transactionUser", args[2]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON is posted as a UTF-8 body, with connect, write and read each limited to 30
            // seconds.
            RequestBody body = RequestBody.create(mediaType, String.valueOf(json));
            Log.v(TAG, "url " + "https://college.example/getCCTransactions");
            Log.v(TAG, "body " + json.toString());
            Request request = new Request.Builder()
                    .url("https://college.example/getCCTransactions")
                    .post(body)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                result = response.body().string();
                Log.v(TAG, "response - " + result);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only a StatusCode of "200" (case ignored) changes the screen. Any other code
                    // leaves the previous list and map unchanged.
                    String statusCode = object.getString("StatusCode");
                    if (statusCode.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = object.getJSONArray("transactions");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<CircularTransactions>>() {
                        }.getType();
                        // The list is cleared and refilled in place so that the field's identity
                        // is preserved for the adapters and the filter.
                        listTransactions.clear();
                        listTransactions.addAll((Collection<? extends CircularTransactions>) gson.fromJson(jsonArray.toString(), type));
                        // An empty array hides the month list and shows the not-available text.
                        // The old adapter is kept, but it is hidden.
                        if (listTransactions.size() > 0) {
                            rvMonthlyCirculars.setVisibility(View.VISIBLE);
                            tvNotAvailable.setVisibility(View.GONE);
                            setupTransactions();
                        } else {
                            rvMonthlyCirculars.setVisibility(View.GONE);
                            tvNotAvailable.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    Toast.makeText(Circulars.this, "Unable to load circulars", Toast.LENGTH_SHORT).show();
                }
            }
            // Reached on both success and JSON failure, so the blocking spinner is removed in
            // those cases.
            loading.dismiss();
        }

    }

    /**
     * Sends a delete request for one circular. On status 200 it starts a new GetCirculars with the
     * current tab's audience code, so the list reflects the deletion.
     */
    public class DeleteCirculars extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(Circulars.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String result = "null";

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            JSONObject json = new JSONObject();
            try {
                SharedPreferences pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
                json.put("schemaName", pref.getString("schema", ""));
                json.put("branchId", args[0]);
                json.put("roleId", args[1]);
                // args[2] is the circular's academicTransactionId, as passed from the delete
                // dialog.
                json.put("academicTransactionId", args[2]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(mediaType, String.valueOf(json));
            Log.v(TAG, "url " + "https://college.example/deleteTransactionById");
            Log.v(TAG, "body " + json.toString());
            Request request = new Request.Builder()
                    .url("https://college.example/deleteTransactionById")
                    .post(body)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                result = response.body().string();
                Log.v(TAG, "response - " + result);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    String statusCode = object.getString("StatusCode");
                    // A response that is not 200 triggers no reload and no message. The spinner is
                    // still dismissed below.
                    if (statusCode.equalsIgnoreCase("200")) {
                        new GetCirculars().execute(sh_pref.getString("admin_branchId", ""), aObj.getRoleId(), transactionUser);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            loading.dismiss();
        }
    }

    /**
     * Turns a numeric month into its full name in the device's default locale. In an English
     * locale, "04" gives "April". Input that does not parse as MM throws ParseException to the
     * caller.
     */
    public String formatMonth(String month) throws ParseException {
        SimpleDateFormat inputFormatter = new SimpleDateFormat("MM");
        Date date = inputFormatter.parse(month);

        SimpleDateFormat outputFormatter = new SimpleDateFormat("MMMM");
        String outputMonth = outputFormatter.format(date);
        return outputMonth;
    }

    /**
     * Answers the toolbar's up arrow enabled in onCreate by acting like the back button, and
     * reports the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
