/*
 * Shows the privacy policy by loading the fixed PRIVACY_URL into the layout's WebView once, on
 * creation; no other WebView settings are applied.
 */
package decision.roulette.thecardshop;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the privacy policy that the consent form links to.
 */
public class Privacy_Policy_activity extends AppCompatActivity {

    public static final String PRIVACY_URL = "http://privacy-site.example/privacy.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        WebView webPrivacy = (WebView) findViewById(R.id.webPrivacy);
        webPrivacy.loadUrl(PRIVACY_URL);
    }
}
