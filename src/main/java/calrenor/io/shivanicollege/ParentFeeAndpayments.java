/*
 * Shows one student's fee totals and two lists, the fees and the payments, from a single GET
 * request. onCreate titles the bar with the studentName extra and passes the same extra to
 * GetFeeDetails, which builds the URL with the schema from prefs. On a 200 reply, onPostExecute
 * writes the three amounts and gives each RecyclerView its own RowAdapter over the matching JSON
 * array, naming the keys that hold the label and the date. Other codes leave the screen unchanged;
 * unparseable replies show a toast.
 */
package calrenor.io.shivanicollege;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One student's fees, payments and balance. */
public class ParentFeeAndpayments extends AppCompatActivity {
    private static final String TAG = "Alex -" + ParentFeeAndpayments.class.getName();
    TextView tvTotal, tvPaid, tvBalance;
    RecyclerView rvFees, rvPayments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_fee_andpayments);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("studentName"));
        tvTotal = findViewById(R.id.tv_total);
        tvPaid = findViewById(R.id.tv_paid);
        tvBalance = findViewById(R.id.tv_balance);
        rvFees = findViewById(R.id.rv_fees);
        rvPayments = findViewById(R.id.rv_payments);
        // The student is identified to the server by name, the same extra used for the title.
        new GetFeeDetails().execute(getIntent().getStringExtra("studentName"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /** Rows of a fee or payment list: the name, date and amount keys differ. */
    class RowAdapter extends RecyclerView.Adapter<RowAdapter.ViewHolder> {
        /**
         * The adapter reads the server's array directly and keeps no copy, so the item count is
         * always the array's current length.
         */
        JSONArray rows;
        /**
         * The keys are feeName and dueDate for fees, and mode and paymentDate for payments; every
         * row reads the shared amount key.
         */
        String nameKey, dateKey;

        RowAdapter(JSONArray rows, String nameKey, String dateKey) {
            this.rows = rows;
            this.nameKey = nameKey;
            this.dateKey = dateKey;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both lists inflate the same item_admin_fees row layout.
            return new ViewHolder(LayoutInflater.from(ParentFeeAndpayments.this).inflate(R.layout.item_admin_fees, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // optString gives "" and optInt gives 0 for a missing key, so such a row shows blank
            // text or ₹ 0. optInt also truncates decimals: an amount of 1250.75 shows as ₹ 1250.
            JSONObject row = rows.optJSONObject(position);
            holder.tvName.setText(row.optString(nameKey));
            holder.tvDate.setText(row.optString(dateKey));
            holder.tvAmount.setText("₹ " + row.optInt("amount"));
        }

        @Override
        public int getItemCount() {
            return rows.length();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvDate, tvAmount;

            ViewHolder(View itemView) {
                super(itemView);
                // The layout's ids are reused: tv_roll_number shows the date and tv_status shows
                // the amount.
                tvName = itemView.findViewById(R.id.tv_name);
                tvDate = itemView.findViewById(R.id.tv_roll_number);
                tvAmount = itemView.findViewById(R.id.tv_status);
            }
        }
    }

    private class GetFeeDetails extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // This "null" is returned on a network failure; JSONObject cannot parse it, so
            // onPostExecute ends in its catch.
            String responseStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            String url = "http://college.example/getStudentFeeDetails?schemaName="
                    + getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "") + "&studentName=" + params[0];
            Log.v(TAG, "Fee request - " + url);
            try {
                // A blocking GET on the background thread; the 30 s limits apply to each of
                // connect, write and read.
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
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
                // getString turns a numeric 200 into "200", so both forms match.
                if (responseObj.getString("StatusCode").equalsIgnoreCase("200")) {
                    // getInt throws if a key is missing or not numeric, which skips everything
                    // after it, including both adapters; a value of 1500.5 shows as 1500.
                    tvTotal.setText("Total: ₹ " + responseObj.getInt("totalFee"));
                    tvPaid.setText("Paid: ₹ " + responseObj.getInt("paidAmount"));
                    tvBalance.setText("Due: ₹ " + responseObj.getInt("balance"));
                    // Fee rows show the fee name and due date; payment rows below show the payment
                    // mode and payment date.
                    rvFees.setAdapter(new RowAdapter(responseObj.getJSONArray("fees"), "feeName", "dueDate"));
                    rvPayments.setAdapter(new RowAdapter(responseObj.getJSONArray("payments"), "mode", "paymentDate"));
                }
            } catch (JSONException e) {
                // Reached for the "null" network-failure result as well as for malformed or
                // incomplete replies.
                e.printStackTrace();
                Toast.makeText(ParentFeeAndpayments.this, "Unable to load fee details", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
