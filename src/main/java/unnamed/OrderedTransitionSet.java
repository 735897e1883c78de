/*
 * Groups child transitions into one transition that runs them either all at once or one after
 * another. Setters for duration, interpolator, path motion, propagation and epicenter push their
 * value down to the current children. Each of them except duration also records a flag bit, so
 * addTransition gives the same value to children added later. Value capture and target add,
 * remove, pause and resume are forwarded to the children. start attaches one shared
 * SetCompletionListener to each child and counts the pending children; the set reports start on
 * the first child start and end when that count reaches zero.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class OrderedTransitionSet extends Transition {
    public ArrayList<Transition> children = new ArrayList();
    /**
     * True when the children play at the same time, false when they play one after another.
     */
    public boolean playTogether = true;
    /**
     * Number of children not yet ended in the current run; start sets it and SetCompletionListener
     * decrements it.
     */
    public int pendingChildren;
    /**
     * Makes the set report its start once per run, even though every child fires its own start
     * event; it is reset when the last child ends.
     */
    public boolean started = false;
    /**
     * Settings passed on to children added later: 1 interpolator, 2 path motion,
     * 4 propagation, 8 epicenter callback.
     */
    public int overrideFlags = 0;

    public OrderedTransitionSet() {
    }

    /**
     * Copies the duration when it is non-negative, plus each setting whose bit is set in
     * overrideFlags. For example, overrideFlags 5 copies the interpolator and the propagation but
     * not the path motion or the epicenter callback.
     */
    public OrderedTransitionSet addTransition(Transition transition) {
        children.add(transition);
        transition.parent = this;
        if (duration >= 0) {
            transition.setDuration(duration);
        }
        if ((overrideFlags & 1) != 0) {
            transition.setInterpolator(interpolator);
        }
        if ((overrideFlags & 2) != 0) {
            transition.setPathMotion(getPathMotion());
        }
        if ((overrideFlags & 4) != 0) {
            transition.setPropagation(propagation);
        }
        if ((overrideFlags & 8) != 0) {
            transition.setEpicenterCallback(epicenterCallback);
        }
        return this;
    }

    /**
     * Only 0 and 1 are accepted; any other value throws and leaves the ordering unchanged.
     */
    public OrderedTransitionSet setOrdering(int ordering) {
        switch (ordering) {
            case 0:
                playTogether = true;
                break;
            case 1:
                playTogether = false;
                break;
            default:
                throw new AndroidRuntimeException("Invalid parameter for TransitionSet ordering: " +
                        ordering);
        }
        return this;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        // Views this set does not target never reach a child, and each child that accepts the view
        // is recorded in transitionRefs.
        if (isValidTarget(transitionValues.view)) {
            for (Transition child : children) {
                if (child.isValidTarget(transitionValues.view)) {
                    child.captureStartValues(transitionValues);
                    transitionValues.transitionRefs.add(child);
                }
            }
        }
    }


    /**
     * Removes the view from every child before dropping it from this set's own targets.
     */
    @Override
    public Transition removeTarget(View target) {
        for (int i = 0; i < children.size(); ++i) {
            Transition child = children.get(i);
            child.removeTarget(target);
        }
        targets.remove(target);
        return this;
    }

    @Override
    public void pauseTarget(View target) {
        // Runs the base behaviour for the set first, then forwards to each child in list order.
        super.pauseTarget(target);
        int numChildren = children.size();
        for (int i = 0; i < numChildren; ++i) {
            Transition child = children.get(i);
            child.pauseTarget(target);
        }
    }

    @Override
    public Transition clone() {
        OrderedTransitionSet clone = (OrderedTransitionSet) super.clone();
        // super.clone leaves the clone pointing at this set's list, so a new list is needed to
        // keep the two sets from sharing children.
        clone.children = new ArrayList();
        int numChildren = children.size();
        for (int i = 0; i < numChildren; ++i) {
            Transition child = children.get(i).clone();
            clone.children.add(child);
            // Reparenting matters: otherwise the cloned child would still report the original set
            // as its parent.
            child.parent = clone;
        }
        return clone;
    }

    @Override
    public Transition setStartDelay(long startDelay) {
        // Only the set keeps the delay here; it reaches the children later, in playTransition.
        this.startDelay = startDelay;
        return this;
    }

    @Override
    public void start() {
        // With no children the set reports start and end at once, so its listeners still see a
        // complete run.
        if (children.isEmpty()) {
            notifyStart();
            notifyEnd();
            return;
        }
        // One shared listener tells when the first child starts and the last one ends
        SetCompletionListener listener = new SetCompletionListener(this);
        for (Transition childTransition : children) {
            childTransition.addListener(listener);
        }
        // Counts every child even in sequential mode, so the set ends only after the last child in
        // the chain finishes.
        pendingChildren = children.size();

        if (!playTogether) {
            // Links each adjacent pair: when child i-1 ends, it starts child i and then removes
            // this one-shot listener. With children A, B and C, the end of A starts B and the end
            // of B starts C.
            int i = 1;
            while (i < children.size()) {
                final Transition previousTransition = children.get(i - 1);
                final Transition nextTransition = children.get(i);
                previousTransition.addListener(new TransitionListenerAdapter() {

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        nextTransition.start();
                        transition.removeListener(this);
                    }
                });
                i++;
            }
            // Only the first child is started here; the others start through the chain.
            Transition firstTransition = children.get(0);

            if (firstTransition != null) {
                firstTransition.start();
            }
        } else {
            // In together mode every child starts at once; the shared listener still reports the
            // set's end after the last one finishes.
            for (Transition child : children) {
                child.start();
            }
        }
    }

    @Override
    public Transition removeListener(Transition.TransitionListener listener) {
        super.removeListener(listener);
        return this;
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        if (isValidTarget(transitionValues.view)) {
            for (Transition child : children) {
                if (child.isValidTarget(transitionValues.view)) {
                    child.captureEndValues(transitionValues);
                    transitionValues.transitionRefs.add(child);
                }
            }
        }

    }

    @Override
    public void resumeTarget(View target) {
        super.resumeTarget(target);
        int numChildren = children.size();
        for (int i = 0; i < numChildren; ++i) {
            Transition child = children.get(i);
            child.resumeTarget(target);
        }
    }

    /**
     * Returns null for an index outside 0..size-1 instead of throwing.
     */
    public Transition getTransitionAt(int index) {
        if (index < 0 || index >= children.size()) {
            return null;
        }
        return children.get(index);
    }

    @Override
    public Transition setInterpolator(TimeInterpolator interpolator) {
        // Bit 1 makes children added later inherit this interpolator.
        overrideFlags |= 1;
        if (children != null) {
            for (int i = 0, numChildren = children.size(); i < numChildren; ++i) {
                children.get(i).setInterpolator(interpolator);
            }
        }
        this.interpolator = interpolator;
        return this;
    }

    @Override
    public Transition addTarget(View target) {
        for (int i = 0; i < children.size(); ++i) {
            children.get(i).addTarget(target);
        }
        targets.add(target);
        return this;
    }

    @Override
    public Transition addListener(Transition.TransitionListener listener) {
        super.addListener(listener);
        return this;
    }

    @Override
    public Transition setDuration(long duration) {
        this.duration = duration;
        // A negative duration is stored on the set but not pushed down, so the children keep their
        // own durations.
        if (this.duration >= 0) {
            if (children != null) {
                for (int i = 0, numChildren = children.size(); i < numChildren; ++i) {
                    children.get(i).setDuration(duration);
                }
            }
        }
        return this;
    }

    @Override
    public void playTransition(ViewGroup sceneRoot,
                               TransitionValuesMaps startValues,
                               TransitionValuesMaps endValues,
                               ArrayList<TransitionValues> startValuesList,
                               ArrayList<TransitionValues> endValuesList) {
        long delay = startDelay;
        for (int i = 0, numChildren = children.size(); i < numChildren; ++i) {
            // The set's own start delay is added to every child that starts together with the set
            if (delay > 0 && (playTogether || i == 0)) {
                // A child's positive delay is kept and the set's delay is added to it. For
                // example, a set delay of 100 and a child delay of 50 give 150, while a child with
                // delay 0 gets 100. In sequential order only child 0 gets the delay, since the
                // others wait for their predecessor.
                long childDelay = children.get(i).startDelay;
                if (childDelay > 0) {
                    children.get(i).setStartDelay(childDelay + delay);
                } else {
                    children.get(i).setStartDelay(delay);
                }
            }
            children.get(i).playTransition(sceneRoot,
                    startValues, endValues, startValuesList, endValuesList);
        }
    }


    @Override
    public void captureValues(TransitionValues transitionValues) {
        if (isValidTarget(transitionValues.view)) {
            for (Transition child : children) {
                if (child.isValidTarget(transitionValues.view)) {
                    child.captureValues(transitionValues);
                    transitionValues.transitionRefs.add(child);
                }
            }
        }
    }

    @Override
    public void setPathMotion(PathMotion pathMotion) {
        super.setPathMotion(pathMotion);
        // Bit 2 makes children added later inherit this path motion.
        overrideFlags |= 2;
        int numChildren = children.size();
        for (int i = 0; i < numChildren; ++i) {
            Transition child = children.get(i);
            child.setPathMotion(pathMotion);
        }
    }

    @Override
    public String describeWithIndent(String heading) {
        String s = super.describeWithIndent(heading);
        // Each child's description goes on its own line, indented two more spaces than this set's
        // heading, so nested sets indent further at each level.
        for (int i = 0; i < children.size(); ++i) {
            s = new StringBuilder().append(s).append("\n")
                    .append(children.get(i).describeWithIndent(heading + "  "))
                    .toString();
        }
        return s;
    }


    /**
     * Marks the set as started when the first child starts and as ended when the last child ends.
     */
    public static class SetCompletionListener extends TransitionListenerAdapter {
        public OrderedTransitionSet owner;

        public SetCompletionListener(OrderedTransitionSet outerTransition) {
            owner = outerTransition;
        }

        @Override
        public void onTransitionStart(Transition transition) {
            if (!owner.started) {
                owner.notifyStart();
                owner.started = true;
            }
        }

        @Override
        public void onTransitionEnd(Transition transition) {
            // Runs once per child end; the set ends when the count goes from 1 to 0.
            --owner.pendingChildren;
            if (owner.pendingChildren == 0) {
                // All child transitions have ended. Notify listeners and reset started state
                owner.started = false;
                owner.notifyEnd();
            }
            // Detaching keeps this run's listener from firing again if the child plays in a later
            // run, since start attaches a new listener each time.
            transition.removeListener(this);
        }
    }

    @Override
    public void setPropagation(TransitionPropagation propagation) {
        // A null argument makes the set fall back to defaultPropagation, but the children still
        // receive the argument as given.
        if (propagation == null) {
            this.propagation = defaultPropagation;
        } else {
            this.propagation = propagation;
        }
        // Bit 4 makes children added later inherit the propagation.
        overrideFlags |= 4;
        if (children != null) {
            int numChildren = children.size();
            for (int i = 0; i < numChildren; ++i) {
                children.get(i).setPropagation(propagation);
            }
        }
    }

    @Override
    public void setEpicenterCallback(Transition.EpicenterCallback epicenterCallback) {
        this.epicenterCallback = epicenterCallback;
        // Bit 8 makes children added later inherit this epicenter callback.
        overrideFlags |= 8;
        int numChildren = children.size();
        for (int i = 0; i < numChildren; ++i) {
            children.get(i).setEpicenterCallback(epicenterCallback);
        }
    }
}
