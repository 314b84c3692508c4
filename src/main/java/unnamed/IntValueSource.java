/*
 * Interface exposing four int values through getters; implementations decide each value.
 */
package unnamed;

public interface IntValueSource {

    int getCode();

    int getIndex();

    int getStatus();

    int getPriority();
}
