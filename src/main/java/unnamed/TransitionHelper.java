/*
 * Lets callers that hold plain Objects drive support-library Transition and TransitionSet
 * instances: each override casts its arguments and calls into the transition API. mergeTransitions
 * nests the first two transitions in one set and groups that with the third, while
 * mergeTransitionsTogether puts every non-null argument into a single set. The target methods
 * recurse through TransitionSet children and act only on leaf transitions for which
 * isTransitionIncompatible returns false. The two schedule methods register listeners that change
 * view visibility or drop targets when the transition reaches the matching callback.
 */
package unnamed;

import android.graphics.Rect;
import android.support.transition.Transition;
import android.support.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TransitionHelper extends TransitionImpl {
   @Override
   public boolean canHandle(Object transition) {
      // Only support-library Transition instances qualify, so a framework transition or null gives
      // false.
      return transition instanceof Transition;
   }

   @Override
   public Object cloneTransition(Object transition) {
      // Null passes through as null; any other value is replaced by the transition's own clone.
      Object copy;
      if (transition != null) {
         copy = ((Transition)transition).clone();
      } else {
         copy = null;
      }

      return copy;
   }

   @Override
   public Object wrapInSet(Object transition) {
      // A null transition yields null, not an empty set.
      if (transition == null) {
         return null;
      } else {
         TransitionSet set = new TransitionSet();
         set.a((Transition)transition);
         return set;
      }
   }

   @Override
   public Object mergeTransitions(Object first, Object second, Object third) {
      Transition merged = (Transition)first;
      Transition secondTransition = (Transition)second;
      Transition thirdTransition = (Transition)third;
      // Casts accept null, so every argument may be null. With A, B and C all present, A and B go
      // into an inner set, and that set and C go into an outer one. With only B and C, B itself
      // joins C in the outer set.
      if (merged != null && secondTransition != null) {
         // Run the first two one after the other
         merged = new TransitionSet().a(merged).a(secondTransition).c(1);
      } else if (merged == null && secondTransition != null) {
         merged = secondTransition;
      }

      Object result;
      // Without a third transition, the result is the merged value, which is null when both first
      // and second are null.
      if (thirdTransition != null) {
         TransitionSet set = new TransitionSet();
         if (merged != null) {
            set.a(merged);
         }

         set.a(thirdTransition);
         result = set;
      } else {
         result = merged;
      }

      return result;
   }

   @Override
   public Object mergeTransitionsTogether(Object first, Object second, Object third) {
      // A set is returned even when all three arguments are null, whereas mergeTransitions returns
      // null in that case.
      TransitionSet set = new TransitionSet();
      if (first != null) {
         set.a((Transition)first);
      }

      if (second != null) {
         set.a((Transition)second);
      }

      if (third != null) {
         set.a((Transition)third);
      }

      return set;
   }

   @Override
   public void beginDelayedTransition(ViewGroup sceneRoot, Object transition) {
      TransitionHelper2.beginDelayedTransition(sceneRoot, (Transition)transition);
   }

   @Override
   public void setEpicenter(Object transition, final Rect epicenter) {
      // The callback reads epicenter every time it runs, so a Rect that is null or empty at that
      // moment gives null.
      if (transition != null) {
         ((Transition)transition).a(new Transition.e() {
            @Override
            public Rect a(Transition current) {
               Rect result;
               if (epicenter != null && !epicenter.isEmpty()) {
                  result = epicenter;
               } else {
                  result = null;
               }

               return result;
            }
         });
      }

   }

   @Override
   public void setEpicenterFromView(Object transition, View view) {
      // A null view leaves the transition unchanged. The bounds are measured once, here, and the
      // callback always returns that same Rect.
      if (view != null) {
         final Transition target = (Transition)transition;
         final Rect bounds = new Rect();
         getBoundsOnScreen(view, bounds);
         target.a(new Transition.e() {
            @Override
            public Rect a(Transition current) {
               return bounds;
            }
         });
      }

   }

   /**
    * Returns false only when TransitionImpl.isIncompatible is true for the results of j, k and l
    * alike. If any one of the three checks is false, this returns true, and addTargets and
    * replaceTargets then skip the transition.
    */
   public static boolean isTransitionIncompatible(Transition transition) {
      boolean result;
      if (TransitionImpl.isIncompatible(transition.j()) && TransitionImpl.isIncompatible(transition.k()) && TransitionImpl.isIncompatible(transition.l())) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public void addTarget(Object transition, View view) {
      // A null transition is ignored here, and in removeTarget too.
      if (transition != null) {
         ((Transition)transition).a(view);
      }

   }

   @Override
   public void removeTarget(Object transition, View view) {
      if (transition != null) {
         ((Transition)transition).d(view);
      }

   }

   @Override
   public void scheduleHideTarget(Object transition, final View hiddenView, final ArrayList<View> shownViews) {
      ((Transition)transition).a(new Transition.f() {
         @Override
         public void a(Transition current) {
         }

         @Override
         public void b(Transition current) {
         }

         @Override
         public void c(Transition current) {
         }

         @Override
         public void d(Transition current) {
            current.b(this);
            hiddenView.setVisibility(View.GONE);
            // count is read when d runs, so views added to shownViews after scheduling are
            // included.
            int count = shownViews.size();

            for(int i = 0; i < count; ++i) {
               ((View)shownViews.get(i)).setVisibility(View.VISIBLE);
            }

         }
      });
   }

   @Override
   public void scheduleRemoveTargets(Object transition, final Object firstTransition, final ArrayList<View> firstViews, final Object secondTransition, final ArrayList<View> secondViews, final Object thirdTransition, final ArrayList<View> thirdViews) {
      ((Transition)transition).a(new Transition.f() {
         @Override
         public void a(Transition current) {
         }

         @Override
         public void b(Transition current) {
            // In the b callback, each non-null transition of the three gets replaceTargets with
            // its own list as the old targets and null as the new ones. No views are added, and
            // each old view is passed to d on that transition.
            Object pending = firstTransition;
            if (pending != null) {
               replaceTargets(pending, firstViews, (ArrayList<View>)null);
            }

            pending = secondTransition;
            if (pending != null) {
               replaceTargets(pending, secondViews, (ArrayList<View>)null);
            }

            pending = thirdTransition;
            if (pending != null) {
               replaceTargets(pending, thirdViews, (ArrayList<View>)null);
            }

         }

         @Override
         public void c(Transition current) {
         }

         @Override
         public void d(Transition current) {
         }
      });
   }

   @Override
   public void addTargets(Object transitionObject, ArrayList<View> views) {
      Transition transition = (Transition)transitionObject;
      if (transition != null) {
         // For a TransitionSet, the method recurses on b(i) for every i below r(); any other
         // transition is handled directly.
         if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet)transition;

            for(int i = 0; i < set.r(); ++i) {
               addTargets(set.b(i), views);
            }
         } else if (!isTransitionIncompatible(transition)) {
            List<View> targets = transition.m();
            // Views are added only when isIncompatible holds for the m() list. They are passed to
            // a in list order, with no check for duplicates.
            if (TransitionImpl.isIncompatible(targets)) {
               int count = views.size();

               for(int i = 0; i < count; ++i) {
                  transition.a((View)views.get(i));
               }
            }
         }
      }

   }

   @Override
   public void replaceTargets(Object transitionObject, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
      Transition transition = (Transition)transitionObject;
      if (transition instanceof TransitionSet) {
         TransitionSet set = (TransitionSet)transition;

         for(int i = 0; i < set.r(); ++i) {
            replaceTargets(set.b(i), oldTargets, newTargets);
         }
      } else if (!isTransitionIncompatible(transition)) {
         List<View> targets = transition.m();
         // Acts only when m() holds as many views as oldTargets and contains all of them. For
         // example, targets [v1, v2] match oldTargets [v2, v1], but [v1, v2] do not match [v1].
         if (targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
            int i;
            int count;
            // A null newTargets counts as empty; scheduleRemoveTargets relies on this.
            if (newTargets == null) {
               count = 0;
            } else {
               count = newTargets.size();
            }

            for(i = 0; i < count; ++i) {
               transition.a((View)newTargets.get(i));
            }

            // New views are passed to a before old ones are passed to d, and the old views are
            // walked from the last index down.
            for(i = oldTargets.size() - 1; i >= 0; --i) {
               transition.d((View)oldTargets.get(i));
            }
         }
      }

   }

   @Override
   public void setTargetViews(Object transitionObject, View extraView, ArrayList<View> views) {
      // The cast is to TransitionSet, so passing a plain Transition here throws
      // ClassCastException.
      Transition transition = (TransitionSet)transitionObject;
      List<View> targets = transition.m();
      targets.clear();
      int count = views.size();

      for(int i = 0; i < count; ++i) {
         TransitionImpl.addViewToList(targets, views.get(i));
      }

      // extraView is added both to the m() list and to the caller's views list, which is changed
      // in place.
      targets.add(extraView);
      views.add(extraView);
      // Because transition is a set, addTargets recurses into its children with views that now
      // include extraView.
      addTargets(transition, views);
   }

   @Override
   public void replaceTargetList(Object transitionObject, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
      Transition transition = (TransitionSet)transitionObject;
      // Null passes the cast and is ignored. Otherwise m() is reset to exactly newTargets, and
      // replaceTargets, seeing a set, then recurses into its children and not into this list.
      if (transition != null) {
         transition.m().clear();
         transition.m().addAll(newTargets);
         replaceTargets(transition, oldTargets, newTargets);
      }
   }
}
