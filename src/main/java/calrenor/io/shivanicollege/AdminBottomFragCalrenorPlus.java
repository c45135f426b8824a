package calrenor.io.shivanicollege;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class AdminBottomFragCalrenorPlus extends Fragment {

    public AdminBottomFragCalrenorPlus() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.admin_bottom_frag_calrenor_plus, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.ll_manageMembers, R.id.ll_staffAttendance, R.id.ll_transport, R.id.ll_calendar, R.id.ll_gallery, R.id.ll_messg, R.id.set, R.id.ll_circular})
    public void onViewClicked(View view) {
    }
}
