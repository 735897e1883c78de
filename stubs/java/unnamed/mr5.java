package unnamed;

/**
 * Stand-in for the bundled chart library's bar chart (its obfuscated name kept): a dataset with its
 * renderer.
 */
public class mr5 {
    public enum a {
        DEFAULT
    }

    public final tr5 dataset;
    public final yr5 renderer;
    public final a type;

    public mr5(tr5 dataset, yr5 renderer, a type) {
        this.dataset = dataset;
        this.renderer = renderer;
        this.type = type;
    }
}
