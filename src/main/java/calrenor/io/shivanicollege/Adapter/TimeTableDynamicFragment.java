/*
 * Shows the periods of a SectionTimeTableObj as rows stacked in a LinearLayout. newInstance puts
 * an int and the timetable into the argument Bundle, and onCreateView reads both back and inflates
 * the fragment layout. For each period it then inflates either a numbered subject/teacher row or a
 * break row and appends it to ll_periods.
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

import calrenor.io.shivanicollege.Model.SectionTTPeriods;
import calrenor.io.shivanicollege.Model.SectionTTSubjectTeacher;
import calrenor.io.shivanicollege.Model.SectionTimeTableObj;
import calrenor.io.shivanicollege.R;

public class TimeTableDynamicFragment extends Fragment {

    int val;
    LinearLayout ll_periods;
    View view;


    private static final String TAG = TimeTableDynamicFragment.class.getName();



    /**
     * The timetable is stored with putSerializable, so SectionTimeTableObj must be Serializable
     * for the Bundle to accept it.
     */
    public static TimeTableDynamicFragment newInstance(int someInt, SectionTimeTableObj tt) {
        TimeTableDynamicFragment myFragment = new TimeTableDynamicFragment();
        Log.v(TAG, "val 1- " + someInt);
        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        args.putSerializable("ttable", tt);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment must be created through newInstance, because the arguments are read here
        // without a null check.
        SectionTimeTableObj tt = (SectionTimeTableObj) getArguments().getSerializable("ttable");

        view = inflater.inflate(R.layout.fragment_timetable, container, false);
        val = getArguments().getInt("someInt", 0);
        ll_periods = view.findViewById(R.id.ll_periods);

        Log.v(TAG, "" + tt.getPeriods().size());

        for (int i = 0; i < tt.getPeriods().size(); i++) {

            // This local shadows the field, so the field still holds the fragment root that is
            // returned at the end.
            View view = inflater.inflate(R.layout.item_tt_period, container, false);
            // An isBreak value of "0" in any case gives a normal row and any other value gives a
            // break row. Numbering uses the list position i+1, so breaks also use up numbers: a
            // period after a break at index 2 shows 4.
            if (tt.getPeriods().get(i).getIsBreak().equalsIgnoreCase("0")) {
                ((TextView) view.findViewById(R.id.tv_no)).setText("" + (i + 1));
                if (tt.getPeriods().get(i).getSubjectTeacher().size() > 0) {
                    // Each subject and teacher is appended after a space, so two entries A and B
                    // give " A B". With an empty list only the subject shows "NA" and the teacher
                    // stays blank.
                    for (int j = 0; j < tt.getPeriods().get(i).getSubjectTeacher().size(); j++) {
                        ((TextView) view.findViewById(R.id.tv_subname)).setText(((TextView) view.findViewById(R.id.tv_subname)).getText() + " " + tt.getPeriods().get(i).getSubjectTeacher().get(j).getSubjectName());
                        ((TextView) view.findViewById(R.id.tv_teachername)).setText(((TextView) view.findViewById(R.id.tv_teachername)).getText() + " " + tt.getPeriods().get(i).getSubjectTeacher().get(j).getTeacherName());
                    }
                } else {
                    ((TextView) view.findViewById(R.id.tv_subname)).setText("NA");
                }

            } else {
                // This replaces the period row inflated above, which is then discarded.
                view = inflater.inflate(R.layout.item_tt_break, container, false);
                ((TextView) view.findViewById(R.id.tv_break)).setText(tt.getPeriods().get(i).getBreakDesc());
            }

            ll_periods.addView(view);

        }

        // This returns the fragment root held in the field, not the last row.
        return view;
    }
}
