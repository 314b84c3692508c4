/*
 * An empty subclass of BaseException that adds no members.
 */
package unnamed;

public class DefaultBase extends BaseException {}
