/*
 * Wraps a byte array that the getter and setter share by reference.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.impressao;

public class EscPosCmdDto {

	private byte[] data;

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
