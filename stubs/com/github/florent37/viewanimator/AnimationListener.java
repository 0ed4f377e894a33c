// Stand-in for florent37 ViewAnimator's (com.github.florent37.viewanimator) AnimationListener:
// callbacks run when an animation starts and when it stops.
package com.github.florent37.viewanimator;

public class AnimationListener {
    public interface Start {
        void onStart();
    }

    public interface Stop {
        void onStop();
    }
}
