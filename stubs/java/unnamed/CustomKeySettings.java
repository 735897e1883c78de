// Stand-in for the settings object KeyHolder's constructor takes (an internal of a bundled
// library that no registry serves); KeyHolder reads nothing from it.
package unnamed;

public class CustomKeySettings {
}
