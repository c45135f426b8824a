/*
 * Shows a student's subjects in a horizontal list, and below it one card per default course with a
 * class spinner and that class's subjects. onCreateView reads the stored student, shows a shimmer
 * skeleton and, when online, starts GetStudentSubjects. That task fills the top list and then
 * always starts GetDefaultStudentSubjects, which fills courses_list, builds the cards in
 * setDefaultCourseLayout and hides the skeleton after two seconds. A swipe refresh clears the
 * cards and runs the same sequence. A tap on a subject opens StudentCourseSubChapListing; card
 * taps use courses_list and the card's labels for the course and class ids.
 */
package calrenor.io.shivanicollege;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.Course;
import calrenor.io.shivanicollege.Model.CourseClass;
import calrenor.io.shivanicollege.Model.StudentObj;
import calrenor.io.shivanicollege.Model.StudentSub;
import calrenor.io.shivanicollege.Utils.NetworkConnectivity;
import calrenor.io.shivanicollege.Utils.Utils;

public class StudentBottomFragCourse extends Fragment {

    private static final String TAG = "AppDev -" + StudentBottomFragCourse.class.getName();

    Unbinder unbinder;

    /**
     * Container that receives one inflated course card per entry of courses_list; a refresh
     * empties it before cards are added again.
     */
    @BindView(R.id.ll_base_layout)
    LinearLayout llBaseLayout;

    RecyclerView rvCourses;
    /**
     * Reassigned to the list inside the most recently inflated card, so it cannot identify any one
     * card; the spinner listeners look up their card through arr instead.
     */
    RecyclerView rvCoursesList;

    LinearLayout skeletonLayout;
    ShimmerLayout shimmerSkeleton;
    TextView tvRegular;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipe;


    SharedPreferences sh_Pref;
    StudentObj sObj;

/**
 * Backing list for the top row. The adapter keeps this same list object, so clearing or filling it
 * changes what the adapter sees.
 */
List<StudentSub>subject_list=new ArrayList<>();
    /**
     * Default courses from the second request. Card building reads it, and the card click handler
     * reads it to map a course name back to its id.
     */
    List<Course>courses_list=new ArrayList<>();

View view;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      view= inflater.inflate(R.layout.bottom_frag_course, container, false);
         unbinder = ButterKnife.bind(this,view);
        rvCourses = view.findViewById(R.id.rv_courses);
        shimmerSkeleton=view.findViewById(R.id.shimmerSkeleton);
        skeletonLayout=view.findViewById(R.id.skeletonLayout);
        tvRegular=view.findViewById(R.id.tv_regular);

        // init() must run before showSkeleton() and the tasks, because the tasks read sh_Pref and
        // sObj to build their request URLs.
        init();
        showSkeleton();
        if (NetworkConnectivity.isConnected(getActivity())) {
            new GetStudentSubjects().execute();
        }
        else {
            // When offline, no task runs, and the skeleton shown above stays until a later
            // successful load, because only GetDefaultStudentSubjects hides it.
            new Utils().alertDialog(1,getActivity(),getString(R.string.error_connect),getString(R.string.error_internet),getString(R.string.action_settings),getString(R.string.action_close));
        }

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Removes the previous course cards; without this, every refresh would append a
                // second set of cards below the old ones.
                llBaseLayout.removeAllViews();
                init();
                showSkeleton();

                if (NetworkConnectivity.isConnected(getActivity())) {
                    new GetStudentSubjects().execute();
                }
                else {
                    new Utils().alertDialog(1,getActivity(),getString(R.string.error_connect),getString(R.string.error_internet),getString(R.string.action_settings),getString(R.string.action_close));
                }

