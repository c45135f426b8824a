/*
 * Shows an administrator's analysis of one test, built from four network requests that run as a
 * chain of AsyncTasks. Student reports come first. When the list is non-empty they are grouped
 * into section averages and section toppers, and the attendance request starts. Attendance gives
 * the absent count; from the stored reports the code then derives the highest and lowest marks,
 * pass and fail counts, the overall average and the pie chart, and starts the rank request. Ranks
 * fill a list and start the topic-wise request, which fills the topic lists and the column chart.
 * The tasks share the fragment's fields, so each later step relies on lists an earlier step
 * filled.
 */
package calrenor.io.shivanicollege;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.AdminStudentTestReport;
import calrenor.io.shivanicollege.Model.StudentMark;
import calrenor.io.shivanicollege.Model.StudentRankObj;
import calrenor.io.shivanicollege.Model.TopicWiseOnlineTestAnalysis;

/**
 * Fragment whose init casts the host activity to AdminTestResults to read the test id, so it must
 * be attached to that activity type or init throws ClassCastException.
 */
public class AdminExamAnalysis extends Fragment {

    private static final String TAG = "ExamAnalysis -" + AdminExamAnalysis.class.getName();
    Unbinder unbinder;
    @BindView(R.id.idPieChart)
    PieChart piechart;
    View rootView;
    @BindView(R.id.tv_pass)
    TextView tvPass;
    @BindView(R.id.tv_absent)
    TextView tvAbsent;
    @BindView(R.id.tv_fail)
    TextView tvFail;
    @BindView(R.id.tv_qualified)
    TextView tvQualified;
    @BindView(R.id.tv_highest_score)
    TextView tvHighestScore;
    @BindView(R.id.tv_lowest_score)
    TextView tvLowestScore;
    @BindView(R.id.tv_exam_overall)
    TextView tvExamOverall;
    @BindView(R.id.chart_topic)
    ColumnChartView chartTopic;
    @BindView(R.id.ll_sub_topic)
    LinearLayout llSubjectTopic;
    @BindView(R.id.rv_most_scored)
    RecyclerView rvMostScored;
    @BindView(R.id.rv_least_scored)
    RecyclerView rvLeastScored;
    @BindView(R.id.ll_overall_analysis)
    LinearLayout llOverallAnalysis;
    @BindView(R.id.rv_student_rank)
    RecyclerView rvStudentRanks;
    @BindView(R.id.rv_top_sections)
    RecyclerView rvTopSections;
    @BindView(R.id.rv_section_wise)
    RecyclerView rvSectionWise;
    @BindView(R.id.ll_class_analysis)
    LinearLayout llClassAnalysis;
    @BindView(R.id.tv_most_scored_na)
    TextView tvMostScoredNA;
    @BindView(R.id.tv_least_scored_na)
    TextView tvLeastScoredNA;
    /**
     * Private preferences file; every request reads the schema name from it (default empty) and
     * the admin branch id (default "0").
     */
    SharedPreferences sh_Pref;
    /**
     * Set once in init and appended to all four request URLs, so it must be set before the first
     * task's doInBackground runs.
     */
    String testId;
    /**
     * Filled by GetTopStudents and handed to RankAdapter by reference, so the adapter shows
     * whatever this list holds.
     */
    List<StudentRankObj> studentRanks = new ArrayList<>();
    /**
     * Fail, pass and absent counts in that order; addDataSet pairs them by position with the
     * wrong, correct and skipped colours.
     */
    private float[] yData = null;
    private String[] xData = null;
    /**
     * Per-student results from the first request, cleared and refilled there; GetAbsentReports
     * later walks this same list to compute mark statistics.
     */
    List<AdminStudentTestReport> listStudentReports = new ArrayList<>();
    List<TopicWiseOnlineTestAnalysis> listTopicWise = new ArrayList<>();
    /**
     * Distinct section names after the HashSet pass, in the set's iteration order rather than the
     * server's, which fixes the row order of both section adapters.
     */
    List<String> listSections = new ArrayList<>();
    /**
     * Section name to the percentages of its students; each key is also in listSections, and
     * ClassWisePercentageAdapter looks rows up by that name.
     */
    HashMap<String, List<Integer>> classWise = new HashMap<>();
    /**
     * Section name to that section's full reports, filled in the same loop as classWise, so both
     * maps hold the same keys.
     */
    HashMap<String, List<AdminStudentTestReport>> classWiseMark = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_admin_exam_analysis, container, false);
        // Binding has to happen before init, because init and the tasks it starts write to the
        // bound views.
        unbinder = ButterKnife.bind(this, rootView);

        init();
        return rootView;
    }

    /**
     * Escapes the value's string form so server text appears literally when the adapters pass
     * their markup through Html.fromHtml; a null value becomes the text null.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Shows the overall tab first, then loads preferences and the test id before starting the
     * chain, since the first task's background work reads both fields.
     */
    private void init() {
        llOverallAnalysis.setVisibility(View.VISIBLE);
        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        testId = ((AdminTestResults) getActivity()).getTestId();
        new GetStudentReports().execute();
    }

    /**
     * Stores the three counts and sets up the pie; slices are sized by share of the total, e.g.
     * fail 2, pass 6, absent 2 become 20%, 60% and 20%.
     */
    private void makePieChart(int fail, int pass, int absent) {
        yData = new float[]{fail, pass, absent};
        xData = new String[]{"Fail", "Pass", "Absent"};

        Description description = new Description();
        description.setText("");
        piechart.setDescription(description);
        piechart.setNoDataTextColor(Color.WHITE);
        piechart.setRotationEnabled(true);
        piechart.setUsePercentValues(true);
        piechart.setHoleColor(Color.TRANSPARENT);
        piechart.setCenterTextColor(Color.WHITE);
        // A 60% hole with a transparent fill and no translucent ring draws the chart as a ring.
        piechart.setHoleRadius(60f);
        piechart.setTransparentCircleAlpha(0);
        // Animates both axes over 3000 ms each when the data appears.
        piechart.animateXY(3000, 3000);

        piechart.setTouchEnabled(true);

        // Must run after yData is assigned above, since addDataSet builds its entries from that
        // array.
        addDataSet();

        piechart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    /**
     * Turns yData into one PieEntry per count, passing the index as the entry's data object, then
     * applies three colours by position so slice order and colour order stay paired.
     */
    private void addDataSet() {
        Log.v(TAG, "addDataSet started");

        ArrayList<PieEntry> yEntrys = new ArrayList<>();
        ArrayList<String> xEntrys = new ArrayList<>();

        for (int i = 0; i < yData.length; i++) {
            yEntrys.add(new PieEntry(yData[i], i));
        }

        for (int i = 1; i < xData.length; i++) {
            xEntrys.add(xData[i]);
        }

        //create the data set
        PieDataSet pieDataSet = new PieDataSet(yEntrys, "");
        pieDataSet.setSliceSpace(2);
        // A text size of zero keeps the percentage numbers from being drawn on the slices.
        pieDataSet.setValueTextSize(0);
        pieDataSet.setValueTextColor(Color.WHITE);

        // Colour order must follow yData's order: wrong_ans for fail, correct_ans for pass,
        // skiped_ans for absent.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.wrong_ans));
        colors.add(getResources().getColor(R.color.correct_ans));
        colors.add(getResources().getColor(R.color.skiped_ans));

        pieDataSet.setColors(colors);

        PieData pieData = new PieData(pieDataSet);
        piechart.setData(pieData);
        // A negative left offset of 70 pulls the drawing area towards the left edge of the view.
        piechart.setExtraOffsets(-70f, 0f, 0f, 0f);

        piechart.invalidate();
    }


    /**
     * Tab handler: shows the layout for the tapped tab, hides the other two, marks the tapped
     * label bold on a grey background and resets the other two labels; the cast assumes every
     * bound id is a TextView.
     */
    @OnClick({R.id.tv_overall, R.id.tv_class, R.id.tv_sub_topic})
    public void onViewClicked(View view) {
        TextView textView = (TextView) view;
        switch (view.getId()) {
            case R.id.tv_overall:
                // Reports the tapped tab to its parent as the focused child, which lets a
                // scrolling parent bring it into view.
                textView.getParent().requestChildFocus(textView, textView);
                llOverallAnalysis.setVisibility(View.VISIBLE);
                llSubjectTopic.setVisibility(View.GONE);
                llClassAnalysis.setVisibility(View.GONE);
                textView.setBackgroundResource(R.drawable.bg_grey_14);
                textView.setTypeface(null, Typeface.BOLD);
                TextView tv_2 = (TextView) rootView.findViewById(R.id.tv_sub_topic);
                // Resource id 0 removes the background, undoing the selected look.
                tv_2.setBackgroundResource(0);
                tv_2.setTypeface(null, Typeface.NORMAL);
                TextView tv_3 = (TextView) rootView.findViewById(R.id.tv_class);
                tv_3.setBackgroundResource(0);
                tv_3.setTypeface(null, Typeface.NORMAL);
                break;
            case R.id.tv_class:
                textView.getParent().requestChildFocus(textView, textView);
                llOverallAnalysis.setVisibility(View.GONE);
                llSubjectTopic.setVisibility(View.GONE);
                llClassAnalysis.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.bg_grey_14);
                textView.setTypeface(null, Typeface.BOLD);
                TextView tv_1 = (TextView) rootView.findViewById(R.id.tv_overall);
                tv_1.setBackgroundResource(0);
                tv_1.setTypeface(null, Typeface.NORMAL);
                TextView tv_5 = (TextView) rootView.findViewById(R.id.tv_sub_topic);
                tv_5.setBackgroundResource(0);
                tv_5.setTypeface(null, Typeface.NORMAL);
                break;
            case R.id.tv_sub_topic:
                textView.getParent().requestChildFocus(textView, textView);
                llOverallAnalysis.setVisibility(View.GONE);
                llSubjectTopic.setVisibility(View.VISIBLE);
                llClassAnalysis.setVisibility(View.GONE);
                textView.setBackgroundResource(R.drawable.bg_grey_14);
                textView.setTypeface(null, Typeface.BOLD);
                TextView tv_4 = (TextView) rootView.findViewById(R.id.tv_overall);
                tv_4.setBackgroundResource(0);
                tv_4.setTypeface(null, Typeface.NORMAL);
                TextView tv5 = (TextView) rootView.findViewById(R.id.tv_class);
                tv5.setBackgroundResource(0);
                tv5.setTypeface(null, Typeface.NORMAL);
                break;
        }
    }

    /**
     * Builds one column per topic in listTopicWise's current order, which is ascending correct
     * percentage once GetTopicWiseReports has sorted it. Percentages arrive as strings and go
     * through Float.parseFloat, so a non-numeric value throws NumberFormatException.
     */
    void makeColumnChart() {
        int numSubcolumns = 2;
        int numColumns = listTopicWise.size();
        // Each topic gets two subcolumns: wrong percentage and correct percentage.
        List<Column> columns = new ArrayList<>();
        List<SubcolumnValue> values;
        List<AxisValue> axisValuesXAxis = new ArrayList<>();
        for (int i = 0; i < numColumns; ++i) {

            values = new ArrayList<>();

            // The axis value i matches column index i, so each topic name labels the column drawn
            // at x = i.
            AxisValue xAxisValue = new AxisValue(i);

            xAxisValue.setLabel(listTopicWise.get(i).getTopicName());

            axisValuesXAxis.add(xAxisValue);

            for (int j = 0; j < numSubcolumns; ++j) {
                if (j == 0)
                    values.add(new SubcolumnValue(Float.parseFloat(listTopicWise.get(i).getWrongAnswerpercentage()), ChartUtils.COLOR_RED));
                else
                    values.add(new SubcolumnValue(Float.parseFloat(listTopicWise.get(i).getCorrectAnswerpercentage()), ChartUtils.COLOR_GREEN));
            }

            Column column = new Column(values);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }

        List<AxisValue> axisYValues = new ArrayList<>();

        // Y-axis labels from 0 to 100 in steps of 10, eleven labels in all, matching a percentage
        // scale.
        for (int j = 0; j <= 100; j += 10) {
            AxisValue axisValue = new AxisValue(j);
            axisValue.setLabel("" + j);
            axisYValues.add(axisValue);
        }

        ColumnChartData data = new ColumnChartData(columns);

        Axis axisX = new Axis(axisValuesXAxis);

        // Tilted labels leave room for long topic names under narrow columns.
        axisX.setHasTiltedLabels(true);

        Axis axisY = new Axis(axisYValues);

        // Allows at most 12 characters per X-axis label when the library sizes the label area.
        axisX.setMaxLabelChars(12);

        data.setAxisXBottom(axisX);

        data.setAxisYLeft(axisY);

        // Not stacked, so the wrong and correct bars of a topic stand side by side rather than on
        // top of each other.
        data.setStacked(false);

        chartTopic.setColumnChartData(data);

        // Lets the chart share touch handling with a vertically scrolling parent.
        chartTopic.setContainerScrollEnabled(true, ContainerScrollType.VERTICAL);

        chartTopic.setInteractive(true);

        // The viewport is given as left, top, right, bottom. Columns sit at x = 0, 1, 2 and so on,
        // so -0.5 to 3.5 frames four columns (indices 0 to 3) at once over the full 0 to 100
        // range.
        Viewport v = new Viewport(-0.5f, 100f, 3.5f, 0);

        chartTopic.setCurrentViewport(v);

        chartTopic.setZoomEnabled(false);
    }

    /**
     * Shows ranks in the order the server sent them, one row per StudentRankObj.
     */
    class RankAdapter extends RecyclerView.Adapter<RankAdapter.ViewHolder> {
        List<StudentRankObj> listRanks;

        RankAdapter(List<StudentRankObj> listRanks) {
            this.listRanks = listRanks;
        }

        @Override
        public RankAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates with attachToRoot false because RecyclerView attaches the row itself.
            return new RankAdapter.ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_student_ranks, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RankAdapter.ViewHolder viewHolder, int i) {
            // For id 101, name X and section B the row reads "(101)X of B".
            viewHolder.tvRollName.setText("(" + listRanks.get(i).getStudentId() + ")" + listRanks.get(i).getStudentName() + " of " + listRanks.get(i).getSectionName());
            // Joining with an empty string turns the result into text, so setText never treats a
            // number as a string resource id.
            viewHolder.tvscoreRank.setText("" + listRanks.get(i).getResult());
        }

        @Override
        public int getItemCount() {
            return listRanks.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvRollName;
            TextView tvscoreRank;

            public ViewHolder(View itemView) {
                super(itemView);
                tvRollName = (TextView) itemView.findViewById(R.id.tv_roll_name);
                tvscoreRank = (TextView) itemView.findViewById(R.id.tv_score_rank);
            }
        }
    }

    /**
     * Numbered rows for the topics GetTopicWiseReports put in correctList, those with a correct
     * percentage above zero, in ascending order of that percentage.
     */
    class MostScoredAdapter extends RecyclerView.Adapter<MostScoredAdapter.ViewHolder> {
        List<TopicWiseOnlineTestAnalysis> listTopics;

        MostScoredAdapter(List<TopicWiseOnlineTestAnalysis> listTopics) {
            this.listTopics = listTopics;
        }

        @Override
        public MostScoredAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MostScoredAdapter.ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_topic_score, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(MostScoredAdapter.ViewHolder viewHolder, int i) {

            // For i = 0, topic T, chapter C and subject S the row shows a bold "1. T - " then " /
            // C(S)"; each server value is escaped first so its characters are not read as markup.
            String str = "<b>" + (i + 1) + ". " + htmlText(listTopics.get(i).getTopicName()) + " - </b>  / " + htmlText(listTopics.get(i).getChapterName()) + "(" + htmlText(listTopics.get(i).getSubjectGroup()) + ")";
            viewHolder.tvTopicName.setText(Html.fromHtml(str));
        }

        @Override
        public int getItemCount() {
            return listTopics.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTopicName;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTopicName = (TextView) itemView.findViewById(R.id.tv_topic_name);
            }
        }
    }

    /**
     * Ascending numeric order of the correct-answer percentage.
     */
    public class CustomComparatorCorrectPercentage implements Comparator<TopicWiseOnlineTestAnalysis> {

        @Override
        public int compare(TopicWiseOnlineTestAnalysis o1, TopicWiseOnlineTestAnalysis o2) {
            // Both strings are parsed on every comparison; a non-numeric percentage throws
            // NumberFormatException and aborts the sort.
            return Float.compare(Float.parseFloat(o1.getCorrectAnswerpercentage()), Float.parseFloat(o2.getCorrectAnswerpercentage()));
        }

    }

    /**
     * Same row format as MostScoredAdapter, fed with the topics whose correct percentage is zero
     * or below.
     */
    class LeastScoredAdapter extends RecyclerView.Adapter<LeastScoredAdapter.ViewHolder> {
        List<TopicWiseOnlineTestAnalysis> listTopics;

        LeastScoredAdapter(List<TopicWiseOnlineTestAnalysis> listTopics) {
            this.listTopics = listTopics;
        }

        @Override
        public LeastScoredAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new LeastScoredAdapter.ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_topic_score, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(LeastScoredAdapter.ViewHolder viewHolder, int i) {

            String str = "<b>" + (i + 1) + ". " + htmlText(listTopics.get(i).getTopicName()) + " - </b>  / " + htmlText(listTopics.get(i).getChapterName()) + "(" + htmlText(listTopics.get(i).getSubjectGroup()) + ")";
            viewHolder.tvTopicName.setText(Html.fromHtml(str));
        }

        @Override
        public int getItemCount() {
            return listTopics.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTopicName;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTopicName = (TextView) itemView.findViewById(R.id.tv_topic_name);
            }
        }
    }

    /**
     * One row per section: the integer average of its students' percentages, shown as text and as
     * a bar whose width share is that average.
     */
    class ClassWisePercentageAdapter extends RecyclerView.Adapter<ClassWisePercentageAdapter.ViewHolder> {
        @Override
        public ClassWisePercentageAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ClassWisePercentageAdapter.ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_section_wise_performance, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ClassWisePercentageAdapter.ViewHolder viewHolder, int i) {
            viewHolder.tvSectionName.setText(listSections.get(i));

            // listSections and classWise are filled together in GetStudentReports, so position i
            // always names a key that exists here.
            List<Integer> list = classWise.get(listSections.get(i));

            int sum = 0;

            for (int j = 0; j < list.size(); j++) {
                sum = sum + list.get(j);
            }

            // Integer division truncates, e.g. percentages 70, 85 and 90 sum to 245, and 245 / 3
            // gives 81.
            int percent = sum / list.size();

            viewHolder.tvPercent.setText(percent + "%");

            // An average of 81 gives weights 0.81 for the bar and 0.19 for the spacer, so the bar
            // spans 81% of the row's width.
            float dem = percent / 100f;
            float whitespa = 1.0f - dem;

            // Zero width lets the layout weight alone decide how much of the row the bar takes.
            LinearLayout.LayoutParams layoutParamsrate = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamsrate.weight = (float) dem;
            viewHolder.tvPercent.setLayoutParams(layoutParamsrate);

            // The spacer is 1 pixel high and only fills the width the bar leaves over.
            LinearLayout.LayoutParams layoutParamswhitespace = new LinearLayout.LayoutParams(0, 1);
            layoutParamswhitespace.weight = (float) whitespa;
            viewHolder.whiteSpace.setLayoutParams(layoutParamswhitespace);
        }

        @Override
        public int getItemCount() {
            // Row count comes from the map while rows are read by position from listSections; both
            // hold one entry per distinct section.
            return classWise.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvPercent;
            TextView tvSectionName;
            View whiteSpace;

            public ViewHolder(View itemView) {
                super(itemView);
                tvSectionName = (TextView) itemView.findViewById(R.id.tv_section_name);
                tvPercent = (TextView) itemView.findViewById(R.id.tv_per_cent);
                whiteSpace = (View) itemView.findViewById(R.id.view_whitespace);
            }
        }
    }

    /**
     * One row per section naming its top scorer, picked from classWiseMark.
     */
    class ClassWiseMarksAdapter extends RecyclerView.Adapter<ClassWiseMarksAdapter.ViewHolder> {
        @Override
        public ClassWiseMarksAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ClassWiseMarksAdapter.ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_class_wise_top, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ClassWiseMarksAdapter.ViewHolder viewHolder, int i) {
            viewHolder.tvSecName.setText(listSections.get(i));

            List<AdminStudentTestReport> list = classWiseMark.get(listSections.get(i));

            String name = "";
            String studentId = "";
            // Because max starts at 0 and the test is strictly greater, only marks above zero
            // count and the first of tied students wins, e.g. marks 40, 55, 55 pick the first 55.
            int max = 0;

            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getTotalMarks() > max) {
                    max = list.get(j).getTotalMarks();
                    name = list.get(j).getStudentName();
                    studentId = list.get(j).getStudentId();
                }
            }

            // When no student in the section scored above zero the name stays empty and the row is
            // hidden.
            if (name.equalsIgnoreCase("")) {
                viewHolder.itemView.setVisibility(View.GONE);
            } else {
                viewHolder.itemView.setVisibility(View.VISIBLE);
            }
            // For id S7, name X and 55 marks the row reads "S7, X with 55 Marks".
            viewHolder.tvNameMark.setText(studentId + ", " + name + " with " + max + " Marks");
        }

        @Override
        public int getItemCount() {
            return classWiseMark.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvSecName;
            TextView tvNameMark;

            public ViewHolder(View itemView) {
                super(itemView);
                tvSecName = (TextView) itemView.findViewById(R.id.tv_sec_name);
                tvNameMark = (TextView) itemView.findViewById(R.id.tv_name_mark);
            }
        }
    }

    /**
     * Absent count from the attendance response, kept as a field so it can be passed on to the pie
     * chart.
     */
    int absent = 0;

    /**
     * First link of the chain: loads every student's result for the test and builds the section
     * data.
     */
    private class GetStudentReports extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each task shows its own non-cancelable spinner and dismisses it at the end of its
            // onPostExecute, whatever the outcome.
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays the text "null" when the request throws IOException; new JSONObject then
            // throws JSONException on it, which is caught below, so nothing is shown.
            String responseStr = "null";
            // A new client for each request with 30-second connect, write and read timeouts.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // The query carries the schema, the test id and the branch id, with the branch
            // defaulting to 0.
            String url = "https://exam-portal.example/getStudentsTestResultByTestId" + "?schemaName=" + sh_Pref.getString("schema", "") + "&testId=" + testId + "&branchId=" + sh_Pref.getString("admin_branchId", "0");
            Log.v(TAG, "URL - " + url);
            okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
            try {
                okhttp3.Response response = client.newCall(request).execute();
                // OkHttp returns the body for any HTTP status, so success is judged by the
                // StatusCode field in the JSON, not by the HTTP code.
                responseStr = response.body().string();

                Log.v(TAG, "Default Student Results - " + responseStr);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return responseStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Every path, including a caught JSONException, still reaches the dismiss call at the
            // end.
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getString throws JSONException when StatusCode is absent; the status is
                    // compared as text, and any value other than 200 leaves the screen unchanged.
                    String statusCode = jsonObject.getString("StatusCode");
                    if (statusCode.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("testStudentReport");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<AdminStudentTestReport>>() {
                        }.getType();
                        listStudentReports.clear();
                        // The TypeToken carries the generic list type that Gson needs to map each
                        // array element to AdminStudentTestReport.
                        listStudentReports.addAll(gson.fromJson(jsonArray.toString(), type));
                        // The attendance task can start here because listStudentReports is already
                        // filled, and its onPostExecute runs later on the same main thread.
                        if (listStudentReports.size() > 0) {
                            new GetAbsentReports().execute();
                            // Collects one section name per student, repeats included.
                            for (int i = 0; i < listStudentReports.size(); i++) {
                                listSections.add(listStudentReports.get(i).getSectionName());
                            }

                            // remove duplicate section names
                            HashSet<String> h = new HashSet<>(listSections);
                            // Replaces the list with the set's distinct names, so each section is
                            // grouped once below.
                            listSections.clear();
                            listSections.addAll(h);

                            // For each section, gathers its students' percentages and reports by
                            // scanning the whole report list.
                            for (int j = 0; j < listSections.size(); j++) {
                                List<Integer> listPercent = new ArrayList<>();

                                List<AdminStudentTestReport> listStudents = new ArrayList<>();

                                for (int i = 0; i < listStudentReports.size(); i++) {
                                    // Section names are matched ignoring case.
                                    if (listStudentReports.get(i).getSectionName().equalsIgnoreCase(listSections.get(j))) {
                                        listPercent.add(listStudentReports.get(i).getPercentage());
                                        listStudents.add(listStudentReports.get(i));
                                    }
                                }

                                // Stores the two groupings under the same section key, which both
                                // section adapters depend on.
                                classWise.put(listSections.get(j), listPercent);

                                classWiseMark.put(listSections.get(j), listStudents);

                                rvSectionWise.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvSectionWise.setAdapter(new ClassWisePercentageAdapter());

                                rvTopSections.setLayoutManager(new LinearLayoutManager(getActivity()));
                                rvTopSections.setAdapter(new ClassWiseMarksAdapter());
                            }
                        } else {
                            // With no reports the chain stops here; confirming the dialog finishes
                            // the host activity.
                            new AlertDialog.Builder(getActivity())
                                    .setTitle(getResources().getString(R.string.app_name))
                                    .setCancelable(false)
                                    .setMessage("No Students Attended the test")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            getActivity().finish();
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not the response parsed, so the spinner never stays up.
            loading.dismiss();
        }
    }

    /**
     * Second link: loads the absent count, then derives the overall statistics from the stored
     * student reports.
     */
    private class GetAbsentReports extends AsyncTask<String, Void, String> {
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
        protected String doInBackground(String... strings) {
            String responseStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // Same query parameters as the first request, sent to the attendance endpoint.
            String url = "https://exam-portal.example/getStudentAttendence" + "?schemaName=" + sh_Pref.getString("schema", "") + "&testId=" + testId + "&branchId=" + sh_Pref.getString("admin_branchId", "0");
            Log.v(TAG, "URL - " + url);
            okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
            try {
                okhttp3.Response response = client.newCall(request).execute();
                responseStr = response.body().string();

                Log.v(TAG, "Default Student Results - " + responseStr);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return responseStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String statusCode = jsonObject.getString("StatusCode");
                    if (statusCode.equalsIgnoreCase("200")) {
                        // Starts the rank request before computing the statistics; the rest of
                        // this method finishes first on the main thread.
                        new GetTopStudents().execute();
                        // AbsentCount arrives as a string and is parsed to an int.
                        absent = Integer.parseInt(jsonObject.getString("AbsentCount"));
                        tvAbsent.setText("" + absent);

                        int maxMarks = 0;
                        int minMarks = 0;
                        int totalQuestions = 0;
                        int qualified = 0;
                        int failed = 0;
                        int overallPer = 0;

                        // Seeding the minimum with the first student's marks keeps it from staying
                        // at 0 when every student scored above zero.
                        if (listStudentReports.size() > 0) {
                            minMarks = listStudentReports.get(0).getTotalMarks();
                        }
                        for (int i = 0; i < listStudentReports.size(); i++) {
                            // The question total is reset for each student and summed over that
                            // student's subject marks, so pass marks can differ between students.
                            totalQuestions = 0;
                            List<StudentMark> list = listStudentReports.get(i).getStudentMarks();
                            for (int j = 0; j < list.size(); j++) {
                                totalQuestions = totalQuestions + Integer.parseInt(list.get(j).getTotalQuestions());
                            }

                            if (listStudentReports.get(i).getTotalMarks() > maxMarks) {
                                maxMarks = listStudentReports.get(i).getTotalMarks();
                            }

                            if (listStudentReports.get(i).getTotalMarks() < minMarks) {
                                minMarks = listStudentReports.get(i).getTotalMarks();
                            }

                            // pass mark is 35% of the total questions
                            int passMarks = totalQuestions * 35 / 100;

                            // With 50 questions the pass mark is 50 * 35 / 100 = 17 after integer
                            // division, so 17 or more marks count as qualified.
                            if (listStudentReports.get(i).getTotalMarks() >= passMarks) {
                                qualified++;
                            } else {
                                failed++;
                            }
                            // Sums the students' percentages for the overall average below.
                            overallPer += listStudentReports.get(i).getPercentage();
                        }
                        tvHighestScore.setText(maxMarks + "");
                        tvLowestScore.setText(minMarks + "");
                        tvQualified.setText(qualified + "");
                        // The pass and qualified views both show the same qualified count.
                        tvPass.setText(qualified + "");
                        tvFail.setText(failed + "");

                        // Integer average of all percentages, e.g. 60 and 75 give 67; the list is
                        // non-empty because this task is only started from the non-empty branch.
                        int perOverall = overallPer / listStudentReports.size();

                        tvExamOverall.setText(perOverall + "%");

                        // Passes the counts in fail, pass, absent order to match the colour order
                        // in addDataSet.
                        makePieChart(failed, qualified, absent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            loading.dismiss();
        }
    }

    /**
     * Third link: loads the student ranks, then starts the topic-wise request.
     */
    private class GetTopStudents extends AsyncTask<String, Void, String> {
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
        protected String doInBackground(String... strings) {
            String responseStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            String url = "https://exam-portal.example/getStudentRankForAdmin" + "?schemaName=" + sh_Pref.getString("schema", "") + "&testId=" + testId + "&branchId=" + sh_Pref.getString("admin_branchId", "0");
            Log.v(TAG, "URL - " + url);
            okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
            try {
                okhttp3.Response response = client.newCall(request).execute();
                responseStr = response.body().string();

                Log.v(TAG, "Top 5 Student Rank - " + responseStr);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return responseStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String statusCode = jsonObject.getString("StatusCode");
                    if (statusCode.equalsIgnoreCase("200")) {
                        // Starts the topic-wise request as soon as the status is 200, before the
                        // ranks are parsed.
                        new GetTopicWiseReports().execute();

                        // Rank records come from the studentRankObj array and are mapped to
                        // StudentRankObj by Gson.
                        JSONArray jsonArray = jsonObject.getJSONArray("studentRankObj");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<StudentRankObj>>() {
                        }.getType();
                        studentRanks.clear();
                        studentRanks.addAll(gson.fromJson(jsonArray.toString(), type));

                        rvStudentRanks.setLayoutManager(new LinearLayoutManager(getActivity()));
                        // A new adapter is set over the refilled list each time this runs.
                        rvStudentRanks.setAdapter(new RankAdapter(studentRanks));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            loading.dismiss();
        }
    }

    /**
     * Last link: loads per-topic results, sorts them, splits them into two lists and draws the
     * column chart.
     */
    private class GetTopicWiseReports extends AsyncTask<String, Void, String> {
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
        protected String doInBackground(String... strings) {
            String responseStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            String url = "https://exam-portal.example/getAdminTopicWiseAnalysis" + "?schemaName=" + sh_Pref.getString("schema", "") + "&testId=" + testId + "&branchId=" + sh_Pref.getString("admin_branchId", "0");
            Log.v(TAG, "URL - " + url);
            okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
            try {
                okhttp3.Response response = client.newCall(request).execute();
                responseStr = response.body().string();

                Log.v(TAG, "Topic wise - " + responseStr);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return responseStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String statusCode = jsonObject.getString("StatusCode");
                    if (statusCode.equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("topicAnalysisObj");

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<TopicWiseOnlineTestAnalysis>>() {
                        }.getType();
                        listTopicWise.clear();
                        listTopicWise.addAll(gson.fromJson(jsonArray.toString(), type));

                        // Sorts ascending by the correct-answer percentage, parsed as a number.
                        // Both lists built below keep this order.
                        Collections.sort(listTopicWise, new CustomComparatorCorrectPercentage());

                        // Topics with a correct percentage above zero go to correctList and the
                        // rest to correctListAfter, e.g. "0", "40" and "12.5" sort to 0, 12.5, 40
                        // and split into [12.5, 40] and [0].
                        List<TopicWiseOnlineTestAnalysis> correctList = new ArrayList<>();

                        List<TopicWiseOnlineTestAnalysis> correctListAfter = new ArrayList<>();

                        for (int i = 0; i < listTopicWise.size(); i++) {
                            float value = Float.parseFloat(listTopicWise.get(i).getCorrectAnswerpercentage());
                            if (value > 0) {
                                correctList.add(listTopicWise.get(i));
                            } else {
                                correctListAfter.add(listTopicWise.get(i));
                            }
                        }

                        // An empty group shows its "not available" text instead of a list.
                        if (correctList.size() > 0) {
                            rvMostScored.setLayoutManager(new LinearLayoutManager(getActivity()));
                            rvMostScored.setAdapter(new MostScoredAdapter(correctList));
                            tvMostScoredNA.setVisibility(View.GONE);
                        } else {
                            tvMostScoredNA.setVisibility(View.VISIBLE);
                        }

                        // Same choice for the zero-or-below group.
                        if (correctListAfter.size() > 0) {
                            rvLeastScored.setLayoutManager(new LinearLayoutManager(getActivity()));
                            rvLeastScored.setAdapter(new LeastScoredAdapter(correctListAfter));
                            tvLeastScoredNA.setVisibility(View.GONE);
                        } else {
                            tvLeastScoredNA.setVisibility(View.VISIBLE);
                        }

                        // Drawn after the sort, so columns run from the lowest to the highest
                        // correct percentage.
                        makeColumnChart();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Dismisses this task's spinner, the last of the four in the chain.
            loading.dismiss();
        }
    }

}
