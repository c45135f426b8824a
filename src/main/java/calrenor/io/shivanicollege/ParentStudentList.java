/*
 * Lists the children held in the parent object in prefs; tapping one saves that child and opens
 * ParentHome. init reads parentObj with Gson and hands its student list to StudentAdapter, which
 * shows each child's name, course, class and roll number. Each row's click listener captures that
 * row's own StudentObj, so the saved entry is always the child that was tapped.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;

import calrenor.io.shivanicollege.Model.ParentObj;
import calrenor.io.shivanicollege.Model.StudentObj;

/**
 * Opened by LoginActivity for a parent with more than one child. The picked child becomes prefs
 * "studentObj", which ParentHome and the student screens read.
 */
public class ParentStudentList extends AppCompatActivity {

    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    ParentObj pObj;
    RecyclerView rvStudentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_student_list);
        init();
    }

    private void init() {
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        toEdit = sh_Pref.edit();

        Gson gson = new Gson();
        // Gson returns null for the "" default, so parentObj must already be stored for the next
        // lines to work.
        pObj = gson.fromJson(sh_Pref.getString("parentObj", ""), ParentObj.class);

        rvStudentList = findViewById(R.id.rv_student_list);
        rvStudentList.setLayoutManager(new LinearLayoutManager(this));
        rvStudentList.setAdapter(new StudentAdapter(pObj.getStudentDetails()));
    }

    class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.ViewHolder> {

        /**
         * The adapter holds the parent object's list itself, not a copy; getItemCount follows its
         * size.
         */
        List<StudentObj> listStudents;

        StudentAdapter(List<StudentObj> list) {
            listStudents = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ParentStudentList.this).inflate(R.layout.item_parent_student,
                    parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // final so the click listener below can capture it. Each bind sets a new listener,
            // replacing the one from the row's earlier position when the view is recycled.
            final StudentObj student = listStudents.get(position);
            holder.tvStudentName.setText(student.getStudentName());
            // For example, course X, class Y and roll 17 give "X - Y   Roll No. : 17".
            holder.tvStudentClass.setText(student.getCourseName() + " - " + student.getClassName()
                    + "   Roll No. : " + student.getStudentRollnumber());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Overwrites any earlier choice. commit writes synchronously, so ParentHome's
                    // init reads this child.
                    toEdit.putString("studentObj", new Gson().toJson(student));
                    toEdit.commit();
                    // This list is not finished, so Back from ParentHome returns here to pick
                    // another child.
                    startActivity(new Intent(ParentStudentList.this, ParentHome.class));
                }
            });
        }

        @Override
        public int getItemCount() {
            return listStudents.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvStudentName, tvStudentClass;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvStudentName = itemView.findViewById(R.id.tv_student_name);
                tvStudentClass = itemView.findViewById(R.id.tv_student_class);
            }
        }
    }
}
