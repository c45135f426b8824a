/*
 * Shows the college calendar for the logged-in user's branch. onCreate finds the branch id in
 * saved preferences, wires the calendar and the arrow buttons, and loads the current month. Each
 * month change starts GetEvents. GetEvents replaces the calendar's event dots with that month's
 * events and lists them through showEvents. A day tap asks the calendar for that day's events and
 * lists only those. Each Event carries its source JSON object, which EventsAdapter reads back for
 * the title, date and description.
 */
package calrenor.io.shivanicollege;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The college calendar: a month with dots on event days and the month's events below; a day tap lists
 * that day's events. The branch is the logged-in user's (prefs studentObj, adminObj or teacherObj).
 */
public class CalendarAndEvents extends AppCompatActivity {

    private static final String TAG = CalendarAndEvents.class.getName();

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.prev_month)
    ImageView prevMonth;
    @BindView(R.id.tv_month_year)
    TextView tvMonthYear;
    @BindView(R.id.next_month)
    ImageView nextMonth;
    @BindView(R.id.compactcalendar_view)
    CompactCalendarView cvEvents;
    @BindView(R.id.rv_events)
    RecyclerView rvEvents;
    @BindView(R.id.tv_no_results)
    TextView tvNoResults;

    String branchId;
    /**
     * Parses the server's eventDate values. The pattern has no time part, so each event is placed
     * at local midnight of its day.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_and_events);
        ButterKnife.bind(this);
        SharedPreferences sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        // Checks the saved users in a fixed order (student, then admin, then teacher) and takes
        // the branchId of the first one that parses. An entry that is empty, or whose JSON lacks
        // branchId, is skipped. If no entry works, branchId stays null.
        for (String user : new String[]{"studentObj", "adminObj", "teacherObj"}) {
            if (!sh_Pref.getString(user, "").isEmpty()) {
                try {
                    branchId = new JSONObject(sh_Pref.getString(user, "")).getString("branchId");
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        rvEvents.setLayoutManager(new LinearLayoutManager(this));
        cvEvents.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // getEvents returns the events stored for the tapped day. A day without events
                // gives an empty list, which shows the no-results text.
                showEvents(cvEvents.getEvents(dateClicked));
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // The arrow buttons only scroll the calendar. This callback then reloads the
                // events for the month that scrolled into view.
                loadMonth(firstDayOfNewMonth);
            }
        });
        prevMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cvEvents.scrollLeft();
            }
        });
        nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cvEvents.scrollRight();
            }
        });
        loadMonth(cvEvents.getFirstDayOfCurrentMonth());
    }

    private void loadMonth(Date firstDay) {
        tvMonthYear.setText(new SimpleDateFormat("MMMM yyyy", Locale.US).format(firstDay));
        Calendar c = Calendar.getInstance();
        c.setTime(firstDay);
        // Calendar.MONTH counts from 0, so one is added. For example, March gives 2, which is sent
        // as "3", along with the four-digit year.
        new GetEvents().execute("" + (c.get(Calendar.MONTH) + 1), "" + c.get(Calendar.YEAR));
    }

    private void showEvents(List<Event> events) {
        // The empty-state text follows the list passed in, so it reflects either the whole month
        // or a single tapped day.
        tvNoResults.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
        rvEvents.setAdapter(new EventsAdapter(events));
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    private class GetEvents extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String responsebody = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            String url = "http://college.example/getEventsByMonth?schemaName=" + getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "") + "&branchId=" + branchId + "&month=" + params[0] + "&year=" + params[1];
            Log.v(TAG, "URL- " + url);
            try {
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                responsebody = response.body().string();
                Log.v(TAG, "Events- " + responsebody);
            } catch (IOException e) {
                e.printStackTrace();
                // Returning null marks a network failure, which onPostExecute handles apart from a
                // reply it cannot parse.
                return null;
            }
            return responsebody;
        }

        @Override
        protected void onPostExecute(String responsebody) {
            super.onPostExecute(responsebody);
            List<Event> events = new ArrayList<>();
            if (responsebody == null) {
                // On a network failure, the dots and list are cleared, the no-results text is
                // hidden and a long toast is shown. An unreachable server is therefore not shown
                // as a month without events.
                cvEvents.removeAllEvents();
                rvEvents.setAdapter(new EventsAdapter(events));
                tvNoResults.setVisibility(View.GONE);
                Toast.makeText(CalendarAndEvents.this, "Could not load events. Check your connection and try again.", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                JSONObject mainobject = new JSONObject(responsebody);
                // A status other than 200 leaves the list empty, so the month is cleared and the
                // no-results text shows.
                if (mainobject.getString("StatusCode").equalsIgnoreCase("200")) {
                    JSONArray array = mainobject.getJSONArray("events");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject event = array.getJSONObject(i);
                        // The event's own JSON object is stored as the Event data, so the adapter
                        // can read its fields back later.
                        events.add(new Event(ContextCompat.getColor(CalendarAndEvents.this, R.color.orange), dateFormat.parse(event.getString("eventDate")).getTime(), event));
                    }
                }
            } catch (JSONException | ParseException e) {
                // A bad event stops the loop but keeps the events already collected. For example,
                // if the third event's date does not parse, the first two are still shown.
                e.printStackTrace();
            }
            // Clearing before adding makes each loaded month replace the previous dots instead of
            // adding to them.
            cvEvents.removeAllEvents();
            cvEvents.addEvents(events);
            showEvents(events);
        }
    }

    class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.ViewHolder> {
        List<Event> events;

        EventsAdapter(List<Event> events) {
            this.events = events;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Events reuse the item_record row layout: the name goes in the title, the date in the
            // value and the description in the detail line.
            return new ViewHolder(LayoutInflater.from(CalendarAndEvents.this).inflate(R.layout.item_record, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            JSONObject event = (JSONObject) events.get(position).getData();
            holder.tvTitle.setText(event.optString("eventName"));
            holder.tvValue.setText(event.optString("eventDate"));
            holder.tvDetail.setText(event.optString("description"));
        }

        @Override
        public int getItemCount() {
            return events.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvValue;
            TextView tvDetail;

            ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvValue = itemView.findViewById(R.id.tv_value);
                tvDetail = itemView.findViewById(R.id.tv_detail);
            }
        }
    }
}
