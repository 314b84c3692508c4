package in.mitenex.echosdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Not part of the app: README's short example of an app that embeds the echo SDK, run on the
 * start's host (./start --activity in.mitenex.echosdk.EchoExampleActivity ...). It does the
 * embedding app's part only: onCreate's last line starts the SDK with a key that echo.json knows.
 */
public class EchoExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("An app with the echo SDK");
        setContentView(title);

        EchoSdk.Initialize().with(this).setApiKey("echo-demo-key").setApplication(getApplication()).start();
    }
}
