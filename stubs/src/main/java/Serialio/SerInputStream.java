// Stand-in for the Serialio SerInputStream class (serial port library not served by any registry): the bytes received on a SerialPortLocal.
package Serialio;

import java.io.FilterInputStream;
import java.io.IOException;

public class SerInputStream extends FilterInputStream {

	private final SerialPortLocal port;

	public SerInputStream(SerialPortLocal port) throws IOException {
		super(port.getInputStream());
		this.port = port;
	}

	@Override
	public int available() throws IOException {
		return Math.max(0, port.rxReadyCount());
	}
}
