/*
 * Confirms leaving the app. Yes closes this activity and all activities below it in the task, and
 * No takes the same path as the back key.
 */
package dallatia.dripeffectphotoeditor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import dallatia.dripeffectphotoeditor.R;

/** The exit screen: Yes leaves the app, No or back returns to Start. */
public class BackActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity();
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Start is opened fresh instead of returning to the screen beneath, and finish drops this
        // screen so back from Start does not show it again.
        startActivity(new Intent(this, Activity_Start.class));
        finish();
    }
}
