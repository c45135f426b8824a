package calrenor.io.shivanicollege;

import static calrenor.io.shivanicollege.StudentViews.text;
import static calrenor.io.shivanicollege.StudentViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Paint;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import calrenor.io.shivanicollege.Utils.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ToDoActivityTest {

    @Test
    public void tickingANoteStrikesItAndStoresIt() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertNote("Bring the lab record", 0, "STUDENT", "1001");
        db.insertNote("Pay the bus fee", 1, "STUDENT", "1001");
        ToDoActivity todo = TestSupport.open(ToDoActivity.class, new Intent());
        waitFor(() -> text(todo.rvTodo, "Bring the lab record") != null);
        CheckBox done = (CheckBox) text(todo.rvTodo, "Pay the bus fee");
        assertTrue(done.isChecked());
        assertTrue((done.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        CheckBox open = (CheckBox) text(todo.rvTodo, "Bring the lab record");
        open.performClick();
        assertTrue((open.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(1, db.getAllNotes("STUDENT").get(1).isCompleted());
    }

    @Test
    public void staffSeeTheirOwnNotes() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertNote("Set the physics paper", 0, "ADMIN", "1");
        db.insertNote("Bring the lab record", 0, "STUDENT", "1001");
        ToDoActivity todo = TestSupport.open(ToDoActivity.class, new Intent().putExtra("type", "ADMIN"));
        waitFor(() -> text(todo.rvTodo, "Set the physics paper") != null);
        assertTrue(text(todo.rvTodo, "Bring the lab record") == null);
    }
}
