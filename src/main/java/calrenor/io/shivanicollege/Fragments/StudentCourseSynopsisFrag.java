/*
 * Shows the host topic's summary HTML in a WebView, using a smaller default font when the screen
 * resource says Xlarge.
 */
package calrenor.io.shivanicollege.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.StudentCourseTopicView;

public class StudentCourseSynopsisFrag extends Fragment {
    View view;
    WebView wvSynopsis;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_student_course_synopsis, container, false);
        wvSynopsis = view.findViewById(R.id.wv_synopsis);
        // 40 is the default size; the check below lowers it to 20 only when the screen string
        // resource equals "Xlarge", ignoring case.
        wvSynopsis.getSettings().setDefaultFontSize(40);
        if (getActivity().getResources().getString(R.string.screen).equalsIgnoreCase("Xlarge")) {
            wvSynopsis.getSettings().setDefaultFontSize(20);
        }
        // The summary is wrapped in html tags and loaded as UTF-8 text; the host must be a
        // StudentCourseTopicView.
        String html = "<!DOCTYPE html> <html>" + ((StudentCourseTopicView) getActivity()).getSummary() + "</html>";
        wvSynopsis.loadData(html, "text/html; charset=utf-8", "UTF-8");
        return view;
    }
}
