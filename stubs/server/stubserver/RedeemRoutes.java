// Part of the stand-in for the app's REST server: the calls of redeeming points and histories.
package stubserver;

public class RedeemRoutes {

    public static void register(StubServer server) {
    }
}
