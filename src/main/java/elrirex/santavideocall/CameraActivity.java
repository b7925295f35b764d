/*
 * Once the screen is created, takes the "name" and "number" extras from its launching intent and
 * writes them into the layout's two text views.
 */
package elrirex.santavideocall;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

// The answered video-call screen: shows the caller that AndroidCallActivity hands on
public class CameraActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set first, otherwise the findViewById lookups below return null.
        setContentView(R.layout.activity_camera);

        ((TextView) findViewById(R.id.name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.number)).setText(getIntent().getStringExtra("number"));
    }
}
