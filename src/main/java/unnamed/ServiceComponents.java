/*
 * Abstract type whose subclasses supply four component getters. It keeps no state.
 */
package unnamed;

public abstract class ServiceComponents
{
    public abstract PrimaryComponent getPrimaryComponent();
    
    public abstract SecondaryComponent getSecondaryComponent();
    
    public abstract TertiaryComponent getTertiaryComponent();
    
    public abstract QuaternaryComponent getQuaternaryComponent();
}
