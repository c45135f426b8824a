package calrenor.io.shivanicollege;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class JEETestMarksDivision extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
