/*
 * Measures the frame rate by counting calls to recordFrame over a window of frameWindow intervals,
 * then passes the average interval and the rate to the listener as text and starts a new window.
 */
package camera;

public class FrameRateCounter {

    public FrameRateListener listener;

    public long frameCount;
    public int frameWindow = 10;
    public long startTime;

    public FrameRateCounter(FrameRateListener listener) {
        this.listener = listener;
    }

    public void recordFrame() {
        long now = System.currentTimeMillis();
        ++frameCount;
        if (startTime == 0)
            startTime = now;
        if (frameCount == frameWindow + 1) {
            // Eleven frames span ten intervals. For example, 500 ms elapsed gives 50 ms and 20
            // fps. The floor of 1 keeps the next division from dividing by zero.
            long averageTime = Math.max(1, (now - startTime) / frameWindow);
            if (listener != null) {
                long frameRate =  1000 / averageTime;
                String msg = "Frame rate：" + frameRate + "AvgTime:" + averageTime;
                listener.onRate(msg);
            }
            startTime = 0;
            frameCount = 0;
        }
    }

    public interface FrameRateListener {
        void onRate(String msg);
    }
}
