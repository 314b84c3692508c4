package unnamed;

/**
 * Computes an interpolated value between a start and an end value
 */
public interface Evaluator<T> {
    /**
     * This interface enforces no range on progress; each implementation decides how it maps to
     * startVal and endVal.
     */
    T evaluate(float progress, T startVal, T endVal);
}
