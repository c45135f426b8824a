/*
 * Shows a teacher's courses as tabs over a swipeable pager, built from data fetched from a web
 * service. When the view is created, the fragment reads a stored teacher record from shared
 * preferences. An AsyncTask then requests the teacher's class, section and subject entries while a
 * spinner dialog blocks the screen. On a 200 status the entries replace teacherList, and
 * displayTabs makes one tab and one page per entry. Tab taps move the pager, swipes move the tabs,
 * and tapping the already selected tab opens the class sections screen for that course.
 */
package calrenor.io.shivanicollege;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Adapter.TeacherCourseDynamicFragment;
import calrenor.io.shivanicollege.Model.TeacherCCSSObj;
import calrenor.io.shivanicollege.Model.TeacherObj;

public class TeacherBottomFragCourse extends Fragment implements TabLayout.BaseOnTabSelectedListener {

    View view;

    //UI
    @BindView(R.id.tabs_TeachCourse)
    TabLayout tabsTeachCourse;
    @BindView(R.id.vp_TeachCourse)
    ViewPager vpTeachCourse;

    private static final String TAG = TeacherBottomFragCourse.class.getName();

    SharedPreferences sh_Pref;
    TeacherObj teacherObj;
    List<TeacherCCSSObj> teacherList = new ArrayList<>();
    TeacherCousePagerAdapter adapter;
    GetTeacherCCSSDetails ccssTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // unbinder is set here and released in onDestroyView, so the bound fields are only valid
        // between these two calls.
        view = inflater.inflate(R.layout.teacher_bottom_frag_course, container, false);
        unbinder = ButterKnife.bind(this, view);

        // init must come first because the background request reads sh_Pref and teacherObj.
        init();
        ccssTask = new GetTeacherCCSSDetails();
        ccssTask.execute();
        tabsTeachCourse.addOnTabSelectedListener(this);
        return view;
    }

    private void init() {
        // The request below calls teacherObj.getUserId(), so a teacher record must already be
        // stored as JSON under "teacherObj" in the "calrenorPlus" preferences.
        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String teacherJson = sh_Pref.getString("teacherObj", "");
        teacherObj = gson.fromJson(teacherJson, TeacherObj.class);
    }

    private void displayTabs() {
        // Old tabs are removed first so a reload does not append a second set. With an empty list
        // the strip stays empty and no adapter is set.
        tabsTeachCourse.removeAllTabs();
        if (teacherList.size() > 0) {

            for (int i = 0; i < teacherList.size(); i++) {
                tabsTeachCourse.addTab(tabsTeachCourse.newTab().setText(teacherList.get(i).getCourseName()));
            }

            // The page count is taken from the tabs just added, so pages and tabs match
            // teacherList one-to-one. For example, three courses give tabs 0 to 2 and pages 0 to
            // 2.
            adapter = new TeacherCousePagerAdapter(getChildFragmentManager(), tabsTeachCourse.getTabCount(), teacherList);
            vpTeachCourse.setAdapter(adapter);
            // Keeps one page on each side of the current one alive, so neighbouring course pages
            // are built before the user swipes to them.
            vpTeachCourse.setOffscreenPageLimit(1);
            // This listener moves the tab indicator when the user swipes, the reverse of
            // onTabSelected.
            vpTeachCourse.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabsTeachCourse));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab position equals page index because both were created from the same list in the same
        // order.
        vpTeachCourse.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting the current tab opens the class sections screen for that course, passing its
        // name, its id and the whole entry list.
        Intent intent = new Intent(getActivity(), TeacherClassSections.class);
        intent.putExtra("courseName", teacherList.get(tab.getPosition()).getCourseName());
        intent.putExtra("courseId", teacherList.get(tab.getPosition()).getCourseId());
        // The cast lets the list go into the Intent as a Serializable extra. Its elements must be
        // serializable too for the extra to be written.
        intent.putExtra("teacherCCSSList", (Serializable) teacherList);
        startActivity(intent);
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The task may still be running when the view goes away, so its dialog is closed here.
        // onPostExecute skips its own dismiss once the fragment is detached.
        if (ccssTask != null && ccssTask.loading != null) {
            ccssTask.loading.dismiss();
        }
        // Nulls the bound view fields, so nothing may touch tabsTeachCourse or vpTeachCourse after
        // this point.
        unbinder.unbind();
    }


    /**
     * Runs the network call off the main thread and handles the result back on it. The fragment
     * keeps this task in ccssTask so its dialog can be closed when the view is destroyed.
     */
    private class GetTeacherCCSSDetails extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog is not cancelable, so it closes only in onPostExecute or onDestroyView.
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // If the call throws IOException, this literal text is returned. It is not a JSON
            // object, so parsing in onPostExecute reaches the JSONException branch and shows the
            // failure toast.
            String response = "null";
            // Connect, write and read may each take up to 30 seconds, so a stalled server keeps
            // the spinner up for that long per phase.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "Teacher CCSS request - " + "https://college.example/" + "getTeacherClassSectionSubjects?schemaName=" + sh_Pref.getString("schema", "") + "&userId=" + teacherObj.getUserId());
            Request request = new Request.Builder().url("https://college.example/" + "getTeacherClassSectionSubjects?schemaName=" + sh_Pref.getString("schema", "") + "&userId=" + teacherObj.getUserId()).build();
            try {
                Response res = client.newCall(request).execute();
                response = res.body().string();
                Log.v(TAG, "Teacher CCSS responce - " + response);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The result is applied only while the fragment is still attached. Otherwise it is
            // dropped and the dialog is left to onDestroyView.
            if (null != getActivity() && isAdded()) {
                if (null != s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Any other StatusCode leaves teacherList and the tabs unchanged, and the
                        // dialog is still dismissed below. A missing StatusCode or
                        // userClassSubjects key throws JSONException and reaches the toast.
                        if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                            JSONArray userClassSubjectArray = jsonObject.getJSONArray("userClassSubjects");
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic
                            // List<TeacherCCSSObj> type, so Gson builds typed entries.
                            Type type = new TypeToken<List<TeacherCCSSObj>>() {
                            }.getType();
                            // Clearing before addAll makes the list hold only this response. This
                            // matters because the pager adapter keeps a reference to this same
                            // list.
                            teacherList.clear();
                            teacherList.addAll(gson.fromJson(userClassSubjectArray.toString(), type));
                            Log.v(TAG, "TeacherList Size " + teacherList.size());
                            displayTabs();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Unable to load courses", Toast.LENGTH_SHORT).show();
                    }

                }
                loading.dismiss();
            }

        }
    }

    public class TeacherCousePagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;
        List<TeacherCCSSObj> teachCCSSList;

        public TeacherCousePagerAdapter(FragmentManager fm, int NumOfTabs, List<TeacherCCSSObj> teachCCSSList) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
            this.teachCCSSList = teachCCSSList;
        }

        /**
         * Builds the page for one course entry. position comes from the pager and stays below
         * getCount, which equals the list size when the adapter was built.
         */
        @Override
        public Fragment getItem(int position) {
            Log.v(TAG, "val 1- position " + position);
            return TeacherCourseDynamicFragment.newInstance(position, teachCCSSList.get(position));
        }

        @Override
        public int getCount() {
            return this.mNumOfTabs;
        }
    }
}
