// Stand-in for the Persona.ly SDK (not served): the offer wall has no offers to show.
package ly.persona.sdk;

import android.util.Log;

public class PersonaSdk {

    private static final PersonaSdk INSTANCE = new PersonaSdk();

    public static PersonaSdk getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
    }

    public static void showOffers() {
        Log.i("PersonaSdk", "No offers available");
    }
}
