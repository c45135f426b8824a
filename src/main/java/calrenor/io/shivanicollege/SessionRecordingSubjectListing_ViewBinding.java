/*
 * Connects SessionRecordingSubjectListing to its views: it finds rv_closedSessions and
 * tv_no_records under the given root and stores them in the activity's fields, and unbind sets
 * them back to null. Either lookup throws if its view is missing or has the wrong type.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SessionRecordingSubjectListing_ViewBinding implements Unbinder {
  private SessionRecordingSubjectListing target;

  @UiThread
  public SessionRecordingSubjectListing_ViewBinding(SessionRecordingSubjectListing target) {
    // With no explicit root, the window's decor view is searched, so this has to run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SessionRecordingSubjectListing_ViewBinding(SessionRecordingSubjectListing target,
                                                    View source) {
    this.target = target;

    target.rvClosedSessions = Utils.findRequiredViewAsType(source, R.id.rv_closedSessions, "field 'rvClosedSessions'", RecyclerView.class);
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
  }

  @Override
  public void unbind() {
    SessionRecordingSubjectListing target = this.target;
    // Unbinding a second time fails here because the first unbind nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClosedSessions = null;
    target.tvNoRecords = null;
  }
}
