/*
 * A tab page whose one wired action opens RecordedClasses when the recordings item is tapped.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class StudentBottomFragMySchool extends Fragment {

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public StudentBottomFragMySchool() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_frag_myschool, container, false);
        view.findViewById(R.id.tv_recordings).setOnClickListener(v -> startActivity(new Intent(getActivity(), RecordedClasses.class)));
        return view;
    }
}
