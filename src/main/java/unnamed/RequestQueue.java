/*
 * Holds pending QueuedRequest objects in arrival order behind one lock that every method holds for
 * its whole body. enqueue stamps each request with a rising sequence number and keeps the list at
 * ten by evicting the oldest; takeNext hands out the highest-priority request; removeDuplicate
 * drops another request that matches by key or by tag, depending on config flags.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class RequestQueue {
    public final Object lock = new Object();

    public int sequenceNumber;

    public List<QueuedRequest> pendingRequests = new LinkedList<>();

    
    public final QueuedRequest takeNext(boolean removeFromQueue) {
        synchronized (lock) {
            if (pendingRequests.size() == 0) {
                Logger.warn("Queue empty");
                return null;
            }

            // With two or more entries the first request of highest priority is removed and
            // returned whatever removeFromQueue says; priorities 3, 5, 5 pick index 1, since the
            // strict comparison keeps the earlier of equal priorities.
            if (pendingRequests.size() >= 2) {
                QueuedRequest next = null;
                int maxPriority = Integer.MIN_VALUE;
                int maxIndex = 0;
                int index = 0;

                for (final QueuedRequest request : pendingRequests) {
                    final int priority = request.priority;

                    if (priority > maxPriority) {
                        maxPriority = priority;
                        maxIndex = index;
                        next = request;
                    }

                    index++;
                }

                pendingRequests.remove(maxIndex);
                return next;
            }

            // A single entry is removed only when removeFromQueue is true; otherwise it stays
            // queued and is postponed.
            QueuedRequest request = pendingRequests.get(0);

            if (removeFromQueue) {
                pendingRequests.remove(0);
            } else {
                request.postpone();
            }

            return request;
        }
    }
    
    public final boolean removeDuplicate(QueuedRequest request) {
        synchronized (lock) {
            for (Iterator<QueuedRequest> iterator = pendingRequests.iterator(); iterator.hasNext(); ) {
                QueuedRequest next = iterator.next();

                // Flags are read for each element. Flag off: a different request with an equal key
                // matches. Flag on and not legacy: a different request with an equal tag matches.
                // Flag on and legacy: nothing matches and false is returned. Only the first match
                // is removed.
                if (!AppServices.instance.configService.getFlags().isEnabled()) {
                    if (request == next || !next.key.equals(request.key)) {
                        continue;
                    }
                    iterator.remove();
                    return true;
                } else if (!AppServices.instance.configService.getFlags().isLegacy() && request != next) {
                    if (!next.tag.equals(request.tag)) {
                        continue;
                    }
                    iterator.remove();
                    return true;
                }
            }
            return false;
        }
    }

    public final void enqueue(QueuedRequest request) {
        synchronized (lock) {
            // At ten entries the oldest, at index 0, is dropped before adding, so an eleventh
            // enqueue still leaves ten.
            if (pendingRequests.size() >= 10) {
                Logger.warn("Queue is full, current size = " + pendingRequests.size());
                pendingRequests.remove(0);
            }

            // Rises by one per enqueue, regardless of evictions and removals.
            request.sequence = sequenceNumber++;
            request.prepare();
            pendingRequests.add(request);
        }
    }

    
    public final boolean contains(QueuedRequest request) {
        boolean result;
        synchronized (lock) {
            // List.contains compares elements with equals.
            result = pendingRequests.contains(request);
        }
        return result;
    }
}
