/*
 * Shows a student's homework for the topic chosen in the hosting screen. When the view is created,
 * a background task fetches homework groups from the server for that topic, chapter and subject.
 * It flattens them into one list of rows and hands that list to a recycler adapter, or shows an
 * empty-state text. The three list fields are shared by the task and the adapter, and the adapter
 * searches the nested groups again to find each row's homework type and created date. Preferences
 * must be read by init before the task runs, because the request uses the stored schema and
 * student.
 */
package calrenor.io.shivanicollege.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

import calrenor.io.shivanicollege.Model.HomeWork;
import calrenor.io.shivanicollege.Model.HomeWorkDetail;
import calrenor.io.shivanicollege.Model.HomeWorkDetails;
import calrenor.io.shivanicollege.Model.StudentObj;
import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.StudentCourseTopicView;
import calrenor.io.shivanicollege.StudentHWDetails;

public class StudentCourseHwFrag extends Fragment {


    private static final String TAG= StudentCourseHwFrag.class.getName();
    View rootView;
    @BindView(R.id.view_recycler)
    RecyclerView rvHomeWorks;

    Unbinder unbinder;
    SharedPreferences sh_Pref;
    StudentObj sObj;
    @BindView(R.id.tv_not_available)
    TextView tvNotAvailable;

    /**
     * Top-level homework groups as parsed from the response; each holds HomeWorkDetail groups,
     * which in turn hold the HomeWorkDetails rows.
     */
    List<HomeWork> hwList=new ArrayList<>();
    /**
     * Scratch reference pointed at whichever group's detail list is being walked; the task and the
     * adapter both reassign it.
     */
    List<HomeWorkDetail> listHomeWorkDetail=new ArrayList<>();
    /**
     * Flattened rows across all groups, in response order; this is the list the adapter displays.
     */
    List<HomeWorkDetails> listHomeWorkDetails=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_student_course_hw, container, false);
        // Binding must come before the task, since onPostExecute touches the recycler view and
        // empty-state text that this call assigns.
        unbinder = ButterKnife.bind(this, rootView);

        // init has to run first, because doInBackground reads sh_Pref and sObj to build the
        // request URL.
        init();
        // The hosting activity must be a StudentCourseTopicView or these casts throw; the four
        // values are passed in the order topic, content type, chapter, subject, and doInBackground
        // reads them by index.
        new GetHomeWork().execute(((StudentCourseTopicView)getActivity()).getTopicId(),
                                    ((StudentCourseTopicView)getActivity()).getContentType(),
                            ((StudentCourseTopicView)getActivity()).getChapterid(),
                            ((StudentCourseTopicView)getActivity()).getSubjectId());

        return rootView;
    }

    private void init() {
        Gson gson=new Gson();
        // The student record is kept as JSON under the key studentObj in the private calrenorPlus
        // preferences and is parsed back into a StudentObj here.
        sh_Pref=getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        sObj=gson.fromJson(sh_Pref.getString("studentObj",""), StudentObj.class);
    }

    /**
     * Adapter over the flattened rows; the count comes from the constructor list, while binding
     * reads the fragment's listHomeWorkDetails, which is the same object handed in when the task
     * creates the adapter.
     */
    class HWAdapter extends RecyclerView.Adapter<HWAdapter.ViewHolder>{

        List<HomeWorkDetails> listHwDetail;

        HWAdapter(List<HomeWorkDetails> listHwDetail) {
            this.listHwDetail = listHwDetail;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View vItem= LayoutInflater.from(getActivity()).inflate(R.layout.layout_hw,parent,false);
            return new ViewHolder(vItem);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // Searches every group for the entry equal to this row to get the homework description
            // of its top-level group; with no break the last match wins, and with no match the
            // type stays empty.
            String homeworkType = "";
            for (int k = 0; k < hwList.size(); k++) {
                listHomeWorkDetail = hwList.get(k).getHomeWorkDetails();
                for (int i = 0; i < listHomeWorkDetail.size(); i++) {
                    List<HomeWorkDetails> listHomeworkDetails = listHomeWorkDetail.get(i).getHomeWorkDetail();
                    for (int j = 0; j < listHomeworkDetails.size(); j++) {
                        if (listHomeworkDetails.get(j).equals(listHomeWorkDetails.get(position))) {
                            homeworkType = hwList.get(k).getHomeWorkDesc();

                        }
                    }
                }
            }
            holder.tvHWName.setText(listHomeWorkDetails.get(position).getSubjectName());
            holder.tvHwDesc.setText(listHomeWorkDetails.get(position).getHomeDetails());
            holder.tvHwType.setText(homeworkType);
            holder.tvSubmitDate.setText("Submit by "+listHomeWorkDetails.get(position).getSubmissionDate());

            // Only the value "0" counts as incomplete; any other completion value, such as "1",
            // shows Complete with the green tick.
            if (listHomeWorkDetails.get(position).getIsCompleted().equalsIgnoreCase("0")) {
                holder.tvCompletion.setText("Incomplete");
                holder.tvCompletion.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tick_incomp, 0, 0);
            } else {
                holder.tvCompletion.setText("Complete");
                holder.tvCompletion.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tick_greencirbg, 0, 0);
            }

            // The attachment icon appears only when the row has at least one file entry.
            if(listHomeWorkDetails.get(position).getFilesDetails().isEmpty()){
                holder.imgAttachments.setVisibility(View.GONE);
            } else {
                holder.imgAttachments.setVisibility(View.VISIBLE);
            }

            // On tap, the same nested search runs again to also recover the created date held on
            // the middle HomeWorkDetail group, and both go to the detail screen along with the row
            // object.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent iHWDetail = new Intent(getActivity(), StudentHWDetails.class);
                    iHWDetail.putExtra("hwObj", listHomeWorkDetails.get(position));
                    String homeworkType = "";
                    String hwCreatedDate = "";
                    for (int k = 0; k < hwList.size(); k++) {
                        listHomeWorkDetail = hwList.get(k).getHomeWorkDetails();
                        for (int i = 0; i < listHomeWorkDetail.size(); i++) {
                            List<HomeWorkDetails> listHomeworkDetails = listHomeWorkDetail.get(i).getHomeWorkDetail();
                            for (int j = 0; j < listHomeworkDetails.size(); j++) {
                                if (listHomeworkDetails.get(j).equals(listHomeWorkDetails.get(position))) {
                                    homeworkType = hwList.get(k).getHomeWorkDesc();
                                    hwCreatedDate=listHomeWorkDetail.get(i).getHWdate();
                                }
                            }
                        }
                    }
                    iHWDetail.putExtra("hwCreatedDate", hwCreatedDate);
                    iHWDetail.putExtra("homeworkType", homeworkType);
                    startActivity(iHWDetail);

                }
            });

        }

        @Override
        public int getItemCount() {
            return listHwDetail.size();
        }

        /**
         * Caches the row's views once per holder, so rebinding a recycled row only sets text and
         * visibility.
         */
        class ViewHolder extends RecyclerView.ViewHolder{

            TextView tvHWName,tvSubmitDate,tvCompletion,tvHwDesc,tvHwType;
            ImageView imgAttachments;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                tvHWName=itemView.findViewById(R.id.tv_subname);
                tvCompletion=itemView.findViewById(R.id.tv_status);
                tvSubmitDate=itemView.findViewById(R.id.tv_subdate);
                tvHwDesc=itemView.findViewById(R.id.tv_hwdescp);
                tvHwType=itemView.findViewById(R.id.tv_hwtype);
                imgAttachments=itemView.findViewById(R.id.img_attachments);

            }
        }
    }


    // AsynTask to load homeworks from server
    public class GetHomeWork extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... strings) {

            String jSonData = null;
            // A new client is built for each load, with 30-second connect, write and read
            // timeouts.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30,TimeUnit.SECONDS)
                    .build();
            MediaType.parse("application/json; charset=utf-8");

            SharedPreferences shSchemaPref = sh_Pref;
            // The query string takes the schema from preferences, the student id from sObj, and
            // argument positions 0, 2 and 3 as the topic, chapter and subject ids.
            Log.v(TAG,"URL - "+"http://app.example/getStudentChapterHomeWorks"+"?schemaName="+shSchemaPref.getString("schema","")+"&topicId="+strings[0]+"&contentOwner=CEDZ&chapterId="+strings[2]+"&subjectId="+strings[3]+"&studentId="+sObj.getStudentId());
            Request request;

            request = new Request.Builder()
                    .url("http://app.example/getStudentChapterHomeWorks"+"?schemaName="+shSchemaPref.getString("schema","")+"&topicId="+strings[0]+"&contentOwner=CEDZ&chapterId="+strings[2]+"&subjectId="+strings[3]+"&studentId="+sObj.getStudentId())
                    .build();
            try {
                // The call blocks this background thread and reads the whole body as one string;
                // an IOException leaves jSonData null, which onPostExecute treats as no data.
                jSonData = client.newCall(request).execute().body().string();
                Log.v(TAG,"Count - "+jSonData);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return jSonData;

        }

        @Override
        protected void onPostExecute(String jSonData) {
            super.onPostExecute(jSonData);

            // A null result from a failed request goes straight to the empty-state branch.
            if (jSonData != null) {
                try {
                    JSONObject joData = new JSONObject(jSonData);
                    String sStatus = joData.getString("StatusCode");
                    // Success is judged by the StatusCode field read as text and matched against
                    // "200"; any other code shows the empty state even if the array is present.
                    if (sStatus.equalsIgnoreCase("200")) {

                        JSONArray jsonArray = joData.getJSONArray("studentHomeWorkDetails");
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic List<HomeWork> type,
                        // so Gson builds HomeWork objects rather than maps.
                        Type listType = new TypeToken<List<HomeWork>>() {
                        }.getType();

                        hwList.clear();
                        // Emptying the flattened list keeps a repeated load from appending to the
                        // previous rows.
                        listHomeWorkDetails.clear();
                        listHomeWorkDetail.clear();
                        
                        hwList = gson.fromJson(jsonArray.toString(), listType);

                        // Example: a first group with two detail groups of 1 and 3 rows, plus a
                        // second group with one detail group of 2 rows, gives 6 rows in that
                        // order.
                        for (int k = 0; k < hwList.size(); k++) {
                            listHomeWorkDetail = hwList.get(k).getHomeWorkDetails();
                            for (int i = 0; i < listHomeWorkDetail.size(); i++) {
                                listHomeWorkDetails.addAll(listHomeWorkDetail.get(i).getHomeWorkDetail());
                            }
                        }

                        Log.v(TAG,"size "+listHomeWorkDetails.size());
                        // A new layout manager and adapter are attached on every successful load
                        // that has rows; otherwise only the empty-state text shows.
                        if(listHomeWorkDetails.size() > 0) {
                            tvNotAvailable.setVisibility(View.GONE);
                            rvHomeWorks.setVisibility(View.VISIBLE);
                            rvHomeWorks.setLayoutManager(new LinearLayoutManager(getActivity()));
                            rvHomeWorks.setAdapter(new HWAdapter(listHomeWorkDetails));
                        }else {
                            tvNotAvailable.setVisibility(View.VISIBLE);
                            rvHomeWorks.setVisibility(View.GONE);
                        }
                    } else {
                        rvHomeWorks.setVisibility(View.GONE);
                        tvNotAvailable.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // A malformed body or missing key is only printed, leaving both views at
                    // whatever visibility they already had.
                    e.printStackTrace();
                }
            } else {
                rvHomeWorks.setVisibility(View.GONE);
                tvNotAvailable.setVisibility(View.VISIBLE);
            }
        }
    }
}
