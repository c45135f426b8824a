package calrenor.io.shivanicollege;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class AdminBottomFragCourse extends Fragment {

    @BindView(R.id.sp_course)
    Spinner spCourse;
    @BindView(R.id.sp_class)
    Spinner spClass;
    @BindView(R.id.sp_content)
    Spinner spContent;
    @BindView(R.id.rv_sub_list)
    RecyclerView rvSubList;

    public AdminBottomFragCourse() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.admin_bottom_frag_course, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
