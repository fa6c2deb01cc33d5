/*
 * A layout with no import fields of its own: it passes its class name twice and
 * "documentofiscalevento" to LayoutTabela, and gives no extra field description.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;

public class TabelaDocumentoFiscalEvento extends LayoutTabela {

	public static final long serialVersionUID = 1L;

	public TabelaDocumentoFiscalEvento() {
		super("TabelaDocumentoFiscalEvento", "TabelaDocumentoFiscalEvento", "documentofiscalevento");
	}

	@Override
	public String getDescricaoCampoAdicional(String descricaoBase) {
		return "";
	}
}
