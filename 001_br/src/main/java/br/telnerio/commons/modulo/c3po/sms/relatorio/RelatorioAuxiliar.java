/*
 * Base class for the SMS report items. Each instance gets its own RelatorioPagarReceber and
 * default-locale currency formatter, and formatarMoeda turns totals into SMS text.
 */
package br.telnerio.commons.modulo.c3po.sms.relatorio;

import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

import java.math.BigDecimal;
import java.text.NumberFormat;

public abstract class RelatorioAuxiliar {

	protected final RelatorioPagarReceber relatorioPagarReceber;
	protected final NumberFormat formatoMoeda;

	{
		this.relatorioPagarReceber = new RelatorioPagarReceber();
		this.formatoMoeda          = NumberFormat.getCurrencyInstance();
	}

	protected final String formatarMoeda(final BigDecimal valor) {
		return this.formatoMoeda
			.format(valor)
			.replace(  '\u00A0',   ' ')
			.replace(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), "");
	}

	// Decodifica o texto usando como chave o nome do metodo e da classe que chamou este metodo
	public static String IiIIiiiiiiIiiI(Object texto) {
		// Index 1 of a fresh throwable's stack is the caller, so the key is the calling method's
		// name followed by its class name, and a call moved elsewhere gets a different key.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chaves = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
		int ultimoIndiceChave = chaves.length() - 1;
		int mascaraNaoUsada = 86;
		String string = (String) texto;
		int tamanho = string.length();
		char[] chars = new char[tamanho];
		int mascara2 = 44;
		int mascara1 = 111;
		int indiceChave = ultimoIndiceChave;
		int indice = tamanho - 1;
		// Walks from the end, two characters per key character: the later one of each pair is
		// XORed with mascara1 and the earlier with mascara2. For length 5 and key length 3,
		// indices 4 and 3 use key index 2, indices 2 and 1 use key index 1, and index 0 uses key
		// index 0.
		while (indice >= 0) {
			chars[indice] = (char) (mascara1 ^ (string.charAt(indice) ^ chaves.charAt(indiceChave)));
			indice--;
			if (indice < 0)
				break;
			chars[indice] = (char) (mascara2 ^ (string.charAt(indice) ^ chaves.charAt(indiceChave)));
			indice--;
			if (--indiceChave < 0)
				indiceChave = ultimoIndiceChave;
		}
		return new String(chars);
	}

}
