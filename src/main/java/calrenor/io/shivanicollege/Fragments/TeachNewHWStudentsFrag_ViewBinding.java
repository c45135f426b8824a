/*
 * Connects TeachNewHWStudentsFrag's fields to its inflated layout. The constructor looks up the
 * two RecyclerViews and the SearchView by id and routes clicks on btn_addHW to onViewClicked;
 * unbind reverses all of it. A missing view, or one of another type, makes the lookup throw,
 * naming the field or method in the message.
 */
package calrenor.io.shivanicollege.Fragments;

import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrenor.io.shivanicollege.R;

public class TeachNewHWStudentsFrag_ViewBinding implements Unbinder {
  private TeachNewHWStudentsFrag target;

  private View btnAddHWView;

  public TeachNewHWStudentsFrag_ViewBinding(final TeachNewHWStudentsFrag target, View source) {
    this.target = target;

    View view;
    target.rvStudTopList = Utils.findRequiredViewAsType(source, R.id.rv_studTopList, "field 'rvStudTopList'", RecyclerView.class);
    target.searchStudlist = Utils.findRequiredViewAsType(source, R.id.search_studlist, "field 'searchStudlist'", SearchView.class);
    target.rvStudList = Utils.findRequiredViewAsType(source, R.id.rv_studList, "field 'rvStudList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_addHW, "method 'onViewClicked'");
    btnAddHWView = view;
    // DebouncingOnClickListener drops quick repeated clicks, so a burst of taps does not call
    // onViewClicked once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TeachNewHWStudentsFrag target = this.target;
    // A second unbind throws instead of running again, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStudTopList = null;
    target.searchStudlist = null;
    target.rvStudList = null;

    btnAddHWView.setOnClickListener(null);
    btnAddHWView = null;
  }
}
