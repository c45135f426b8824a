/*
 * Shows a video in one of two views. When the "videoItem" extra is present, it is loaded as a page
 * in a JavaScript-enabled WebView. Otherwise the "path" extra is turned into a URL by
 * ImageDisplay.fileUrl and played in a VideoView with media controls. The unused view is hidden.
 */
package calrenor.io.shivanicollege;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video of extra "path" (a server file path or link), or opens the Vimeo link of extra "videoItem".
 */
public class VideoDisplay extends AppCompatActivity {

    VideoView videoView;
    WebView wvVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_display);
        videoView = findViewById(R.id.video_view);
        wvVideo = findViewById(R.id.wv_video);
        String videoItem = getIntent().getStringExtra("videoItem");
        if (videoItem != null) {
            videoView.setVisibility(View.GONE);
            wvVideo.getSettings().setJavaScriptEnabled(true);
            wvVideo.setWebViewClient(new WebViewClient());
            wvVideo.loadUrl(videoItem);
        } else {
            wvVideo.setVisibility(View.GONE);
            MediaController controller = new MediaController(this);
            controller.setAnchorView(videoView);
            videoView.setMediaController(controller);
            // Playback starts at once, and the controller lets the user pause and seek.
            videoView.setVideoURI(Uri.parse(ImageDisplay.fileUrl(getIntent().getStringExtra("path"))));
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both views are paused whichever one is shown, so the page's media or the video stops
        // while the screen is in the background.
        videoView.pause();
        wvVideo.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the WebView is resumed; a paused VideoView stays paused until the user plays it
        // from the controller.
        wvVideo.onResume();
    }
}
