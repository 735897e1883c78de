/*
 * Mutable state for one session. It holds a random identifier fixed at construction plus activity,
 * region, server-type and discount fields.
 */
package unnamed;

import java.util.UUID;

public class Session  {

    public  UUID sessionUuid=UUID.randomUUID();

    /**
     * Derived from sessionUuid during field initialization, so the two always match unless a field
     * is reassigned.
     */
    public String sessionId=sessionUuid.toString();

    /**
     * The volatile fields give each read the latest write from any thread, but a read-then-write
     * sequence on them is not atomic.
     */
    public volatile long lastActiveStartTime;

    public volatile String regionId;

    public volatile int serverType;

    public volatile int discountScore;

    public volatile  boolean started;

   @Override
   public String toString(){
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("session").append(": ");
        stringBuilder.append("sessionId = ").append(sessionId).append(",");
        stringBuilder.append("lastActiveStartTime = ").append(lastActiveStartTime).append(",");
        stringBuilder.append("regionId = ").append(regionId).append(",");
        stringBuilder.append("serverType = ").append(serverType).append(",");
        stringBuilder.append("discountScore = ").append(discountScore);
        return  stringBuilder.toString();
    }

}
