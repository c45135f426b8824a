/*
 * Loads the to-do notes of one list type from the local SQLite helper, newest first, and shows
 * each as a checkbox row whose text is struck through when done. The type comes from the intent
 * extra "type" and falls back to "STUDENT" when absent. Toggling a box writes the new completed
 * flag to the database and to the in-memory Note, so a rebind shows the same state. An empty list
 * shows the no-notes text instead.
 */
package calrenor.io.shivanicollege;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import calrenor.io.shivanicollege.Model.Note;
import calrenor.io.shivanicollege.Utils.DatabaseHelper;

/**
 * All the student's to-do notes; ticking one marks it done.
 */
public class ToDoActivity extends AppCompatActivity {

    RecyclerView rvTodo;
    TextView tvNoNotes;
    DatabaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_do);
        getSupportActionBar().setTitle("To Do");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rvTodo = findViewById(R.id.rv_todo);
        tvNoNotes = findViewById(R.id.tv_no_notes);
        rvTodo.setLayoutManager(new LinearLayoutManager(this));
        db = new DatabaseHelper(this);
        String type = getIntent().getStringExtra("type");
        // A missing extra means the student's list; getAllNotes builds and returns a list even
        // when no row matches, so the isEmpty check below needs no null test.
        List<Note> notes = db.getAllNotes(type == null ? "STUDENT" : type);
        tvNoNotes.setVisibility(notes.isEmpty() ? View.VISIBLE : View.GONE);
        rvTodo.setAdapter(new NoteAdapter(notes));
    }

    class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.ViewHolder> {

        List<Note> listNotes;

        NoteAdapter(List<Note> listNotes) {
            this.listNotes = listNotes;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(ToDoActivity.this).inflate(R.layout.layout_item_checkbox, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
            // The listener is cleared first because a recycled holder still carries the previous
            // row's listener, and setChecked below would otherwise fire it and write this row's
            // state into the old row's note.
            viewHolder.cbOp.setOnCheckedChangeListener(null);
            viewHolder.cbOp.setText(listNotes.get(i).getNote());
            viewHolder.cbOp.setChecked(listNotes.get(i).isCompleted() == 1);
            strike(viewHolder.cbOp, listNotes.get(i).isCompleted() == 1);
            viewHolder.cbOp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    strike(compoundButton, b);
                    // completed is stored as an int, checked as 1 and unchecked as 0, matching the
                    // isCompleted() == 1 test used when binding.
                    db.onTableUpdate(listNotes.get(i).getId(), b ? 1 : 0);
                    listNotes.get(i).setCompleted(b ? 1 : 0);
                }
            });
        }

        /**
         * Adds or removes only the strike-through bit of the paint flags and leaves the other
         * flags as they were.
         */
        void strike(CompoundButton button, boolean done) {
            if (done)
                button.setPaintFlags(button.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            else
                button.setPaintFlags(button.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }

        @Override
        public int getItemCount() {
            return listNotes.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            CheckBox cbOp;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                cbOp = itemView.findViewById(R.id.cb_option);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like the back button and returns to the previous screen.
        onBackPressed();
        return true;
    }
}
