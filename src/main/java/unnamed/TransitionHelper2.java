/*
 * Runs a delayed transition on a view group. beginDelayedTransition marks the group pending,
 * pauses transitions already running on it, captures start values on a clone of the given or
 * default transition, exits the group's current scene and registers a listener. On the next
 * pre-draw that listener captures end values, records the transition as running for the group,
 * resumes the earlier ones and plays it; if the group detaches first, it resumes the running
 * transitions and clears the captured values. pendingViewGroups is a single static list, while the
 * map of running transitions is kept per thread behind a weak reference.
 */
package unnamed;

import android.support.transition.AutoTransition;
import android.support.transition.Transition;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TransitionHelper2 {

    /**
     * beginDelayedTransition clones this before use, so a run works on a copy rather than this
     * shared instance.
     */
    public static Transition defaultTransition = new AutoTransition();

    /**
     * Per-thread map from scene root to its running transitions, held weakly so it can be
     * collected when unused; getRunningTransitions then rebuilds it empty.
     */
    public static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>>
            transitionSets = new ThreadLocal<>();

    /**
     * Groups whose transition has begun but not yet played; it blocks a second begin on the same
     * group until the pre-draw or a detach removes it.
     */
    public static ArrayList<ViewGroup> pendingViewGroups = new ArrayList<>();

    public static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransitions =
                transitionSets.get();
        if (runningTransitions != null) {
            ArrayMap<ViewGroup, ArrayList<Transition>> transitions = runningTransitions.get();
            if (transitions != null) {
                return transitions;
            }
        }
        // Reached on the first call in a thread or after the weak reference was cleared; the new
        // map stays alive while a caller or an end listener added in onPreDraw still references
        // it.
        ArrayMap<ViewGroup, ArrayList<Transition>> transitions = new ArrayMap<>();
        runningTransitions = new WeakReference<>(transitions);
        transitionSets.set(runningTransitions);
        return transitions;
    }

    public static void beginDelayedTransition(final ViewGroup sceneRoot, Transition transition) {
        // Does nothing when the group already has a pending transition or has not been laid out
        // yet.
        if (!pendingViewGroups.contains(sceneRoot) && ViewCompat.isLaidOut(sceneRoot)) {
            pendingViewGroups.add(sceneRoot);
            if (transition == null) {
                transition = defaultTransition;
            }
            // Cloning keeps captured values separate when the same transition object is passed for
            // several groups or calls.
            transition = transition.clone();
            // Pause running transitions and capture start values
            playTransition(sceneRoot, transition);
            // The scene was already exited in playTransition, so the group is left with no current
            // scene.
            Scene.setCurrentScene(sceneRoot, null);
            addTransitionListeners(sceneRoot, transition);
        }
    }

    /**
     * One object receives both pre-draw and attach-state events; whichever of pre-draw or detach
     * fires first removes both registrations.
     */
    public static void addTransitionListeners(ViewGroup sceneRoot, Transition transition) {
        if(transition != null && sceneRoot != null) {
            TransitionAttachListener listener = new TransitionAttachListener(transition, sceneRoot);
            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }

    public static void playTransition(ViewGroup sceneRoot, Transition transition) {
        // Pauses every transition recorded as running on this group before the new start values
        // are captured.
        ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Transition runningTransition : runningTransitions) {
                runningTransition.pause(sceneRoot);
            }
        }

        if (transition != null) {
            // true captures start values; onPreDraw later captures end values with false.
            transition.captureValues(sceneRoot, true);
        }

        Scene scene = Scene.getCurrentScene(sceneRoot);
        if (scene != null) {
            scene.exit();
        }
    }

    public static class TransitionAttachListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

        public Transition transition;
        public ViewGroup sceneRoot;

        public TransitionAttachListener(Transition transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        public final void removeListeners() {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
        }

        @Override
        public boolean onPreDraw() {
            removeListeners();

            // remove returns false when a detach already dropped the group, so nothing is played
            // then; returning true lets the frame draw.
            if (!pendingViewGroups.remove(sceneRoot)) {
                return true;
            }

            ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = getRunningTransitions();
            ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
            ArrayList<Transition> previousRunningTransitions = null;

            if (currentTransitions == null) {
                currentTransitions = new ArrayList<>();
                runningTransitions.put(sceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // Copies the transitions running before the new one is added, so only those are
                // resumed below.
                previousRunningTransitions = new ArrayList<>(currentTransitions);
            }
            currentTransitions.add(transition);
            // Drops the transition from the group's list when it ends, using the map fetched
            // above, which this listener keeps referenced.
            transition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition2) {
                    ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
                    currentTransitions.remove(transition2);
                }
            });
            // End values are taken at pre-draw, after layout, so the difference from the start
            // values becomes the animation.
            transition.captureValues(sceneRoot, false);
            if (previousRunningTransitions != null) {
                for (Transition previousTransition : previousRunningTransitions) {
                    previousTransition.resume(sceneRoot);
                }
            }
            transition.playTransition(sceneRoot);
            return true;
        }

        @Override
        public void onViewAttachedToWindow(View view) {

        }

        @Override
        public void onViewDetachedFromWindow(View view) {

            // A detach before the pre-draw cancels the pending run: the group leaves the pending
            // list so a later begin can start again, running transitions resume, and the clone's
            // start values are cleared.
            removeListeners();
            pendingViewGroups.remove(sceneRoot);
            ArrayList<Transition> currentTransitions = getRunningTransitions().get(sceneRoot);
            if (currentTransitions != null && currentTransitions.size() > 0) {
                for (Transition currentTransition : currentTransitions) {
                    currentTransition.resume(sceneRoot);
                }
            }
            transition.clearValues(true);
        }
    }
}
