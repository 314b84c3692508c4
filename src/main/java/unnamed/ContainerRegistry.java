/*
 * Keeps up to two MRAID containers per name string, a primary and a secondary, by storing a
 * ContainerPair for each key in this HashMap. Keys come from a container's getContainerName() or
 * from MRAIDContainer.a on a type and identifier. setContainer and removeContainer fill and clear
 * the two slots. Lookups by key return only the primary slot. An entry stays in the map once
 * created, even after both of its slots are cleared.
 */
package unnamed;

import com.nativex.monetization.mraid.MRAIDContainer;

import java.util.HashMap;

public class ContainerRegistry extends HashMap<String, ContainerRegistry.ContainerPair> {

   /**
    * Inner, non-static class, so each pair belongs to this registry instance; either slot may be
    * null.
    */
   public class ContainerPair {
      public MRAIDContainer primary;
      public MRAIDContainer secondary;
   }

   /**
    * Returns null both when the key has no entry and when the entry's primary slot is empty; a
    * secondary container is never returned here.
    */
   public MRAIDContainer getContainer(final String s) {
      final ContainerPair containerPair = get(s);
      if (containerPair != null) {
         return containerPair.primary;
      }
      return null;
   }

   public MRAIDContainer getContainerFor(final MonetizationTypes.ContainerType containerType, final String creativeInfoIdentifier) {
      return getContainer(MRAIDContainer.a(containerType, creativeInfoIdentifier));
   }

   public ContainerPair getOrCreateEntryFor(final MonetizationTypes.ContainerType containerType, final String creativeInfoIdentifier) {
      return getOrCreateEntry(MRAIDContainer.a(containerType, creativeInfoIdentifier));
   }

   /**
    * Creates and stores an empty pair on first use, so later calls with the same key return the
    * same pair object.
    */
   public final ContainerPair getOrCreateEntry(final String s) {
      ContainerPair value;
      if ((value = get(s)) == null) {
         value = new ContainerPair();
         put(s, value);
      }
      return value;
   }

   public void removeContainer(final MRAIDContainer container, final boolean b) {
      if (container == null) {
         return;
      }
      final String containerName = container.getContainerName();
      final ContainerPair containerPair = get(containerName);
      if (containerPair != null) {
         // Slots are compared by reference, so only the exact stored instance is cleared; V is
         // reset only for a secondary container.
         if (containerPair.secondary == container) {
            containerPair.secondary = null;
            container.V = false;
         } else if (containerPair.primary == container) {
            containerPair.primary = null;
         }
      }
      // Runs even when the container was found in neither slot, or its name had no entry.
      container.b(b);
   }

   /**
    * mraidContainer must be non-null, since its name is read first; b true targets the secondary
    * slot, false the primary.
    */
   public void setContainer(final MRAIDContainer mraidContainer, final boolean b) {
      final String containerName = mraidContainer.getContainerName();
      final ContainerPair orCreateEntry = this.getOrCreateEntry(containerName);
      if (b) {
         // The container being replaced gets A() before losing its slot, even when it is the same
         // instance being set again.
         if (orCreateEntry.secondary != null) {
            orCreateEntry.secondary.A();
         }
         orCreateEntry.secondary = mraidContainer;
         return;
      }
      if (orCreateEntry.primary != null) {
         orCreateEntry.primary.A();
      }
      orCreateEntry.primary = mraidContainer;
   }
}
