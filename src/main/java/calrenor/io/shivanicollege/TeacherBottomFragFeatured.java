/*
 * Builds the teacher home tab. It greets the stored teacher by name, shows today's date and lists
 * the teacher's to-do notes from the local database as checkboxes. The notes are reloaded on every
 * resume and after each add. Ticking a box saves the new completed state to the database and to
 * the in-memory note at the same time. A single click handler sends each tile to its screen. The
 * gallery tile instead runs a fetch task with the branch id, and the test tile asks the host
 * activity to switch tabs.
 */
package calrenor.io.shivanicollege;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import calrenor.io.shivanicollege.Model.Note;
import calrenor.io.shivanicollege.Model.TeacherObj;
import calrenor.io.shivanicollege.Utils.DatabaseHelper;

/**
 * Fields bound in onCreateView are valid only until onDestroyView unbinds them.
 */
public class TeacherBottomFragFeatured extends Fragment {

    View view;
    Unbinder unbinder;

    @BindView(R.id.username_featured)
    TextView usernameFeatured;
    @BindView(R.id.tv_datetime)
    TextView tvDatetime;
    @BindView(R.id.rv_courseGrid)
    RecyclerView rvCourseGrid;
    @BindView(R.id.et_add_checklist_teacher)
    EditText etAddChecklist;

    SharedPreferences sh_Pref;
    TeacherObj teacherObj;
    DatabaseHelper db;
    private List<Note> notesList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.teacher_bottom_frag_featured, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        // The teacher's name, user id and branch id are read from the JSON saved in shared
        // preferences under "teacherObj".
        teacherObj = new Gson().fromJson(sh_Pref.getString("teacherObj", ""), TeacherObj.class);
        // The greeting is always "Good Morning", and Html.fromHtml shows the user name in bold.
        String s = "Good Morning" + " <b>" + teacherObj.getUserName() + "</b> ";
        usernameFeatured.setText(Html.fromHtml(s));
        // The pattern gives the full weekday name, a two-digit day, the short month name and a
        // four-digit year.
        tvDatetime.setText(new SimpleDateFormat("EEEE, dd MMM yyyy").format(new Date()));

        db = new DatabaseHelper(getActivity());
        rvCourseGrid.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here shows any notes added or ticked on the to-do screen when the user returns
        // to this tab.
        loadNotes();
    }

    private void loadNotes() {
        // The same list instance is refilled, and a new adapter then wraps it.
        notesList.clear();
        notesList.addAll(db.getAllNotes("TEACHER"));
        rvCourseGrid.setAdapter(new CheckAdapter(notesList));
    }

    @OnClick({R.id.cv_msg, R.id.cv_circulars, R.id.cv_gallery, R.id.tv_myattendance, R.id.tv_viewallTests, R.id.tv_timeTable, R.id.tv_calEvents, R.id.img_addCheckList_teacher, R.id.tv_todo_view_more_teacher, R.id.tv_live_classes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_todo_view_more_teacher:
                startActivity(new Intent(getActivity(), ToDoActivity.class).putExtra("type", "TEACHER"));
                break;
            case R.id.tv_myattendance:
                startActivity(new Intent(getActivity(), TeacherAttendance.class));
                break;
            case R.id.tv_viewallTests:
                ((TeacherHome) getActivity()).selectTestTab();
                break;
            case R.id.cv_msg:
                startActivity(new Intent(getActivity(), AdminMessages.class));
                break;
            case R.id.tv_live_classes:
                // The teacher's user name is passed as the facultyId extra.
                startActivity(new Intent(getActivity(), StudentLiveClasses.class).putExtra("facultyId", teacherObj.getUserName()));
                break;
            case R.id.cv_circulars:
                startActivity(new Intent(getActivity(), TeacherCirculars.class));
                break;
            case R.id.cv_gallery:
                // The gallery is fetched by another screen's task, keyed by the teacher's branch
                // id.
                new AdminBottomFragCalrenorPlus.GetGallery(getActivity()).execute(teacherObj.getBranchId());
                break;
            case R.id.tv_calEvents:
                startActivity(new Intent(getActivity(), CalendarAndEvents.class));
                break;
            case R.id.tv_timeTable:
                startActivity(new Intent(getActivity(), TeacherTimeTable.class));
                break;
            case R.id.img_addCheckList_teacher:
                // Only an empty field is rejected; text made only of spaces is still saved.
                if (!etAddChecklist.getText().toString().equalsIgnoreCase("")) {
                    // A new note starts as not completed (0), tagged "TEACHER" and with the
                    // teacher's user id as text.
                    db.insertNote(etAddChecklist.getText().toString(), 0, "TEACHER", "" + teacherObj.getUserId());
                    loadNotes();
                    etAddChecklist.setText("");
                } else {
                    Toast.makeText(getActivity(), "Enter Some value", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.ViewHolder> {

        List<Note> listOption;

        CheckAdapter(List<Note> listOption) {
            this.listOption = listOption;
        }

        @NonNull
        @Override
        public CheckAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_checkbox, viewGroup, false);
            return new CheckAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CheckAdapter.ViewHolder viewHolder, final int i) {
            // The old listener is removed before setChecked, so a recycled row does not write its
            // new state onto the previous note's id.
            viewHolder.cbOp.setOnCheckedChangeListener(null);
            viewHolder.cbOp.setText(listOption.get(i).getNote());
            viewHolder.cbOp.setChecked(listOption.get(i).isCompleted() == 1);
            strike(viewHolder.cbOp, listOption.get(i).isCompleted() == 1);
            viewHolder.cbOp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    strike(compoundButton, b);
                    // The state is saved to the database and copied to the list item, so later
                    // rebinds show it without a reload.
                    db.onTableUpdate(listOption.get(i).getId(), b ? 1 : 0);
                    listOption.get(i).setCompleted(b ? 1 : 0);
                }
            });
        }

        /**
         * OR-ing in the strike flag sets it, and AND-ing with its complement clears it, leaving
         * the other paint flags unchanged.
         */
        private void strike(CompoundButton button, boolean on) {
            if (on) {
                button.setPaintFlags(button.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                button.setPaintFlags(button.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }
        }

        @Override
        public int getItemCount() {
            return listOption.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CheckBox cbOp;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                cbOp = itemView.findViewById(R.id.cb_option);
            }
        }
    }
}
