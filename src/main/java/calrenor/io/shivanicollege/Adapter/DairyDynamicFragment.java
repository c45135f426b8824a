/*
 * Shows a homework summary for one HomeWork object: it counts the homework items into total,
 * completed and incomplete figures, then lists them grouped by date. The HomeWork given to
 * newInstance travels through the argument bundle as a Serializable and is read back in
 * onCreateView. Its HomeWorkDetail entries feed an outer DateAdapter, and each date row builds its
 * own inner HWAdapter over that date's HomeWorkDetails. Tapping an item opens StudentHWDetails
 * with that item, its date text and the HomeWork description. ButterKnife binds the summary views
 * in onCreateView and unbind clears them in onDestroyView, so they are usable only between those
 * two calls.
 */
package calrenor.io.shivanicollege.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import calrenor.io.shivanicollege.Model.HomeWork;
import calrenor.io.shivanicollege.Model.HomeWorkDetail;
import calrenor.io.shivanicollege.Model.HomeWorkDetails;
import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.StudentHWDetails;

public class DairyDynamicFragment extends Fragment {
    private static final String TAG = DairyDynamicFragment.class.getName();
    View view;
    int val;
    HomeWork homeWork;
    /**
     * Owned by the fragment and passed by reference to DateAdapter, so the adapter sees the same
     * entries that onCreateView fills in.
     */
    List<HomeWorkDetail> listHomeWorkDetails = new ArrayList<>();
    @BindView(R.id.tvTotalHw)
    TextView tvTotalHw;
    @BindView(R.id.tvCompleted)
    TextView tvCompleted;
    @BindView(R.id.tvIncomplete)
    TextView tvIncomplete;
    @BindView(R.id.view_recycler)
    RecyclerView viewRecycler;
    Unbinder unbinder;
    DateAdapter dateAdapter;

    /**
     * Only the HomeWork goes into the arguments; keeping it in the bundle lets the framework
     * rebuild the fragment with the same data after recreation.
     */
    public static DairyDynamicFragment newInstance(int val, HomeWork homeWork) {
        DairyDynamicFragment fragmentFirst = new DairyDynamicFragment();
        Bundle args = new Bundle();
        args.putSerializable("homework",homeWork);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_homework_list, container, false);
        // Binding must run before the counts are written to the TextViews below, because those
        // fields stay null until then.
        unbinder = ButterKnife.bind(this,view);
        val = getArguments().getInt("someInt", 0);
        homeWork = (HomeWork) getArguments().getSerializable("homework");
        listHomeWorkDetails.clear();
        // clear() acts on this fragment's own list. The HomeWork's items are copied into it, so the
        // HomeWork's list stays whole when the view is created again.
        listHomeWorkDetails.addAll(homeWork.getHomeWorkDetails());
        viewRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Every HomeWorkDetails under every date counts once in the total. An isCompleted of "0"
        // (any case) counts as incomplete, and any other string counts as completed. Example:
        // dates holding 3 items (one "0") and 2 items (both "1") give 5 total, 4 completed and 1
        // incomplete. A null isCompleted throws NullPointerException.
        int totalCount=0, completed=0, inCompleted=0;
        for(int i=0; i<listHomeWorkDetails.size();i++){
            List<HomeWorkDetails> listHwDetail = new ArrayList<>();
            listHwDetail.addAll(listHomeWorkDetails.get(i).getHomeWorkDetail());
            totalCount = totalCount+listHwDetail.size();

            for(int j=0;j<listHwDetail.size();j++){
                if(listHwDetail.get(j).getIsCompleted().equalsIgnoreCase("0")){
                    inCompleted++;
                }else {
                    completed++;
                }
            }

        }
        // Appending "" turns the int into text; passing the bare int would make setText treat it
        // as a string resource id.
        tvTotalHw.setText(totalCount+"");
        tvCompleted.setText(completed+"");
        tvIncomplete.setText(inCompleted+"");
        dateAdapter = new DateAdapter(listHomeWorkDetails);
        viewRecycler.setAdapter(dateAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second unbind without a new bind throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Outer list with one row per HomeWorkDetail, which is one date; each row hosts a nested
     * RecyclerView of that date's homework items.
     */
    class DateAdapter extends RecyclerView.Adapter<DateAdapter.ViewHolder> {

        List<HomeWorkDetail> listhwDetails;

        DateAdapter(List<HomeWorkDetail> listhwDetails) {
            this.listhwDetails = listhwDetails;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvDate;
            RecyclerView rvHWLIst;
            public ViewHolder(View view) {
                super(view);
                tvDate = view.findViewById(R.id.hwDate);
                rvHWLIst = view.findViewById(R.id.rv_hw_list);
            }
        }

        @Override
        public DateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hw_date, parent, false);
            DateAdapter.ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            holder.tvDate.setText(listhwDetails.get(position).getHWdate());
            // A fresh list on every bind, so the inner adapter's list is separate from the model's
            // own list.
            List<HomeWorkDetails> listHwDetail = new ArrayList<>();
            listHwDetail.clear();
            listHwDetail.addAll(listhwDetails.get(position).getHomeWorkDetail());
            holder.rvHWLIst.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The date text just set on this row is passed on as the items' created date, which
            // the click handler later forwards.
            HWAdapter hwAdapter = new HWAdapter(listHwDetail,holder.tvDate.getText().toString());
            holder.rvHWLIst.setAdapter(hwAdapter);
        }

