/*
 * Connects an AdminStaffTakeAttendance screen to its layout through ButterKnife. The constructor
 * looks up each required view by id, casts it and stores it in the activity's fields, and hooks
 * three of those views to the activity's onViewClicked. unbind reverses this by nulling the fields
 * and detaching the three click listeners. Both methods share the target reference and the three
 * stored views, so the constructor must run before unbind, and unbind may run only once.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so the caller can release every view reference and listener when the screen
 * is torn down.
 */
public class AdminStaffTakeAttendance_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call and
     * throw.
     */
    private AdminStaffTakeAttendance target;
    /**
     * Holds the btn_marksel view only so unbind can remove its click listener.
     */
    private View view7f0a007c;
    /**
     * Holds the view_bar view only so unbind can remove its click listener.
     */
    private View view7f0a04d3;
    /**
     * Holds the tv_markleave view only so unbind can remove its click listener.
     */
    private View view7f0a03ee;

    public AdminStaffTakeAttendance_ViewBinding(AdminStaffTakeAttendance target) {
        // Searches from the window's decor view, so each id below may sit anywhere in the
        // activity's hierarchy; call only after the content view is set, because a missing view
        // makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    public AdminStaffTakeAttendance_ViewBinding(final AdminStaffTakeAttendance target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if the id is absent or the view is not of the
        // given class, and the quoted text names the field in that error.
        target.searchStaff = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchStaff'", SearchView.class);
        target.absent = Utils.findRequiredViewAsType(source, R.id.absent, "field 'absent'", TextView.class);
        target.legend = Utils.findRequiredViewAsType(source, R.id.legend, "field 'legend'", TextView.class);
        target.rvStaffList = Utils.findRequiredViewAsType(source, R.id.rv_List, "field 'rvStaffList'", RecyclerView.class);
        // For a view that is both a field and a click target, the view is fetched untyped first,
        // so the same instance can be cast into the field, kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.btn_marksel, "field 'btnMarksel' and method 'onViewClicked'");
        target.btnMarksel = Utils.castView(view, R.id.btn_marksel, "field 'btnMarksel'", Button.class);
        view7f0a007c = view;
        // DebouncingOnClickListener ignores repeat clicks in quick succession, so a double tap
        // reaches onViewClicked once; the clicked view is passed on so the activity can branch on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_bar, "field 'viewBar' and method 'onViewClicked'");
        // viewBar is declared as a plain View, so it needs no cast, unlike btnMarksel.
        target.viewBar = view;
        view7f0a04d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.imgDp = Utils.findRequiredViewAsType(source, R.id.img_dp, "field 'imgDp'", ImageView.class);
        target.tvNameDp = Utils.findRequiredViewAsType(source, R.id.tv_name_dp, "field 'tvNameDp'", TextView.class);
        target.tvRollnum = Utils.findRequiredViewAsType(source, R.id.tv_rollnum, "field 'tvRollnum'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.spMark = Utils.findRequiredViewAsType(source, R.id.sp_mark, "field 'spMark'", Spinner.class);
        target.spReason = Utils.findRequiredViewAsType(source, R.id.sp_reason, "field 'spReason'", Spinner.class);
        target.etOtherreason = Utils.findRequiredViewAsType(source, R.id.et_otherreason, "field 'etOtherreason'", EditText.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        // Third click target, sharing the same onViewClicked handler as btnMarksel and viewBar.
        view = Utils.findRequiredView(source, R.id.tv_markleave, "field 'tvMarkleave' and method 'onViewClicked'");
        target.tvMarkleave = Utils.castView(view, R.id.tv_markleave, "field 'tvMarkleave'", TextView.class);
        view7f0a03ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlHiddenreason = Utils.findRequiredViewAsType(source, R.id.rl_hiddenreason, "field 'rlHiddenreason'", RelativeLayout.class);
        target.llLr = Utils.findRequiredViewAsType(source, R.id.ll_lr, "field 'llLr'", LinearLayout.class);
        target.tvLr = Utils.findRequiredViewAsType(source, R.id.tv_lr, "field 'tvLr'", TextView.class);
        target.tvLrFrom = Utils.findRequiredViewAsType(source, R.id.tv_lr_from, "field 'tvLrFrom'", TextView.class);
        target.tvLrTo = Utils.findRequiredViewAsType(source, R.id.tv_lr_to, "field 'tvLrTo'", TextView.class);
        target.tvLrReason = Utils.findRequiredViewAsType(source, R.id.tv_lr_reason, "field 'tvLrReason'", TextView.class);
        target.tvLrDescp = Utils.findRequiredViewAsType(source, R.id.tv_lr_descp, "field 'tvLrDescp'", TextView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.tvHoliday = Utils.findRequiredViewAsType(source, R.id.tv_holiday, "field 'tvHoliday'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled first, which makes any later call fail fast
        // with IllegalStateException.
        AdminStaffTakeAttendance target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so the activity no longer holds these views after
        // unbind.
        target.searchStaff = null;
        target.absent = null;
        target.legend = null;
        target.rvStaffList = null;
        target.btnMarksel = null;
        target.viewBar = null;
        target.imgDp = null;
        target.tvNameDp = null;
        target.tvRollnum = null;
        target.tvName = null;
        target.spMark = null;
        target.spReason = null;
        target.etOtherreason = null;
        target.etComment = null;
        target.tvMarkleave = null;
        target.rlHiddenreason = null;
        target.llLr = null;
        target.tvLr = null;
        target.tvLrFrom = null;
        target.tvLrTo = null;
        target.tvLrReason = null;
        target.tvLrDescp = null;
        target.ll = null;
        target.tvHoliday = null;

        // Removes each listener before dropping its view, since the listeners capture target and
        // would otherwise keep the activity reachable from the views.
        view7f0a007c.setOnClickListener(null);
        view7f0a007c = null;
        view7f0a04d3.setOnClickListener(null);
        view7f0a04d3 = null;
        view7f0a03ee.setOnClickListener(null);
        view7f0a03ee = null;
    }
}
