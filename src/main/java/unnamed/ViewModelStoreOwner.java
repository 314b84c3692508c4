/*
 * Declares one method returning the implementer's ObjectRegistry.
 */
package unnamed;

public interface ViewModelStoreOwner {
    ObjectRegistry getViewModelStore();
}
