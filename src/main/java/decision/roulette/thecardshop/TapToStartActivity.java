/*
 * Shows a tap-to-start text whose click opens HomeActivity; this screen is not finished, so going
 * back from home returns here.
 */
package decision.roulette.thecardshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Where the splash hands on to: a tap opens the home screen.
 */
public class TapToStartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tap_to_start);
        findViewById(R.id.txtTapToStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No flags are set, so each tap starts another HomeActivity.
                startActivity(new Intent(TapToStartActivity.this, HomeActivity.class));
            }
        });
    }
}
