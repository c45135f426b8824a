/*
 * Runs a timed practice test: it fetches a student's practice questions from a web service, shows
 * one question at a time by type (MCQ, TOF, FIB or MFQ), grades the answer on the device and posts
 * each result back. On start, init reads the intent extras and the stored student;
 * GetQuestionCount runs first when no starting number was passed, then GetPracticeQuestions fills
 * testQueList and loads index 0. Answer buttons, blank boxes and spinners write into the current
 * question's selected answer, and the check button's label decides whether a press grades or
 * advances. Advancing posts the result through PostQuestion and then loads the next index, or
 * fetches a new batch once the list is used up. que_index, testQueList and the timer fields
 * timeSwapBuff and timeInMilliseconds are shared by the UI handlers, the count-up runnable and the
 * async tasks.
 */
package calrenor.io.shivanicollege;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.PracMFQObj;
import calrenor.io.shivanicollege.Model.PracMFQQue;
import calrenor.io.shivanicollege.Model.PracQuestionObjNew;
import calrenor.io.shivanicollege.Model.StudentObj;

public class StudentPracticeTestNew extends AppCompatActivity implements View.OnClickListener {
    /**
     * Prefix for every Log call in the activity and in its nested tasks.
     */
    private static final String TAG = "PracticeTest - " + StudentCourseTopicView.class.getName();

    @BindView(R.id.que_no)
    TextView tvQueNo;
    @BindView(R.id.test_title)
    TextView testTitle;
    @BindView(R.id.chronometer)
    Chronometer chronometer;

    @BindView(R.id.tv_correct_explain)
    TextView tvCorrectExplain;
    @BindView(R.id.cv_correct)
    CardView cvCorrect;
    @BindView(R.id.cv_wrong)
    CardView cvWrong;
    @BindView(R.id.tv_wrong_explain)
    TextView tvWrongExplain;
    /**
     * These three WebViews belong to the explanation panel and are refilled from the current
     * question each time slideUpDown opens that panel.
     */
    @BindView(R.id.wv_que)
    WebView exp_wvQuestion;
    @BindView(R.id.wv_option)
    WebView exp_wvOption;
    @BindView(R.id.wv_explanation)
    WebView exp_wvexplanation;
    @BindView(R.id.img_expclose)
    ImageView imgExpclose;
    /**
     * The hourglass and the time-taken row swap places: the hourglass shows while a question is
     * open, and the time row shows once it has been graded.
     */
    @BindView(R.id.img_hrglass)
    ImageView imgHrglass;
    @BindView(R.id.ll_que_timer)
    LinearLayout llQueTimer;
    /**
     * slideUpDown toggles this panel as id 3.
     */
    @BindView(R.id.explanation_panel)
    RelativeLayout explanationPanel;
    /**
     * slideUpDown toggles this panel as id 1; it holds the correct and wrong result cards.
     */
    @BindView(R.id.verification_panel)
    RelativeLayout verifypanel;

    @BindView(R.id.wv_test)
    WebView wvTest;
    @BindView(R.id.btn_checkans)
    Button btnCheckans;
    @BindView(R.id.tv_cans)
    TextView tvCans;
    @BindView(R.id.tv_quetimetaken)
    TextView tvQuetimetaken;

    /**
     * Rebuilt for each FIB question with one row of single-character boxes per blank.
     */
    @BindView(R.id.layout_fibans)
    LinearLayout llFibans;
    @BindView(R.id.ll_que)
    LinearLayout llQue;
    /**
     * Holds the MFQ grid of answer spinners, three per row.
     */
    @BindView(R.id.tl_answer)
    TableLayout tlAnswer;

    @BindView(R.id.ll_mfq)
    ScrollView llMfq;
    @BindView(R.id.ll_mcq)
    LinearLayout llMcq;
    @BindView(R.id.ll_tf)
    LinearLayout llTf;
    @BindView(R.id.ll_fib)
    LinearLayout llFib;
    @BindView(R.id.ll_next)
    LinearLayout llNext;


    /**
     * Index i pairs with btn_id[i] and with the answer code "option" + (i + 1); onClick and
     * markAnswer both rely on this order.
     */
    private Button[] btn = new Button[4];
    private int[] btn_id = {R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d};

    /**
     * Index 0 is the True button and index 1 is the False button.
     */
    private Button[] tfbtn = new Button[2];
    private int[] tfbtn_id = {R.id.btn_true, R.id.btn_false};



    /**
     * Read from shared preferences in init; its student id goes into every request.
     */
    StudentObj sObj;
    /**
     * Taken from the intent and sent as query parameters; topicId is also posted with each result.
     */
    String contentType, topicId ;
    SharedPreferences sh_Pref;
    /**
     * que_index is the position in the current batch, while que_NO is the number shown to the
     * user. loadQuestion raises que_NO on every call, so if the server reports 5 questions
     * answered, the first question shown reads "Q no: 6".
     */
    int que_index = 0,que_NO=0;

    /**
     * timeSwapBuff holds the time already spent on the current question, seeded from its saved
     * timetaken, and timeInMilliseconds holds the time since startTime. updatedTime is their sum,
     * and test_timetaken offsets the chronometer base.
     */
    long timeInMilliseconds = 0L, timeSwapBuff = 0L, updatedTime = 0L,test_timetaken=0l;
    private long startTime = 0L;
    /**
     * Created during field setup on the main thread, so updateTimerThread runs on the main looper.
     */
    private Handler customHandler = new Handler();


    /**
     * The current batch, replaced by each GetPracticeQuestions response: non-MFQ questions come
     * first, then converted MFQ questions.
     */
    List<PracQuestionObjNew> testQueList = new ArrayList<>();

