/*
 * Shows one image with Picasso, named by the "path" extra, with an attachment icon as placeholder
 * until it loads.
 */
package calrenor.io.shivanicollege;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * Shows the image of extra "path": a server file path, or a full link.
 */
public class ImageDisplay extends AppCompatActivity {

    ImageView imgDisplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);
        imgDisplay = findViewById(R.id.img_display);
        Picasso.with(this)
                .load(fileUrl(getIntent().getStringExtra("path")))
                .placeholder(R.drawable.ic_img_attachment)
                .into(imgDisplay);
    }

    /**
     * A path starting with "http" is used as is; any other path becomes the filePath parameter of
     * the homework file download address. The path must not be null.
     */
    static String fileUrl(String path) {
        if (path.startsWith("http"))
            return path;
        return "http://school.example/HomeWorkFileDownLoad?filePath=" + path;
    }
}
