/*
 * Fragment for one report card's marks: newInstance stores the ReportCardDetails in the argument
 * bundle under "reportCard", and onCreateView reads it back and returns the inflated marks layout.
 * Keeping the object in the arguments lets the framework recreate the fragment with the same
 * report card.
 */
package calrenor.io.shivanicollege.Adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import calrenor.io.shivanicollege.Model.ReportCardDetails;
import calrenor.io.shivanicollege.R;

public class ReportCardMarksDynamicFragment extends Fragment {
    
    private static final String TAG = ReportCardMarksDynamicFragment.class.getName();
    View view;

    public static ReportCardMarksDynamicFragment newInstance(ReportCardDetails rcms) {
        ReportCardMarksDynamicFragment fragment = new ReportCardMarksDynamicFragment();
        Bundle args = new Bundle();
        args.putSerializable("reportCard",rcms);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cast back from Serializable; a bundle without this key gives null here.
        ReportCardDetails rcms = (ReportCardDetails) getArguments().getSerializable("reportCard");
        view = inflater.inflate(R.layout.layout_reportcard_marks, container, false);

        return view;
    }

}
