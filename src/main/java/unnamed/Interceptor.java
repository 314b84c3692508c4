/*
 * Declares a single callback that maps a ValueRange to a TextResolver.
 */
package unnamed;

public interface Interceptor
{

    TextResolver intercept(ValueRange chain);
}
