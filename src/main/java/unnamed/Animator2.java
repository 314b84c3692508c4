/*
 * Abstract cloneable animation base with an optional list of start, end and cancel listeners. A
 * clone gets its own list holding the same listener objects, so adding a listener to one animator
 * later doesn't affect the other.
 */
package unnamed;

import java.util.ArrayList;

public abstract class Animator2 implements Cloneable {
    public static interface AnimatorListener {
        void onAnimationStart(Animator2 animator);

        void onAnimationEnd(Animator2 animator);

        void onAnimationCancel(Animator2 animator);
    }

    /**
     * Stays null until the first addListener call, which is why clone checks for null before
     * copying.
     */
    public ArrayList<Animator2.AnimatorListener> listeners = null;

    public void addListener(Animator2.AnimatorListener listener) {
        if(this.listeners == null) {
            this.listeners = new ArrayList<Animator2.AnimatorListener>();
        }

        this.listeners.add(listener);
    }

    @Override
    public Animator2 clone() {
        try {
            Animator2 anim = (Animator2)super.clone();
            if(this.listeners != null) {
                ArrayList<Animator2.AnimatorListener> oldListeners = this.listeners;
                anim.listeners = new ArrayList<Animator2.AnimatorListener>();
                int numListeners = oldListeners.size();

                for(int i = 0; i < numListeners; ++i) {
                    anim.listeners.add(oldListeners.get(i));
                }
            }

            return anim;
        } catch (CloneNotSupportedException ex) {
            // Reached only if Object.clone refuses, which it does only for classes not
            // implementing Cloneable.
            throw new AssertionError();
        }
    }
}
