package unnamed;

import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

import androidx.recyclerview.widget.RecyclerView;

public class ItemAnimatorInfoStore {

    /**
     * Pre and post layout animation info, keyed by ViewHolder.
     */
    public final SimpleArrayMap<RecyclerView.ViewHolder, InfoRecord> animationInfos = new SimpleArrayMap<>();

    /**
     * ViewHolders whose entries are dropped when the holder is removed.
     */
    public final LongSparseArray<RecyclerView.ViewHolder> changedHolders = new LongSparseArray<>();

    /**
     * The loop ends as soon as the pool has no record left to hand out.
     */
    public void clearAll() {
        // Empties the pool of recycled records.
        while (InfoRecord.pool.acquire() != null) ;
    }

    /**
     * Takes the pre or post layout information of a ViewHolder.
     *
     * @param vh    The ViewHolder.
     * @param flags The flag to indicate which operation is required.
     * @return The ViewHolder's in pre or post layout information.
     */
    public RecyclerView.ItemAnimator.ItemHolderInfo popAnimationInfo(RecyclerView.ViewHolder vh, int flags) {
        final int index = animationInfos.indexOfKey(vh);
        if (index < 0) return null;
        final InfoRecord record = animationInfos.valueAt(index);
        if (record != null && (record.flags & flags) != 0) {
            // The bit is cleared before the flag check, so a value other than exactly PRE or POST
            // throws after clearing it.
            record.flags &= ~flags;
            final RecyclerView.ItemAnimator.ItemHolderInfo info;
            if (flags == InfoRecord.FLAG_PRE) {
                info = record.preInfo;
            } else if (flags == InfoRecord.FLAG_POST) {
                info = record.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // Once neither pre nor post info is left, the record goes back to the pool.
            if ((record.flags & InfoRecord.FLAG_PRE_AND_POST) == 0) {
                animationInfos.removeAt(index);
                InfoRecord.recycle(record);
            }
            return info;
        }
        return null;
    }

    /**
     * Adds the item information to the prelayout tracking
     *
     * @param holder The ViewHolder whose information is being saved
     * @param info   The information to save
     */
    public void setPreLayoutInfo(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = animationInfos.getOrDefault(holder, null);
        if (record == null) {
            record = InfoRecord.obtain();
            animationInfos.put(holder, record);
        }
        record.preInfo = info;
        record.flags |= InfoRecord.FLAG_PRE;
    }

    /**
     * Only the match nearest the end of the array is removed. The record is recycled, so no
     * reference to it may be used afterwards.
     */
    public void removeViewInfo(RecyclerView.ViewHolder vh) {
        for (int i = changedHolders.size() - 1; i >= 0; i--) {
            if (vh == changedHolders.valueAt(i)) {
                // Marks the slot as deleted and flags the array as holding garbage.
                changedHolders.removeAt(i);
                break;
            }
        }
        final InfoRecord info = animationInfos.remove(vh);
        if (info != null) {
            InfoRecord.recycle(info);
        }
    }

    /**
     * Adds the item information to the post layout tracking
     *
     * @param holder The ViewHolder whose information is being saved
     * @param info   The information to save
     */
    public void setPostLayoutInfo(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = animationInfos.getOrDefault(holder, null);
        if (record == null) {
            record = InfoRecord.obtain();
            animationInfos.put(holder, record);
        }
        record.postInfo = info;
        record.flags |= InfoRecord.FLAG_POST;
    }

    /**
     * This may create a record that holds only the disappeared flag.
     */
    public void markDisappearing(RecyclerView.ViewHolder vh) {
        InfoRecord record = animationInfos.getOrDefault(vh, null);
        if (record == null) {
            record = InfoRecord.obtain();
            animationInfos.put(vh, record);
        }
        record.flags |= InfoRecord.FLAG_DISAPPEARED;
    }

    public boolean isDisappearing(RecyclerView.ViewHolder vh) {
        final InfoRecord record = animationInfos.getOrDefault(vh, null);
        return (record != null && ((record.flags & InfoRecord.FLAG_DISAPPEARED) != 0));
    }

    /**
     * A missing record is a no-op, and a record left with no flags stays in the map.
     */
    public void unmarkDisappearing(RecyclerView.ViewHolder vh) {
        transaction:
        {
            final InfoRecord record = this.animationInfos.getOrDefault(vh, null);
            if (record == null) break transaction;
            record.flags &= ~InfoRecord.FLAG_DISAPPEARED;
        }
    }

    /**
     * Pooled record of an item's animation flags and its pre and post layout information.
     */
    public static class InfoRecord {

        static final int FLAG_DISAPPEARED = 0x1;
        static final int FLAG_PRE = 0x4;
        static final int FLAG_POST = 0x8;
        /**
         * Used to match {@link #FLAG_PRE}, {@link #FLAG_POST}
         */
        static final int FLAG_PRE_AND_POST = 0xC;
        public static Pools.Pool<InfoRecord> pool = new Pools.SimplePool<>(20);
        public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
        public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;
        public int flags;

        /**
         * Pooled records come back reset because recycle clears them before release.
         */
        public static InfoRecord obtain() {
            InfoRecord record = pool.acquire();
            return record == null ? new InfoRecord() : record;
        }

        /**
         * Clearing the fields keeps pooled records from holding on to item info.
         */
        public static void recycle(InfoRecord record) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            InfoRecord.pool.release(record);
        }
    }

    public interface ItemAnimatorListener {
    }

}
