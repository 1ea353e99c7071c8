/*
 * Stores the user's ad consent choice in the private "pref_ads" preferences under ads_const and
 * closes, so the screen that opened it comes back into view. MainActivityDefault reads that value
 * when it builds its banner request. The privacy text opens the policy on top of this screen
 * without closing it.
 */
package decision.roulette.thecardshop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Lets the user change the ad consent choice that SplashActivity's consent form stores: Yes
 * stores ads_const 0 (personalized ads), No stores 1 (non-personalized).
 */
public class ChangeConsent_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consent_form_cardshop);
        final SharedPreferences spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        findViewById(R.id.lin_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so the new value is already stored when finish()
                // returns to a screen that may read ads_const straight away.
                spref.edit().putInt("ads_const", 0).commit();
                finish();
            }
        });
        findViewById(R.id.lin_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spref.edit().putInt("ads_const", 1).commit();
                finish();
            }
        });
        findViewById(R.id.txt_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays underneath, so going back from the policy returns here to make
                // the choice.
                startActivity(new Intent(ChangeConsent_Activity.this, Privacy_Policy_activity.class));
            }
        });
    }
}
