// Stand-in for the Persona.ly SDK (not served): the offer wall has no offers to show.
package ly.persona.sdk;

import android.content.Context;
import android.widget.Toast;

public class PersonaSdk {

    private static final PersonaSdk INSTANCE = new PersonaSdk();

    public static PersonaSdk getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
    }

    /** The app hands the SDK no context, so the toast is shown on the running application's. */
    public static void showOffers() {
        try {
            Context application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            Toast.makeText(application, "No offers available", Toast.LENGTH_SHORT).show();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
