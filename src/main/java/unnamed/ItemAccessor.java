/*
 * Gets and replaces a primary Item, and reads a secondary Item that has no setter here.
 */
package unnamed;

public interface ItemAccessor
{
    Item getPrimary();
    
    void setPrimary(Item item);
    
    Item getSecondary();
}
