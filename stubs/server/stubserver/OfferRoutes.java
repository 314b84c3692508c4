// Part of the stand-in for the app's REST server: the calls of offers, offer walls and surveys.
package stubserver;

public class OfferRoutes {

    public static void register(StubServer server) {
    }
}
