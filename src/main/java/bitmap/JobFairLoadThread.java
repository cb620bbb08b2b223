package bitmap;

/**
 * Glide's RecyclableBufferedInputStream state: its buffer and mark limit.
 */
public class JobFairLoadThread {
    public byte[] buffer;
    public int markLimit;

    public JobFairLoadThread(byte[] buffer) {
        this.buffer = buffer;
    }
}
