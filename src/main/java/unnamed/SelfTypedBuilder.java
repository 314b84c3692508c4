/*
 * Adds no members; passes its self-bounded parameter T on to SelfBoundedBase.
 */
package unnamed;

public abstract class SelfTypedBuilder<T extends SelfTypedBuilder>
       extends SelfBoundedBase<T> {

}
