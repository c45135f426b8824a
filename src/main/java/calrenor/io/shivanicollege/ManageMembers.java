/*
 * Shows a searchable list or grid of staff members for the branch and role passed in the launching
 * intent, loaded from the server. onCreate binds the views, sets up the RecyclerView and search
 * listener in init, then starts GetList with the branchId and roleId extras. GetList fetches on a
 * background thread, refills listAdminStaffObj on the main thread and installs a new AdapterClass
 * over that list. The list and grid buttons swap the layout manager and re-set the adapter so rows
 * use the matching layout. Search text drives the adapter's filter, and tapping a row opens
 * StaffProfile for that member.
 */
package calrenor.io.shivanicollege;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.AdminStaffObj;

public class ManageMembers extends AppCompatActivity implements SearchView.OnQueryTextListener {

    @BindView(R.id.search_here)
    SearchView searchView;
    @BindView(R.id.btn_linear)
    ImageButton btnLinear;
    @BindView(R.id.btn_grid)
    ImageButton btnGrid;
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    /**
     * Holds "List" or "Grid"; the adapter tests only for "List", so any other value gives the grid
     * row layout. It is copied into each new adapter and pushed to an existing one on every
     * toggle.
     */
    String orientation = "List";
    private static final String TAG = "Alex -" + ManageMembers.class.getName();
    /**
     * Shared with the adapter: onPostExecute clears and refills this same object, and the adapter
     * keeps it as its unfiltered source.
     */
    List<AdminStaffObj> listAdminStaffObj = new ArrayList<>();