                // Stops the pull indicator at once, not when loading ends; the shimmer skeleton
                // shows the loading state instead.
                swipe.setRefreshing(false);
            }
        });

        return view;
    }

    private void init() {
        // Loads the logged-in student from the "studentObj" JSON in the "calrenorPlus"
        // preferences. Its branch, course, class, section and student ids feed both request URLs
        // and the fallback click extras.
        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sh_Pref.getString("studentObj", "");
        sObj = gson.fromJson(json, StudentObj.class);
        rvCourses.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.HORIZONTAL,false));

    }




    void showSkeleton(){
        // Hides the real content and shows the shimmer placeholder. The skeleton container is
        // emptied first so repeated calls, as on refresh, do not stack several placeholder
        // layouts.
        tvRegular.setVisibility(View.GONE);
        shimmerSkeleton.setVisibility(View.VISIBLE);
        skeletonLayout.removeAllViews();

        View back=null;
        back= LayoutInflater.from(getActivity()).inflate(R.layout.skeleton_courses,null,false);
        skeletonLayout.addView(back);
        rvCourses.setVisibility(View.GONE);
        shimmerSkeleton.startShimmerAnimation();
        skeletonLayout.setVisibility(View.VISIBLE);
        // Raises the skeleton above its siblings so it draws over the area while content loads.
        skeletonLayout.bringToFront();

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound by ButterKnife (llBaseLayout and swipe); a second unbind on the
        // same binding would throw.
        unbinder.unbind();
    }
    /**
     * Second request in the chain: fetches the default courses with their classes and subjects for
     * the student's branch, course and class. It builds the course cards, then reveals the
     * content.
     */
    private class GetDefaultStudentSubjects extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... strings) {
            // Starts as the text "null", not a null reference. After an IOException that text
            // reaches onPostExecute, fails to parse as a JSON object and is caught as a
            // JSONException.
            String jsonData = "null";
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");


            Log.v(TAG,"URL - http://campus.example/getDefaultCourseClassByInstType?schemaName="+sh_Pref.getString("schema", "")+ "&branchId="+sObj.getBranchId()+ "&courseId="+sObj.getCourseId()+ "&classId="+sObj.getClassId());

            // Query parameters come from the "schema" preference and the stored student's branch,
            // course and class ids.
            Request request = new Request.Builder().url("http://campus.example/getDefaultCourseClassByInstType?schemaName="+sh_Pref.getString("schema", "")+ "&branchId="+sObj.getBranchId()+ "&courseId="+sObj.getCourseId()+ "&classId="+sObj.getClassId()).build();
            try {
                jsonData = okHttpClient.newCall(request).execute().body().string();
                Log.v(TAG, "Default Student Subjects - " + jsonData);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonData;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Skips all UI work if the fragment was detached while the request ran, since its
            // views and activity may be gone.
            if(getActivity()!=null&&isAdded()){
                if (result != null) {

                    try {
                        JSONObject jObj = new JSONObject(result);
                        // Only a StatusCode of "200", compared without regard to case, replaces
                        // courses_list. Any other status leaves the old list and builds no cards.
                        if (jObj.getString("StatusCode").equalsIgnoreCase("200")) {
                            JSONArray jsonArray = jObj.getJSONArray("defaultCourseClasses");

                            Gson gson = new Gson();
                            Type type = new TypeToken<List<Course>>() {}.getType();

                            // Cleared before filling so that a refresh replaces the earlier
                            // courses instead of appending to them.
                            courses_list.clear();
                            courses_list.addAll(gson.fromJson(jsonArray.toString(), type));
                            Log.v(TAG,"Course List size "+courses_list.size());
                            setDefaultCourseLayout();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
                    // Runs on the UI thread two seconds after the result, whether or not parsing
                    // succeeded, so the skeleton always ends once this task returns while
                    // attached.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shimmerSkeleton.stopShimmerAnimation();
                            shimmerSkeleton.setVisibility(View.GONE);
                            rvCourses.setVisibility(View.VISIBLE);
                            tvRegular.setVisibility(View.VISIBLE);
                        }
                    },2000);
            }


        }
    }
    /**
     * First request in the chain: fetches the student's own subjects for the stored section,
     * class, course and student ids, and shows them in the top horizontal row.
     */
    private class GetStudentSubjects extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... strings) {
            String jsonData = "null";
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            Log.v(TAG,"URL - http://campus.example/getStudentSubjects?schemaName="+sh_Pref.getString("schema", "")+"&sectionId="+sObj.getClassCourseSectionId()+"&classId="+sObj.getClassId()+"&courseId="+sObj.getCourseId() +"&studentId="+sObj.getStudentId());

            Request request = new Request.Builder().url("http://campus.example/getStudentSubjects?schemaName="+sh_Pref.getString("schema", "")+"&sectionId="+sObj.getClassCourseSectionId()+"&classId="+sObj.getClassId()+"&courseId="+sObj.getCourseId() +"&studentId="+sObj.getStudentId()).build();
            try {
                jsonData = okHttpClient.newCall(request).execute().body().string();
                Log.v(TAG, "Student Subjects - " + jsonData);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonData;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(getActivity()!=null&&isAdded()) {

                if (result != null) {

                    try {
                        JSONObject jObj = new JSONObject(result);
                        if (jObj.getString("StatusCode").equalsIgnoreCase("200")) {
                            JSONArray jsonArray = jObj.getJSONArray("studentSub");

                            Gson gson = new Gson();
                            Type type = new TypeToken<List<StudentSub>>() {}.getType();

                            subject_list.clear();
                            subject_list.addAll(gson.fromJson(jsonArray.toString(), type));
                            // An empty result sets no new adapter, so rvCourses keeps whatever
                            // adapter it already had.
                            if (subject_list.size() > 0) {
                                rvCourses.setAdapter(new AdapterClassCourse(subject_list));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
                // Started whether the first request succeeded, failed or returned another status,
                // so the default courses always load second. Their task is the one that ends the
                // skeleton.
                new GetDefaultStudentSubjects().execute();
            }
        }
    }
    /**
     * Used both for the top row (rvCourses) and for each course card's subject list. The click
     * handler tells the two apart by the item view's parent.
     */
    class AdapterClassCourse extends RecyclerView.Adapter<AdapterClassCourse.ViewHolder> {

        List<StudentSub> list;

        AdapterClassCourse(List<StudentSub> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.cv_course_subject,parent,false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Picks the background by exact, case-sensitive subject group; any group not listed,
            // e.g. "Maths " with a trailing space, falls to the generic image.
            holder.tvSubName.setText(list.get(position).getSubjectName());
            switch (list.get(position).getSubjectGroup()){

                case "Maths":
                    holder.imgSub.setImageResource(R.drawable.ic_bg_maths);
                    break;
                case "Science":
                    holder.imgSub.setImageResource(R.drawable.ic_bg_science);
                    break;
                case "English":
                    holder.imgSub.setImageResource(R.drawable.ic_bg_english);
                    break;
                case "GeneralKnowledge":
                    holder.imgSub.setImageResource(R.drawable.ic_bg_gk);
                    break;
                case "SocialScience":
                    holder.imgSub.setImageResource(R.drawable.ic_bg_social);
                    break;
                case "Hindi":
                    holder.imgSub.setImageResource(R.drawable.ic_bg_hindi);
                    break;
                case "Telugu":
                    holder.imgSub.setImageResource(R.drawable.ic_bg_telugu);
                    break;
                case "Physics":
                    holder.imgSub.setImageResource(R.drawable.ic_bg_physics);
                    break;
                case "Chemistry":
                    holder.imgSub.setImageResource(R.drawable.ic_bg_chemistry);
                    break;
                case "Biology":
                    holder.imgSub.setImageResource(R.drawable.ic_bg_biology);
                    break;
                default:
                    holder.imgSub.setImageResource(R.drawable.ic_bg_generic);
                    break;
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                try {

                    // The first branch runs only for non-elective subjects ("NA", any case) shown
                    // inside a course card, not in the top row. Top-row items and elective
                    // subjects take the else branch, which uses the stored student's own class and
                    // course.
                    if (list.get(position).getElectiveGroupId().equalsIgnoreCase("NA") && holder.itemView.getParent() != rvCourses) {
                        Log.v(TAG, "Inside If");

                                Intent i = new Intent(getActivity(), StudentCourseSubChapListing.class);
                                i.putExtra("subjectId", list.get(position).getSubjectId());
                                i.putExtra("subjectName", list.get(position).getSubjectName());
                                i.putExtra("subjectGroup", list.get(position).getSubjectGroup());
                        i.putExtra("contentType", list.get(position).getContentType());
                        i.putExtra("default", true);
                        // The course card holding this subject list carries the course and class labels
                        View a=(View) holder.itemView.getParent();
                        // Two levels up from the item view is the card inflated in
                        // setDefaultCourseLayout; its labels hold the class that the card's
                        // spinner currently shows.
                        View b=(View)a.getParent();

                        TextView tvClassName=b.findViewById(R.id.tv_className);
                        TextView tvCourseName=b.findViewById(R.id.tv_courseName);
                        TextView tvClassId=b.findViewById(R.id.tv_classId);
                        String courseId="";
                        // Matches the card's course name to courses_list without regard to case.
                        // The last match wins, and courseId stays an empty string if no course
                        // matches.
                        for(int j=0;j<courses_list.size();j++){
                            if(tvCourseName.getText().toString().equalsIgnoreCase(courses_list.get(j).getCourseName()))
                            {
                                courseId= courses_list.get(j).getCourseId();
                            }

                        }
                        i.putExtra("courseId", courseId);
                        Log.v(TAG, "TestGetQue CourseId - " + courseId);
                        i.putExtra("classId", tvClassId.getText().toString());
                        i.putExtra("className", tvClassName.getText().toString());

                                startActivity(i);

                            } else {

                                Intent i = new Intent(getActivity(), StudentCourseSubChapListing.class);
                                i.putExtra("subjectId", list.get(position).getSubjectId());
                                i.putExtra("subjectName", list.get(position).getSubjectName());
                                i.putExtra("subjectGroup", list.get(position).getSubjectGroup());
                        // Ids are turned into strings with + "" so both branches send classId and
                        // courseId as String extras. Only the first branch sends "default" = true.
                        i.putExtra("classId", sObj.getClassId() + "");
                        i.putExtra("className", sObj.getClassName());
                        i.putExtra("courseId", sObj.getCourseId() + "");
                        Log.v(TAG, "TestGetQue CourseId - " + sObj.getCourseId());
                        i.putExtra("contentType", list.get(position).getContentType());
                        startActivity(i);
                    }
                }
                catch (Exception e){
                     // Any failure is logged and dropped, so a failed tap simply opens nothing.
                     Log.v(TAG, "Subject click error", e);
                }
                    }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvSubName;
            ImageView imgSub;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvSubName=itemView.findViewById(R.id.tv_subName);
                imgSub=itemView.findViewById(R.id.img_sub);
            }
        }
    }
    /**
     * Builds one card per default course. Each card gets its course name and id, a spinner of its
     * classes, and a subject list that starts with the first class. Empty courses_list builds
     * nothing.
     */
    private void setDefaultCourseLayout() {

        // Keeps each card's root view by course index, because each spinner listener must find its
        // own card's views after the shared rvCoursesList field has moved on to later cards.
        final View arr[]=new View[courses_list.size()];
        for (int i=0;i<courses_list.size();i++){
             View v=LayoutInflater.from(getActivity()).inflate(R.layout.layout_courses,null,false);
             TextView tvCourseName=v.findViewById(R.id.tv_courseName);
            TextView tvCourseId=v.findViewById(R.id.tv_courseId);
            TextView tvClassId=v.findViewById(R.id.tv_classId);
            TextView tvClassName=v.findViewById(R.id.tv_className);


            rvCoursesList=v.findViewById(R.id.rv_coursesList);
             tvCourseName.setText(courses_list.get(i).getCourseName());
             Log.v(TAG,"CourseId "+courses_list.get(i).getCourseId());
            tvCourseId.setText(courses_list.get(i).getCourseId());
            Log.v(TAG,"CourseId "+tvCourseId.getText().toString());
            // Created fresh for each card and captured by that card's listener, so each spinner
            // edits only its own class and subject lists.
            final List<CourseClass> class_list=new ArrayList<>();
            final List<StudentSub> list_subjects=new ArrayList<>();
            class_list.addAll(courses_list.get(i).getClasses());
            List<String>classes=new ArrayList<>();
            final List<String>classesId=new ArrayList<>();

            for(int j=0;j<class_list.size();j++){
                classes.add(class_list.get(j).getClassName());
                classesId.add(class_list.get(j).getClassId());

                // Only the first class fills the labels and the list at build time, matching the
                // spinner's first entry; a first class without subjects leaves the card's list
                // with no adapter.
                if(j==0) {
                    tvClassId.setText(class_list.get(j).getClassId());
                    tvClassName.setText(class_list.get(j).getClassName());

                    if(class_list.get(j).getSubjects()!=null) {
                        list_subjects.addAll(class_list.get(j).getSubjects());
                        rvCoursesList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                        rvCoursesList.setAdapter(new AdapterClassCourse(list_subjects));
                    }
                }
            }
            Spinner spClasses=v.findViewById(R.id.sp_classes);
            ArrayAdapter arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,classes);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spClasses.setAdapter(arrayAdapter);
            final int finalI = i;


            spClasses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // The card's adapter holds this same list_subjects object, so clearing it
                    // empties what that adapter shows.
                    list_subjects.clear();

                    if(class_list.get(position).getSubjects()!=null) {
                        list_subjects.addAll(class_list.get(position).getSubjects());

                        Log.v(TAG, "position " + l);

                        // arr[finalI] is already set here, since the card is stored right after it
                        // is added and the user picks later, so this reaches the list of the card
                        // whose spinner changed.
                        rvCoursesList =arr[finalI].findViewById(R.id.rv_coursesList);
                        rvCoursesList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                        rvCoursesList.setAdapter(new AdapterClassCourse(list_subjects));

                    } else {
                        // A class without subjects leaves list_subjects empty; notifying the
                        // existing adapter redraws it empty. If no adapter was ever set, the list
                        // stays unchanged.
                        RecyclerView rvList = arr[finalI].findViewById(R.id.rv_coursesList);
                        if (rvList.getAdapter() != null) {
                            rvList.getAdapter().notifyDataSetChanged();
                        }
                    }
                    // Keeps the card's class name and id labels in step with the choice, since the
                    // subject click handler reads the class from these labels.
                    TextView tv=arr[finalI].findViewById(R.id.tv_className);
                    tv.setText(classes.get(position));

                    TextView tv2=arr[finalI].findViewById(R.id.tv_classId);
                    tv2.setText(classesId.get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            llBaseLayout.addView(v);
            // Stored after adding so arr[i] and the view in llBaseLayout are the same card for
            // index i.
            arr[i]=v;
        }


    }


}
