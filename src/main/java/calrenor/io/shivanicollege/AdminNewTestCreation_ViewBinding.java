/*
 * Wires the views of the admin test-creation screen into fields of an AdminNewTestCreation
 * instance and routes clicks on its cards and buttons to that activity's single onViewClicked
 * method, using ButterKnife's Utils lookups and DebouncingOnClickListener. The constructor looks
 * up every view under one root, assigns them to the target's fields and keeps private references
 * to the 13 views that receive a listener. unbind reverses this: it clears the target's view
 * fields, detaches those 13 listeners and drops its own references. The two calls must come in
 * that order, bind once and unbind once, because a second unbind throws.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder so the owner can hold this object and call unbind when the
 * screen's views are being released; between construction and unbind the target's view fields are
 * non-null.
 */
public class AdminNewTestCreation_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that null to detect a
   * repeated call.
   */
  private AdminNewTestCreation target;

  /**
   * Each of these 13 fields keeps a view that received a click listener, so unbind can call
   * setOnClickListener(null) on exactly those views even when the view itself is never stored on
   * the target.
   */
  private View btnTDNextView;
  private View cvTDView;
  private View btnInstTypeNextView;
  private View btnCourseNextView;
  private View btnGenQuepaperView;
  private View cvInstTypeView;
  private View cvCourseView;
  private View btnContentNextView;
  private View cvContentView;
  private View btnQBNextView;
  private View cvQBView;
  private View btnTestOptNextView;
  private View cvTestOptView;

  /**
   * Uses the activity window's decor view as the search root, so the content view must already be
   * set; otherwise the required lookups below find nothing and throw.
   */
  public AdminNewTestCreation_ViewBinding(AdminNewTestCreation target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each view by resource id under source; the quoted description names the field or
   * method and goes into the exception message when a view is absent or has the wrong type, so a
   * layout change that drops or retypes one of these ids fails here, at bind time.
   */
  public AdminNewTestCreation_ViewBinding(final AdminNewTestCreation target, View source) {
    this.target = target;

    // Reused holder for every view that needs both a field assignment and a listener, so the same
    // instance is cast, stored and wired.
    View view;
    // findRequiredViewAsType combines the lookup with a type check; a view whose class does not
    // match Toolbar raises an exception rather than leaving a wrongly typed field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewTD = Utils.findRequiredView(source, R.id.view_TD, "field 'viewTD'");
    target.etTDTestname = Utils.findRequiredViewAsType(source, R.id.et_TD_testname, "field 'etTDTestname'", EditText.class);
    target.layoutTDActive = Utils.findRequiredViewAsType(source, R.id.layout_TD_active, "field 'layoutTDActive'", LinearLayout.class);
    target.tvTDTestname = Utils.findRequiredViewAsType(source, R.id.tv_TD_testname, "field 'tvTDTestname'", TextView.class);
    target.layoutTDInactive = Utils.findRequiredViewAsType(source, R.id.layout_TD_inactive, "field 'layoutTDInactive'", LinearLayout.class);
    // Fetched as a plain View first because it serves two bindings, the Button field and the click
    // method, and the description string names both for the failure message.
    view = Utils.findRequiredView(source, R.id.btn_TD_next, "field 'btnTDNext' and method 'onViewClicked'");
    // castView checks that the already found view is a Button before storing it, and does no
    // second lookup.
    target.btnTDNext = Utils.castView(view, R.id.btn_TD_next, "field 'btnTDNext'", Button.class);
    // Kept here rather than read back from target.btnTDNext because the target's field is cleared
    // before listeners are removed in unbind.
    btnTDNextView = view;
    // The debouncing listener passes a click on to doClick only if no other debounced click is
    // still pending, so a rapid double tap on this button does not advance the step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onViewClicked with the clicked view,
        // so that method has to tell the buttons and cards apart by the view it receives,
        // typically by its id.
        target.onViewClicked(p0);
      }
    });
    // The institution-type section follows the same shape as the test-details one: a container, a
    // Spinner for the choice, an active and an inactive layout with text views showing the chosen
    // name or a not-yet state, and a next button.
    target.viewInstType = Utils.findRequiredView(source, R.id.view_InstType, "field 'viewInstType'");
    target.spInstType = Utils.findRequiredViewAsType(source, R.id.sp_instType, "field 'spInstType'", Spinner.class);
    target.layoutInstTypeActive = Utils.findRequiredViewAsType(source, R.id.layout_instType_active, "field 'layoutInstTypeActive'", LinearLayout.class);
    target.tvInstTypeSelname = Utils.findRequiredViewAsType(source, R.id.tv_instType_selname, "field 'tvInstTypeSelname'", TextView.class);
    target.layoutInstTypeInactive = Utils.findRequiredViewAsType(source, R.id.layout_instType_inactive, "field 'layoutInstTypeInactive'", LinearLayout.class);
    target.tvInstTypeYet = Utils.findRequiredViewAsType(source, R.id.tv_instType_yet, "field 'tvInstTypeYet'", TextView.class);
    // Same two-step find and cast as the test-details next button, with the view kept for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.btn_instType_next, "field 'btnInstTypeNext' and method 'onViewClicked'");
    target.btnInstTypeNext = Utils.castView(view, R.id.btn_instType_next, "field 'btnInstTypeNext'", Button.class);
    btnInstTypeNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The course section repeats the institution-type layout ids with the course prefix; its next
    // button is bound the same way.
    target.viewCourse = Utils.findRequiredView(source, R.id.view_course, "field 'viewCourse'");
    target.spCourse = Utils.findRequiredViewAsType(source, R.id.sp_course, "field 'spCourse'", Spinner.class);
    target.layoutCourseActive = Utils.findRequiredViewAsType(source, R.id.layout_course_active, "field 'layoutCourseActive'", LinearLayout.class);
    target.tvCourseSelname = Utils.findRequiredViewAsType(source, R.id.tv_course_selname, "field 'tvCourseSelname'", TextView.class);
    target.layoutCourseInactive = Utils.findRequiredViewAsType(source, R.id.layout_course_inactive, "field 'layoutCourseInactive'", LinearLayout.class);
    target.tvCourseYet = Utils.findRequiredViewAsType(source, R.id.tv_course_yet, "field 'tvCourseYet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_course_next, "field 'btnCourseNext' and method 'onViewClicked'");
    target.btnCourseNext = Utils.castView(view, R.id.btn_course_next, "field 'btnCourseNext'", Button.class);
    btnCourseNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The content section's views are bound as fields here, but its next button and card are only
    // wired for clicks further down, so the target has no field for btn_content_next.
    target.viewContent = Utils.findRequiredView(source, R.id.view_content, "field 'viewContent'");
    target.spContent = Utils.findRequiredViewAsType(source, R.id.sp_content, "field 'spContent'", Spinner.class);
    target.layoutContentActive = Utils.findRequiredViewAsType(source, R.id.layout_content_active, "field 'layoutContentActive'", LinearLayout.class);
    target.tvContentSelname = Utils.findRequiredViewAsType(source, R.id.tv_content_selname, "field 'tvContentSelname'", TextView.class);
    target.layoutContentInactive = Utils.findRequiredViewAsType(source, R.id.layout_content_inactive, "field 'layoutContentInactive'", LinearLayout.class);
    target.tvContentYet = Utils.findRequiredViewAsType(source, R.id.tv_content_yet, "field 'tvContentYet'", TextView.class);
    // The question-bank section is bound field by field; its next button and card get listeners
    // later and are likewise not stored on the target.
    target.viewQB = Utils.findRequiredView(source, R.id.view_QB, "field 'viewQB'");
    target.spQB = Utils.findRequiredViewAsType(source, R.id.sp_QB, "field 'spQB'", Spinner.class);
    target.layoutQBActive = Utils.findRequiredViewAsType(source, R.id.layout_QB_active, "field 'layoutQBActive'", LinearLayout.class);
    target.tvQBSelname = Utils.findRequiredViewAsType(source, R.id.tv_QB_selname, "field 'tvQBSelname'", TextView.class);
    target.layoutQBInactive = Utils.findRequiredViewAsType(source, R.id.layout_QB_inactive, "field 'layoutQBInactive'", LinearLayout.class);
    target.tvQBYet = Utils.findRequiredViewAsType(source, R.id.tv_QB_yet, "field 'tvQBYet'", TextView.class);
    // The test-options section holds cascading Spinners for category, class, subject, chapter and
    // topic, each inside its own selection layout, plus result layouts and text views that show
    // the chosen names.
    target.viewTestOpt = Utils.findRequiredView(source, R.id.view_testOpt, "field 'viewTestOpt'");
    target.tvTestOptUntouched = Utils.findRequiredViewAsType(source, R.id.tv_testOpt_untouched, "field 'tvTestOptUntouched'", TextView.class);
    target.spTestOptCategories = Utils.findRequiredViewAsType(source, R.id.sp_testOpt_categories, "field 'spTestOptCategories'", Spinner.class);
    target.llTestOptCategoryOpt = Utils.findRequiredViewAsType(source, R.id.ll_testOpt_categoryOpt, "field 'llTestOptCategoryOpt'", LinearLayout.class);
    target.spTestOptClass = Utils.findRequiredViewAsType(source, R.id.sp_testOpt_class, "field 'spTestOptClass'", Spinner.class);
    target.layoutTestOptSelectClass = Utils.findRequiredViewAsType(source, R.id.layout_testOpt_select_class, "field 'layoutTestOptSelectClass'", LinearLayout.class);
    target.spTestOptSubjects = Utils.findRequiredViewAsType(source, R.id.sp_testOpt_subjects, "field 'spTestOptSubjects'", Spinner.class);
    target.layoutTestOptSelectSubject = Utils.findRequiredViewAsType(source, R.id.layout_testOpt_select_subject, "field 'layoutTestOptSelectSubject'", LinearLayout.class);
    target.spTestOptChapters = Utils.findRequiredViewAsType(source, R.id.sp_testOpt_chapters, "field 'spTestOptChapters'", Spinner.class);
    target.layoutTestOptSelectChapters = Utils.findRequiredViewAsType(source, R.id.layout_testOpt_select_chapters, "field 'layoutTestOptSelectChapters'", LinearLayout.class);
    target.spTestOptTopics = Utils.findRequiredViewAsType(source, R.id.sp_testOpt_topics, "field 'spTestOptTopics'", Spinner.class);
    target.layoutTestOptSelectTopics = Utils.findRequiredViewAsType(source, R.id.layout_testOpt_select_topics, "field 'layoutTestOptSelectTopics'", LinearLayout.class);
    target.layoutTestOptActive = Utils.findRequiredViewAsType(source, R.id.layout_testOpt_active, "field 'layoutTestOptActive'", LinearLayout.class);
    target.tvTestOptCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_testOpt_category_name, "field 'tvTestOptCategoryName'", TextView.class);
    target.layoutTestOptCategoryResult = Utils.findRequiredViewAsType(source, R.id.layout_testOpt_category_result, "field 'layoutTestOptCategoryResult'", LinearLayout.class);
    target.tvTestOptClassName = Utils.findRequiredViewAsType(source, R.id.tv_testOpt_class_name, "field 'tvTestOptClassName'", TextView.class);
    target.layoutTestOptClassResult = Utils.findRequiredViewAsType(source, R.id.layout_testOpt_class_result, "field 'layoutTestOptClassResult'", LinearLayout.class);
    target.tvTestOptSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_testOpt_subject_name, "field 'tvTestOptSubjectName'", TextView.class);
    target.layoutTestOptSubjectResult = Utils.findRequiredViewAsType(source, R.id.layout_testOpt_subject_result, "field 'layoutTestOptSubjectResult'", LinearLayout.class);
    target.tvTestOptChapterName = Utils.findRequiredViewAsType(source, R.id.tv_testOpt_chapter_name, "field 'tvTestOptChapterName'", TextView.class);
    target.layoutTestOptChapterResult = Utils.findRequiredViewAsType(source, R.id.layout_testOpt_chapter_result, "field 'layoutTestOptChapterResult'", LinearLayout.class);
    target.tvTestOptTopicName = Utils.findRequiredViewAsType(source, R.id.tv_testOpt_topic_name, "field 'tvTestOptTopicName'", TextView.class);
    target.layoutTestOptTopicResult = Utils.findRequiredViewAsType(source, R.id.layout_testOpt_topic_result, "field 'layoutTestOptTopicResult'", LinearLayout.class);
    target.layoutTestOptInactive = Utils.findRequiredViewAsType(source, R.id.layout_testOpt_inactive, "field 'layoutTestOptInactive'", LinearLayout.class);
    // These text views show the test's duration, question count and mark values, which the
    // activity fills in; binding only assigns the views.
    target.tvTestOptTestDuration = Utils.findRequiredViewAsType(source, R.id.tv_testOpt_testDuration, "field 'tvTestOptTestDuration'", TextView.class);
    target.tvTestOptTotalQue = Utils.findRequiredViewAsType(source, R.id.tv_testOpt_totalQue, "field 'tvTestOptTotalQue'", TextView.class);
    target.tvTestOptCMarks = Utils.findRequiredViewAsType(source, R.id.tv_testOpt_cMarks, "field 'tvTestOptCMarks'", TextView.class);
    target.tvTestOptWMarks = Utils.findRequiredViewAsType(source, R.id.tv_testOpt_wMarks, "field 'tvTestOptWMarks'", TextView.class);
    target.tvTestOptTotMarks = Utils.findRequiredViewAsType(source, R.id.tv_testOpt_totMarks, "field 'tvTestOptTotMarks'", TextView.class);
    // The question-paper button is the one button in the test-options area stored on the target as
    // well as wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_genQuepaper, "field 'btnGenQuepaper' and method 'onViewClicked'");
    target.btnGenQuepaper = Utils.castView(view, R.id.btn_genQuepaper, "field 'btnGenQuepaper'", Button.class);
    btnGenQuepaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The template Spinner, its layout and the sections RecyclerView are required like every other
    // view, so the layout must contain them even on screens where the activity never shows them.
    target.spTestOptJeeTemplate = Utils.findRequiredViewAsType(source, R.id.sp_testOpt_jee_template, "field 'spTestOptJeeTemplate'", Spinner.class);
    target.layoutTestOptSelectJeeTemplate = Utils.findRequiredViewAsType(source, R.id.layout_testOpt_select_jee_template, "field 'layoutTestOptSelectJeeTemplate'", LinearLayout.class);
    target.rvJeeSections = Utils.findRequiredViewAsType(source, R.id.rv_jee_sections, "field 'rvJeeSections'", RecyclerView.class);
    // The cv_ ids are bound only for clicks and never stored on the target; the description names
    // just the method for error reporting.
    view = Utils.findRequiredView(source, R.id.cv_TD, "method 'onViewClicked'");
    cvTDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_InstType, "method 'onViewClicked'");
    cvInstTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_Course, "method 'onViewClicked'");
    cvCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Listener-only binding, like the cards: the target cannot reach this button through a field,
    // only through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_content_next, "method 'onViewClicked'");
    btnContentNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_Content, "method 'onViewClicked'");
    cvContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same listener-only binding as the content next button, for the question-bank step.
    view = Utils.findRequiredView(source, R.id.btn_QB_next, "method 'onViewClicked'");
    btnQBNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_QB, "method 'onViewClicked'");
    cvQBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Listener-only binding for the test-options next button; the view is kept only so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.btn_testOpt_next, "method 'onViewClicked'");
    btnTestOptNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding; the constructor completes only when every lookup above succeeded, so a partly
    // bound target is not left behind unless an exception escapes to the caller.
    view = Utils.findRequiredView(source, R.id.cv_testOpt, "method 'onViewClicked'");
    cvTestOptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the view fields on the target and detaches all listeners, so neither the bound views
   * nor the listeners keep referring to views that are no longer used.
   */
  @Override
  public void unbind() {
    AdminNewTestCreation target = this.target;
    // A second call sees the null set below and fails fast instead of touching already cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the guard above trips even if a later step throws midway.
    this.target = null;

    // Each field assigned in the constructor is reset here; a field added to the binding must also
    // be added to this list, or the target keeps its view after unbind.
    target.toolbar = null;
    target.viewTD = null;
    target.etTDTestname = null;
    target.layoutTDActive = null;
    target.tvTDTestname = null;
    target.layoutTDInactive = null;
    target.btnTDNext = null;
    target.viewInstType = null;
    target.spInstType = null;
    target.layoutInstTypeActive = null;
    target.tvInstTypeSelname = null;
    target.layoutInstTypeInactive = null;
    target.tvInstTypeYet = null;
    target.btnInstTypeNext = null;
    target.viewCourse = null;
    target.spCourse = null;
    target.layoutCourseActive = null;
    target.tvCourseSelname = null;
    target.layoutCourseInactive = null;
    target.tvCourseYet = null;
    target.btnCourseNext = null;
    target.viewContent = null;
    target.spContent = null;
    target.layoutContentActive = null;
    target.tvContentSelname = null;
    target.layoutContentInactive = null;
    target.tvContentYet = null;
    target.viewQB = null;
    target.spQB = null;
    target.layoutQBActive = null;
    target.tvQBSelname = null;
    target.layoutQBInactive = null;
    target.tvQBYet = null;
    target.viewTestOpt = null;
    target.tvTestOptUntouched = null;
    target.spTestOptCategories = null;
    target.llTestOptCategoryOpt = null;
    target.spTestOptClass = null;
    target.layoutTestOptSelectClass = null;
    target.spTestOptSubjects = null;
    target.layoutTestOptSelectSubject = null;
    target.spTestOptChapters = null;
    target.layoutTestOptSelectChapters = null;
    target.spTestOptTopics = null;
    target.layoutTestOptSelectTopics = null;
    target.layoutTestOptActive = null;
    target.tvTestOptCategoryName = null;
    target.layoutTestOptCategoryResult = null;
    target.tvTestOptClassName = null;
    target.layoutTestOptClassResult = null;
    target.tvTestOptSubjectName = null;
    target.layoutTestOptSubjectResult = null;
    target.tvTestOptChapterName = null;
    target.layoutTestOptChapterResult = null;
    target.tvTestOptTopicName = null;
    target.layoutTestOptTopicResult = null;
    target.layoutTestOptInactive = null;
    target.tvTestOptTestDuration = null;
    target.tvTestOptTotalQue = null;
    target.tvTestOptCMarks = null;
    target.tvTestOptWMarks = null;
    target.tvTestOptTotMarks = null;
    target.btnGenQuepaper = null;
    target.spTestOptJeeTemplate = null;
    target.layoutTestOptSelectJeeTemplate = null;
    target.rvJeeSections = null;

    // The anonymous listeners capture the constructor's final target parameter, not this.target,
    // so clearing this.target alone would leave every wired view holding the activity; removing
    // each listener breaks that link.
    btnTDNextView.setOnClickListener(null);
    btnTDNextView = null;
    btnInstTypeNextView.setOnClickListener(null);
    btnInstTypeNextView = null;
    btnCourseNextView.setOnClickListener(null);
    btnCourseNextView = null;
    btnGenQuepaperView.setOnClickListener(null);
    btnGenQuepaperView = null;
    cvTDView.setOnClickListener(null);
    cvTDView = null;
    cvInstTypeView.setOnClickListener(null);
    cvInstTypeView = null;
    cvCourseView.setOnClickListener(null);
    cvCourseView = null;
    btnContentNextView.setOnClickListener(null);
    btnContentNextView = null;
    cvContentView.setOnClickListener(null);
    cvContentView = null;
    btnQBNextView.setOnClickListener(null);
    btnQBNextView = null;
    cvQBView.setOnClickListener(null);
    cvQBView = null;
    btnTestOptNextView.setOnClickListener(null);
    btnTestOptNextView = null;
    // Detaches the last of the 13 listeners set in the constructor; after this every private view
    // reference is null, and the object cannot be bound again.
    cvTestOptView.setOnClickListener(null);
    cvTestOptView = null;
  }
}
