/*
 * Carries one order line as public fields and adds a static decode whose XOR key is the calling
 * method's name followed by its class name, so the output depends on where it is called from.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.tos;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;

@SuppressFBWarnings(value = {"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "NM_FIELD_NAMING_CONVENTION", "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD"},
    justification = "Mantido por compatibilidade")
public class Item {

	public String Codigo;
	public String Nome;
	public String Variacao;
	public String SKU;
	public Integer Quantidade;
	public BigDecimal ValorUnitario;// Valor unitário do produto;
	public BigDecimal ValorTotal;

	/**
	 * Decodifica a String informada usando como chave o nome do método e da classe que chamou este método.
	 */
	public static String decode(Object twoStr) {
		String copyOfInputStr = (String) twoStr;
		Throwable thr = new LinkageError();
		// Index 1 is the immediate caller, since index 0 is this method; moving a call into
		// another method or class changes the key and the result.
		StackTraceElement ste = thr.getStackTrace()[1];
		StringBuffer pamSB = new StringBuffer(ste.getClassName());
		pamSB.insert(0, ste.getMethodName());
		String s_aux = pamSB.toString();
		int pos1 = s_aux.length() - 1;
		int len1 = copyOfInputStr.length();
		int len2 = pos1;
		char[] array1 = new char[len1];
		int posNew = ((2 ^ 5) << 4) ^ ((3 ^ 5) << 1);
		int posBack = 4 << 3;
		int a = len1 - 1;
		int b = pos1;

		while (a >= 0) {
			int posAuxNew = a;
			char charAuxNew = (char) (posNew ^ (copyOfInputStr.charAt(a) ^ s_aux.charAt(b)));
			a--;
			array1[posAuxNew] = charAuxNew;
			if (a < 0) {
				break;
			}
			int pos = a;
			charAuxNew = (char) (posBack ^ (copyOfInputStr.charAt(pos) ^ s_aux.charAt(b)));
			a--;
			b--;
			array1[pos] = charAuxNew;
			// Each pair of chars, taken from the end, shares one key char; once the key's first
			// char is used the index wraps back to its last.
			if (b < 0) {
				b = len2;
			}
		}
		return new String(array1);
	}
}
