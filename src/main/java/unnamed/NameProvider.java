package unnamed;

/**
 * Single-method interface through which an object supplies its own display name.
 */
public interface NameProvider {

	/**
	 * Returns a name for the implementing object.
	 */
	String getDisplayName();

}
