/*
 * Fills the student search box and student list fields of TeacherClassStudents by looking up their
 * view IDs, and clears both again on unbind.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeacherClassStudents_ViewBinding implements Unbinder {
  private TeacherClassStudents target;

  public TeacherClassStudents_ViewBinding(TeacherClassStudents target) {
    // Searches the window's decor view, so this must run after the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherClassStudents_ViewBinding(TeacherClassStudents target, View source) {
    this.target = target;

    // The search field is the platform android.widget.SearchView, and a missing view or one of
    // another type throws here.
    target.svSearchStudents = Utils.findRequiredViewAsType(source, R.id.sv_search_students, "field 'svSearchStudents'", SearchView.class);
    target.rvStudentList = Utils.findRequiredViewAsType(source, R.id.rv_student_list, "field 'rvStudentList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeacherClassStudents target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svSearchStudents = null;
    target.rvStudentList = null;
  }
}
