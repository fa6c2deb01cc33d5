/*
 * Holds one linked receipt's number, value, finalizer, COO and installment count, plus static
 * helpers that turn an Object into a String.
 */
package Sistema.Model;

import java.math.BigDecimal;

public class CupomVinculado {

	private int numero;
	private BigDecimal valor;
	private FinalizadorPdv finalizador;
	private int coo;
	private int totalParcelas;

	public int getNumero() {
		return numero;
	}
	public void setNumero(int numero) {
		this.numero = numero;
	}

	public BigDecimal getValor() {
		return valor;
	}
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public FinalizadorPdv getFinalizador() {
		return finalizador;
	}
	public void setFinalizador(FinalizadorPdv finalizador) {
		this.finalizador = finalizador;
	}

	public int getCoo() {
		return coo;
	}

	public void setCoo(int coo) {
		this.coo = coo;
	}

	public int getTotalParcelas() {
		return totalParcelas;
	}

	public void setTotalParcelas(int totalParcelas) {
		this.totalParcelas = totalParcelas;
	}

	/**
	 * Converte um texto cifrado em texto decifrado
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		final String s = (String)texto;
		final int k = 96;
		final int k2 = 85;
		// Second key is 85 XOR 96, which is 53.
		final int k3 = k2^k;
		final int l = s.length();
		final char[] c = new char[l];
		// The walk runs from the last character to the first: the last is XORed with k3, the one
		// before with k2, and so on alternately. With length 3, indexes 2 and 0 use 53 and index 1
		// uses 85. An empty string gives an empty result.
		int i = l-1;
		while (i >= 0) {
			c[i] = (char) (s.charAt(i--)^k3);
			if (i < 0)break;
			c[i] = (char) (s.charAt(i--)^k2);
		}
		return new String(c);
	}

	/**
	 * This and the two methods after it return the argument cast to String, unchanged.
	 */
	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String decifrar(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}
}
