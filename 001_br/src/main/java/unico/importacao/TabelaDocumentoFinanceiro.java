/*
 * A layout with no import fields of its own: it passes its class name twice and
 * "documentofinanceiro" to LayoutTabela, and gives no extra field description.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;

public class TabelaDocumentoFinanceiro extends LayoutTabela {

	public static final long serialVersionUID = 1L;

	public TabelaDocumentoFinanceiro() {
		super("TabelaDocumentoFinanceiro", "TabelaDocumentoFinanceiro", "documentofinanceiro");
	}

	@Override
	public String getDescricaoCampoAdicional(String descricaoBase) {
		return "";
	}
}
