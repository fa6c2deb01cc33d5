/*
 * Maps a product unit to a value the integration accepts. The input is lowercased and returned if
 * it is in a fixed set; otherwise one default value is returned.
 */
package br.telnerio.commons.core.integracaocrescevendas;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;

import java.util.HashSet;
import java.util.Set;

import evdemex.importacao.GravarImportacaoAtoCotepe;

public class CresceVendasUnidade {

	/**
	 * Filled once by the static block, and repeated values collapse in the HashSet. Entries must
	 * be lowercase to ever match, because lookups use the lowercased input.
	 */
	private static final Set<String> PERMITIDAS = new HashSet<>(20);

	static {
		PERMITIDAS.add(NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
		PERMITIDAS.add(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""));
		PERMITIDAS.add(NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
		PERMITIDAS.add(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""));
		PERMITIDAS.add(NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
		PERMITIDAS.add(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""));
		PERMITIDAS.add(NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
		PERMITIDAS.add(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""));
		PERMITIDAS.add(NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
		PERMITIDAS.add(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""));
		PERMITIDAS.add(NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
	}

	private CresceVendasUnidade() {
	}

	/**
	 * A null argument fails with NullPointerException at toLowerCase.
	 */
	public static String get(String unidadeProduto) {
		String unidade = unidadeProduto.toLowerCase();
		if (PERMITIDAS.contains(unidade)) {
			return unidade;
		}
		return GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("");
	}

}
