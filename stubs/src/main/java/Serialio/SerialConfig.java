// Stand-in for the Serialio SerialConfig class (serial port library not served by any registry): the port name and line settings, handed to jSerialComm by SerialPortLocal.
package Serialio;

public class SerialConfig {

	private final String portName;
	private int bitRate = 9600;
	private int parity;
	private int dataBits = 8;
	private int stopBits = 1;

	public SerialConfig(String portName) {
		this.portName = portName;
	}

	public String getPortNameString() {
		return portName;
	}

	public int getBitRate() {
		return bitRate;
	}

	public void setBitRate(int bitRate) {
		this.bitRate = bitRate;
	}

	/** Parity as jSerialComm numbers it: 0 none, 1 odd, 2 even, 3 mark, 4 space. */
	public int getParity() {
		return parity;
	}

	public void setParity(int parity) {
		this.parity = parity;
	}

	public int getDataBits() {
		return dataBits;
	}

	/** Data bits, 5 to 8; a value 0 to 3 counts from 5. */
	public void setDataBits(int dataBits) {
		this.dataBits = dataBits >= 0 && dataBits <= 3 ? dataBits + 5 : dataBits;
	}

	public int getStopBits() {
		return stopBits;
	}

	/** Stop bits: 2 means two, anything else one. */
	public void setStopBits(int stopBits) {
		this.stopBits = stopBits == 2 ? 2 : 1;
	}
}
