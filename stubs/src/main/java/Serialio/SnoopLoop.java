// Stand-in for the Serialio SnoopLoop class (serial port library not served by any registry): waits for bytes on a stream and hands them to its listener.
package Serialio;

import java.io.IOException;

public class SnoopLoop {

	private final SnoopLoopListener listener;
	private final SnoopInputStream in;
	private final byte[] buffer;
	private boolean dataDiscard;

	public SnoopLoop(SnoopLoopListener listener, SnoopInputStream in, int bufferSize) {
		this.listener = listener;
		this.in = in;
		this.buffer = new byte[Math.max(1, bufferSize)];
	}

	/** When true the bytes read are dropped instead of handed to the listener. */
	public void setDataDiscard(boolean dataDiscard) {
		this.dataDiscard = dataDiscard;
	}

	public boolean isDataDiscard() {
		return dataDiscard;
	}

	/**
	 * Waits up to timeoutMillis for at least minBytes bytes, then reads what has arrived
	 * and hands it to the listener. Returns the number of bytes read.
	 */
	public int waitFor(int minBytes, int timeoutMillis) throws IOException, InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (in.available() < minBytes && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		int available = in.available();
		if (available <= 0) {
			return 0;
		}
		int n = in.read(buffer, 0, Math.min(available, buffer.length));
		if (n > 0 && !dataDiscard) {
			byte[] data = new byte[n];
			System.arraycopy(buffer, 0, data, 0, n);
			listener.snoopLoopEvent(data, n);
		}
		return Math.max(n, 0);
	}
}
