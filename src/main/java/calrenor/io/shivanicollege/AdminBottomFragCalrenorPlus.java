/*
 * Admin tab of tiles that open other screens: the click handler maps the tapped view's id to an
 * Intent and starts it. The member and staff attendance screens get branch, role and user ids
 * attached. The gallery tile instead runs GetGallery, which fetches the branch's events over HTTP
 * on a background thread and lists their names in a dialog. Branch id and schema come from the
 * calrenorPlus preferences, where the admin record is also stored as a JSON string and parsed with
 * Gson in onCreateView.
 */
package calrenor.io.shivanicollege;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.ButterKnife;
import butterknife.OnClick;
import calrenor.io.shivanicollege.Adapter.GalleryCustomAdapter;
import calrenor.io.shivanicollege.Model.AdminObj;
import calrenor.io.shivanicollege.Model.GalleryEvents;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AdminBottomFragCalrenorPlus extends Fragment {
    private static final String TAG = "AppLog -" + AdminBottomFragCalrenorPlus.class.getName();

    SharedPreferences sh_Pref;
    AdminObj adminObj;

    public AdminBottomFragCalrenorPlus() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.admin_bottom_frag_calrenor_plus, container, false);
        ButterKnife.bind(this, view);
        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", Activity.MODE_PRIVATE);
        // Gson yields null for the empty default, so an admin record must already be stored before
        // the member or attendance tiles are tapped.
        adminObj = new Gson().fromJson(sh_Pref.getString("adminObj", ""), AdminObj.class);
        return view;
    }

    @OnClick({R.id.ll_manageMembers, R.id.ll_staffAttendance, R.id.ll_transport, R.id.ll_calendar, R.id.ll_gallery, R.id.ll_messg, R.id.set, R.id.ll_circular})
    public void onViewClicked(View view) {
        // Stays null for the gallery case and for any id without a case, so only cases that build
        // an Intent start an activity.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_manageMembers:
                intent = new Intent(getActivity(), ManageMembers.class);
                intent.putExtra("branchId", sh_Pref.getString("admin_branchId", ""));
                intent.putExtra("roleId", adminObj.getRoleId());
                break;
            case R.id.ll_staffAttendance:
                intent = new Intent(getActivity(), StaffAttendanceAnalysis.class);
                intent.putExtra("branchId", sh_Pref.getString("admin_branchId", ""));
                intent.putExtra("roleId", adminObj.getRoleId());
                intent.putExtra("userId", adminObj.getUserId());
                break;
            case R.id.ll_calendar:
                intent = new Intent(getActivity(), CalendarAndEvents.class);
                break;
            case R.id.ll_gallery:
                // Starts no activity; the events appear later in a dialog over the current
                // activity.
                new GetGallery(getActivity()).execute(sh_Pref.getString("admin_branchId", ""));
                break;
            case R.id.ll_messg:
                intent = new Intent(getActivity(), AdminMessages.class);
                break;
            case R.id.ll_circular:
                intent = new Intent(getActivity(), Circulars.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /** Loads the branch's events and shows them in a dialog, one GalleryCustomAdapter row each. */
    static class GetGallery extends AsyncTask<String, Void, String> {
        /**
         * Used for the preferences lookup in the background and for the dialog and toasts
         * afterwards.
         */
        Activity activity;

        GetGallery(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected String doInBackground(String... params) {
            // On a network failure the literal "null" comes back, which new JSONObject rejects, so
            // onPostExecute falls into its catch and shows the error toast.
            String response = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // The schema comes from the same preferences file as the branch id and is sent empty
            // if it was never saved.
            String url = "http://college.example/getGalleryEvents?schemaName="
                    + activity.getSharedPreferences("calrenorPlus", Activity.MODE_PRIVATE).getString("schema", "") + "&branchId=" + params[0];
            try {
                response = client.newCall(new Request.Builder().url(url).build()).execute().body().string();
                Log.v(TAG, "response- " + response);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject object = new JSONObject(result);
                // Android's getString converts a numeric StatusCode to text, so both 200 and "200"
                // pass.
                if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                    JSONArray events = object.getJSONArray("events");
                    // The same array is decoded twice, by Gson into event objects and by the loop
                    // into eventName strings, so names.get(i) and listEvents.get(i) describe the
                    // same event.
                    List<GalleryEvents> listEvents = new Gson().fromJson(events.toString(), new TypeToken<List<GalleryEvents>>() {
                    }.getType());
                    List<String> names = new ArrayList<>();
                    for (int i = 0; i < events.length(); i++) {
                        names.add(events.getJSONObject(i).getString("eventName"));
                    }
                    ListView listView = new ListView(activity);
                    listView.setAdapter(new GalleryCustomAdapter(activity, names, listEvents));
                    new AlertDialog.Builder(activity).setTitle("Gallery").setView(listView).show();
                } else {
                    // A failed request is expected to carry its text under MESSAGE; if that key is
                    // missing, getString throws and the generic toast is shown instead.
                    Toast.makeText(activity, object.getString("MESSAGE"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.v(TAG, "error " + e.getMessage());
                Toast.makeText(activity, "Unable to load gallery", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
