/*
 * Binds the required text-book WebView from the inflated layout into StudentCourseTextBookFrag and
 * clears that field on unbind. The lookup fails if the id is missing, and a second unbind throws
 * IllegalStateException.
 */
package calrenor.io.shivanicollege.Fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrenor.io.shivanicollege.R;

public class StudentCourseTextBookFrag_ViewBinding implements Unbinder {
    private StudentCourseTextBookFrag target;

    public StudentCourseTextBookFrag_ViewBinding(StudentCourseTextBookFrag target, View source) {
        this.target = target;

        target.wvTextBook = Utils.findRequiredViewAsType(source, R.id.wv_textbook, "field 'wvTextBook'", WebView.class);
    }

    @Override
    public void unbind() {
        StudentCourseTextBookFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvTextBook = null;
    }
}
