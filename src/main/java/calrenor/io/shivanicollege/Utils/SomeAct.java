package calrenor.io.shivanicollege.Utils;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import calrenor.io.shivanicollege.R;

/**
 * Shows the document at extra "url" (a viewer URL or a file link) in a WebView.
 */
public class SomeAct extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_some_act);
        webView = findViewById(R.id.wv_some);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