        @Override
        public int getItemCount() {
            return listhwDetails.size();
        }
    }

    /**
     * Inner list for one date's items; it reads the fragment's homeWork field for the type text,
     * so it depends on onCreateView having set that field.
     */
    class HWAdapter extends RecyclerView.Adapter<HWAdapter.ViewHolder> {

        List<HomeWorkDetails> listHwDetail;
        String createdDate;

        HWAdapter(List<HomeWorkDetails> listHwDetail, String createdDate) {
            this.listHwDetail = listHwDetail;
            this.createdDate  = createdDate;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvHWName, tvCompletion, tvSubmitDate, tvHwDesc, tvHwType;
            ImageView imgAttachments;
            public ViewHolder(View view) {
                super(view);
                tvHWName = view.findViewById(R.id.tv_subname);
                tvCompletion = view.findViewById(R.id.tv_status);
                tvSubmitDate = view.findViewById(R.id.tv_subdate);
                tvHwDesc     = view.findViewById(R.id.tv_hwdescp);
                tvHwType     = view.findViewById(R.id.tv_hwtype);
                imgAttachments = view.findViewById(R.id.img_attachments);
            }
        }

        @Override
        public HWAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hw, parent, false);
            HWAdapter.ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.tvHWName.setText(listHwDetail.get(position).getSubjectName());
            holder.tvHwDesc.setText(listHwDetail.get(position).getHomeDetails());
            // Every item shows the same HomeWork description as its type, not a value of its own.
            holder.tvHwType.setText(homeWork.getHomeWorkDesc());
            holder.tvSubmitDate.setText("Submit by "+listHwDetail.get(position).getSubmissionDate());
            // Both branches set the text and the icon, so a recycled row never keeps the previous
            // item's status.
            if(listHwDetail.get(position).getIsCompleted().equalsIgnoreCase("0")){
                holder.tvCompletion.setText("Incomplete");
                holder.tvCompletion.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tick_incomp, 0,0);
            }else {
                holder.tvCompletion.setText("Complete");
                holder.tvCompletion.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tick_greencirbg,0,0);
            }
            // The attachment icon shows only when the item has at least one file entry; an empty
            // list hides it.
            if(listHwDetail.get(position).getFilesDetails().isEmpty()){
                holder.imgAttachments.setVisibility(View.GONE);
            }else {
                holder.imgAttachments.setVisibility(View.VISIBLE);
            }
            // The position is captured at bind time. The intent carries that item, this row's date
            // string and the HomeWork description as extras for the started StudentHWDetails
            // activity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent studentHWDetails = new Intent(getActivity(), StudentHWDetails.class);
                    studentHWDetails.putExtra("hwObj", listHwDetail.get(position));
                    studentHWDetails.putExtra("hwCreatedDate",createdDate);
                    studentHWDetails.putExtra("homeworkType",homeWork.getHomeWorkDesc());
                    startActivity(studentHWDetails);
                }
            });
        }

        @Override
        public int getItemCount() {
            return listHwDetail.size();
        }
    }
}
