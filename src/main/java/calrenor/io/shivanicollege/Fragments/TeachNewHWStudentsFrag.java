/*
 * Lets a teacher pick individual students for a new homework from the student list held by the
 * hosting TeacherNewHomework activity. The fragment copies that list into studList and shows it as
 * a vertical list with checkboxes. studTopList is shared by both adapters and holds the picked
 * students, shown in a horizontal strip above the list. Checking a row appends the student to the
 * strip, and unchecking the row or tapping its strip entry removes it; both paths keep the checked
 * flag on the shared TeacherHwStudentObj objects in step. The add button hands the picked
 * students' IDs back to the activity.
 */
package calrenor.io.shivanicollege.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import calrenor.io.shivanicollege.Model.TeacherHwStudentObj;
import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.TeacherNewHomework;

public class TeachNewHWStudentsFrag extends Fragment implements SearchView.OnQueryTextListener {
    private static final String TAG = TeachNewHWStudentsFrag.class.getName();
    View teachHWFragStudView;
    Unbinder unbinder;
    @BindView(R.id.rv_studTopList)
    RecyclerView rvStudTopList;
    @BindView(R.id.search_studlist)
    SearchView searchStudlist;
    @BindView(R.id.rv_studList)
    RecyclerView rvStudList;

    /**
     * Holds the same TeacherHwStudentObj instances as the activity's list, so checked flags set
     * here are also visible on the activity's objects.
     */
    List<TeacherHwStudentObj> studList = new ArrayList<>();
    /**
     * Selected students in the order they were picked; both adapters change this one list
     * instance.
     */
    List<TeacherHwStudentObj> studTopList = new ArrayList<>();

    TeacherNewHomework tNewHW;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        teachHWFragStudView = inflater.inflate(R.layout.fragment_teach_new_hwstudents, container, false);
        unbinder = ButterKnife.bind(this, teachHWFragStudView);
        // The cast requires the fragment to be hosted by TeacherNewHomework; any other activity
        // throws ClassCastException here.
        tNewHW = (TeacherNewHomework) getActivity();
        // Fragment fields outlive onDestroyView, so clearing first keeps the list from doubling
        // when the view is created again.
        studList.clear();
        studList.addAll(tNewHW.studList);
        Log.v(TAG, "studList - " + studList.size());
        for (int i = 0; i < studList.size(); i++) {
            Log.v(TAG, "rollNo -- " + studList.get(i).getRollnumber());
            Log.v(TAG, "rollNo -- " + studList.get(i).getStudentName());
        }

        searchStudlist.setOnQueryTextListener(this);
        rvStudList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStudTopList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The strip adapter is built first because the full-list adapter needs it to refresh and
        // scroll the strip after each check change.
        StudentTopListAdapter studentTopListAdapter = new StudentTopListAdapter(getActivity(), studTopList, studList);
        rvStudTopList.setAdapter(studentTopListAdapter);
        StudentListAdapter studentListAdapter = new StudentListAdapter(getActivity(), studList, rvStudTopList, studTopList, studentTopListAdapter);
        rvStudList.setAdapter(studentListAdapter);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rvStudList.addItemDecoration(itemDecorator);
        return teachHWFragStudView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * Collects the selected students' IDs as strings, in pick order, and passes them to the
     * activity. With nothing picked, it only shows a toast. Example: picking IDs 12 and then 7
     * passes ["12", "7"].
     */
    @OnClick(R.id.btn_addHW)
    public void onViewClicked() {

        if (studTopList.size() > 0) {
            List<String> targetIds = new ArrayList<>();
            for (int i = 0; i < studTopList.size(); i++) {
                targetIds.add("" + studTopList.get(i).getStudentId());
            }

            tNewHW.setFrag2Values(targetIds);

        } else {
            Toast.makeText(getActivity(), "Please select alteast One Student", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is set again whenever the user comes back to this
        // fragment.
        tNewHW.settoolbbarTitle("Assign to individual students",0);
    }

    /**
     * list is the full student list. list_filtered is what is displayed; it starts as the same
     * instance and is replaced only by the filter.
     */
    public class StudentListAdapter extends RecyclerView.Adapter<TeachNewHWStudentsFrag.StudentListAdapter.ViewHolder> implements Filterable {
        Context ctx;
        List<TeacherHwStudentObj> list;
        List<TeacherHwStudentObj> top_list;
        List<TeacherHwStudentObj> list_filtered;
        RecyclerView topScroll;
        StudentTopListAdapter studentTopListAdapter;

        StudentListAdapter(Context ctx, List<TeacherHwStudentObj> list, RecyclerView topScroll, List<TeacherHwStudentObj> studTopList, StudentTopListAdapter studentTopListAdapter) {
            this.ctx = ctx;
            this.list = list;
            this.list_filtered = list;
            this.top_list = studTopList;
            this.topScroll = topScroll;
            this.studentTopListAdapter = studentTopListAdapter;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.item_studlist, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
            Log.v(TAG, "rollNo - " + list_filtered.get(i).getRollnumber());
            viewHolder.tvStudRollNo.setText(list_filtered.get(i).getRollnumber());
            viewHolder.tvStudName.setText(list_filtered.get(i).getStudentName());

            // Gives the strip adapter a reference back to this adapter so its remove clicks can
            // refresh these rows; it is set on every bind, so it exists once any row has been
            // shown.
            studentTopListAdapter.adapterInit(this);

            // Detach the listener so restoring the checked state doesn't trigger it
            if (list_filtered.get(i).isChecked()) {
                viewHolder.checkBox.setOnCheckedChangeListener(null);
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setOnCheckedChangeListener(null);
                viewHolder.checkBox.setChecked(false);
            }

            // Flips the stored flag rather than reading isChecked. It writes the new flag on the
            // matching object in both the full and the displayed list, found with indexOf, and
            // then updates the strip.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (list_filtered.get(i).isChecked()) {
                        int pos = list.indexOf(list_filtered.get(i));
                        list.get(pos).setChecked(false);
                        list_filtered.get(i).setChecked(false);
                    } else {
                        int pos = list.indexOf(list_filtered.get(i));
                        list.get(pos).setChecked(true);
                        list_filtered.get(i).setChecked(true);
                    }
                    handle(i);
                }
            });

