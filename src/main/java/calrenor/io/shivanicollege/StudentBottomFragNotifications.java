/*
 * A tab page that only inflates its notifications layout; it loads no data and sets no listeners.
 */
package calrenor.io.shivanicollege;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class StudentBottomFragNotifications extends Fragment {

    /**
     * A public no-argument constructor, needed when the framework recreates the fragment.
     */
    public StudentBottomFragNotifications() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_frag_notifications, container, false);
    }
}
