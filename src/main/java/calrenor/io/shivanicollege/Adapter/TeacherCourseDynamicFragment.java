/*
 * Builds one page of a teacher's course screen. The course object passed in the fragment arguments
 * is turned into a stack of rows, one per class: a class-name label followed by a horizontal list
 * of subject cards. Each class's card list merges the subjects of all its sections without
 * removing duplicates, so one class row can show the same subject more than once. Tapping a card
 * opens TeacherCourseSubChapListing with the subject, class and course ids and names, which the
 * handler reads back from the card's own text views. The fragment must be created through
 * newInstance, because onCreateView reads its arguments under the keys written there.
 */
package calrenor.io.shivanicollege.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import calrenor.io.shivanicollege.Model.TeacherCCSSClass;
import calrenor.io.shivanicollege.Model.TeacherCCSSObj;
import calrenor.io.shivanicollege.Model.TeacherCCSSSubject;
import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.TeacherCourseSubChapListing;
import calrenor.io.shivanicollege.TeacherHome;

public class TeacherCourseDynamicFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = TeacherCourseDynamicFragment.class.getName();

    LinearLayout linearLayout;
    int someInt;
    View view;

    /**
     * Set in onCreateView by casting the host activity, so the cast throws a ClassCastException if
     * the fragment is attached to any other activity.
     */
    TeacherHome teacherHome;

    /**
     * Packs the page index and the course object into the arguments Bundle, which Android keeps
     * when it re-creates the fragment. The keys 'someInt' and 'teacherCourseObj' must match the
     * reads in onCreateView.
     */
    public static TeacherCourseDynamicFragment newInstance(int someInt, TeacherCCSSObj teacherCCSSObj) {
        TeacherCourseDynamicFragment teacherCourseDynamicFragment = new TeacherCourseDynamicFragment();
        Log.v(TAG, "val 1- " + someInt);

        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        args.putSerializable("teacherCourseObj", teacherCCSSObj);
        teacherCourseDynamicFragment.setArguments(args);

        return teacherCourseDynamicFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments are only present when the fragment was made through newInstance. The
        // course object is read first because every row below is built from it.
        final TeacherCCSSObj teacherCCSSObj = (TeacherCCSSObj) getArguments().getSerializable("teacherCourseObj");

        teacherHome = (TeacherHome) getActivity();

        // Inflated with attachToRoot false: the fragment manager attaches the returned view, and
        // class rows are added to its inner LinearLayout by hand.
        view = inflater.inflate(R.layout.layout_scroll_linear, container, false);
        // Falls back to 0 when the key is absent.
        someInt = getArguments().getInt("someInt", 0);

        linearLayout = view.findViewById(R.id.linearLayout);

        List<TeacherCCSSClass> lstClasses = teacherCCSSObj.getClasses();

        // Adds one label and one horizontal RecyclerView per class, in list order. An empty class
        // list leaves the scroll view empty.
        for (int i = 0; i < lstClasses.size(); i++) {
            View viewTV = inflater.inflate(R.layout.tv_textview, container, false);

            TextView tvClassName = viewTV.findViewById(R.id.tv_class);
            tvClassName.setText(lstClasses.get(i).getClassName());

            linearLayout.addView(viewTV);

            // Collect the subjects of all sections of this class
            List<TeacherCCSSSubject> subList = new ArrayList<>();
            // Flattens the sections. For example, section A with [Maths, Physics] and section B
            // with [Maths] give three cards: Maths, Physics, Maths.
            for (int j = 0; j < lstClasses.get(i).getSections().size(); j++) {
                subList.addAll(lstClasses.get(i).getSections().get(j).getSubjects());
            }

            View rvLayout = inflater.inflate(R.layout.rv_recyclerview, container, false);
            RecyclerView recyclerView = rvLayout.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            // Each class gets its own adapter carrying the course and class identity, so every
            // card in the row can report them on click. The constructor takes the name before the
            // id, in both pairs.
            final AdapterClass adapterClass = new AdapterClass(teacherCCSSObj.getCourseName(), teacherCCSSObj.getCourseId(), lstClasses.get(i).getClassName(), lstClasses.get(i).getClassId(), subList);
            recyclerView.setAdapter(adapterClass);

            linearLayout.addView(rvLayout);

        }
        return view;
    }

    /**
     * Shows the text of the tv_subname view found inside the clicked view as a long toast. The
     * subject cards set their own listeners in onBindViewHolder.
     */
    @Override
    public void onClick(View view) {
        TextView tv = view.findViewById(R.id.tv_subname);
        Toast.makeText(getContext(), "" + tv.getText(), Toast.LENGTH_LONG).show();
    }

    /**
     * Adapter for one class's subject row. It holds that class's merged subject list and the
     * course and class values shared by all its cards.
     */
    private class AdapterClass extends RecyclerView.Adapter<AdapterClass.ViewHolder> {
        List<TeacherCCSSSubject> subList;
        String courseId, courseName, classId, className;

        AdapterClass(String courseName, String courseId, String className, String classId, List<TeacherCCSSSubject> subList) {
            this.subList = subList;
            this.courseId = courseId;
            this.courseName = courseName;
            this.classId = classId;
            this.className = className;
        }

        @NonNull
        @Override
        public AdapterClass.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates through getActivity(), so the fragment must be attached while the row
            // binds.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.cv_course_subject, parent, false);
            return new AdapterClass.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int i) {
            // The raw name drives a case-insensitive substring test tried in a fixed order, and
            // the first match wins. 'Physical Science' contains 'phy' and becomes Physics before
            // the 'sci' test is reached, while 'General Science' becomes Science because 'sci' is
            // tested before 'gen'. Reordering the branches changes which label and image a subject
            // gets.
            String subGroupName = subList.get(i).getSubjectName();

                // Map the subject name to a display name and background image
                if (subGroupName.toLowerCase().contains("mat")) {
                    holder.tvSub.setText("Maths");
                    holder.imgSub.setImageDrawable(getActivity().getDrawable(R.drawable.ic_bg_maths));
                } else if (subGroupName.toLowerCase().contains("phy")) {
                    holder.tvSub.setText("Physics");
                    holder.imgSub.setImageDrawable(getActivity().getDrawable(R.drawable.ic_bg_physics));
                } else if (subGroupName.toLowerCase().contains("che")) {
                    holder.tvSub.setText("Chemistry");
                    holder.imgSub.setImageDrawable(getActivity().getDrawable(R.drawable.ic_bg_chemistry));
                } else if (subGroupName.toLowerCase().contains("sci")) {
                    holder.tvSub.setText("Science");
                    holder.imgSub.setImageDrawable(getActivity().getDrawable(R.drawable.ic_bg_science));
                } else if (subGroupName.toLowerCase().contains("social")) {
                    holder.tvSub.setText("SocialScience");
                    holder.imgSub.setImageDrawable(getActivity().getDrawable(R.drawable.ic_bg_social));
                } else if (subGroupName.toLowerCase().contains("gen")) {
                    holder.tvSub.setText("General Knowledge");
                    holder.imgSub.setImageDrawable(getActivity().getDrawable(R.drawable.ic_bg_gk));
                } else if (subGroupName.toLowerCase().contains("tel")) {
                    holder.tvSub.setText("Telugu");
                    holder.imgSub.setImageDrawable(getActivity().getDrawable(R.drawable.ic_bg_telugu));
                } else if (subGroupName.toLowerCase().contains("hin")) {
                    holder.tvSub.setText("Hindi");
                    holder.imgSub.setImageDrawable(getActivity().getDrawable(R.drawable.ic_bg_hindi));
                } else if (subGroupName.toLowerCase().contains("eng")) {
                    holder.tvSub.setText("English");
                    holder.imgSub.setImageDrawable(getActivity().getDrawable(R.drawable.ic_bg_english));
                } else if (subGroupName.toLowerCase().contains("bio")) {
                    holder.tvSub.setText("Biology");
                    holder.imgSub.setImageDrawable(getActivity().getDrawable(R.drawable.ic_bg_biology));
                } else {
                    // No keyword matched: the raw name is shown unchanged with the generic image.
                    holder.tvSub.setText(subList.get(i).getSubjectName());
                    holder.imgSub.setImageDrawable(getActivity().getDrawable(R.drawable.ic_bg_generic));
                }

            // The ids and names are written into the card's text views because the click handler
            // reads them back from there rather than from subList.
            holder.tvSubId.setText(subList.get(i).getSubjectId());

            holder.tvClassName.setText(className);
            holder.tvClassId.setText(classId);

            holder.tvCourseName.setText(courseName);
            holder.tvCourseId.setText(courseId);

            // A new listener is set on every bind, replacing the one from the holder's earlier
            // position. Because it reads from the holder, 'subjectGroup' carries the mapped
            // display name (e.g. 'Maths') rather than the raw subject name.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.v(TAG, holder.tvSub.getText().toString());

                    Log.v(TAG, "Class ID - " + holder.tvClassId.getText().toString());
                    Log.v(TAG, holder.tvClassName.getText().toString());

                    Log.v(TAG, holder.tvCourseId.getText().toString());
                    Log.v(TAG, holder.tvCourseName.getText().toString());
                    Log.v(TAG, holder.tvSubId.getText().toString());

                    Intent intent = new Intent(getActivity(), TeacherCourseSubChapListing.class);
                    intent.putExtra("subId", holder.tvSubId.getText().toString());
                    intent.putExtra("subjectGroup", holder.tvSub.getText().toString());
                    intent.putExtra("courseId", holder.tvCourseId.getText().toString());
                    intent.putExtra("courseName", holder.tvCourseName.getText().toString());
                    intent.putExtra("classId", holder.tvClassId.getText().toString());
                    intent.putExtra("className", holder.tvClassName.getText().toString());

                    // Fragment.startActivity, so the fragment must still be attached when the card
                    // is tapped.
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return subList.size();
        }

        /**
         * Caches the card's views. The id and name fields also carry the data the click handler
         * sends in the intent.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imgSub;
            TextView tvSub, tvCourseId, tvCourseName, tvClassId, tvClassName, tvSubId;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                imgSub = itemView.findViewById(R.id.img_sub);
                tvSub = itemView.findViewById(R.id.tv_subName);
                tvCourseId = itemView.findViewById(R.id.tv_courseId);
                tvCourseName = itemView.findViewById(R.id.tv_courseName);
                tvClassId = itemView.findViewById(R.id.tv_classId);
                tvClassName = itemView.findViewById(R.id.tv_className);
                tvSubId = itemView.findViewById(R.id.tv_subId);
            }
        }
    }

}
