/*
 * Supplies a map of titles keyed by TitleRegistry.Key.
 */
package unnamed;

import java.util.Map;

public interface TitleProvider {

    Map<TitleRegistry.Key, String> getTitles();
}
