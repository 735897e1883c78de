package unnamed;

/**
 * Implementations hand back their items as an array.
 */
public interface ItemProvider {

    Item[] getItems();

}
