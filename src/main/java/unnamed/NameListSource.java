package unnamed;

import java.util.List;

/** Two package-name lists: the primary (apps kept out of the VPN) and a secondary one. */
public interface NameListSource {
    List<String> getPrimaryList();

    List<String> getSecondaryList();
}
