/*
 * Shows an admin the generated questions of a test and lets them publish it with start and end
 * date-times. onCreate reads the selected sections, test id and user id from the launching intent.
 * GetTestQuestions then fetches the questions over HTTP, fills queList and attaches a
 * QuesListAdapter that renders each question and its options in WebViews. Tapping publish opens a
 * dialog in which datePicker and tiemPicker chain through the shared date_time field to fill each
 * date-time label. PublishTest then posts the test id, both labels, the user id and the serialized
 * sections, and returns to AdminHome on success.
 */
package calrenor.io.shivanicollege;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.ModelTest.TestQueObj;
import calrenor.io.shivanicollege.ModelTest.TestSelectedSection;

public class AdminNewTestQuestionPaper extends AppCompatActivity {
    private static final String TAG = "AppLog -" + AdminNewTestQuestionPaper.class.getName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_Ques)
    RecyclerView rvQues;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    /**
     * Sections handed in by the caller; they are sent unchanged as insertRecords when publishing.
     */
    ArrayList<TestSelectedSection> testSelSectionList = new ArrayList<>();
    /**
     * Backing list for the adapter; it is cleared and refilled only after a successful question
     * fetch.
     */
    ArrayList<TestQueObj> queList = new ArrayList<>();
    String testId, userId;
    /**
     * Hour and minute captured when the time picker opens, used as its initial selection.
     */
    int mHour, mMinute;
    /**
     * Date picked in the last date dialog, as year:month:day with a one-based month. tiemPicker
     * reads it, so each date pick must be followed by its time pick before the other label is
     * started.
     */
    String date_time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_new_test_question_paper);
        ButterKnife.bind(this);

        setTitle("Generated Question Paper");
        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The intent must carry testSelSectionList; if it is absent the cast yields null and
        // addAll throws NullPointerException.
        testSelSectionList.addAll((List<TestSelectedSection>) getIntent().getSerializableExtra("testSelSectionList"));
        testId = getIntent().getStringExtra("testId");
        userId = getIntent().getStringExtra("userId");

        rvQues.setLayoutManager(new LinearLayoutManager(this));
        // Loading runs asynchronously; if it fails, GetTestQuestions disables tvPublish so the
        // dialog below cannot be opened.
        new GetTestQuestions().execute();
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishDialogue();
            }
        });


    }

    /**
     * Builds the publish dialog; both labels stay empty until a full date and time are chosen, and
     * publishing is refused while either is empty.
     */
    private void showPublishDialogue() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialogue_test_publish);
        final TextView tv_start_date_time = (TextView) dialog.findViewById(R.id.tv_start_date_time);
        final TextView tv_end_date_time = (TextView) dialog.findViewById(R.id.tv_end_date_time);

        dialog.findViewById(R.id.tv_start_date_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker(tv_start_date_time);
            }
        });

        dialog.findViewById(R.id.tv_end_date_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker(tv_end_date_time);
            }
        });
        dialog.findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_start_date_time.getText().length() == 0 || tv_end_date_time.getText().length() == 0) {
                    Toast.makeText(AdminNewTestQuestionPaper.this, "Plese select start and end dates", Toast.LENGTH_SHORT).show();
                } else {
                    // Argument order matters: PublishTest reads params[0] as the test id, [1] as
                    // the start, [2] as the end and [3] as the user id. The labels are sent
                    // exactly as shown, in the year:month:day HH:mm text built by tiemPicker.
                    new PublishTest().execute(testId, tv_start_date_time.getText().toString(), tv_end_date_time.getText().toString(), userId);
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Copies the dialog window's current attributes so that only width and height change,
        // letting the dialog span the screen width.
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        param.copyFrom(dialog.getWindow().getAttributes());
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(param);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Opens a date picker starting at today, with earlier days blocked through setMinDate. On a
     * pick it stores the date in date_time and immediately chains into tiemPicker for the same
     * label.
     */
    private void datePicker(final TextView tvDate) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        Log.v("APPLOG", "Get tinme - " + c.getTime());

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // Picker months are zero-based, so month index 2 with day 5 is stored as year:3:5;
                // tiemPicker subtracts one again when it rebuilds the Calendar.
                date_time = i + ":" + (i1 + 1) + ":" + i2;
                Log.v("date", "" + date_time);

                tiemPicker(tvDate);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.show();

    }

    /**
     * Opens a time picker preset to the current time and, on a pick, combines it with date_time. A
     * date-time earlier than now is rejected and the picker reopens for the same label until a
     * valid time is chosen.
     */
    private void tiemPicker(final TextView tvDate) {

        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int i, int i1) {

                Calendar instance = Calendar.getInstance();
                Calendar c = Calendar.getInstance();
                String[] day = date_time.split(":");
                // Rebuilds the chosen moment: the current date fields are replaced with the parsed
                // date, with the month turned back to zero-based, then the picked hour and minute
                // are set; seconds stay those of the moment the Calendar was created.
                instance.set(Integer.parseInt(day[0]), Integer.parseInt(day[1]) - 1, Integer.parseInt(day[2]));
                instance.set(Calendar.HOUR_OF_DAY, i);
                instance.set(Calendar.MINUTE, i1);
                // Checking the date alone is not enough, since a day picked as today can still
                // carry an hour that has already passed.
                if (instance.getTimeInMillis() >= c.getTimeInMillis()) {

                    int hour12 = i % 12;
                    Log.v("date", date_time + " " + i + ":" + i1);
                    // The text is always 24-hour HH:mm with zero padding (hour 9, minute 7 gives
                    // 09:07), even though the picker shows a 12-hour clock.
                    tvDate.setText(date_time + " " + String.format("%02d:%02d", i, i1));


                } else {
                    Toast.makeText(getApplicationContext(), "Invalid Time", Toast.LENGTH_LONG).show();
                    tiemPicker(tvDate);
                }
            }
        }, mHour, mMinute, false);
        timePickerDialog.show();
    }

    /**
     * Posts the publish request off the UI thread and reports the outcome; it expects four string
     * arguments in the order used by the publish dialog.
     */
    public class PublishTest extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(AdminNewTestQuestionPaper.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays the text "null" when the request fails; that text then fails JSON parsing in
            // onPostExecute and shows the failure toast.
            String responce = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            final MediaType JSON
                    = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "CreaetTest - ");


            JSONObject json = new JSONObject();
            try {

                json.put("testId", params[0]);
                // The schema name comes from the calrenorPlus preferences; an absent entry sends
                // an empty string.
                json.put("schemaName", getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", ""));
                json.put("testStartDate", params[1]);
                json.put("testEndDate", params[2]);
                // The same user id fills both updatedBy and createdBy.
                json.put("updatedBy", params[3]);
                json.put("isActive", 1);
                json.put("createdBy", params[3]);
                // testName is optional and is sent only when the launching intent carried it.
                if (getIntent().hasExtra("testName"))
                    json.put("testName", getIntent().getStringExtra("testName"));
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<TestSelectedSection>>() {
                }.getType();
                // Gson serializes the section list, and the result is reparsed into a JSONArray so
                // it nests as an array rather than a quoted string.
                String jsonString = gson.toJson(testSelSectionList, type);

                json.put("insertRecords", new JSONArray(jsonString));


            } catch (JSONException e) {
                // A JSON error here still sends whatever fields were added before it.
                e.printStackTrace();
            }


            RequestBody body = RequestBody.create(JSON, String.valueOf(json));

            Log.v(TAG, "PublishTest - " + "https://exam-portal.example/publishTest");
            Log.v(TAG, "PublishTest - " + json);

            Request request = new Request.Builder().url("https://exam-portal.example/publishTest")
                    .post(body)
                    .build();

            // Any IOException, including a 30-second timeout in connect, write or read, leaves
            // responce as "null".
            try {
                Response response = client.newCall(request)
                        .execute();
                responce = response.body().string();
                Log.v(TAG, "PublishTest responce - " + responce);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return responce;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject js = new JSONObject(s);
                    // Only a StatusCode of 200 counts as success; a missing StatusCode or MESSAGE
                    // key throws and falls into the failure toast.
                    if (js.getString("StatusCode").equalsIgnoreCase("200")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AdminNewTestQuestionPaper.this);
                        builder.setMessage(js.getString("MESSAGE"))
                                .setTitle(getString(R.string.app_name))
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Returns to AdminHome on tab 3, clearing activities above
                                        // it, and finishes this screen so that back does not
                                        // reopen the published test.
                                        Intent intent = new Intent(AdminNewTestQuestionPaper.this, AdminHome.class);
                                        intent.putExtra("tabNo", 3);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    } else {
                        Toast.makeText(AdminNewTestQuestionPaper.this, "Unable to publish test, please try again", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AdminNewTestQuestionPaper.this, "Unable to publish test, please try again", Toast.LENGTH_LONG).show();
                }
            }
            // The spinner is dismissed on every path, success or failure.
            loading.dismiss();
        }
    }

    /**
     * Adapter over the fetched questions; it holds the list it is given, not a copy.
     */
    class QuesListAdapter extends RecyclerView.Adapter<QuesListAdapter.ViewHolder> {
        List<TestQueObj> queObjList;
        Context context;

        public QuesListAdapter(Context context, List<TestQueObj> queObjList) {
            this.queObjList = queObjList;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).
                    inflate(R.layout.item_testgen_question, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Numbering is one-based from the adapter position.
            holder.tvQueNo.setText("Question : " + (position + 1));
            holder.tvQueType.setText(queObjList.get(position).getQuestType());
            // Question HTML is wrapped in html tags and loaded with no base URL.
            String html = "<!DOCTYPE html> <html>" + queObjList.get(position).getQuestion() + "</html>";
            holder.wvQue.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "utf-8", null);
            holder.wvQue.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder.wvQue.scrollTo(0, 0);

            // The four options are concatenated without separators into one HTML document, so any
            // spacing must come from the option markup itself.
            String queHtml = "<!DOCTYPE html> <html>" +
                    queObjList.get(position).getOption1() +
                    queObjList.get(position).getOption2() +
                    queObjList.get(position).getOption3() +
                    queObjList.get(position).getOption4() +
                    "</html>";
            holder.wvQueOptions.loadDataWithBaseURL(null, queHtml, "text/html; charset=utf-8", "utf-8", null);
            holder.wvQueOptions.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder.wvQueOptions.scrollTo(0, 0);

            holder.wvQue.getSettings().setJavaScriptEnabled(true);
            holder.wvQue.getSettings().setDefaultTextEncodingName("utf-8");
            holder.wvQue.setVerticalScrollBarEnabled(true);

            holder.wvQueOptions.getSettings().setJavaScriptEnabled(true);
            holder.wvQueOptions.getSettings().setDefaultTextEncodingName("utf-8");
            holder.wvQueOptions.setVerticalScrollBarEnabled(true);

            holder.wvQue.setLongClickable(true);
            // Returning true consumes the long press on the question WebView; the options WebView
            // has no such listener.
            holder.wvQue.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Toast.makeText(context, "Long Press Disabled", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });


        }

        @Override
        public int getItemCount() {
            return queObjList.size();
        }

        /**
         * Holds a row's views, looked up once when the row is inflated and reused on each bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llItemView;
            WebView wvQue, wvQueOptions;
            TextView tvQueNo, tvQueType;

            ViewHolder(View v) {
                super(v);

                llItemView = (LinearLayout) v.findViewById(R.id.ll_itemView);
                wvQue = (WebView) v.findViewById(R.id.wv_que);
                wvQueOptions = (WebView) v.findViewById(R.id.wv_queOptions);
                tvQueNo = (TextView) v.findViewById(R.id.tv_queNo);

                tvQueType = (TextView) v.findViewById(R.id.tv_queType);
            }


        }
    }


    /**
     * Fetches the test's questions with a GET whose query holds schemaName and testId, appended
     * as-is without URL encoding.
     */
    private class GetTestQuestions extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(AdminNewTestQuestionPaper.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Same "null" fallback as PublishTest: a failed request ends in the JSON error branch,
            // which disables publishing.
            String responce = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            final MediaType JSON
                    = MediaType.parse("application/json; charset=utf-8");

            Log.v(TAG, "GetAllBranchClassCourseSections request - " + "https://exam-portal.example/getTestQuestions" + "?schemaName=" + getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", "") + "&testId=" + testId);

            Request request = new Request.Builder().url("https://exam-portal.example/getTestQuestions" + "?schemaName=" + getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", "") + "&testId=" + testId).build();
            try {
                Response response = client.newCall(request)
                        .execute();
                responce = response.body().string();
                Log.v(TAG, "GetAllBranchClassCourseSections responce - " + responce);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return responce;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject js = new JSONObject(s);
                    if (js.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray queArray = js.getJSONArray("testQuestions");

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<TestQueObj>>() {
                        }.getType();

                        // Clearing before addAll keeps a repeated load from duplicating questions.
                        queList.clear();
                        queList.addAll((Collection<TestQueObj>) gson.fromJson(queArray.toString(), type));
                        // A new adapter is attached on each successful load rather than an
                        // existing one being notified.
                        QuesListAdapter queAdapter = new QuesListAdapter(AdminNewTestQuestionPaper.this, queList);
                        rvQues.setAdapter(queAdapter);
                    } else {
                        // Without questions the publish button is disabled, so a test cannot be
                        // published after a failed load.
                        tvPublish.setEnabled(false);
                        Toast.makeText(AdminNewTestQuestionPaper.this, "Unable to load questions", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tvPublish.setEnabled(false);
                    Toast.makeText(AdminNewTestQuestionPaper.this, "Unable to load questions", Toast.LENGTH_LONG).show();
                }
            }
            loading.dismiss();
        }
    }


}
