/*
 * Steps through a table of offsets together with a run table that gives a count for each range of
 * indices. Each moveToNextSample reads the next offset, 64 or 32 bits wide depending on is64Bit.
 * When the index reaches the start of the next run, it loads that run's count.
 */
package unnamed;

public final class SampleTableIterator {
    public final boolean is64Bit;
    public int samplesPerChunk;
    public final ByteArrayReader chunkTable;
    public final ByteArrayReader sampleTable;
    public final int sampleCount;
    public int remainingChunks;
    public int sampleIndex;
    public long sampleOffset;
    public int nextChunkStart;

    public SampleTableIterator(ByteArrayReader chunkData, ByteArrayReader sampleData, boolean flag) {
        this.chunkTable = chunkData;
        this.sampleTable = sampleData;
        this.is64Bit = flag;
        // In both tables the entry count sits 12 bytes in, and the entries follow it directly.
        sampleData.setPosition(12);
        this.sampleCount = sampleData.readUnsignedIntToInt();
        chunkData.setPosition(12);
        this.remainingChunks = chunkData.readUnsignedIntToInt();
        ArrayUtil.checkArgument(chunkData.readInt() == 1, "first_chunk must be 1");
        // Starting at -1, with nextChunkStart still 0, makes the first call load the first run's
        // count; that run's start was already read and checked above.
        this.sampleIndex = -1;
    }

    public final boolean moveToNextSample() {
        ++this.sampleIndex;
        if (this.sampleIndex == this.sampleCount) {
            return false;
        }
        this.sampleOffset = this.is64Bit ? this.sampleTable.readUnsignedLongToLong() : this.sampleTable.readUnsignedInt();
        // Example with runs (1, 4) and (3, 2): index 0 loads 4 and sets the next start to 3-1=2,
        // index 1 keeps 4, and index 2 loads 2 and, with no runs left, sets -1 so no further run
        // is read.
        if (this.sampleIndex == this.nextChunkStart) {
            this.samplesPerChunk = this.chunkTable.readUnsignedIntToInt();
            this.chunkTable.skipBytes(4);
            --this.remainingChunks;
            this.nextChunkStart = (this.remainingChunks > 0) ? (this.chunkTable.readUnsignedIntToInt() - 1) : -1;
        }
        return true;
    }
}
