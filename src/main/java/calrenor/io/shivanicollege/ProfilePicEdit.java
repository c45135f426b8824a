/*
 * Lets a signed-in teacher or student replace their profile picture with a camera photo or a
 * gallery pick, then uploads it as a multipart form. init reads the role flag from the
 * "calrenorPlus" preferences and chooses which ids to keep and which upload URL to use. The
 * chooser dialog starts the camera or gallery activity, and onActivityResult turns the returned
 * image into postFile and starts PostImage. PostImage posts the file off the main thread and
 * reports the server's StatusCode with a toast. picUri is shared between the camera launch and its
 * result and survives recreation through the saved instance state; setDefault uploads the bundled
 * placeholder image by the same route.
 */
package calrenor.io.shivanicollege;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Utils.AppUrls;
import calrenor.io.shivanicollege.Utils.FileUtil;

public class ProfilePicEdit
    extends AppCompatActivity {

    private static final String TAG = "Alex -" + calrenor.io.shivanicollege.StudentProfileInDetail.class.getName();
    /**
     * Request code for the camera launch, compared again in onActivityResult to choose the camera
     * branch.
     */
    static final int CAMERA_CAPTURE = 1;
    final int PIC_CROP = 3;
    /**
     * Gallery request code; onActivityResult compares against the literal 2, so this value and
     * that literal must stay equal.
     */
    final int PICK_IMAGE_REQUEST = 2;
    /**
     * Where the camera writes its photo: set before the camera activity starts and read when it
     * returns, and saved in onSaveInstanceState so the result branch still has it if the activity
     * is recreated while the camera is in front.
     */
    private Uri picUri;
    /**
     * Image file sent by the next PostImage run; each picture route replaces it before starting
     * the upload, because doInBackground reads it from this field.
     */
    File postFile;
    @BindView(R.id.skeletonLayout)
    LinearLayout skeletonLayout;
    @BindView(R.id.shimmerSkeleton)
    ShimmerLayout shimmerSkeleton;
    @BindView(R.id.imVCature_pic)
    ImageView imgCaturePic;
    /**
     * Role-dependent request data filled in init: teachers get staffId, students get admissionNo
     * and studentId, and URL holds the upload endpoint for that role.
     */
    String admissionNo;
    String pic;
    String staffId;
    String studentId;
    SharedPreferences sh_Pref;
    String URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_pic_edit);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Profile Image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        init();
        // Restores the camera output Uri so a photo taken while this activity was destroyed can
        // still be read in onActivityResult.
        if (savedInstanceState != null) {
            picUri = savedInstanceState.getParcelable("picUri");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("picUri", picUri);
    }

    /**
     * Reads the role flag once to decide which intent extras to keep and which URL PostImage will
     * post to; pic is read for both roles and loaded by Picasso with the memory cache bypassed, so
     * an image just uploaded is fetched again rather than served from memory, showing
     * default_student until it arrives.
     */
    private void init() {
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        pic = getIntent().getStringExtra("pic");
        // A missing flag counts as false, so anyone not marked as a teacher takes the student
        // branch.
        if(sh_Pref.getBoolean("teacher_loggedin", false)){
            pic = getIntent().getStringExtra("pic");
            staffId = getIntent().getStringExtra("staffId");
            URL = "https://college.example/uploadUserProfilePic";
        }else {
            admissionNo = getIntent().getStringExtra("admissionNo");
            studentId = getIntent().getStringExtra("studentId");
            URL = "https://college.example/uploadStudentProfilePic";
        }
            Picasso picasso = Picasso.with(this);
            new AppUrls();
            picasso.load("http://college.example/studentProfileDownload?filePath=" + pic).placeholder(R.drawable.default_student).memoryPolicy(MemoryPolicy.NO_CACHE).into(imgCaturePic);
    }

    /**
     * Removes any earlier skeleton child before inflating a fresh one, so repeated calls do not
     * stack copies, then starts the shimmer and raises the container above its siblings.
     */
    private void showSkeleton(){
        shimmerSkeleton.setVisibility(View.VISIBLE);
        skeletonLayout.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.skeleton_profilepic, null, false);
        skeletonLayout.addView(view);
        shimmerSkeleton.startShimmerAnimation();
        skeletonLayout.setVisibility(View.VISIBLE);
        skeletonLayout.bringToFront();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

        // A cancelled or failed pick returns here without touching the image or starting an
        // upload.
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_CAPTURE) {
                try {
                    // The photo is read from picUri, the output location handed to the camera, not
                    // from data.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picUri);
                    imgCaturePic.setImageBitmap(bitmap);
                    postFile = FileUtil.from(this, picUri);
                    new PostImage().execute();

                } catch(IOException e) {
                    e.printStackTrace();
                }
                // If decoding or copying the image throws, the error is only printed and no upload
                // starts.
                Log.v("picUri", picUri.toString());
            }else if(requestCode == 2){
                // The gallery returns the chosen image's Uri in data; unlike the camera branch,
                // the upload file comes from FileUtil.getImageUri applied to the decoded bitmap
                // rather than from picUri itself.
                picUri = data.getData();
                 Log.v("uriGallery", picUri.toString());
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), picUri);
                    imgCaturePic.setImageBitmap(bitmap);
                    postFile = FileUtil.from(this, FileUtil.getImageUri(this, bitmap));
                    new PostImage().execute();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes a View so it can serve as a layout click handler; shows a cancelable, untitled chooser
     * whose two entries start the camera or the gallery and then close the dialog.
     */
    public void initializeControls(View view) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_imgselector);
        dialog.setCancelable(true);

        TextView tvcam = dialog.findViewById(R.id.tv_cam);
        tvcam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    //use standard intent to perform camera action
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        File photoFile = null;
                        String timeStamp = new
                                SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        // createTempFile adds a random number after this prefix, giving names of
                        // the form JPEG_<yyyyMMdd_HHmmss>_<digits>.jpg, so two captures in the
                        // same second still get different files.
                        String imageFileName = "JPEG_" + timeStamp + "_";
                        File storageDir =
                                getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        photoFile = File.createTempFile(imageFileName, ".jpg", storageDir
                        );
                        picUri = Uri.fromFile(photoFile);

                        if (photoFile != null) {
                            // The authority, package name plus ".provider", must match a
                            // FileProvider declared for this app for getUriForFile to return a
                            // Uri.
                            Uri photoURI = FileProvider.getUriForFile(ProfilePicEdit.this, getPackageName() + ".provider", photoFile);
                            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            startActivityForResult(captureIntent, CAMERA_CAPTURE);
                        }
                    } else {
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + "/picture.jpg";
                        File file = new File(path);
                        file.getParentFile().mkdirs();
                        picUri = Uri.fromFile(file);
                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                        startActivityForResult(captureIntent, CAMERA_CAPTURE);
                    }
                }
                catch(ActivityNotFoundException | IOException anfe){
                    //display an error message
                    String errorMessage = "Whoops - your device doesn't support capturing images!";
                    Toast toast = Toast.makeText(ProfilePicEdit.this, errorMessage, Toast.LENGTH_SHORT);
                    toast.show();
                }
                dialog.dismiss();
            }
        });

        TextView tvgallery = dialog.findViewById(R.id.tv_gallery);
        tvgallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PICK_IMAGE_REQUEST);

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Runs one upload: onPreExecute shows a spinner the user cannot dismiss, doInBackground posts
     * postFile with the role's ids and returns the body text, and onPostExecute checks StatusCode
     * and then dismisses the spinner.
     */
    public class PostImage extends AsyncTask<String, Void, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(ProfilePicEdit.this);

            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The string "null" comes back when the body can't be built or the call fails; it is
            // not JSON object text, so onPostExecute answers it with the "Upload failed" toast.
            String myResponse="null";
            // A new client for each upload, with connect, write and read each limited to 30
            // seconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30,TimeUnit.SECONDS)
                    .readTimeout(30,TimeUnit.SECONDS)
                    .build();

            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = null;
            try {
                // Re-reads the role flag instead of checking which fields init filled, so both
                // reads must agree; teachers send userId, students send studentId and admissionNo,
                // both send schemaName from preferences (empty if unset) and the image as part
                // "file" with file name "image" and type image/png.
                if(sh_Pref.getBoolean("teacher_loggedin", false)){
                    requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("userId", staffId)
                            .addFormDataPart("schemaName", getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", ""))
                            .addFormDataPart("file", "image", RequestBody.create(MediaType.parse("image/png"), postFile)).build();
                } else {
                    requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("studentId", studentId)
                            .addFormDataPart("schemaName", getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", ""))
                            .addFormDataPart("admissionNo", admissionNo)
                            .addFormDataPart("file", "image", RequestBody.create(MediaType.parse("image/png"), postFile)).build();
                }
            }catch (Exception e){
                Log.v(TAG, "Could not build request body", e);
                return myResponse;
            }
            Log.v(TAG, "Request body  " + requestBody);
            Log.v(TAG, "Request URL  "+ URL);
            Request request = new Request.Builder()
                    .url(URL)
                    .post(requestBody)
                    .build();

            try {
                // execute blocks this worker thread until the response arrives; an HTTP error
                // status is not an exception here, so its body is still returned and judged by
                // StatusCode.
                Response response = client.newCall(request).execute();
                myResponse = response.body().string();
                Log.v("TAG", "response - "+myResponse);
            } catch (IOException e) {
                Log.v("TAG", "Request failed", e);
            }


            return myResponse;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Success needs a JSON object whose StatusCode string equals "200" ignoring case; a
            // missing key or unparsable text throws JSONException and shows the failure toast.
            if(s!=null) {
                    JSONObject mJsnobject = null;
                    try {
                        mJsnobject = new JSONObject(s);
                        if (mJsnobject.getString("StatusCode").equalsIgnoreCase("200")) {
                            Toast.makeText(ProfilePicEdit.this, "success", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ProfilePicEdit.this, "Upload failed", Toast.LENGTH_SHORT).show();
                        }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ProfilePicEdit.this, "Upload failed", Toast.LENGTH_SHORT).show();
                        }
            }

            // Reached after both toasts and the parse failure, so the spinner shown in
            // onPreExecute is closed.
            loading.dismiss();

        }

    }

    /**
     * Shows the bundled default_student image, takes its bitmap back out of the ImageView and
     * uploads it like a picked picture; the cast requires that drawable to load as a
     * BitmapDrawable.
     */
    public void setDefault(View view) {
        imgCaturePic.setImageResource(R.drawable.default_student);
        Bitmap bitmap = ((BitmapDrawable)imgCaturePic.getDrawable()).getBitmap();
        try {
            postFile = FileUtil.from(this, FileUtil.getImageUri(this, bitmap));
            new ProfilePicEdit.PostImage().execute();
        }catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The up arrow acts as the back button and reports the navigation as handled.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
