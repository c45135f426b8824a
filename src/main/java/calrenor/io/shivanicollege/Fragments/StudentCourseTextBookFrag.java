/*
 * Renders the text-book HTML held by the hosting StudentCourseTopicView activity in a WebView.
 * init configures the WebView, wraps the markup in an html element and writes it to a file under
 * the app's private files directory. It then loads that file by URL; if the write fails, a toast
 * is shown and nothing is loaded. Long presses on the page are swallowed with a toast.
 */
package calrenor.io.shivanicollege.Fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.File;
import java.io.FileWriter;

import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.StudentCourseTopicView;

public class StudentCourseTextBookFrag extends Fragment {
    private static final String TAG = "SriRam -" + StudentCourseSynopsisFrag.class.getName();
    View view;
    @BindView(R.id.wv_textbook)
    WebView wvTextBook;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_student_course_text_book, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        wvTextBook.getSettings().setJavaScriptEnabled(true);
        wvTextBook.getSettings().setLoadWithOverviewMode(true);
        wvTextBook.getSettings().setUseWideViewPort(true);
        // 40 is the default; the Xlarge check below lowers it to 20.
        wvTextBook.getSettings().setDefaultFontSize(40);
        wvTextBook.getSettings().setBuiltInZoomControls(true);
        wvTextBook.getSettings().setDisplayZoomControls(false);
        // File access must be on for the file URL loaded at the end; the next two settings keep
        // script in such pages from reaching other file URLs or other origins.
        wvTextBook.getSettings().setAllowFileAccess(true);
        wvTextBook.getSettings().setAllowFileAccessFromFileURLs(false);
        wvTextBook.getSettings().setAllowUniversalAccessFromFileURLs(false);


        wvTextBook.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                Toast.makeText(getActivity(), "Long Click Disabled", Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press, so the WebView's own long-press handling
                // does not run.
                return true;
            }
        });
        Resources resources = getActivity().getResources();
        String sizeOfScreen = resources.getString(R.string.screen);

        // Only the value Xlarge, in any letter case, lowers the font size.
        if (sizeOfScreen.equalsIgnoreCase("Xlarge")) {
            wvTextBook.getSettings().setDefaultFontSize(20);
        }

        String text = "<!DOCTYPE html> " +
                "<html>" + ((StudentCourseTopicView) getActivity()).getTextBookString() + "</html>";

        // Every call rewrites the same temp/tb.html file, so the page always shows the activity's
        // latest string.
        File f = new File(getActivity().getFilesDir(), "temp");
        if (!f.exists()) {
            f.mkdir();
        }
        File mytextFile = null;
        try {
            // mytextFile is assigned before the writer opens; it is set back to null below if the
            // write throws.
            mytextFile = new File(f, "tb.html");
            try (FileWriter filewriter = new FileWriter(mytextFile)) {
                filewriter.append(text);
                filewriter.flush();
            }

        } catch (Exception e) {
            mytextFile = null;
            Toast.makeText(getActivity(), "Unable to load text book", Toast.LENGTH_SHORT).show();
        }

        if (mytextFile != null) {
            File sdCard = new File(mytextFile.getAbsolutePath());

            String url = "file:///" + sdCard;
            wvTextBook.loadUrl(url);
        }
    }
}
