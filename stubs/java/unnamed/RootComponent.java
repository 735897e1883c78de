package unnamed;

import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): ads root component: static primaryInterceptors(), secondaryInterceptors(), primary/secondary/tertiaryLifecycleActions(), schedulerConfig(); fields first..fourthLifecycleAction, executors. Members the copies use only. */
public class RootComponent {
    public static Provider primaryInterceptors(RootComponent a0) {
        return null;
    }
    public static Provider secondaryInterceptors(RootComponent a0) {
        return null;
    }
    public Provider firstLifecycleAction;
    public Provider secondLifecycleAction;
    public Provider thirdLifecycleAction;
    public static Provider primaryLifecycleActions(RootComponent a0) {
        return null;
    }
    public static Provider secondaryLifecycleActions(RootComponent a0) {
        return null;
    }
    public static Provider tertiaryLifecycleActions(RootComponent a0) {
        return null;
    }
    public Provider fourthLifecycleAction;
    public static Object schedulerConfig(RootComponent a0) {
        return null;
    }
    public Executors executors;
    public static class Executors {
        public Object executorProvider;
    }
}
