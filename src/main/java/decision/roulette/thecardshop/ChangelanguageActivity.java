package decision.roulette.thecardshop;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Locale;

/**
 * Lists the app's languages with the current one marked; a pick switches the app to it,
 * remembers it (Preference position) and reopens the home screen in it.
 */
public class ChangelanguageActivity extends AppCompatActivity {

    /**
     * The languages the app has strings for, in the order the screen lists them.
     */
    static final String[] LANGUAGES = {"en", "es"};
    static final String[] LANGUAGE_NAMES = {"English", "Español"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
        final Preference preference = new Preference(this);
        ListView lvLanguages = (ListView) findViewById(R.id.lvLanguages);
        lvLanguages.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, LANGUAGE_NAMES));
        lvLanguages.setItemChecked(preference.getPosition(), true);
        lvLanguages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                preference.setPosition(position);
                setLanguage(getApplicationContext(), position);
                Intent intent = new Intent(ChangelanguageActivity.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Switches the resources of context, and the default locale, to LANGUAGES[position].
     */
    public static void setLanguage(Context context, int position) {
        Locale locale = new Locale(LANGUAGES[position]);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
