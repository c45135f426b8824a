/*
 * Binds each element of a JSONArray to an item_record row through the static bindRow. bindRow
 * takes the title from a key the caller chooses and adds percentage, testsTaken and a formatted
 * timeSpent. onBindViewHolder reuses bindRow and, only when a listener was supplied, adds a click
 * handler that reports the position the row was bound at.
 */
package calrenor.io.shivanicollege.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.Utils.Utils;

/**
 * Rows of the analytics screens: a class, subject, chapter or topic with its percentage, tests taken and
 * time spent. A tap reports the row's position.
 */
public class AnalyticsRowAdapter extends RecyclerView.Adapter<AnalyticsRowAdapter.ViewHolder> {

    /**
     * Receives an index into the adapter's rows array, so the caller can look the node up with the
     * same position.
     */
    public interface OnRowClick {
        void onRowClick(int position);
    }

    Context context;
    JSONArray rows;
    /**
     * JSON key whose string value becomes the row title; optString gives an empty title when a
     * node lacks it.
     */
    String nameKey;
    OnRowClick listener;

    public AnalyticsRowAdapter(Context context, JSONArray rows, String nameKey, OnRowClick listener) {
        this.context = context;
        this.rows = rows;
        this.nameKey = nameKey;
        this.listener = listener;
    }

    /** Fills an item_record view from one analytics node. */
    public static void bindRow(View view, JSONObject row, String nameKey) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(row.optString(nameKey));
        ((TextView) view.findViewById(R.id.tv_value)).setText(row.optInt("percentage") + " %");
        ((TextView) view.findViewById(R.id.tv_detail)).setText("Tests taken : " + row.optInt("testsTaken")
                + "   Time spent : " + new Utils().formateSeconds(row.optInt("timeSpent")));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Missing numeric keys read as 0 through optInt, so a bare node shows "0 %" and zero
        // tests.
        bindRow(holder.itemView, rows.optJSONObject(position), nameKey);
        // The listener is fixed for the adapter's lifetime, so either every row is clickable or
        // none is.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    listener.onRowClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Read from the array on every call, so an empty array shows no rows.
        return rows.length();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