            // Tapping anywhere on the row toggles the checkbox, which fires the listener above, so
            // row taps and checkbox taps take the same path.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list_filtered.get(i).isChecked()) {
                        viewHolder.checkBox.setChecked(false);
                    } else {
                        viewHolder.checkBox.setChecked(true);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list_filtered.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position gives every row its own view type, so a recycled holder is only
         * reused for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Appends the student to the strip when the flag is now set, or finds and removes it when
         * the flag is cleared, then refreshes the strip. The scroll is posted so it runs after the
         * strip has laid out its new items. With three students picked and a fourth added,
         * getItemCount is 4 and the strip scrolls to position 3.
         */
        public void handle(int i) {
            if (list_filtered.get(i).isChecked()) {
                top_list.add(list_filtered.get(i));
                studentTopListAdapter.notifyDataSetChanged();
                topScroll.post(new Runnable() {
                    @Override
                    public void run() {

                        topScroll.smoothScrollToPosition(studentTopListAdapter.getItemCount() - 1);
                    }
                });
            } else {
                int pos = top_list.indexOf(list_filtered.get(i));
                top_list.remove(top_list.get(pos));
                studentTopListAdapter.notifyDataSetChanged();
                // After the last selected student is removed there is nothing to scroll to, so the
                // scroll is skipped.
                if (top_list.size() > 0) {
                    topScroll.post(new Runnable() {
                        @Override
                        public void run() {

                            topScroll.smoothScrollToPosition(studentTopListAdapter.getItemCount() - 1);
                        }
                    });
                }
            }
        }

        /**
         * Matches roll number or name with a case-sensitive contains, so "Ra" matches "Ravi" but
         * not "ravi"; an empty query brings back the full list.
         */
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    List<TeacherHwStudentObj> matched;
                    if (charString.isEmpty()) {
                        matched = list;
                    } else {
                        List<TeacherHwStudentObj> filteredList = new ArrayList<>();
                        for (TeacherHwStudentObj school : list) {
                            if (school.getRollnumber().contains(charString) || school.getStudentName().contains(charString)) {
                                filteredList.add(school);
                            }
                        }
                        matched = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = matched;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // The displayed list is swapped as a whole while the full list stays
                    // untouched, so checked flags survive from one search to the next.
                    list_filtered = (List<TeacherHwStudentObj>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imgDp;
            TextView tvStudRollNo, tvStudName;
            CheckBox checkBox;

            ViewHolder(View itemView) {
                super(itemView);
                checkBox = (CheckBox) itemView.findViewById(R.id.check);
                imgDp = (ImageView) itemView.findViewById(R.id.img_dp);
                tvStudRollNo = (TextView) itemView.findViewById(R.id.tv_studrollno);
                tvStudName = (TextView) itemView.findViewById(R.id.tv_studname);
            }
        }
    }

    /**
     * list is studTopList; list_second is the full student list, used to clear a removed student's
     * checked flag.
     */
    public class StudentTopListAdapter extends RecyclerView.Adapter<TeachNewHWStudentsFrag.StudentTopListAdapter.ViewHolder> {
        Context ctx;
        List<TeacherHwStudentObj> list;
        List<TeacherHwStudentObj> list_second;
        StudentListAdapter adapter;

        StudentTopListAdapter(Context ctx, List<TeacherHwStudentObj> list, List<TeacherHwStudentObj> studSameClsList) {
            this.ctx = ctx;
            this.list = list;
            this.list_second = studSameClsList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.item_studtoplist, parent, false);
            return new ViewHolder(view);
        }

        public void adapterInit(StudentListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            viewHolder.tvStudname.setText(list.get(i).getStudentName());

            // Tapping a selected student removes it and unchecks it in the full list
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position in the full list is looked up before list.remove(i), because
                    // afterwards list.get(i) would be a different student or out of range.
                    int pos = list_second.indexOf(list.get(i));
                    list.remove(i);
                    list_second.get(pos).setChecked(false);
                    notifyDataSetChanged();
                    // Refreshes the full list so the removed student's checkbox rebinds unchecked;
                    // this needs adapterInit to have run, which every full-list bind does.
                    adapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvStudname;
            ImageView tvDp, close;

            ViewHolder(View itemView) {
                super(itemView);
                tvStudname = (TextView) itemView.findViewById(R.id.tv_studname);
                close = (ImageView) itemView.findViewById(R.id.close);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; rvStudTopList, searchStudlist and rvStudList stay null until
        // the next onCreateView.
        unbinder.unbind();
    }
}
