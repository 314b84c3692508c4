/*
 * An exception that carries either a throwable cause or a cross-promo ad entity.
 */
package unnamed;

public class WrappedException extends BaseException {
    public WrappedException(Throwable cause) {
        super(cause);
    }

    public WrappedException(CrossPromoAd entity) {
        super(entity);
    }
}
