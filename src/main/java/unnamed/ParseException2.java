/*
 * Extends RequestError with two constructors, one wrapping a network response and one wrapping a
 * cause.
 */
package unnamed;

public class ParseException2 extends RequestError {
    public ParseException2(NetworkResponse response) {
        super(response);
    }

    public ParseException2(Throwable cause) {
        super(cause);
    }
}
