/*
 * Extends DataSourceBase without adding any members of its own.
 */
package unnamed;

public interface DataSourceMarker extends DataSourceBase {}