    /**
     * Null until the first successful load, so every use here checks for null first; the toggles
     * may pass null to setAdapter before then.
     */
    AdapterClass adapterClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_members);
        // Must follow setContentView, because the bindings are looked up in the content layout.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        init();
        GetList getList = new GetList();
        // The two extras become params[0] and params[1] in doInBackground; a missing extra is null
        // and is appended to the query as the text "null".
        getList.execute(getIntent().getStringExtra("branchId"), getIntent().getStringExtra("roleId"));
    }

    /**
     * Starts with a vertical linear layout to match the initial "List" orientation; the divider
     * takes that layout's orientation. The two lookups below fetch the same views ButterKnife
     * already bound.
     */
    void init() {
        searchView.setOnQueryTextListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        btnGrid = findViewById(R.id.btn_grid);
        btnLinear = findViewById(R.id.btn_linear);
    }

    /**
     * Marks list mode active through icons and colors, installs a one-column LinearLayoutManager
     * and re-sets the adapter so its rows are rebuilt with the cv_adminmembers layout.
     */
    public void listAlign(View view) {
        btnLinear.setImageResource(R.drawable.ic_list_white);
        btnGrid.setImageResource(R.drawable.ic_grid_black);
        orientation = "List";
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (adapterClass != null) adapterClass.updateOrientation(orientation);
        recyclerView.setAdapter(adapterClass);
        btnLinear.setBackgroundColor(Color.rgb(0, 79, 145));
        btnGrid.setBackgroundColor(Color.WHITE);
    }

    /**
     * Same steps as listAlign, but with a two-column GridLayoutManager and "Grid", so rows are
     * rebuilt with cv_adminmembers_grid.
     */
    public void gridAlign(View view) {
        btnLinear.setImageResource(R.drawable.ic_list_black);
        btnGrid.setImageResource(R.drawable.ic_grid_white);
        orientation = "Grid";
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        if (adapterClass != null) adapterClass.updateOrientation(orientation);
        recyclerView.setAdapter(adapterClass);
        btnGrid.setBackgroundColor(Color.rgb(0, 79, 145));
        btnLinear.setBackgroundColor(Color.WHITE);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the SearchView's own submit handling in place; before the first
        // load the query is ignored.
        if (adapterClass != null) adapterClass.getFilter().filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on every keystroke, so clearing the box restores the full list.
        if (adapterClass != null) adapterClass.getFilter().filter(newText);
        return false;
    }

    /**
     * Binds AdminStaffObj entries to rows: list is the full source and list_filtered is what is
     * shown and counted.
     */
    public class AdapterClass extends RecyclerView.Adapter<AdapterClass.ViewHolder> implements Filterable {
        Context context;
        List<AdminStaffObj> list_filtered;
        List<AdminStaffObj> list;
        String orientation;

        AdapterClass(Context context, List<AdminStaffObj> list, String orientation) {
            this.context = context;
            this.list = list;
            this.orientation = orientation;
            // Both fields start as the same list object, so every member shows until a filter
            // runs.
            this.list_filtered = list;
        }

        /**
         * Affects only holders created afterwards; the toggles re-set the adapter so the new
         * layout is used.
         */
        public void updateOrientation(String orientation) {
            this.orientation = orientation;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView roll, name, tvSubjects, tvProfName, tvRole;
            ImageView tvProf;
            Drawable.ConstantState roleBackground;

            ViewHolder(View itemView) {
                super(itemView);
                tvProf = itemView.findViewById(R.id.dp);
                tvProfName = itemView.findViewById(R.id.tv_name_image);
                roll = itemView.findViewById(R.id.rollNum);
                name = itemView.findViewById(R.id.name);
                tvSubjects = itemView.findViewById(R.id.tv_sub);
                tvRole = itemView.findViewById(R.id.tv_role);
                // Keeps the layout's own badge background as a ConstantState, so a reused holder
                // whose badge was recolored can get a fresh copy back in onBindViewHolder.
                roleBackground = tvRole.getBackground() == null ? null : tvRole.getBackground().getConstantState();
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view;
            if (orientation.equals("List")) {
                view = LayoutInflater.from(context).inflate(R.layout.cv_adminmembers, viewGroup, false);
                return new ViewHolder(view);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.cv_adminmembers_grid, viewGroup, false);
                return new ViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int pos) {
            viewHolder.roll.setText(list_filtered.get(pos).getUserName());
            // For example, email "x@y" and contact "123" are shown as "x@y • 123".
            viewHolder.name.setText("" + list_filtered.get(pos).getEmailId() + " • " + list_filtered.get(pos).getContactNo());
            viewHolder.tvRole.setText(list_filtered.get(pos).getRoleName());
            // Role id "2" (any case) keeps the layout's badge; any other id gets a fixed color.
            // The else branch is needed because setBackgroundColor replaces the drawable on a
            // holder that may be reused.
            if (!list_filtered.get(pos).getRoleId().equalsIgnoreCase("2")) {
                viewHolder.tvRole.setBackgroundColor(Color.rgb(236, 170, 39));
            } else {
                viewHolder.tvRole.setBackground(viewHolder.roleBackground == null ? null : viewHolder.roleBackground.newDrawable());
            }
            // "NA" in any case means no picture: the upper-cased first letter of the user name is
            // shown instead, so "abc" shows "A".
            if (list_filtered.get(pos).getProfilePic().equalsIgnoreCase("NA")) {
                // No picture: show the first letter of the name instead
                String str = "" + (list_filtered.get(pos).getUserName().charAt(0));
                viewHolder.tvProfName.setText("" + str.toUpperCase());
                viewHolder.tvProfName.setVisibility(View.VISIBLE);
                viewHolder.tvProf.setVisibility(View.GONE);
            } else {
                // NO_CACHE skips Picasso's memory-cache lookup, so each bind requests the image
                // again; the placeholder shows until it loads.
                Picasso.with(ManageMembers.this)
                        .load("http://portal.example/userProfileDownload?filePath=" + list_filtered.get(pos).getProfilePic())
                        .placeholder(R.drawable.default_student).memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(viewHolder.tvProf);
                viewHolder.tvProfName.setVisibility(View.GONE);
                viewHolder.tvProf.setVisibility(View.VISIBLE);
            }
            if (list_filtered.get(pos).getSubjects().equalsIgnoreCase("NA")) {
                // INVISIBLE rather than GONE keeps the subjects line's space, so rows keep the
                // same layout.
                viewHolder.tvSubjects.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tvSubjects.setText(list_filtered.get(pos).getSubjects());
                viewHolder.tvSubjects.setVisibility(View.VISIBLE);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ManageMembers.this, StaffProfile.class);
                    // The "" prefix turns the ids into strings whatever the getters return;
                    // StaffProfile receives both as string extras.
                    intent.putExtra("userId", "" + list_filtered.get(pos).getUserId());
                    intent.putExtra("roleId", "" + list_filtered.get(pos).getRoleId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows the filtered list, so filtered-out members leave the list.
            return list_filtered.size();
        }

        @Override
        public Filter getFilter() {
            // Android runs performFiltering on a worker thread and publishResults on the main
            // thread. An empty query restores the full list; otherwise the match is a
            // case-sensitive substring of the user name, so "an" matches "jane" but "An" does not.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    Log.v("TAG", "" + charString);
                    List<AdminStaffObj> result;
                    if (charString.isEmpty()) {
                        result = list;
                    } else {
                        List<AdminStaffObj> filteredList = new ArrayList<>();
                        for (AdminStaffObj obj : list) {
                            if (obj.getUserName().contains(charString)) {
                                Log.v("TAG", "pic " + obj.getProfilePic());
                                filteredList.add(obj);
                            }
                        }
                        result = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = result;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Replaces the shown list and redraws all rows.
                    list_filtered = (List<AdminStaffObj>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an id moves with its slot when filtering changes the list.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position reports its own view type, so RecyclerView reuses a holder only for
            // the same position.
            return position;
        }
    }

    /**
     * Takes branchId and roleId; returns the raw response body, or null when the request fails
     * with an IOException.
     */
    public class GetList extends AsyncTask<String, Void, String> {
        ProgressDialog p;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p = new ProgressDialog(ManageMembers.this);
            p.setMessage("Please wait...");
            p.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            p.setCancelable(false);
            p.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // This initial text is never returned: the try replaces it with the body, and the
            // catch sets null.
            String response = "null";
            // A new client per call, allowing 30 seconds each to connect, write and read.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "Admin StaffProfile request - " + "http://portal.example/getAllUsersDetails" +
                    "?schemaName=" + getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "")
                    + "&branchId=" + params[0] + "&roleId=" + params[1]);
            // A GET whose schemaName comes from the "schema" key of the "calrenorPlus"
            // preferences, or an empty string if unset; branchId and roleId are appended as they
            // are.
            Request request = new Request.Builder().url("http://portal.example/getAllUsersDetails" +
                    "?schemaName=" + getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "")
                    + "&branchId=" + params[0] + "&roleId=" + params[1]).build();
            try {
                okhttp3.Response requestResponse = okHttpClient.newCall(request).execute();
                // Reads the whole body whatever the HTTP status; success is decided later by the
                // JSON StatusCode field.
                response = requestResponse.body().string();
                Log.v(TAG, "Admin StaffProfile response - "+response);
            } catch (IOException e) {
                e.printStackTrace();
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A non-null body must be a JSON object with StatusCode "200" and a UserObject array;
            // Gson maps each element to AdminStaffObj. Any other status leaves the list unchanged,
            // and a JSONException is only logged.
            if (s != null) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray jsonArray = object.getJSONArray("UserObject");
                        Gson gson = new Gson();
                        java.lang.reflect.Type typeList = new TypeToken<ArrayList<AdminStaffObj>>() {
                        }.getType();
                        // Clears and refills in place so the shared list object stays the same;
                        // the new adapter takes the current orientation, so a toggle made during
                        // loading still applies.
                        listAdminStaffObj.clear();
                        listAdminStaffObj.addAll(gson.fromJson(jsonArray.toString(), typeList));
                        Log.v("TAG", listAdminStaffObj.size() + "");
                        adapterClass = new AdapterClass(ManageMembers.this, listAdminStaffObj, orientation);
                        recyclerView.setAdapter(adapterClass);
                    }
                } catch (JSONException e) {
                    Log.v(TAG, "error " + e.getMessage());
                }
            } else {
                Toast.makeText(ManageMembers.this, "Unable to load members", Toast.LENGTH_SHORT).show();
            }
            // Runs after success, a non-200 status, a JSON error or a failed request alike.
            p.dismiss();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the action-bar Up arrow act like the Back button.
        onBackPressed();
        return true;
    }
}
