/*
 * Immutable rectangle kept as its four edges, built from a corner, width and height, plus an
 * integer type tag; left 10, top 20, width 30, height 40 gives right 40 and bottom 60.
 */
package unnamed;

public final class ScreenRect {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final int type;

    public ScreenRect(float left, float top, float width, float height, int type) {
        this.left = left;
        this.top = top;
        this.right = left + width;
        this.bottom = top + height;
        this.type = type;
    }
}
