/*
 * Holds the serial settings for one scale: port name, baud rate, data bits, stop bits, parity and
 * a time limit for reading. UnicoBalancaDeluxe reads these values when it opens and configures the
 * port and while it waits for a weight.
 */
package br.telnerio.commons.core.periferico.balanca.deluxe;

import br.telnerio.commons.core.periferico.balanca.Parity;
import br.telnerio.commons.core.periferico.balanca.StopBit;

public class BalancaConfiguracao {

	private String portaSerial;

	private int baudeRate;

	private byte dataBits;

	private StopBit stopBits;

	private Parity parity;

	/**
	 * Defaults to 10000. getPeso compares it with the elapsed System.currentTimeMillis, so it is a
	 * limit in milliseconds on the whole weighing loop.
	 */
	private int timeOut = 10000;

	public String getPortaSerial() {
		return portaSerial;
	}

	public void setPortaSerial(String portaSerial) {
		this.portaSerial = portaSerial;
	}

	public int getBaudeRate() {
		return baudeRate;
	}

	public void setBaudeRate(int baudeRate) {
		this.baudeRate = baudeRate;
	}

	public byte getDataBits() {
		return dataBits;
	}

	public void setDataBits(byte dataBits) {
		this.dataBits = dataBits;
	}

	public StopBit getStopBits() {
		return stopBits;
	}

	public void setStopBits(StopBit stopBits) {
		this.stopBits = stopBits;
	}

	public Parity getParity() {
		return parity;
	}

	public void setParity(Parity parity) {
		this.parity = parity;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public int getTimeOut() {
		return timeOut;
	}

}
