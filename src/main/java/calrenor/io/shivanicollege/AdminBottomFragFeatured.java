package calrenor.io.shivanicollege;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class AdminBottomFragFeatured extends Fragment {

    @BindView(R.id.sp_branch)
    Spinner spBranch;
    @BindView(R.id.sp_course)
    Spinner spCourse;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.tv_late_stud)
    TextView tvLateStud;
    @BindView(R.id.tv_present_stud)
    TextView tvPresentStud;
    @BindView(R.id.tv_absent_stud)
    TextView tvAbsentStud;
    @BindView(R.id.tv_group_staff)
    TextView tvGroupStaff;
    @BindView(R.id.tv_late_teacher)
    TextView tvLateTeacher;
    @BindView(R.id.tv_present_teach)
    TextView tvPresentTeach;
    @BindView(R.id.tv_absent_teach)
    TextView tvAbsentTeach;
    @BindView(R.id.tv_takeAttendance)
    TextView tvTakeAttendance;
    @BindView(R.id.tv_attendNottaken)
    TextView tvAttendNottaken;
    @BindView(R.id.tv_lr_stud)
    TextView tvLrStud;
    @BindView(R.id.tv_lr_staff)
    TextView tvLrStaff;
    @BindView(R.id.tv_no_exams)
    TextView tvNoExams;
    @BindView(R.id.et_add_checklist)
    EditText etAddChecklist;
    @BindView(R.id.rv_fees_list)
    RecyclerView rvFeesList;

    public AdminBottomFragFeatured() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.admin_bottom_frag_featured, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.ll_staffLeaveRequest, R.id.cv_msg, R.id.tv_todo_view_more, R.id.ll_staffattendance, R.id.img_addCheckList, R.id.tv_testViewAll, R.id.cv_gallery})
    public void onViewClicked(View view) {
    }
}
