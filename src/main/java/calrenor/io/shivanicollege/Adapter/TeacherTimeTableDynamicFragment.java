/*
 * Lists the teaching periods held in one timetable object. The TeacherTimeTableObj is read from
 * the fragment arguments, and onCreateView inflates one row per period into a vertical
 * LinearLayout. Each row shows the period id, the class and section, and the subject.
 */
package calrenor.io.shivanicollege.Adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import calrenor.io.shivanicollege.Model.TeacherTimeTableObj;
import calrenor.io.shivanicollege.R;

public class TeacherTimeTableDynamicFragment extends Fragment {
    private static final String TAG = TeacherTimeTableDynamicFragment.class.getName();

    LinearLayout ll_periods;

    int someInt;
    View view;

    /**
     * The argument keys 'someInt' and 'ttable' must match the reads in onCreateView.
     */
    public static TeacherTimeTableDynamicFragment newInstance(int someInt, TeacherTimeTableObj ttObj) {
        TeacherTimeTableDynamicFragment teacherTimeTableDynamicFragment = new TeacherTimeTableDynamicFragment();
        Log.v(TAG, "val 1- " + someInt);

        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        args.putSerializable("ttable", ttObj);
        teacherTimeTableDynamicFragment.setArguments(args);

        return teacherTimeTableDynamicFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TeacherTimeTableObj teacherTimeTableObj = (TeacherTimeTableObj) getArguments().getSerializable("ttable");

        view = inflater.inflate(R.layout.fragment_timetable, container, false);

        someInt = getArguments().getInt("someInt", 0);

        ll_periods = (LinearLayout) view.findViewById(R.id.ll_periods);

        // Logs the number of periods before the rows are built.
        Log.v(TAG, "" + teacherTimeTableObj.getPeriodDetails().size());

        // Rows appear in list order; an empty period list leaves ll_periods empty.
        for (int i = 0; i < teacherTimeTableObj.getPeriodDetails().size(); i++) {
            View viewElements = inflater.inflate(R.layout.item_teacher_tt_period, container, false);

            TextView tv_no = viewElements.findViewById(R.id.tv_no);
            // String concatenation makes the argument a String, so setText never treats a numeric
            // id as a resource id.
            tv_no.setText("" + teacherTimeTableObj.getPeriodDetails().get(i).getPeriodId());

            TextView tv_clsSec = viewElements.findViewById(R.id.tv_clsSec);
            // Class and section are joined with ' . ', so class '8' and section 'A' show as '8 .
            // A'.
            tv_clsSec.setText(teacherTimeTableObj.getPeriodDetails().get(i).getClassName() + " . " + teacherTimeTableObj.getPeriodDetails().get(i).getSectionName());

            TextView tv_subname = viewElements.findViewById(R.id.tv_subname);
            tv_subname.setText(teacherTimeTableObj.getPeriodDetails().get(i).getSubjectName());

            // Each row is inflated unattached and added here, which keeps the order of
            // getPeriodDetails().
            ll_periods.addView(viewElements);

        }

        return view;
    }
}
