/*
 * An interface that exposes a width and a height as ints.
 */
package unnamed;

public interface SizeProvider {

  int getWidth();

  int getHeight();

}
