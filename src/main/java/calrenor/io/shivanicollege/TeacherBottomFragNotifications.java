/*
 * Shows the teacher's notifications tab by inflating a fixed layout without attaching it to the
 * container; it holds no state and wires no behaviour.
 */
package calrenor.io.shivanicollege;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class TeacherBottomFragNotifications extends Fragment {

    /**
     * The empty public constructor lets the framework recreate this fragment by reflection.
     */
    public TeacherBottomFragNotifications(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teacher_bottom_notifications,container,false);


        return view;
    }
}
