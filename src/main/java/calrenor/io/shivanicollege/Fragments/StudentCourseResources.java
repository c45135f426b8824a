/*
 * Shows the resource files of a course topic in a list and opens a tapped entry in a viewer picked
 * by its file type. On each resume the list is copied from the hosting StudentCourseTopicView
 * activity. The add button is shown only when the preferences flag a teacher or admin login. It
 * opens a dialog where a title is typed and a PDF is picked; onActivityResult stores the pick in
 * the shared file field. Saving runs PostResource, which uploads a multipart form. On a 200 status
 * it closes the dialog and runs GetResources, which refetches the list, writes it into both this
 * fragment and the activity, and rebinds the adapter.
 */
package calrenor.io.shivanicollege.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.ImageDisplay;
import calrenor.io.shivanicollege.Model.ResourcesFiles;
import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.StudentCourseTopicView;
import calrenor.io.shivanicollege.Utils.AppUrls;
import calrenor.io.shivanicollege.Utils.FileUtil;
import calrenor.io.shivanicollege.Utils.SomeAct;
import calrenor.io.shivanicollege.VideoDisplay;

public class StudentCourseResources extends Fragment {

    View view;
    Unbinder unbinder;
    @BindView(R.id.rv_resourcesList)
    RecyclerView rvResourcesList;
    private static final String TAG = "DevLog -" + StudentCourseResources.class.getName();
    /**
     * Preferences file "calrenorPlus", read for the login role flags and for the schema name and
     * branch id sent with requests.
     */
    SharedPreferences sh_Pref;
    @BindView(R.id.tv_notavailable)
    TextView tvNotavailable;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    /**
     * Backing list handed to each adapter by reference; onResume and GetResources clear and refill
     * it in place rather than replacing it.
     */
    List<ResourcesFiles> resourcesFiles = new ArrayList<>();
    /**
     * Set by onActivityResult from the picked Uri and read by PostResource when it builds the file
     * part; it keeps the last successful pick across dialogs.
     */
    File file = null;
    Uri fileUri;
    /**
     * File label of the dialog most recently opened; its visibility is what the save button checks
     * to know a file was picked.
     */
    TextView tvFile;
    /**
     * Most recent add dialog, kept so PostResource can dismiss it after a successful upload.
     */
    Dialog dialog = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_student_course_resources, container, false);
        unbinder = ButterKnife.bind(this, view);

        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        // Either role flag shows the add button; with neither flag set (or no flags stored) it is
        // GONE, so only list viewing is offered.
        if (sh_Pref.getBoolean("teacher_loggedin", false) || sh_Pref.getBoolean("admin_loggedin", false)) {
            imgAdd.setVisibility(View.VISIBLE);
        } else {
            imgAdd.setVisibility(View.GONE);

        }
        return view;
    }

    @Override
    public void onResume() {
        // Clearing before copying keeps repeated resumes from duplicating entries, and copying
        // from the activity means data refreshed by GetResources survives a recreated view.
        resourcesFiles.clear();
        resourcesFiles.addAll(((StudentCourseTopicView) getActivity()).resourcesFiles);
        Log.v(TAG, "resourcesFiles.size - " + resourcesFiles.size());
        rvResourcesList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvResourcesList.setAdapter(new ResourcesListAdapter(getActivity(), resourcesFiles));
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which is why GetResources checks rvResourcesList
        // for null before touching the UI.
        unbinder.unbind();
    }

    @OnClick(R.id.img_add)
    public void onViewClicked() {
        // A new dialog is built on every tap; this local shadows the field until it is stored
        // below.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_add_resources);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Reassigning tvFile points onActivityResult at the label of the dialog now being shown.
        tvFile = dialog.findViewById(R.id.tv_file);
        final EditText etTitle = dialog.findViewById(R.id.et_title);
        dialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                // The chosen document comes back through onActivityResult, which checks only the
                // result code, not this request code 1.
                startActivityForResult(intent, 1);
            }
        });

        dialog.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the untrimmed text with the empty string, so a title made only of
                // spaces passes.
                if (!etTitle.getText().toString().equalsIgnoreCase("")) {
                    // The file label is only shown once a file has been picked
                    if (tvFile.getVisibility() == View.VISIBLE) {
                        // The argument order is title, file name, topicId, chapterId, and
                        // PostResource reads params[0] to params[3] in that order; both ids come
                        // from the activity's launching intent.
                        new PostResource().execute(etTitle.getText().toString(), file.getName(), getActivity().getIntent().getStringExtra("topicId"), getActivity().getIntent().getStringExtra("chapterId"));

                    } else {
                        Toast.makeText(getActivity(), "Please select a file!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please enter the title!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.dialog = dialog;
        dialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled pick leaves file and the label as they were.
        if (resultCode == Activity.RESULT_OK) {
            fileUri = data.getData();

            try {
                // FileUtil turns the content Uri from the picker into a File that the upload can
                // read.
                file = FileUtil.from(getActivity(), fileUri);

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Could not read the selected file!", Toast.LENGTH_SHORT).show();
                // Returning before the label is updated keeps a failed read from marking a file as
                // picked.
                return;
            }
            tvFile.setText(file.getName());
            // Making the label visible is what lets the save button proceed.
            tvFile.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Renders each ResourcesFiles entry as a numbered row and opens it on tap; it holds the list
     * it was given, not a copy.
     */
    class ResourcesListAdapter extends RecyclerView.Adapter<ResourcesListAdapter.ViewHolder> {

        List<ResourcesFiles> resList;
        Context context;

        public ResourcesListAdapter(Context context, List<ResourcesFiles> chapList) {
            this.resList = chapList;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.cv_chapter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Shows only the text after the last '/', e.g. "uploads/notes/ch1.pdf" becomes
            // "ch1.pdf"; a path with no '/' gives lastIndexOf -1, so substring(0) shows it whole.
            holder.tvChapName.setText("" + resList.get(position).getFilePath().substring(resList.get(position).getFilePath().lastIndexOf('/') + 1).trim());
            // Rows are numbered from 1.
            holder.tvChapNo.setText("" + (position + 1));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Open the resource with a viewer chosen by its file type
                    if (resList.get(position).getFileType().contains("pdf") || resList.get(position).getFileType().contains("doc") || resList.get(position).getFileType().contains("docx")) {
                        Intent intent = new Intent(getActivity(), SomeAct.class);
                        // Paths containing both "s3" and "amazonaws" go to SomeAct unchanged.
                        // Other paths are wrapped in the server's download endpoint, and that
                        // address is then embedded in an online document viewer URL.
                        if (resList.get(position).getFilePath().contains("s3") & resList.get(position).getFilePath().contains("amazonaws")) {
                            intent.putExtra("url", resList.get(position).getFilePath());
                        } else {
                            new AppUrls();
                            // The inner encode keeps '/' so the file path stays in one piece. The
                            // outer encode keeps ":/?=" but escapes characters such as '&', so the
                            // whole download address reaches the viewer as a single url parameter.
                            intent.putExtra("url", "http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode("http://campus.example/HomeWorkFileDownLoad?filePath=" + Uri.encode(resList.get(position).getFilePath(), "/"), ":/?="));
                        }

                        startActivity(intent);
                    } else if (resList.get(position).getFileType().contains("png") || resList.get(position).getFileType().contains("jpg") || resList.get(position).getFileType().contains("jpeg") || resList.get(position).getFileType().contains("PNG") || resList.get(position).getFileType().contains("JPG") || resList.get(position).getFileType().contains("JPEG")) {
                        Intent intent = new Intent(getActivity(), ImageDisplay.class);
                        intent.putExtra("path", resList.get(position).getFilePath());
                        startActivity(intent);

                    } else if (resList.get(position).getFileType().contains("mp4") || resList.get(position).getFileType().contains("MP4")) {
                        Intent intent = new Intent(getActivity(), VideoDisplay.class);
                        intent.putExtra("path", resList.get(position).getFilePath());
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "Cannot Open this FileType", Toast.LENGTH_SHORT).show();
                    }


                }
            });

        }

        @Override
        public int getItemCount() {
            return resList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvChapNo, tvChapName;

            ViewHolder(View itemView) {
                super(itemView);
                tvChapNo = itemView.findViewById(R.id.tv_chapNo);
                tvChapName = itemView.findViewById(R.id.tv_chapName);
            }
        }
    }

    /**
     * Refetches the topic's files from the server; params[0] is the topic id.
     */
    private class GetResources extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The spinner cannot be cancelled; it stays up until onPostExecute dismisses it.
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // If the request fails, the string "null" is returned; it is not a JSON object, so
            // onPostExecute hits the JSONException catch and leaves the list as it was.
            String response = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Request.Builder requestBuilder = new Request.Builder();
            new AppUrls();
            // A GET request carrying the schema from preferences (empty if unset), the topic id
            // and the fixed content owner "COLLEGE" as query parameters.
            Request request = requestBuilder
                    .url("http://campus.example/getTextbookFilesByTopic?schemaName=" + sh_Pref.getString("schema", "") + "&topicId=" + params[0] + "&contentOwner=COLLEGE")
                    .build();


            try {
                okhttp3.Response responseOkhttp = client.newCall(request).execute();
                response = responseOkhttp.body().string();
                Log.v(TAG, "Reports analysis- " + response);
            } catch (IOException e) {
                e.printStackTrace();
            }


            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The view may have been destroyed or the fragment detached while the request ran, so
            // nothing is touched then.
            if (rvResourcesList == null || getActivity() == null) {
                return;
            }
            if (result != null) {
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    // Only a StatusCode of "200" (compared ignoring case) changes the list; any
                    // other status leaves the list and its visibility unchanged.
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        if (jsonObject.has("files")) {
                            JSONArray jsonArrayList = jsonObject.getJSONArray("files");
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic List<ResourcesFiles> type so Gson
                            // can build typed elements.
                            Type listType = new TypeToken<List<ResourcesFiles>>() {
                            }.getType();
                            // The fragment list is refilled in place and then copied into the
                            // activity's list, so the next onResume shows the fresh data too.
                            resourcesFiles.clear();
                            resourcesFiles.addAll(gson.fromJson(jsonArrayList.toString(), listType));
                            ((StudentCourseTopicView) getActivity()).resourcesFiles.clear();
                            ((StudentCourseTopicView) getActivity()).resourcesFiles.addAll(resourcesFiles);
                            Log.v(TAG, "size - " + resourcesFiles.size());

                            // An empty "files" array, like a missing "files" key below, hides the
                            // list and shows the not-available label.
                            if (resourcesFiles.size() > 0) {
                                rvResourcesList.setAdapter(new ResourcesListAdapter(getActivity(), resourcesFiles));
                                rvResourcesList.setVisibility(View.VISIBLE);
                                tvNotavailable.setVisibility(View.GONE);
                            } else {
                                rvResourcesList.setVisibility(View.GONE);
                                tvNotavailable.setVisibility(View.VISIBLE);
                            }

                        } else {
                            rvResourcesList.setVisibility(View.GONE);
                            tvNotavailable.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            loading.dismiss();
        }
    }

    /**
     * Uploads the picked file with its title and ids; params are title, file name, topicId and
     * chapterId, and the file content is read from the fragment's file field.
     */
    public class PostResource extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String response = "null";
            OkHttpClient client = null;
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();


            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject postData = new JSONObject();
            MultipartBody.Builder multipartBody = null;
            try {
                // The title is sent in the "PdfId" part and createdBy comes from "admin_branchId"
                // (default "0"). The file part is named after params[1] and typed application/pdf.
                multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("PdfId", params[0])
                        .addFormDataPart("schemaName", sh_Pref.getString("schema", ""))
                        .addFormDataPart("topicId", params[2])
                        .addFormDataPart("chapterId", params[3])
                        .addFormDataPart("contentOwner", "COLLEGE")
                        .addFormDataPart("createdBy", sh_Pref.getString("admin_branchId", "0"))
                        .addFormDataPart("file", params[1], RequestBody.create(MediaType.parse("application/pdf"), file));
                Log.v("TAG", multipartBody.toString());

            } catch (Exception e) {

            }

            MultipartBody requestBody = multipartBody.build();
            Request.Builder requestBuilder = new Request.Builder();
            new AppUrls();
            // Sends the form as a POST to the upload endpoint with the same 30-second timeouts
            // used for fetching.
            Request request = requestBuilder
                    .url("http://campus.example/uploadTextbookFile?")
                    .post(requestBody)
                    .build();

            try {

                okhttp3.Response responseOkhttp = client.newCall(request).execute();
                response = responseOkhttp.body().string();
                Log.v(TAG, "response - " + response);


            } catch (IOException e) {
                Log.v(TAG, "Request failed", e);
            }


            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the activity is checked here, since success updates the list through a new
            // GetResources call rather than touching the views directly.
            if (getActivity() == null) {
                return;
            }
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On success the stored dialog is closed and the list is refetched for the
                    // same topicId extra that was uploaded to.
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        Toast.makeText(getActivity(), "Resource Posted Successfully", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        new GetResources().execute(getActivity().getIntent().getStringExtra("topicId"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable responses show a retry toast and leave the dialog open; a
                    // non-200 status shows no message.
                    Toast.makeText(getActivity(), "Could not post the resource. Please try again!", Toast.LENGTH_SHORT).show();
                }
            }
            loading.dismiss();
        }
    }


}
