/*
 * Lookups run in the constructor against the source view passed in, so every id must exist under
 * it. The binding is one-shot: unbind drops the target reference and strips each listener, and a
 * second call throws instead of repeating the work.
 */
package calrenor.io.shivanicollege;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds no fields of AdminBottomFragCalrenorPlus. It only sends clicks on eight views to
 * onViewClicked, which gets the clicked view to tell them apart.
 */
public class AdminBottomFragCalrenorPlus_ViewBinding implements Unbinder {
  private AdminBottomFragCalrenorPlus target;

  /**
   * These references exist only so unbind can detach the listeners again. The target has no
   * matching fields.
   */
  private View llManageMembers;

  private View llStaffAttendance;

  private View llTransport;

  private View llCalendar;

  private View llGallery;

  private View llMessg;

  private View set;

  private View llCircular;

  /**
   * There is no single-argument constructor here, so a caller must always supply the root view to
   * search.
   */
  public AdminBottomFragCalrenorPlus_ViewBinding(final AdminBottomFragCalrenorPlus target, View source) {
    this.target = target;

    View view;
    // When an id is missing, findRequiredView throws IllegalStateException naming onViewClicked.
    // Binding stops part way, with the listeners attached before that point left in place.
    view = Utils.findRequiredView(source, R.id.ll_manageMembers, "method 'onViewClicked'");
    llManageMembers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_staffAttendance, "method 'onViewClicked'");
    llStaffAttendance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_transport, "method 'onViewClicked'");
    llTransport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calendar, "method 'onViewClicked'");
    llCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gallery, "method 'onViewClicked'");
    llGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_messg, "method 'onViewClicked'");
    llMessg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set, "method 'onViewClicked'");
    set = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_circular, "method 'onViewClicked'");
    llCircular = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // No local copy of target is taken because no target fields are cleared afterwards. Only the
    // stored views need cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener holds the target through its closure. Clearing it lets the fragment be
    // released even if the views outlive it.
    llManageMembers.setOnClickListener(null);
    llManageMembers = null;
    llStaffAttendance.setOnClickListener(null);
    llStaffAttendance = null;
    llTransport.setOnClickListener(null);
    llTransport = null;
    llCalendar.setOnClickListener(null);
    llCalendar = null;
    llGallery.setOnClickListener(null);
    llGallery = null;
    llMessg.setOnClickListener(null);
    llMessg = null;
    set.setOnClickListener(null);
    set = null;
    llCircular.setOnClickListener(null);
    llCircular = null;
  }
}
