/*
 * Shows test results for one institute test type as horizontally swiped pages, one page per test
 * of that type. Each page lists the students who have an average for that test. newInstance puts
 * the InstTestType and the student analysis list in the argument bundle, and onCreateView reads
 * them back and hands both to TestsResultsAdapter. For each page, that adapter filters the
 * analysis list into StudentRankObj rows and gives them to a StdnResultsAdapter for the page's
 * inner list.
 */
package calrenor.io.shivanicollege.Adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import calrenor.io.shivanicollege.Model.InstTestType;
import calrenor.io.shivanicollege.Model.InstTestTypeTest;
import calrenor.io.shivanicollege.Model.SectionStudentAnalysis;
import calrenor.io.shivanicollege.Model.TestAverageAnalysi;
import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.Utils.AppUrls;
import calrenor.io.shivanicollege.Utils.LinePagerIndicatorDecoration;

public class InstTestTypeDynamicFragment extends Fragment {
    private static final String TAG = InstTestTypeDynamicFragment.class.getName();
    View view;
    RecyclerView rvTestsResult;

    /**
     * The index is only logged. The cast requires the list implementation to be Serializable; any
     * other list throws ClassCastException.
     */
    public static InstTestTypeDynamicFragment newInstance(int index, InstTestType instTestType, List<SectionStudentAnalysis> studentAnalysisList) {
        InstTestTypeDynamicFragment fragment = new InstTestTypeDynamicFragment();
        Log.v(TAG,"position - "+index);
        Bundle args = new Bundle();
        args.putSerializable("instTestType",instTestType);
        args.putSerializable("studentAnalysisList",(Serializable) studentAnalysisList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        InstTestType instTestType = (InstTestType) getArguments().getSerializable("instTestType");
        view = inflater.inflate(R.layout.layout_insttesttype_dynamic, container, false);
        List<SectionStudentAnalysis> studentAnalysisList = (List<SectionStudentAnalysis>) getArguments().getSerializable("studentAnalysisList");
        Log.v(TAG,"Hello studentAnalysisList size- "+studentAnalysisList.size());
        rvTestsResult = (RecyclerView) view.findViewById(R.id.rv_testsResult);
        // A horizontal, non-reversed layout, so the tests sit side by side and are reached by
        // swiping; the item decoration added below draws over this list.
        rvTestsResult.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        TestsResultsAdapter testsResultsAdapter = new TestsResultsAdapter(instTestType,studentAnalysisList);
        rvTestsResult.setAdapter(testsResultsAdapter);
        rvTestsResult.addItemDecoration(new LinePagerIndicatorDecoration());
        return view;
    }

    /**
     * Outer adapter: its item count is the number of tests in testType, and the position picks the
     * test shown on each page.
     */
    class TestsResultsAdapter extends RecyclerView.Adapter<TestsResultsAdapter.ViewHolder> {

        InstTestType testType;
        List<SectionStudentAnalysis> studentList;

        TestsResultsAdapter(InstTestType testType, List<SectionStudentAnalysis> studentList) {
            this.testType = testType;
            this.studentList=studentList;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTestTitle;
            RecyclerView rvStdnList;
            CardView cvReport;
            public ViewHolder(View view) {
                super(view);
                tvTestTitle = view.findViewById(R.id.tv_testTitle);
                rvStdnList = view.findViewById(R.id.rv_stdnList);
                cvReport   = view.findViewById(R.id.cv_report);

            }
        }

        @Override
        public TestsResultsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_examreports, parent, false);
            TestsResultsAdapter.ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Elements of getTests() are cast to InstTestTypeTest; an element of any other type
            // throws ClassCastException.
            holder.tvTestTitle.setText(((InstTestTypeTest) testType.getTests().get(position)).getTestType());
            holder.cvReport.setBackgroundResource(R.drawable.bg_cfcfcfgradient);
            // Rebuilt on every bind: each test average whose testTypeId equals this test's
            // instTestTypeId adds one row, in studentList order. Example: student A has averages
            // for ids 7 and 9, B for 9 only and C for 7 only. Page 7 then lists A and C, and page
            // 9 lists A and B. A student with two matching averages appears twice, and a test with
            // no match gets an empty page.
            List<StudentRankObj> stdnList = new ArrayList<>();
            for(SectionStudentAnalysis studentAnalysis: studentList){
                for(TestAverageAnalysi testAverageAnalysi: studentAnalysis.getTestAverageAnalysis()){
                    if(testAverageAnalysi.getTestTypeId()==((InstTestTypeTest) testType.getTests().get(position)).getInstTestTypeId()){
                        StudentRankObj rankObj = new StudentRankObj();
                        rankObj.setStudentName(studentAnalysis.getStudentName());
                        rankObj.setProfilePic(studentAnalysis.getProfilePic());
                        rankObj.setStudentId(studentAnalysis.getStudentId());
                        rankObj.setPercentage(testAverageAnalysi.getPercentage());
                        rankObj.setGrade(testAverageAnalysi.getGrade());
                        stdnList.add(rankObj);
                    }
                }
            }
            StdnResultsAdapter stdnResultsAdapter = new StdnResultsAdapter(stdnList);
            holder.rvStdnList.setAdapter(stdnResultsAdapter);
        }

