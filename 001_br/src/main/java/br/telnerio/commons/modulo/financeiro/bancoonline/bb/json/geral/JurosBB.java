/*
 * Carries a type code with percentage and value amounts as BigDecimal. A static decode builds its
 * key the same way as BeneficiarioFinalBB.decode, with the class name then the method name of the
 * caller, and differs only in its XOR masks.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral;

import java.math.BigDecimal;

public class JurosBB {
	
	private int tipo;
	private BigDecimal porcentagem;
	private BigDecimal valor;
	
	
	public int getTipo() {
		return tipo;
	}
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	public BigDecimal getPorcentagem() {
		return porcentagem;
	}
	public void setPorcentagem(BigDecimal porcentagem) {
		this.porcentagem = porcentagem;
	}
	public BigDecimal getValor() {
		return valor;
	}
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
	
	public static String decode(Object p) {

		String x = (String) p;

		// key is built from the calling class and method names
		StackTraceElement ste = new LinkageError().getStackTrace()[1];
		StringBuffer sb = new StringBuffer(ste.getMethodName());
		sb.insert(0, ste.getClassName());
		String k = sb.toString();

		int last = k.length() - 1;
		char[] c = new char[x.length()];
		int y = last;
		int i = x.length() - 1;
		// walks backwards, two characters per key character, alternating masks
		while (i >= 0) {
			// Mask 72 applies to the later character of each pair and 11 to the earlier one. Each
			// key character covers two input characters, and y wraps from 0 back to the last
			// index.
			c[i] = (char) (72 ^ (x.charAt(i) ^ k.charAt(y)));
			i--;
			if (i < 0) {
				break;
			}
			c[i] = (char) (11 ^ (x.charAt(i) ^ k.charAt(y)));
			i--;
			y--;
			if (y < 0) {
				y = last;
			}
		}
		return new String(c);
	}
}
