// Part of the stand-in for the app's REST server: the calls of gift cards, deals, coupons and games.
package stubserver;

public class ShopRoutes {

    public static void register(StubServer server) {
    }
}
