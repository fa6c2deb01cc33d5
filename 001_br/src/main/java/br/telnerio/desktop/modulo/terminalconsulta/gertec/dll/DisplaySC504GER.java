package br.telnerio.desktop.modulo.terminalconsulta.gertec.dll;

import com.sun.jna.Structure;

/**
 * Texto enviado ao display do terminal de consulta Gertec (biblioteca nativa do TC504/TC506):
 * posicao, fonte, cores e o texto em bytes.
 */
@Structure.FieldOrder({"x", "y", "text", "font", "fontSize", "bgColor", "fgColor"})
public class DisplaySC504GER extends Structure {

	public short x;
	public short y;
	public byte[] text = new byte[128];
	public byte[] font = new byte[32];
	public short fontSize;
	public short bgColor;
	public short fgColor;

	/**
	 * A mesma estrutura passada por valor (biblioteca do Linux).
	 */
	public static class ByValue extends DisplaySC504GER implements Structure.ByValue {
	}

	public void setX(short x) {
		this.x = x;
	}

	public void setY(short y) {
		this.y = y;
	}

	public void setText(byte[] text) {
		this.text = text;
	}

	public void setFont(byte[] font) {
		this.font = font;
	}

	public void setFontSize(short fontSize) {
		this.fontSize = fontSize;
	}

	public void setBgColor(short bgColor) {
		this.bgColor = bgColor;
	}

	public void setFgColor(short fgColor) {
		this.fgColor = fgColor;
	}
}
