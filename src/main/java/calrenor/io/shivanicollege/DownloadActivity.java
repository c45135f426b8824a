/*
 * Shows the activity_download layout and nothing more; it has no fields, listeners or state.
 */
package calrenor.io.shivanicollege;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DownloadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

    }
}
