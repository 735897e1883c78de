// Stand-in for the Play services state enum StateIndexMap maps by ordinal (a Play services
// internal; no registry serves it). StateIndexMap writes indexes 0 to 6, so it has seven states;
// their real names are not known.
package unnamed;

public final class StateTypes {
    private StateTypes() {
    }

    public enum State {
        STATE_0, STATE_1, STATE_2, STATE_3, STATE_4, STATE_5, STATE_6
    }
}
