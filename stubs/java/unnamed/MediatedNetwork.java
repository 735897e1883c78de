package unnamed;

/*
 * Stand-in for the AppLovin SDK's mediation debugger network model (the SDK is an outside ad
 * service): one mediated network's name, versions, state and setup instructions.
 */
public class MediatedNetwork {
    public final String name;
    public final String sdkVersion;
    public final String adapterVersion;
    public final boolean initialized;
    public final String instructions;

    public MediatedNetwork(String name, String sdkVersion, String adapterVersion, boolean initialized, String instructions) {
        this.name = name;
        this.sdkVersion = sdkVersion;
        this.adapterVersion = adapterVersion;
        this.initialized = initialized;
        this.instructions = instructions;
    }
}
