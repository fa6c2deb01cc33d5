// Stand-in for the Serialio SerialPortLocal class (serial port library not served by any registry): opens the configured port through jSerialComm and writes to it.
package Serialio;

import java.io.IOException;
import java.io.InputStream;

import com.fazecast.jSerialComm.SerialPort;

public class SerialPortLocal {

	private final SerialConfig config;
	private final SerialPort port;
	private final int portNum;

	public SerialPortLocal(SerialConfig config) throws IOException {
		this.config = config;
		SerialPort found;
		try {
			found = SerialPort.getCommPort(config.getPortNameString());
		} catch (RuntimeException e) {
			throw new IOException(e.getMessage(), e);
		}
		port = found;
		port.setComPortParameters(config.getBitRate(), config.getDataBits(),
				config.getStopBits() == 2 ? SerialPort.TWO_STOP_BITS : SerialPort.ONE_STOP_BIT, config.getParity());
		port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 100, 0);
		if (!port.openPort()) {
			throw new IOException(config.getPortNameString());
		}
		portNum = indexOf(port.getSystemPortName());
	}

	private static int indexOf(String systemPortName) {
		SerialPort[] ports = SerialPort.getCommPorts();
		for (int i = 0; i < ports.length; i++) {
			if (ports[i].getSystemPortName().equals(systemPortName)) {
				return i;
			}
		}
		return -1;
	}

	public SerialConfig getConfig() {
		return config;
	}

	/** Index of the port among the machine's serial ports, -1 when it is not one of them. */
	public int getPortNum() {
		return portNum;
	}

	public void putData(byte[] data) throws IOException {
		if (port.writeBytes(data, data.length) != data.length) {
			throw new IOException(config.getPortNameString());
		}
	}

	public int rxReadyCount() {
		return port.bytesAvailable();
	}

	InputStream getInputStream() {
		return port.getInputStreamWithSuppressedTimeoutExceptions();
	}

	public void close() {
		port.closePort();
	}
}