    /**
     * Window features must be requested before setContentView, or Android throws. FLAG_SECURE
     * keeps the window out of screenshots and screen recordings. init has to run before the branch
     * because it reads que_NO from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_practice_default_test);
        ButterKnife.bind(this);
        init();

        // With no starting number, the server is asked how many questions are already answered so
        // that numbering continues; otherwise the passed number is used directly.
        if (que_NO==0) {
            new GetQuestionCount().execute();
        } else {
            new GetPracticeQuestions().execute();
        }
    }

    /**
     * Reads the intent extras and the stored student, wires the six answer buttons to onClick and
     * sets up the question WebView.
     */
    private void init() {
        Intent intent = getIntent();
        contentType = intent.getStringExtra("contentType");
        topicId = intent.getStringExtra("topicId");
        que_NO = intent.getIntExtra("que_NO", 0);
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        testTitle.setText(intent.getStringExtra("topicName"));
        Gson gson = new Gson();
        // Gson yields null for an empty string, so sObj is only usable if a student was stored
        // under this key earlier.
        String json = sh_Pref.getString("studentObj", "");
        sObj = gson.fromJson(json, StudentObj.class);

        // Buttons start with the unselected drawable; setUnFocusAll in loadQuestion later resets
        // them to its own style.
        for (int i = 0; i < btn.length; i++) {
            btn[i] = findViewById(btn_id[i]);
            btn[i].setBackgroundResource(R.drawable.btn_cust_test_opt_unselected);
            btn[i].setOnClickListener(this);
        }
        for (int i = 0; i < tfbtn.length; i++) {
            tfbtn[i] = findViewById(tfbtn_id[i]);
            tfbtn[i].setBackgroundResource(R.drawable.btn_cust_test_opt_unselected);
            tfbtn[i].setOnClickListener(this);
        }


        // JavaScript is on, and the wide viewport with overview mode fits the page to the width.
        // Pinch zoom works without on-screen zoom buttons.
        wvTest.scrollTo(0, 0);
        wvTest.getSettings().setJavaScriptEnabled(true);
        wvTest.getSettings().setLoadWithOverviewMode(true);
        wvTest.getSettings().setUseWideViewPort(true);
        wvTest.getSettings().setDefaultFontSize(40);
        wvTest.getSettings().setBuiltInZoomControls(true);
        wvTest.getSettings().setDisplayZoomControls(false);

        // Returning true consumes the long press, so the WebView's own long-press handling, such
        // as text selection, does not run.
        wvTest.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(StudentPracticeTestNew.this, "Long Click Disabled", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    /**
     * Each answer button clears all highlights, highlights itself and writes its answer code into
     * the current question. Choosing again overwrites the earlier code. checkAnswer compares these
     * codes case-insensitively with the question's correct answer.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_a:
                setUnFocusAll();
                setFocus(btn[0]);
                testQueList.get(que_index).setSelectedAnswer("option1");
                break;
            case R.id.btn_b:
                setUnFocusAll();
                setFocus(btn[1]);
                testQueList.get(que_index).setSelectedAnswer("option2");
                break;
            case R.id.btn_c:
                setUnFocusAll();
                setFocus(btn[2]);
                testQueList.get(que_index).setSelectedAnswer("option3");
                break;
            case R.id.btn_d:
                setUnFocusAll();
                setFocus(btn[3]);
                testQueList.get(que_index).setSelectedAnswer("option4");
                break;
            case R.id.btn_false:
                setUnFocusAll();
                setFocus(tfbtn[1]);
                testQueList.get(que_index).setSelectedAnswer("false");
                break;
            case R.id.btn_true:
                setUnFocusAll();
                setFocus(tfbtn[0]);
                testQueList.get(que_index).setSelectedAnswer("true");
                break;
        }
    }


    /**
     * Both explanation links toggle the same panel (id 3); a second tap on one of them closes it
     * again.
     */
    @OnClick({R.id.btn_pause, R.id.btn_checkans, R.id.tv_correct_explain, R.id.tv_wrong_explain, R.id.tv_wrong_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pause:
                showSaveDialogue();
                break;
            case R.id.btn_checkans:
                checkAnswer();
                break;
            case R.id.tv_correct_explain:
                slideUpDown(3);
                break;
            case R.id.tv_wrong_explain:
                slideUpDown(3);
                break;
            case R.id.tv_wrong_skip:
                tvWrongSkip();
                break;
        }
    }
    /**
     * Closes the result panel, restores the hourglass and posts the current question as wrong,
     * with its saved time in whole seconds. If no question follows, que_index steps back so that
     * it still points inside the list while the new batch loads; GetPracticeQuestions then resets
     * it to 0.
     */
    private void tvWrongSkip() {
        slideUpDown(1);
        imgHrglass.setVisibility(View.VISIBLE);
        llQueTimer.setVisibility(View.INVISIBLE);
        new PostQuestion().execute( "" + testQueList.get(que_index).getQuestionId(), "" + testQueList.get(que_index).getTimetaken() / 1000,
                topicId, "wrongAnswer", "1");
        if (++que_index < testQueList.size()) {
            loadQuestion(que_index);
        } else {
            que_index--;
            new GetPracticeQuestions().execute();
        }
    }

    /**
     * The button label works as the state: "Check Answer" grades the current question, and "Next
     * Question" posts the result and advances. Any code that sets the label must use exactly these
     * strings for the flow to continue.
     */
    private void checkAnswer() {
        if (btnCheckans.getText().toString().equalsIgnoreCase("Check Answer")) {
            // For fill-in-the-blank, each blank's boxes are joined in order and empty boxes add
            // nothing. For example, boxes "c", "", "t" give "ct".
            if (testQueList.get(que_index).getQuestType().equalsIgnoreCase("FIB")) {
                fibAnswers.clear();
                Boolean blankEmpty = false;
                for (int i = 0; i < editTextLists.size(); i++) {
                    String selAns = "";
                    for (int j = 0; j < editTextLists.get(i).length; j++) {
                        if (editTextLists.get(i)[j].getText().toString().equalsIgnoreCase("")) {
                            selAns = selAns + "";
                        } else {
                            selAns = selAns + editTextLists.get(i)[j].getText().toString();
                        }
                    }
                    // If every box of any one blank is empty, grading is blocked and the user is
                    // asked to answer.
                    if (selAns.length() == 0) {
                        blankEmpty = true;
                    }
                    fibAnswers.add(selAns);
                    Log.v(TAG, " FIB Answer " + selAns);
                }

                if (blankEmpty == true) {
                    Toast.makeText(this, "Please Answer the Question", Toast.LENGTH_SHORT).show();
                } else {
                    // The blanks are stored comma-joined, which is the format setFIBLayout splits
                    // again to refill the boxes when the question is shown later.
                    testQueList.get(que_index).setSelectedAnswer(TextUtils.join(",", fibAnswers));
                    tvCans.setText("CorrectAnswer : " + testQueList.get(que_index).getCorrectAnswer());
                    Boolean correct = false;
                    String[] cAns = null;
                    // Split on commas, with any spaces around each comma dropped; an answer
                    // without a comma becomes a one-element array.
                    if (testQueList.get(que_index).getCorrectAnswer().contains(",")) {
                        cAns = testQueList.get(que_index).getCorrectAnswer().split("\\s*,\\s*");
                    } else {
                        cAns = new String[1];
                        cAns[0] = testQueList.get(que_index).getCorrectAnswer();
                    }

                    // Each expected blank is compared case-insensitively with the typed one, in
                    // order, stopping at the first mismatch. For example, correct "Paris, Rome"
                    // with typed "paris" and "rome" grades as correct.
                    correct = true;
                    for (int i = 0; i < cAns.length && correct; i++) {
                        correct = cAns[i].equalsIgnoreCase(fibAnswers.get(i));
                    }
                    // Stops the question timer and stores the accumulated time on the question
                    // before grading, so the later post reports it.
                    saveTimetaken();
                    if (correct) {
                        markAnswer(true, testQueList.get(que_index).getSelectedAnswer());
                        slideUpDown(1);
                        cvCorrect.setVisibility(View.VISIBLE);
                        cvWrong.setVisibility(View.GONE);
                        btnCheckans.setText("Next Question");
                    } else {
                        markAnswer(false, testQueList.get(que_index).getSelectedAnswer());
                        slideUpDown(1);
                        cvCorrect.setVisibility(View.GONE);
                        cvWrong.setVisibility(View.VISIBLE);
                        btnCheckans.setText("Next Question");
                    }
                }
            } else {
                // A selected answer of "blank" counts as unanswered. MFQ questions start with ""
                // instead, so they always pass this check.
                if (!testQueList.get(que_index).getSelectedAnswer().equalsIgnoreCase("blank")) {
                    tvCans.setText("CorrectAnswer : " + testQueList.get(que_index).getCorrectAnswer());
                    saveTimetaken();
                    if (testQueList.get(que_index).getCorrectAnswer().equalsIgnoreCase(testQueList.get(que_index).getSelectedAnswer())) {
                        markAnswer(true, testQueList.get(que_index).getSelectedAnswer());
                        slideUpDown(1);
                        cvCorrect.setVisibility(View.VISIBLE);
                        cvWrong.setVisibility(View.GONE);
                        btnCheckans.setText("Next Question");
                        // Option buttons stay disabled after grading so the choice cannot change;
                        // loadQuestion enables them again for the next MCQ.
                        for (int i = 0; i < btn.length; i++) {
                            btn[i].setEnabled(false);
                        }
                    } else {
                        markAnswer(false, testQueList.get(que_index).getSelectedAnswer());
                        slideUpDown(1);
                        cvCorrect.setVisibility(View.GONE);
                        cvWrong.setVisibility(View.VISIBLE);
                        btnCheckans.setText("Next Question");
                        for (int i = 0; i < btn.length; i++) {
                            btn[i].setEnabled(false);
                        }
                    }
                    // Shows the time taken in whole seconds by integer division: 12500 ms becomes
                    // "12 SEC".
                    imgHrglass.setVisibility(View.GONE);
                    llQueTimer.setVisibility(View.VISIBLE);
                    tvQuetimetaken.setText(testQueList.get(que_index).getTimetaken() / 1000 + " SEC");
                } else {
                    Toast.makeText(StudentPracticeTestNew.this, "Please Answer the Question", Toast.LENGTH_SHORT).show();
                }
            }
            // MFQ is graded again here, after the branch above: the concatenated spinner letters
            // are compared with the concatenated correct letters. For example, correct "BCA"
            // matches choices B, C, A. markAnswer changes no button for such letter strings.
            if (testQueList.get(que_index).getQuestType().equalsIgnoreCase("MFQ")) {
                Log.v(TAG, "answered " + testQueList.get(que_index).getSelectedAnswer());
                if (testQueList.get(que_index).getSelectedAnswer().equalsIgnoreCase(testQueList.get(que_index).getCorrectAnswer())) {
                    markAnswer(true, testQueList.get(que_index).getSelectedAnswer());
                    cvCorrect.setVisibility(View.VISIBLE);
                    cvWrong.setVisibility(View.GONE);
                    btnCheckans.setText("Next Question");
                } else {
                    markAnswer(false, testQueList.get(que_index).getSelectedAnswer());
                    cvCorrect.setVisibility(View.GONE);
                    cvWrong.setVisibility(View.VISIBLE);
                    btnCheckans.setText("Next Question");
                }
            }

        } else if (btnCheckans.getText().toString().equalsIgnoreCase("Next Question")) {
            // The result posted comes from which card is visible: a visible wrong card sends
            // wrongAnswer, otherwise correctAnswer. The arguments are built before que_index
            // moves, so they describe the question just answered.
            new PostQuestion().execute( "" + testQueList.get(que_index).getQuestionId(), "" + testQueList.get(que_index).getTimetaken() / 1000,
                    topicId, cvWrong.getVisibility() == View.VISIBLE ? "wrongAnswer" : "correctAnswer", "1");
            // Open panels are closed so the next question starts without overlays.
            if (verifypanel.getVisibility() == View.VISIBLE) {
                slideUpDown(1);
            }
            if (explanationPanel.getVisibility() == View.VISIBLE) {
                slideUpDown(3);
            }
            btnCheckans.setText("Check Answer");
            // Same end-of-batch handling as the skip path: step back to a valid index and fetch a
            // new batch.
            if (++que_index < testQueList.size()) {
                loadQuestion(que_index);
            } else {
                que_index--;
                new GetPracticeQuestions().execute();
            }
            imgHrglass.setVisibility(View.VISIBLE);
            llQueTimer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Colours only the chosen button; when the choice is wrong, the correct option is not
     * highlighted. MCQ buttons change background only, while True/False also change text colour
     * through setCorrect and setWrong. FIB text and MFQ letters match no code, so those leave the
     * buttons unchanged.
     */
    private void markAnswer(boolean correctAns, String answer) {
        if (correctAns) {
            if (answer.equalsIgnoreCase("option1")) {
                btn[0].setBackgroundResource(R.drawable.btn_cust_test_opt_correct);
            } else if (answer.equalsIgnoreCase("option2")) {
                btn[1].setBackgroundResource(R.drawable.btn_cust_test_opt_correct);
            } else if (answer.equalsIgnoreCase("option3")) {
                btn[2].setBackgroundResource(R.drawable.btn_cust_test_opt_correct);
            } else if (answer.equalsIgnoreCase("option4")) {
                btn[3].setBackgroundResource(R.drawable.btn_cust_test_opt_correct);
            } else if (answer.equalsIgnoreCase("True")) {
                setCorrect(tfbtn[0]);
            } else if (answer.equalsIgnoreCase("False")) {
                setCorrect(tfbtn[1]);
            }
        } else {
            if (answer.equalsIgnoreCase("option1")) {
                btn[0].setBackgroundResource(R.drawable.btn_cust_test_opt_wrong);
            } else if (answer.equalsIgnoreCase("option2")) {
                btn[1].setBackgroundResource(R.drawable.btn_cust_test_opt_wrong);
            } else if (answer.equalsIgnoreCase("option3")) {
                btn[2].setBackgroundResource(R.drawable.btn_cust_test_opt_wrong);
            } else if (answer.equalsIgnoreCase("option4")) {
                btn[3].setBackgroundResource(R.drawable.btn_cust_test_opt_wrong);
            } else if (answer.equalsIgnoreCase("True")) {
                setWrong(tfbtn[0]);
            } else if (answer.equalsIgnoreCase("False")) {
                setWrong(tfbtn[1]);
            }

        }
    }


    /**
     * Marks a True/False button as correct with the correct drawable and a fixed text colour.
     */
    private void setCorrect(Button btn) {
        btn.setBackgroundResource(R.drawable.btn_cust_test_opt_correct);
        btn.setFocusable(true);
        btn.setTextColor(Color.parseColor("#417505"));
    }

    /**
     * Wrong-answer counterpart of setCorrect for True/False buttons.
     */
    private void setWrong(Button btn) {
        btn.setBackgroundResource(R.drawable.btn_cust_test_opt_wrong);
        btn.setFocusable(true);
        btn.setTextColor(Color.parseColor("#b6414f"));
    }

    /**
     * Shows the question at queIndex: it raises the displayed number, resets the buttons and
     * label, resumes the timer from the question's saved time and shows only the layout for its
     * type. An unknown type starts a new batch fetch instead.
     */
    public void loadQuestion(int queIndex) {
        Log.v(TAG, "queIndex - " + queIndex);
        que_NO++;
        tvQueNo.setText("Q no: " + que_NO);
        setUnFocusAll();
        btnCheckans.setText("Check Answer");
        // Seeding the buffer with the stored time means a question shown again continues its count
        // instead of starting from zero.
        timeSwapBuff = testQueList.get(queIndex).getTimetaken();
        Log.v("TIME - ", "timeSwapBuff - " + timeSwapBuff);
        startCountUpTimer();
        Log.v(TAG, "QueType - " + testQueList.get(queIndex).getQuestType());
        if (testQueList.get(queIndex).getQuestType().equalsIgnoreCase("MCQ")) {
            llMcq.setVisibility(View.VISIBLE);
            llTf.setVisibility(View.GONE);
            llFib.setVisibility(View.GONE);
            llFibans.setVisibility(View.GONE);
            wvTest.setVisibility(View.VISIBLE);
            llMfq.setVisibility(View.GONE);
            tlAnswer.setVisibility(View.GONE);

            for (int i = 0; i < btn.length; i++) {
                btn[i].setEnabled(true);
            }
            // The server's HTML fragments are joined as given, with a literal closing fieldset tag
            // after option1, so the page structure depends on how the fragments are built.
            String htmlcontent = "<!DOCTYPE html> <html>" + testQueList.get(queIndex).getQuestion()
                    + testQueList.get(queIndex).getOption1()
                    + "</fieldset>" + testQueList.get(queIndex).getOption2()
                    + testQueList.get(queIndex).getOption3()
                    + testQueList.get(queIndex).getOption4() + "</html>";
            // The base URL is null, so relative links inside the fragments resolve against no
            // base.
            wvTest.loadDataWithBaseURL(null, htmlcontent, "text/html; charset=utf-8", "utf-8", null);
            Log.v(TAG, "QueType - " + htmlcontent);
        } else if (testQueList.get(queIndex).getQuestType().equalsIgnoreCase("TOF")) {
            llMcq.setVisibility(View.GONE);
            llTf.setVisibility(View.VISIBLE);
            llFib.setVisibility(View.GONE);
            llFibans.setVisibility(View.GONE);
            wvTest.setVisibility(View.VISIBLE);
            llMfq.setVisibility(View.GONE);
            tlAnswer.setVisibility(View.GONE);

            String htmlcontent = "<!DOCTYPE html> <html>" + testQueList.get(queIndex).getQuestion() + "</html>";
            wvTest.loadDataWithBaseURL(null, htmlcontent, "text/html; charset=utf-8", "utf-8", null);
        } else if (testQueList.get(queIndex).getQuestType().equalsIgnoreCase("FIB")) {

            wvTest.setVisibility(View.VISIBLE);
            llFib.setVisibility(View.VISIBLE);
            llFibans.setVisibility(View.VISIBLE);
            llFibans.removeAllViews();
            tlAnswer.setVisibility(View.GONE);

            llMcq.setVisibility(View.GONE);
            llTf.setVisibility(View.GONE);
            llMfq.setVisibility(View.GONE);

            String htmlcontent = "<!DOCTYPE html> <html>" + testQueList.get(queIndex).getQuestion() + "</html>";
            wvTest.loadDataWithBaseURL(null, htmlcontent, "text/html; charset=utf-8", "utf-8", null);
            // The boxes are sized from the correct answer, and a saved selection refills them.
            setFIBLayout(testQueList.get(queIndex).getCorrectAnswer(), testQueList.get(queIndex).getSelectedAnswer());
        } else if (testQueList.get(queIndex).getQuestType().equalsIgnoreCase("MFQ")) {
            llMfq.setVisibility(View.VISIBLE);
            tlAnswer.setVisibility(View.VISIBLE);
            // The previous MFQ rows, grid and spinner list are cleared before rebuilding;
            // otherwise the old views would stay on screen.
            llQue.removeAllViews();
            tlAnswer.removeAllViews();
            spinner_list.clear();

            wvTest.setVisibility(View.GONE);

            llFib.setVisibility(View.GONE);
            llMcq.setVisibility(View.GONE);
            llTf.setVisibility(View.GONE);

            setMFQlayout(testQueList.get(queIndex).getQueOptions());

        } else {
            // A type outside the four handled ones triggers a fresh batch fetch.
            new GetPracticeQuestions().execute();
        }
    }

    /**
     * Builds one row per pair, with column A numbered from 1 and column B lettered from A.
     * answers_list becomes "Select" followed by those letters and feeds every spinner. The answer
     * grid holds three spinners per row, and each spinner writes its letter into a shared array
     * that is joined into the selected answer.
     */
    private void setMFQlayout(List<PracMFQQue> mfqQueList) {
        answers_list.clear();
        spinner_list.clear();
        // The list must not be empty: get(0) throws otherwise.
        Log.v(TAG, "Col A " + mfqQueList.get(0).getColumnA());
        answers_list.add("Select");
        for (int i = 0; i < mfqQueList.size(); i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.layout_mfq_rows, null, false);
            WebView colA = v.findViewById(R.id.colA);
            WebView colB = v.findViewById(R.id.colB);
            TextView colAI = v.findViewById(R.id.tv_colA_index);
            TextView colBI = v.findViewById(R.id.tv_colB_index);
            colA.loadDataWithBaseURL(null, mfqQueList.get(i).getColumnA(), "text/html", "UTF-8", null);
            colB.loadDataWithBaseURL(null, mfqQueList.get(i).getColumnB(), "text/html", "UTF-8", null);
            colA.getSettings().setDefaultFontSize(12);
            colB.getSettings().setDefaultFontSize(12);
            colAI.setText((i + 1) + ") ");
            // getCharForNumber returns null after 26, so more than 26 pairs would show "null)"
            // labels and add null entries to the choices.
            colBI.setText(getCharForNumber(i + 1) + ") ");
            llQue.addView(v);
            answers_list.add(getCharForNumber(i + 1));
        }
        // count numbers the spinners 1, 2, 3 … across rows; spinner number n writes into
        // mfqAnswers[n - 1].
        int count = 1;
        int no_of_rows = 0;
        // This is a ceiling division. With 4 pairs there are 2 rows and 6 spinners, and the two
        // extra spinners stay at "Select".
        if (mfqQueList.size() % 3 == 0) {
            no_of_rows = mfqQueList.size() / 3;
        } else {
            no_of_rows = (mfqQueList.size() / 3) + 1;
        }
        Log.v(TAG, "number of rows " + no_of_rows);
        // Every slot starts as "", so unchosen spinners add nothing when the array is joined.
        final String[] mfqAnswers = new String[no_of_rows * 3];
        Arrays.fill(mfqAnswers, "");
        for (int row = 0; row < no_of_rows; row++) {
            TableRow tableRow = new TableRow(this);
            tableRow.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT));
            for (int column = 0; column < 3; column++) {

                LinearLayout linearLayout = new LinearLayout(this);
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                Spinner spinner = new Spinner(this);
                TextView qNO = new TextView(this);
                qNO.setText(count++ + ". ");
                qNO.setTypeface(Typeface.DEFAULT_BOLD);
                layoutparams.setMargins(0, 0, 15, 20);
                linearLayout.addView(qNO);
                linearLayout.addView(spinner, layoutparams);
                tableRow.addView(linearLayout);
                ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, answers_list);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                spinner_list.add(spinner);
            }

            // This loop runs once per row over all spinners added so far. Setting a listener again
            // replaces the earlier one with the same index, so each spinner ends up with one
            // listener tied to its position.
            for (int i = 0; i < spinner_list.size(); i++) {
                final int spinnerIndex = i;
                spinner_list.get(i).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
                        // A spinner also reports its initial "Select" item, which writes "". If
                        // the spinners pick B, A, nothing and C, the join gives "BAC".
                        mfqAnswers[spinnerIndex] = answers_list.get(position).equalsIgnoreCase("Select") ? "" : answers_list.get(position);
                        testQueList.get(que_index).setSelectedAnswer(TextUtils.join("", mfqAnswers));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
            // Inserting at index row places the rows in creation order.
            tlAnswer.addView(tableRow, row);
        }
    }

    /**
     * answers_list is the shared adapter data for all spinners of the current MFQ; spinner_list is
     * cleared by loadQuestion and by setMFQlayout.
     */
    List<String> answers_list = new ArrayList<>();
    List<Spinner> spinner_list = new ArrayList<>();

    /**
     * Maps 1 to "A" through 26 to "Z", so 3 gives "C"; any other value gives null.
     */
    private String getCharForNumber(int i) {
        return i > 0 && i < 27 ? String.valueOf((char) (i + 'A' - 1)) : null;
    }

    /**
     * One box array per blank, in row order, so index k lines up with blank k and with fibAnswers.
     */
    List<EditText[]> editTextLists = new ArrayList<>();

    /**
     * The correct answer has all whitespace removed and is lowercased, then split on commas to
     * count the blanks, and each blank gets one single-character box per character. For example,
     * "Cat, Dog" gives two rows of three boxes.
     */
    private void setFIBLayout(String cAns, String selectedAnswer) {
        String correctAns = cAns.replaceAll("\\s", "").toLowerCase();
        String[] cAns_array = null;
        if (correctAns.contains(",")) {
            cAns_array = correctAns.split(",");
        } else {
            cAns_array = new String[1];
            cAns_array[0] = correctAns;
        }
        editTextLists.clear();
        View v = LayoutInflater.from(this).inflate(R.layout.layout_linearblanks, null, false);
        TableLayout linearlayout = v.findViewById(R.id.ll_blanks);
        for (int i = 0; i < cAns_array.length; i++) {
            TableRow tableRow = new TableRow(this);
            tableRow.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT));
            tableRow.setPadding(0, 30, 0, 30);
            // The box count comes straight from the length of the expected answer for this blank.
            final EditText[] ed_array = new EditText[cAns_array[i].length()];
            View txtView = LayoutInflater.from(this).inflate(R.layout.view_textqnum, null, false);
            TextView qNO = txtView.findViewById(R.id.tv_qNum);
            qNO.setText((i + 1) + ". ");
            qNO.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tableRow.addView(qNO);
            for (int j = 0; j < cAns_array[i].length(); j++) {

                View editbox = LayoutInflater.from(this).inflate(R.layout.view_editblanks, null, false);
                final EditText editText = editbox.findViewById(R.id.et_blank);

                // rounded background on the first and last box of a blank
                if (j == 0) {
                    // A one-character blank only meets the j == 0 case, so its single box gets the
                    // left background.
                    editText.setBackgroundResource(R.drawable.blank_left_bg);
                } else if (j == cAns_array[i].length() - 1) {
                    editText.setBackgroundResource(R.drawable.blank_right_bg);
                } else {
                    editText.setBackgroundResource(R.drawable.blank_bg);
                }
                tableRow.addView(editText);
                ed_array[j] = editText;
                final int finalJ = j;
                //position the cursor in the edit text at the last position when touched
                editText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false lets the normal touch handling, such as focus and the
                        // keyboard, run after the cursor is moved to the end.
                        editText.setSelection(editText.getText().length());
                        return false;
                    }
                });

                // Backspace in an empty box moves focus to the previous box; the first box has
                // none, so focus stays. Returning false still lets the delete happen.
                editText.setOnKeyListener(new View.OnKeyListener() {
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            //this is for backspace
                            if ((editText.getText().toString().length() == 0)) {
                                // finalJ + 1 > 1 is the same as finalJ > 0.
                                if (finalJ + 1 > 1) {
                                    ed_array[finalJ - 1].requestFocus();
                                }
                            }
                        }
                        return false;
                    }
                });

                // After one character, focus moves to the next box, or to the first focusable box
                // further on; the last box keeps focus. When a box gets a second character, only
                // that second character is kept, so typing "b" into a box holding "a" leaves "b".
                // That setText runs this watcher again with length 1, which then moves focus
                // onward.
                editText.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        //ignore a lone enter
                        if (!s.toString().equals("\n")) {
                            String ans = s.toString();
                            int length = ans.length();
                            if (length == 1) {
                                if ((finalJ != ed_array.length - 1)) {
                                    if (ed_array[finalJ + 1].isFocusable()) {
                                        if (finalJ != ed_array.length - 1) {
                                            ed_array[finalJ + 1].requestFocus();
                                        }
                                    } else {
                                        int nextfoc = finalJ + 1;
                                        // Scans forward from the next box until it finds one that
                                        // accepts focus.
                                        while (true) {
                                            if (ed_array[nextfoc].isFocusable()) {
                                                if (nextfoc <= ed_array.length) {
                                                    ed_array[nextfoc].requestFocus();
                                                }
                                                break;
                                            } else {
                                                nextfoc++;
                                            }
                                        }

                                    }

                                }
                            }

                            // Pasting several characters also keeps only the character at index 1.
                            if (length > 1) {
                                editText.setText(ans.charAt(1) + "");
                                editText.setSelection(editText.getText().length());
                            }
                        } else {
                            // A lone newline is cleared from the box.
                            editText.setText("");
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                });

            }

            // Rows are stored in the order built, matching the order in which checkAnswer reads
            // the blanks.
            editTextLists.add(ed_array);

            linearlayout.addView(tableRow);
        }
        llFibans.addView(linearlayout);
        // A saved answer is split on commas and written one character per box. For example,
        // "ca,dog" fills c and a into the first row and leaves its third box empty. The saved text
        // must fit the rows and boxes, or the index lookups throw. Each setText also fires the
        // box's watcher, so focus moves along as the boxes fill.
        if (!selectedAnswer.equalsIgnoreCase("blank")) {
            Log.v(TAG, "selAns - " + selectedAnswer);
            String[] fib_answer = null;
            if (selectedAnswer.contains(",")) {
                fib_answer = new String[selectedAnswer.split(",").length];
                for (int k = 0; k < selectedAnswer.split(",").length; k++) {
                    fib_answer[k] = selectedAnswer.split(",")[k];
                }
            } else {
                fib_answer = new String[1];
                fib_answer[0] = selectedAnswer;
            }
            for (int k = 0; k < fib_answer.length; k++) {
                for (int j = 0; j < fib_answer[k].length(); j++) {
                    editTextLists.get(k)[j].setText(fib_answer[k].charAt(j) + "");
                }
            }
        }
    }

    /**
     * Highlights the button the user just chose.
     */
    private void setFocus(Button btn) {
        btn.setBackgroundResource(R.drawable.practice_btn_opt);
        btn.setFocusable(true);
        btn.setTextColor(Color.parseColor("#4a4a4a"));
    }

    /**
     * Resets all four MCQ buttons and both True/False buttons to the unselected style before a new
     * choice or question.
     */
    private void setUnFocusAll() {
        for (int i = 0; i < btn.length; i++) {
            btn[i].setBackgroundResource(R.drawable.practice_btn_optsel);
            btn[i].setFocusable(false);
            btn[i].setTextColor(Color.parseColor("#444444"));
        }
        for (int i = 0; i < tfbtn.length; i++) {
            tfbtn[i].setBackgroundResource(R.drawable.practice_btn_optsel);
            tfbtn[i].setFocusable(false);
            tfbtn[i].setTextColor(Color.parseColor("#444444"));
        }
    }

    /**
     * Pause dialog: "go back" only closes it, while pause and stop both close the activity.
     * Results were already posted as each question advanced.
     */
    private void showSaveDialogue() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialogue_pause);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        int notAttemptedCount=0;
        // Counts questions in the current batch still marked "blank". MFQ questions start as "",
        // so they are never counted.
        for (int index=0;index<testQueList.size();index++){
            if (testQueList.get(index).getSelectedAnswer().equalsIgnoreCase("blank"))
                notAttemptedCount++;
        }
        // When no counted question is left, the stop button reads "Finish"; both labels run the
        // same handler.
        if (notAttemptedCount==0){
            ((Button)dialog.findViewById(R.id.btn_stop)).setText("Finish");
        }

        dialog.findViewById(R.id.tv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btn_pause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();

            }
        });

        dialog.findViewById(R.id.btn_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
                dialog.dismiss();

            }
        });

        dialog.show();

    }


    /**
     * Toggles panel 1 (result cards) or panel 3 (explanation): a hidden panel slides up and a
     * shown panel slides down. Any other id does nothing. Opening the explanation loads the
     * current question, correct answer and explanation and sets the label to "Next Question", so
     * the next press advances.
     */
    public void slideUpDown(int id) {
        if (!isPanelShown(id)) {
            if (id == 1) {
                Animation bottomUp = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_up);
                verifypanel.startAnimation(bottomUp);
                verifypanel.setVisibility(View.VISIBLE);
            } else if (id == 3) {
                Animation bottomUp = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_up);
                explanationPanel.startAnimation(bottomUp);
                explanationPanel.setVisibility(View.VISIBLE);
                // MFQ questions hide the question part, because their question text is fixed to
                // "Match the Following".
                if (testQueList.get(que_index).getQuestType().equalsIgnoreCase("MFQ")) {
                    findViewById(R.id.cv_exp).setVisibility(View.GONE);
                    exp_wvQuestion.setVisibility(View.GONE);
                } else {
                    exp_wvQuestion.setVisibility(View.VISIBLE);
                    findViewById(R.id.cv_exp).setVisibility(View.VISIBLE);
                }
                String content = "<!DOCTYPE html> <html>"
                        + testQueList.get(que_index).getQuestion()
                        + "</html>";
                exp_wvQuestion.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "utf-8", null);
                exp_wvQuestion.scrollTo(0, 0);
                // Shows the same stored value the grader compared against, not an option's text.
                String correct_ans = "<!DOCTYPE html> <html>" + testQueList.get(que_index).getCorrectAnswer() + "</html>";
                exp_wvOption.loadDataWithBaseURL(null, correct_ans, "text/html; charset=utf-8", "utf-8", null);
                exp_wvOption.scrollTo(0, 0);
                // Any explanation containing the text "null" is replaced by a fixed "No
                // Explanation" page.
                if (!testQueList.get(que_index).getExplanation().trim().contains("null")) {
                    String explanation = "<!DOCTYPE html> <html>" + testQueList.get(que_index).getExplanation() + "</html>";
                    exp_wvexplanation.loadDataWithBaseURL(null, explanation, "text/html; charset=utf-8", "utf-8", null);
                    exp_wvexplanation.scrollTo(0, 0);
                } else {
                    String explanation = "<!DOCTYPE html> <html><p> No Explanation</p></html>";
                    exp_wvexplanation.loadDataWithBaseURL(null, explanation, "text/html; charset=utf-8", "utf-8", null);
                    exp_wvexplanation.scrollTo(0, 0);
                }
                btnCheckans.setText("Next Question");
            }
        } else {
            if (id == 1) {
                Animation bottomDown = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_down);
                verifypanel.startAnimation(bottomDown);
                verifypanel.setVisibility(View.GONE);
            } else if (id == 3) {
                // Closing the explanation also closes the result panel if it is open, so both
                // overlays go away together.
                if (verifypanel.getVisibility() == View.VISIBLE) {
                    slideUpDown(1);
                }
                Animation bottomDown = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_down);
                explanationPanel.startAnimation(bottomDown);
                explanationPanel.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Only ids 1 and 3 map to a panel; any other id reports hidden.
     */
    private boolean isPanelShown(int id) {
        if (id == 1)
            return verifypanel.getVisibility() == View.VISIBLE;
        else if (id == 3)
            return explanationPanel.getVisibility() == View.VISIBLE;
        else
            return false;
    }


    /**
     * A Chronometer shows now minus base, so with test_timetaken at 0 it starts at 00:00. Each new
     * batch calls this method and restarts the clock.
     */
    private void startTestTimer() {
        chronometer.setBase(SystemClock.elapsedRealtime() + test_timetaken);
        chronometer.start();
    }

    /**
     * Starts a new interval for the current question and runs the runnable at once.
     */
    private void startCountUpTimer() {
        startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);
    }

    /**
     * Recomputes the elapsed time and posts itself again with no delay, so it keeps running on the
     * main looper until saveTimetaken removes it. The minute, second and millisecond values stay
     * local; only timeInMilliseconds is read elsewhere. For example, timeSwapBuff 4000 with 2500
     * elapsed gives 6500: 0 min, 6 s, 500 ms.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;
            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTime % 1000);
            customHandler.postDelayed(this, 0);
        }

    };

    /**
     * Adds the last measured interval to the buffer, stops the runnable and stores the total on
     * the current question. checkAnswer calls it once per grading.
     */
    private void saveTimetaken() {
        timeSwapBuff += timeInMilliseconds;
        customHandler.removeCallbacks(updateTimerThread);
        testQueList.get(que_index).setTimetaken(timeSwapBuff);
    }

    /**
     * The typed blanks of the current FIB question, rebuilt on each check.
     */
    List<String> fibAnswers = new ArrayList<>();

    /**
     * Posts one question's result. The parameters, in order, are question id, seconds taken, topic
     * id, the JSON key for the result ("correctAnswer" or "wrongAnswer") and its value. A progress
     * dialog that cannot be cancelled covers the screen until the response is handled.
     */
    public class PostQuestion extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(StudentPracticeTestNew.this);
            loading.setMessage("Please Wait While loading the Next PracQuestionObj");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The result starts as the text "null", not a null reference. After an IOException it
            // stays that way, JSONObject rejects it, and the catch below handles that.
            String result = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject postData = new JSONObject();
            try {
                postData.put("schemaName", sh_Pref.getString("schema", ""));
                postData.put("lastQuestionId", params[0]);
                postData.put("totalTimeSpent", params[1]);
                postData.put("studentId", sObj.getStudentId());
                postData.put("topicId", params[2]);
                postData.put("updatedBy", sObj.getStudentId());
                // The result is sent as a key chosen by the caller, for example "wrongAnswer" set
                // to "1".
                postData.put(params[3], params[4]);
                Log.v(TAG, "" + postData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body is the JSONObject's string form.
            RequestBody body = RequestBody.create(JSON, "" + postData);
            Log.v(TAG, "" + "http://college-app.example/updatePracticeStudentTestStatus");
            Log.v(TAG, "" + postData);
            Request request = new Request.Builder()
                    .url("http://college-app.example/updatePracticeStudentTestStatus")
                    .post(body)
                    .build();
            try {
                // A blocking call is fine here because doInBackground runs off the main thread;
                // string() reads the whole body.
                Response response = client.newCall(request).execute();
                result = response.body().string();
                Log.v(TAG, "Post PracQuestionObj Status responce - " + result);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Only a "200" status is logged; any other status or an unreadable body is
                // ignored, and the flow has already moved on.
                if (result != null) {
                    JSONObject resObj = new JSONObject(result);
                    if (resObj.getString("StatusCode").equalsIgnoreCase("200")) {
                        Log.v(TAG, "PracQuestionObj Updated Sucessfully");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog is dismissed after the try block, so it closes even when parsing fails.
            loading.dismiss();
        }
    }

    /**
     * Fetches how many questions the student has already answered, so that numbering continues
     * from there. There is no progress dialog.
     */
    public class GetQuestionCount extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            String result = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // The logged string is built unencoded only for reading; the request uses the encoded
            // builder, where a missing extra becomes the text "null" through String.valueOf.
            Log.v(TAG, "URL - " + "http://college-app.example/getStudentPracticeTestquestionCount?" + "schemaName=" +
                    getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "") + "&contentType=" + contentType + "&topicId=" + topicId + "&studentId=" + sObj.getStudentId());
            // query values are encoded so they cannot add or alter parameters
            HttpUrl url = HttpUrl.parse("http://college-app.example/getStudentPracticeTestquestionCount").newBuilder()
                    .addQueryParameter("schemaName", getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", ""))
                    .addQueryParameter("contentType", String.valueOf(contentType))
                    .addQueryParameter("topicId", String.valueOf(topicId))
                    .addQueryParameter("studentId", String.valueOf(sObj.getStudentId()))
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                result = response.body().string();
                Log.v(TAG, "Count - " + result);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        // que_NO must be set before the question fetch starts, because
                        // loadQuestion raises it when showing the first question.
                        que_NO = jsonObject.getInt("questionsAnswered");
                        new GetPracticeQuestions().execute();
                    }
                }
            } catch (JSONException e) {
                // A parse failure shows a connection toast. A readable response with a status
                // other than 200 does nothing, so no questions load.
                e.printStackTrace();
                Toast.makeText(StudentPracticeTestNew.this, "Unable to load questions. Please check your connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches a batch of questions and rebuilds testQueList. The batch is split by type, each part
     * is parsed with Gson and the MFQ items are converted into the common question type. The first
     * question is then shown and the chronometer restarted, or the activity finishes after a
     * dialog when there is nothing to load.
     */
    public class GetPracticeQuestions extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(StudentPracticeTestNew.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "QuesList URL - " + "http://college-app.example/getStudentPractiseQuestions?" + "schemaName=" +
                    getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "") + "&contentType=" + contentType + "&topicId=" + topicId + "&studentId=" + sObj.getStudentId());
            // query values are encoded so they cannot add or alter parameters
            HttpUrl url = HttpUrl.parse("http://college-app.example/getStudentPractiseQuestions").newBuilder()
                    .addQueryParameter("schemaName", getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", ""))
                    .addQueryParameter("contentType", String.valueOf(contentType))
                    .addQueryParameter("topicId", String.valueOf(topicId))
                    .addQueryParameter("studentId", String.valueOf(sObj.getStudentId()))
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                result = response.body().string();
                Log.v(TAG, "QuesList response - " + result);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        // MFQ items have a different JSON shape, so they are separated out and
                        // parsed into PracMFQObj.
                        JSONArray quesTionArray = jsonObject.getJSONArray("studentPracticeTestQuestions");
                        JSONArray mfqArray = new JSONArray();
                        JSONArray filteredArray = new JSONArray();
                        for (int i = 0; i < quesTionArray.length(); i++) {
                            if (!quesTionArray.getJSONObject(i).getString("questType").equalsIgnoreCase("MFQ")) {
                                filteredArray.put(quesTionArray.getJSONObject(i));
                            } else {
                                mfqArray.put(quesTionArray.getJSONObject(i));
                            }
                        }
                        Log.v(TAG, "MFQFiltered - " + filteredArray.length());
                        Log.v(TAG, "MFQJSONArray - " + mfqArray.length());

                        // Non-MFQ questions fill testQueList first, keeping the server's order;
                        // converted MFQ questions are added after them.
                        List<PracQuestionObjNew> queList = new ArrayList<>();
                        queList.addAll(new Gson().fromJson(filteredArray.toString(), new TypeToken<List<PracQuestionObjNew>>() {
                        }.getType()));


                        List<PracMFQObj> mfqList = new ArrayList<>();
                        mfqList.addAll(new Gson().fromJson(mfqArray.toString(), new TypeToken<List<PracMFQObj>>() {
                        }.getType()));
                        testQueList.clear();
                        testQueList.addAll(queList);
                        Log.v(TAG, "MFQFiltered - testQueList - " + testQueList.size());

                        // Each MFQ becomes one question: fixed question text, its pairs stored as
                        // options, "NA" placeholders for the four option fields, and its saved
                        // time and explanation.
                        for (int i = 0; i < mfqList.size(); i++) {
                            PracQuestionObjNew quObj = new PracQuestionObjNew();
                            // MFQ ids arrive as text and must parse as a long; a
                            // NumberFormatException is not caught by the JSONException handler.
                            quObj.setQuestionId(Long.parseLong(mfqList.get(i).getQuestionId()));
                            quObj.setQuestion("Match the Following");
                            quObj.setQueOptions(mfqList.get(i).getQuestion());
                            quObj.setQuestType(mfqList.get(i).getQuestType());
                            quObj.setExplanation(mfqList.get(i).getExplanation());
                            quObj.setTimetaken(mfqList.get(i).getTimetaken());
                            quObj.setOption3("NA");
                            quObj.setOption4("NA");
                            quObj.setOption1("NA");
                            quObj.setOption2("NA");
                            // The correct answer joins every pair's correct answer without a
                            // separator. For example, pairs answering B, C and A give "BCA", the
                            // same format the spinners produce.
                            String cAns = "";
                            for (int que = 0; que < mfqList.get(i).getQuestion().size(); que++) {
                                cAns = cAns + mfqList.get(i).getQuestion().get(que).getCorrectAnswer();
                            }
                            quObj.setCorrectAnswer(cAns);
                            Log.v(TAG, "QuesList MFQ - cAns - " + cAns);
                            testQueList.add(quObj);
                        }
                        Log.v(TAG, "QuesList MFQ - " + mfqList.size());
                        mfqList.clear();
                        Log.v(TAG, "QuesList MFQ - " + mfqList.size());

                        Log.v(TAG,"QuesList MFQFilterd - "+testQueList.size());

                        // MFQ questions start with "" so that checkAnswer's "blank" test passes
                        // and the spinner joins can compare directly.
                        for (int i = 0; i < testQueList.size(); i++) {
                            if (testQueList.get(i).getQuestType().equalsIgnoreCase("MFQ")) {
                                testQueList.get(i).setSelectedAnswer("");
                            }
                        }
                        // que_index is reset to the start of the new batch before loading; the
                        // skip and next paths rely on this after stepping back.
                        if (testQueList.size() > 0) {
                            que_index = 0;
                            loadQuestion(que_index);
                            startTestTimer();
                        } else {
                            // An empty batch shows a dialog that cannot be cancelled, and its OK
                            // button finishes the activity.
                            AlertDialog alertDialog = new AlertDialog.Builder(StudentPracticeTestNew.this)
                                    .setTitle(getResources().getString(R.string.app_name))
                                    .setMessage("No Data TO Load")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                    } else {
                        // A status other than 200 ends the screen the same way.
                        AlertDialog alertDialog = new AlertDialog.Builder(StudentPracticeTestNew.this)
                                .setTitle(getString(R.string.app_name))
                                .setMessage("No Data To Load")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .setCancelable(false)
                                .show();

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog is dismissed after the try block, so it closes whether the response
            // parsed or not.
            loading.dismiss();
        }
    }
}
