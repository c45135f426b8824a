/*
 * Shows one homework category as a list of dates, each date holding a nested vertical list of the
 * homeworks set on it. The HomeWork object arrives through the fragment arguments. DateAdapter
 * binds one row per date and builds a fresh HWAdapter for that date's entries, and HWAdapter reads
 * the fragment's homeWork and host TeacherHomeWorks activity for values shared by every entry.
 * Tapping an entry opens TeacherHWDetails with that entry plus ids taken from the host activity
 * and the intent that launched it. The view fields are bound by ButterKnife in onCreateView and
 * released in onDestroyView.
 */
package calrenor.io.shivanicollege.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import calrenor.io.shivanicollege.Model.HomeWork;
import calrenor.io.shivanicollege.Model.HomeWorkDetail;
import calrenor.io.shivanicollege.Model.HomeWorkDetails;
import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.TeacherHWDetails;
import calrenor.io.shivanicollege.TeacherHomeWorks;

public class TeacherHWDynamicFragment extends Fragment {
    private static final String TAG = TeacherHWDynamicFragment.class.getName();
    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null on unbind, so they are only
     * valid while the view exists.
     */
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    @BindView(R.id.ll_totals)
    LinearLayout llTotals;

    int someInt;
    View view;
    /**
     * A field, so it outlives a destroyed view; onCreateView clears it before refilling it.
     */
    List<HomeWorkDetail> listHomeWorkDetails = new ArrayList<>();
    HomeWork homeWork;

    DateAdapter dateAdapter;
    Unbinder unbinder;
    TeacherHomeWorks teachHW;

    /**
     * The keys 'someInt' and 'homework' must match the reads in onCreateView.
     */
    public static TeacherHWDynamicFragment newInstance(int someInt, HomeWork homeWork) {
        TeacherHWDynamicFragment teacherHWDynamicFragment = new TeacherHWDynamicFragment();

        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        args.putSerializable("homework", homeWork);
        teacherHWDynamicFragment.setArguments(args);

        return teacherHWDynamicFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_homework_list, container, false);

        // Must run before viewRecycler or llTotals is touched. The Unbinder is kept so
        // onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);

        someInt = getArguments().getInt("someInt", 0);
        homeWork = (HomeWork) getArguments().getSerializable("homework");
        // The host must be a TeacherHomeWorks activity or this cast throws. HWAdapter's click
        // handler uses it for the branch and section ids.
        teachHW = (TeacherHomeWorks) getActivity();

        // Without the clear, re-creating the view (for example when returning from the back stack)
        // would append the same dates a second time.
        listHomeWorkDetails.clear();
        listHomeWorkDetails.addAll(homeWork.getHomeWorkDetails());

        viewRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        llTotals.setVisibility(View.GONE);
        // The adapter holds this same list instance, so it sees the refilled contents.
        dateAdapter = new DateAdapter(listHomeWorkDetails);
        viewRecycler.setAdapter(dateAdapter);

        return view;
    }

    /**
     * Outer adapter with one row per HomeWorkDetail, showing its date above a nested list.
     */
    class DateAdapter extends RecyclerView.Adapter<DateAdapter.ViewHolder> {
        List<HomeWorkDetail> listhwDetails;

        DateAdapter(List<HomeWorkDetail> listhwDetails) {
            this.listhwDetails = listhwDetails;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hw_date, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
            holder.tvDate.setText(listhwDetails.get(i).getHWdate());

            // Nested list of the homeworks given on this date
            List<HomeWorkDetails> listDetail = new ArrayList<>();
            // A new list and a new nested adapter are built on every bind, so a recycled row shows
            // only this date's homeworks.
            listDetail.clear();
            listDetail.addAll(listhwDetails.get(i).getHomeWorkDetail());
            holder.rvHWLIst.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The date just shown is passed down as the creation date each entry sends on click.
            HWAdapter hwAdapter = new HWAdapter(listDetail, holder.tvDate.getText().toString());
            holder.rvHWLIst.setAdapter(hwAdapter);

        }

        @Override
        public int getItemCount() {
            return listhwDetails.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvDate;
            RecyclerView rvHWLIst;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvDate = itemView.findViewById(R.id.hwDate);
                rvHWLIst = itemView.findViewById(R.id.rv_hw_list);
            }
        }
    }

    /**
     * Inner adapter for one date's homeworks. Every entry's type label is the same description
     * taken from the fragment's homeWork.
     */
    class HWAdapter extends RecyclerView.Adapter<HWAdapter.ViewHolder> {
        List<HomeWorkDetails> listHwDetail;
        String createdDate;

        HWAdapter(List<HomeWorkDetails> subList, String createdDate) {
            this.listHwDetail = subList;
            this.createdDate = createdDate;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_homeworkdetails_teacher, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            holder.tvHWName.setText(listHwDetail.get(position).getSubjectName());
            holder.tvHwDesc.setText(listHwDetail.get(position).getHomeworkDetail());
            holder.tvHwType.setText(homeWork.getHomeWorkDesc());
            holder.tvComp.setText(listHwDetail.get(position).getSubmitted());
            holder.tvPending.setText(listHwDetail.get(position).getNotSubmitted());

            // Fixed prefix followed by the submission date string as received.
            holder.tvSubmitDate.setText("Submit by " + listHwDetail.get(position).getSubmissionDate());

            // The attachment icon shows only when the entry has at least one file. Both branches
            // set visibility because holders are reused across positions.
            if (listHwDetail.get(position).getFilesDetails().isEmpty()) {
                holder.imgAttachments.setVisibility(View.GONE);
            } else {
                holder.imgAttachments.setVisibility(View.VISIBLE);
            }
            // position is captured as final, so the handler opens the entry bound here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), TeacherHWDetails.class);
                    intent.putExtra("hwObj", listHwDetail.get(position));
                    intent.putExtra("hwCreatedDate", createdDate);
                    intent.putExtra("homeworkType", homeWork.getHomeWorkDesc());
                    intent.putExtra("homeworkTypeId", homeWork.getHomeworkTypeId());
                    intent.putExtra("branchId", teachHW.getBranchId());
                    intent.putExtra("sectionId", teachHW.getSectionId());
                    // courseId and userId are forwarded from the intent that started the host
                    // activity.
                    intent.putExtra("courseId", getActivity().getIntent().getStringExtra("courseId"));
                    intent.putExtra("userId", getActivity().getIntent().getStringExtra("userId"));

                    // Copies the host intent's 'subjects' extra into a new ArrayList so it can be
                    // put as a Serializable. The host's intent must carry that extra as a list.
                    List<Object> subjectList = new ArrayList<>();
                    subjectList.addAll((List<?>) getActivity().getIntent().getSerializableExtra("subjects"));
                    intent.putExtra("subjects", (Serializable) subjectList);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return listHwDetail.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvHWName, tvSubmitDate, tvHwDesc, tvHwType, tvComp, tvPending;
            ImageView imgAttachments;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvHWName = itemView.findViewById(R.id.tv_subname);
                tvSubmitDate = itemView.findViewById(R.id.tv_subdate);
                tvHwDesc = itemView.findViewById(R.id.tv_hwdescp);
                tvHwType = itemView.findViewById(R.id.tv_hwtype);
                tvComp = itemView.findViewById(R.id.tv_comp);
                tvPending = itemView.findViewById(R.id.tv_pending);
                imgAttachments = itemView.findViewById(R.id.img_attachments);
            }
        }
    }

    /**
     * Releases the ButterKnife bindings. Unbind throws if called twice, so it must run exactly
     * once per created view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }
}
