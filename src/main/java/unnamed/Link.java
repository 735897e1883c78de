/*
 * A node in the pool's singly linked chain of links. The constructor appends the link at the tail
 * and stores the pool's symbol indices for its two strings.
 */
package unnamed;

public final class Link {
  public final int type;
  
  public final int keyIndex;
  
  public final int valueIndex;

  public Link next;
  
  public Link(SymbolPool pool, int paramInt, String paramString1, String paramString2) {
    // append this link to the pool's chain
    if (pool.firstLink == null) {
      // An empty chain makes this link both the first and the last.
      pool.firstLink = this;
    } else {
      pool.lastLink.next = this;
    }
    pool.lastLink = this;
    type = paramInt;
    keyIndex = pool.symbolIndex(paramString1);
    valueIndex = pool.symbolIndex(paramString2);
  }
}