        @Override
        public int getItemCount() {
            return testType.getTests().size();
        }
    }

    /**
     * Inner adapter for one page: one row per StudentRankObj, with the student id shown as the
     * roll number.
     */
    class StdnResultsAdapter extends RecyclerView.Adapter<StdnResultsAdapter.ViewHolder> {

        List<StudentRankObj> stdnList;

        StdnResultsAdapter(List<StudentRankObj> stdnList) {
            this.stdnList=stdnList;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvRollNumber, tvName, tvPercentage, tvGrade, tvNameImage;
            CircleImageView imgProfile;
            public ViewHolder(View view) {
                super(view);
                tvNameImage = view.findViewById(R.id.tv_name_image);
                imgProfile = view.findViewById(R.id.img_profile);
                tvRollNumber = view.findViewById(R.id.tv_roll_number);
                tvName = view.findViewById(R.id.tv_name);
                tvPercentage = view.findViewById(R.id.tv_percentage);
                tvGrade = view.findViewById(R.id.tv_grade);

            }
        }

        @Override
        public StdnResultsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_stdn_analysis, parent, false);
            StdnResultsAdapter.ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Prefixing "" makes the int a string; setText(int) would treat it as a resource id.
            holder.tvRollNumber.setText(""+stdnList.get(position).getStudentId());
            holder.tvName.setText(stdnList.get(position).getStudentName());
            holder.tvPercentage.setText(stdnList.get(position).getPercentage());
            holder.tvGrade.setText(stdnList.get(position).getGrade());
            // A profilePic of "NA" (any case) means there is no photo, and the upper-cased first
            // letter of the name stands in. An empty name throws StringIndexOutOfBoundsException
            // at charAt(0), and a null profilePic throws NullPointerException. Both branches set
            // the visibility of both views, so a recycled row does not keep the other state.
            if(stdnList.get(position).getProfilePic().equalsIgnoreCase("NA")){
                String abrev = ((""+stdnList.get(position).getStudentName().charAt(0)).toUpperCase());
                holder.tvNameImage.setText(abrev);
                holder.tvNameImage.setVisibility(View.VISIBLE);
                holder.imgProfile.setVisibility(View.GONE);
            }else {
                holder.tvNameImage.setVisibility(View.GONE);
                holder.imgProfile.setVisibility(View.VISIBLE);
                Picasso picasso = Picasso.with(getActivity());
                new AppUrls();
                // The stored profilePic is appended as the filePath query value; the placeholder
                // image shows until the load finishes.
                picasso.load("http://college.example/studentProfileDownload?filePath="+stdnList.get(position).getProfilePic())
                        .placeholder(R.drawable.default_student).into(holder.imgProfile);
            }
        }

        @Override
        public int getItemCount() {
            return stdnList.size();
        }
    }

    /**
     * Row model built in TestsResultsAdapter.onBindViewHolder from a student's name, picture and
     * id, plus one matching test average's percentage and grade.
     */
    class StudentRankObj {
        String studentName, percentage, grade, profilePic;
        int studentId;

        public String getProfilePic() {
            return profilePic;
        }

        public void setProfilePic(String profilePic) {
            this.profilePic = profilePic;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }
    }
}
