package unnamed;

/**
 * Both {@link Cacheable} and {@link Transportable}.
 */
public interface CacheableRequestSpec extends Cacheable, Transportable {

}
