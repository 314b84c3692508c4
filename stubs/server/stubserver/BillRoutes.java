// Part of the stand-in for the app's REST server: the calls of bill payments and recharges.
package stubserver;

public class BillRoutes {

    public static void register(StubServer server) {
    }
}
