/*
 * Delays a change on a view root until its next pre-draw. The public a(ViewGroup, m) puts the root
 * in a static pending list and calls into objects already listed for that root in a per-thread
 * map. It then registers a listener that fires once. On pre-draw, the listener takes the root out
 * of the pending list, adds its object to the root's list in the map, and removes it again through
 * a callback. On detach, the listener drops the root instead.
 */
package android.support.f;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class o {

    private static m b = new b();

    /**
     * The per-thread map is held only weakly. Once nothing else references it, the collector may
     * clear it, and a() then starts an empty map, losing the lists the old one held.
     */
    private static ThreadLocal<WeakReference<android.support.v4.g.a<ViewGroup, ArrayList<m>>>> c =
            new ThreadLocal<WeakReference<android.support.v4.g.a<ViewGroup, ArrayList<m>>>>();

    /**
     * Holds roots waiting for their pre-draw; unlike c, it is static and not per-thread. An entry
     * is removed by onPreDraw or onViewDetachedFromWindow, whichever runs first.
     */
    static ArrayList<ViewGroup> a = new ArrayList<ViewGroup>();

    /**
     * Returns the current thread scene-to-transitions mapping. If there's no mapping, it is
     * first created.
     *
     * @return the current thread scene-to-transitions mapping.
     */
    static android.support.v4.g.a<ViewGroup, ArrayList<m>> a() {
        WeakReference<android.support.v4.g.a<ViewGroup, ArrayList<m>>> runningTransitions =
                c.get();
        // Either the reference or its target can be null: this thread has no map yet, or the old
        // map was collected.
        if (runningTransitions != null) {
            android.support.v4.g.a<ViewGroup, ArrayList<m>> transitions = runningTransitions.get();
            if (transitions != null) {
                return transitions;
            }
        }
        android.support.v4.g.a<ViewGroup, ArrayList<m>> transitions =
                new android.support.v4.g.a<ViewGroup, ArrayList<m>>();
        runningTransitions =
                new WeakReference<android.support.v4.g.a<ViewGroup, ArrayList<m>>>(transitions);
        c.set(runningTransitions);
        return transitions;
    }

    private static void b(ViewGroup sceneRoot,
                          m transition) {
        if (transition == null || sceneRoot == null) return;

        a listener =
                new a(transition, sceneRoot);
        // The same listener goes on both hooks, so whichever fires first removes both through a(),
        // and the listener acts only once.
        sceneRoot.addOnAttachStateChangeListener(listener);
        sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    private static void c(ViewGroup sceneRoot, m transition) {

        ArrayList<m> runningTransitions =
                a().get(sceneRoot);
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (m runningTransition : runningTransitions) {
                runningTransition.d(sceneRoot);
            }
        }

        if (transition != null) {
            transition.a(sceneRoot, true);
        }

        l scene = l.a(sceneRoot);
        if (scene != null) {
            scene.a();
        }
    }

    public static void a(ViewGroup sceneRoot, m transition) {
        // The contains check keeps a root from being queued twice while it is pending, and a root
        // is skipped unless s.w returns true for it.
        if (!a.contains(sceneRoot) && android.support.v4.h.s.w(sceneRoot)) {
            a.add(sceneRoot);

            if (transition == null) {
                transition = b;
            }
            m transitionClone = transition.o();
            c(sceneRoot, transitionClone);
            l.a(sceneRoot, null);
            b(sceneRoot, transitionClone);
        }
    }

    /**
     * Listener for one queued call, holding the object from that call and its root.
     */
    private static class a implements View.OnAttachStateChangeListener,
            ViewTreeObserver.OnPreDrawListener {

        m a;
        ViewGroup b;

        a(m transition, ViewGroup sceneRoot) {
            this.a = transition;
            this.b = sceneRoot;
        }

        private void a() {
            b.getViewTreeObserver().removeOnPreDrawListener(this);
            b.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Taking the root off the pending list here makes a later onPreDraw return early.
            a();
            o.a.remove(b);
            ArrayList<m> runningTransitions = o.a().get(b);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (m runningTransition : runningTransitions) {
                    runningTransition.e(b);
                }
            }
            a.a(true);
        }

        @Override
        public boolean onPreDraw() {
            a();

            // Skip if the scene root is no longer pending.
            if (!o.a.remove(b)) {
                return true;
            }

            // Add to running list, handle end to remove it
            final android.support.v4.g.a<ViewGroup, ArrayList<m>> runningTransitions =
                    o.a();
            ArrayList<m> currentTransitions = runningTransitions.get(b);
            // The copy is taken before a is added, so the loop below calls e only on objects that
            // were listed earlier, not on a itself.
            ArrayList<m> previousRunningTransitions = null;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<m>();
                runningTransitions.put(b, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                previousRunningTransitions = new ArrayList<m>(currentTransitions);
            }
            currentTransitions.add(a);
            // The callback removes the m it is handed from this root's list, so finished entries
            // do not pile up in the map.
            a.a(new n() {
                @Override
                public void a(m transition) {
                    ArrayList<m> currentTransitions = runningTransitions.get(a.this.b);
                    currentTransitions.remove(transition);
                }
            });
            a.a(b, false);
            if (previousRunningTransitions != null) {
                for (m previousTransition : previousRunningTransitions) {
                    previousTransition.e(b);
                }
            }
            a.a(b);

            return true;
        }

    }

}
