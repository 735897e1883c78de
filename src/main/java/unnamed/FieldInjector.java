/*
 * Assigns one stored InjectedValue reference to the injectedValue field of each instance passed to
 * injectInto.
 */
package unnamed;

public final class FieldInjector implements wl3 {
  public final InjectedValue target;

  public FieldInjector(InjectedValue target) {
    this.target = target;
  }

  @Override public final void injectInto(InjectionTarget instance) {
    instance.injectedValue = target;
  }
}
