// Stand-in for the NativeX monetization SDK (not served): the base of its listeners, under the name the app uses.
package unnamed;

public interface Listener {
}
