/*
 * Shows the current chapter name, taken from the hosting StudentCourseTopicView activity, and
 * passes taps on the take-test view back to that activity's startTest(). ButterKnife binds the
 * views in onCreateView, and the stored Unbinder releases them in onDestroyView. Both casts need
 * the host to be a StudentCourseTopicView.
 */
package calrenor.io.shivanicollege.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.StudentCourseTopicView;

public class StudentCourseTestFrag extends Fragment {
    private static final String TAG = "SriRam -" + StudentCourseTestFrag.class.getName();
    View view;
    @BindView(R.id.tv_chapName)
    TextView tvChapName;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_studentcourse_test, container, false);
        unbinder = ButterKnife.bind(this, view);
        tvChapName.setText(((StudentCourseTopicView) getActivity()).getchapName());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Wired up by the binding class, whose debouncing listener filters out rapid repeat taps
     * before calling this.
     */
    @OnClick(R.id.tv_takeTest)
    public void onViewClicked() {
        ((StudentCourseTopicView) getActivity()).startTest();
    }
}
