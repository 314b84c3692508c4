// Part of the stand-in for the app's REST server: the calls of the echo notification and ad-unit SDK.
package stubserver;

public class EchoRoutes {

    public static void register(StubServer server) {
    }
}
