/*
 * Kotlin function-reference object for a one-argument constructor. Its invoke builds a
 * NameListWrapper from a ByPassVPNSettingRepo, and the getName, getSignature and getOwner
 * overrides describe it to reflection as that class's constructor.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ByPassSettingFactory extends FunctionReference implements Function1 {
    public static final ByPassSettingFactory INSTANCE = new ByPassSettingFactory();

    @Override
    public Object invoke(Object o) {
        ByPassVPNSettingRepo byPassVPNSettingRepo = (ByPassVPNSettingRepo) o;
        // A null argument is reported as a null parameter named p1, and the throw null after that
        // call ends the method either way.
        if (byPassVPNSettingRepo != null) {
            return new NameListWrapper(byPassVPNSettingRepo, null);
        }
        NullChecks.throwParameterIsNull("p1");
        throw null;
    }

    @Override
    public final String getName() {
        return "<init>";
    }

    @Override
    public final String getSignature() {
        return "<init>(Lcm/cmcm/freevpn/vpncommon/ByPassVPNSettingRepo;)V";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(NameListWrapper.class);
    }

    public ByPassSettingFactory() {
        // Arity 1 matches the single argument that invoke takes.
        super(1);
    }
}
