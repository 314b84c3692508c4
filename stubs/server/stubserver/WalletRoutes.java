// Part of the stand-in for the app's REST server: the calls of the wallet.
package stubserver;

public class WalletRoutes {

    public static void register(StubServer server) {
    }
}
