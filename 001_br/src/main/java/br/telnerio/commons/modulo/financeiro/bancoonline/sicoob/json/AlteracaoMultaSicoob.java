/*
 * Holds a change to the fine as a type code, a date and an amount, and BoletoAlteracaoSicoob
 * carries it in its multa field. It has the same field and accessor layout as
 * AlteracaoJurosSicoob. Three static helpers use no instance state: xorChars rewrites a String by
 * XOR, and the other two only cast their Object argument to String.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

import java.math.BigDecimal;
import java.time.LocalDate;

public class AlteracaoMultaSicoob {
	
	public int tipoMulta;
	
	public LocalDate dataMulta;
	
	public BigDecimal valorMulta;

	public AlteracaoMultaSicoob() {
		super();
	}
	
	public AlteracaoMultaSicoob(int tipoMulta, LocalDate dataMulta, BigDecimal valorMulta) {
		super();
		this.tipoMulta = tipoMulta;
		this.dataMulta = dataMulta;
		this.valorMulta = valorMulta;
	}

	public int getTipoMulta() {
		return tipoMulta;
	}

	public void setTipoMulta(int tipoMulta) {
		this.tipoMulta = tipoMulta;
	}

	public LocalDate getDataMulta() {
		return dataMulta;
	}

	public void setDataMulta(LocalDate dataMulta) {
		this.dataMulta = dataMulta;
	}

	public BigDecimal getValorMulta() {
		return valorMulta;
	}

	public void setValorMulta(BigDecimal valorMulta) {
		this.valorMulta = valorMulta;
	}
	
	// XORs the characters from the last one backwards, alternating between two keys
	public static String xorChars(Object object) {
		int lastKey = 49;
		int nextKey = 28;
		// The cast throws ClassCastException for a non-String argument, and the length call below
		// throws NullPointerException for null.
		String original = (String) object;
		int length = original.length();
		char modified[] = new char[length];

		for (int i = length - 1; i >= 0; i--) {
			modified[i] = (char) (original.charAt(i) ^ lastKey);
			// The decrement inside the test moves to the preceding index, so each pass handles two
			// characters. For length 3, index 2 gets key 49, index 1 gets 28 and index 0 gets 49,
			// and an odd length ends at this break.
			if (--i < 0) {
				break;
			}
			modified[i] = (char) (original.charAt(i) ^ nextKey);
		}
		// Running the method twice on the same text gives back the input, since XOR with the same
		// key at each index undoes itself.
		return new String(modified);
	}

	/**
	 * Returns the argument cast to String and changes nothing.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
