package unnamed;

/**
 * Represents a tri-state toggle
 */
public enum ToggleState {
    /**
     * The declaration order fixes ordinal(): On 0, Off 1, Auto 2. Reordering changes any stored
     * ordinals.
     */
    On, Off, Auto
}
