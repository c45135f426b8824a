/*
 * Shows the activity_admin_circulars layout and adds no behaviour beyond the base activity.
 */
package calrenor.io.shivanicollege;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AdminCirculars extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_circulars);
    }
}
