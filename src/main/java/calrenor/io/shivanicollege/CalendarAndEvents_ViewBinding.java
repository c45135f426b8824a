/*
 * Finds the views of a CalendarAndEvents screen, stores them in its fields and sends taps on the
 * back image to its onViewClicked method. The back view is also kept in this binding so unbind can
 * detach its listener after the screen's fields are nulled. A second unbind call throws.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

public class CalendarAndEvents_ViewBinding implements Unbinder {
  private CalendarAndEvents target;

  /**
   * Held separately because unbind nulls target.imgBack before removing the listener.
   */
  private View imgBackView;

  public CalendarAndEvents_ViewBinding(CalendarAndEvents target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalendarAndEvents_ViewBinding(final CalendarAndEvents target, View source) {
    this.target = target;

    View view;
    // Found as a plain View so one reference serves both the typed field and the listener;
    // castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // Debouncing drops rapid repeat taps, so a double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.prevMonth = Utils.findRequiredViewAsType(source, R.id.prev_month, "field 'prevMonth'", ImageView.class);
    target.tvMonthYear = Utils.findRequiredViewAsType(source, R.id.tv_month_year, "field 'tvMonthYear'", TextView.class);
    target.nextMonth = Utils.findRequiredViewAsType(source, R.id.next_month, "field 'nextMonth'", ImageView.class);
    target.cvEvents = Utils.findRequiredViewAsType(source, R.id.compactcalendar_view, "field 'cvEvents'", CompactCalendarView.class);
    target.rvEvents = Utils.findRequiredViewAsType(source, R.id.rv_events, "field 'rvEvents'", RecyclerView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarAndEvents target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.prevMonth = null;
    target.tvMonthYear = null;
    target.nextMonth = null;
    target.cvEvents = null;
    target.rvEvents = null;
    target.tvNoResults = null;

    // Clearing the listener drops the anonymous class's reference to the screen, so the view no
    // longer keeps the released activity reachable.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
