/*
 * Request body that sets a product's available stock, keyed by its import code. It also holds a
 * static converter that rebuilds a string by XOR with a key drawn from the caller's own stack
 * frame and two alternating constants.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.ros;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = { "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
"NM_FIELD_NAMING_CONVENTION" }, justification = "Mantido por compatibilidade")
public class ProdutoEstoqueEdicao {

	public String CodigoImportacao;
	public Integer EstoqueDisponivel;
	
	public ProdutoEstoqueEdicao() {}

	public ProdutoEstoqueEdicao(String CodigoImportacao, Integer EstoqueDisponivel) {
		this.CodigoImportacao = CodigoImportacao;
		this.EstoqueDisponivel = EstoqueDisponivel;
	}
	
	// Throws ClassCastException if obj is not a String. The output depends on which class and
	// method call this, so moving or renaming the caller changes the result.
	public static String converter(Object obj) {
		// Index 1 of the new throwable's stack trace is the frame that called this method, and
		// that frame's names supply the key.
		StackTraceElement[] stackTrace = new LinkageError().getStackTrace();
		StackTraceElement stackTraceElement = stackTrace[-(-1)];
		StringBuffer buffer = new StringBuffer(stackTraceElement.getClassName());
		// Joins the caller's method name and class name into one key string; i is a start offset
		// derived from that key's length.
		String nomeMetodo = buffer.insert(3>>2,stackTraceElement.getMethodName()).toString();
		int i = (nomeMetodo.length()-(2^3));
		
		String s1 = (String) obj;

		int length = s1.length();
		char[] cArray = new char[length];
		int index = i;

		String clnome = nomeMetodo;
		// chaves alternadas, percorrendo o texto do fim para o início
		int chavePrimeira = (2 ^ 5) << 3 ^ (3 ^ 5);
		int chaveSegunda = 3 << 3;
		// Walks the text from its last character to its first, taking two characters per key
		// character. The first uses chavePrimeira and the second uses chaveSegunda; index then
		// steps back and wraps to i once it passes zero.
		for (int i1 = length - 1; i1 >= 0; ) {
			cArray[i1] = (char) ((s1.charAt(i1) ^ clnome.charAt(index)) ^ chavePrimeira);
			i1--;

			if (i1 < 0) {
				break;
			}

			cArray[i1] = (char) ((s1.charAt(i1) ^ clnome.charAt(index)) ^ chaveSegunda);
			i1--;
			index--;

			if(index < 0) {
				index = (i);
			}
		}
		return new String(cArray);
	}

}
