/*
 * Inflates the personal-notes diary layout and returns it as the fragment's view, with no binding,
 * data loading or state of its own.
 */
package calrenor.io.shivanicollege.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import calrenor.io.shivanicollege.R;

public class StudentDiaryPersonalNotes extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diary_frag_personalnotes, container, false);
        return view;
    }

}
