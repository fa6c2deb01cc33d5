/*
 * Import layout bound to the name vendaitem. It has no fields and returns an empty extra field
 * description.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;

public class TabelaVendaItem extends LayoutTabela {

	public static final long serialVersionUID = 1L;

	public TabelaVendaItem() {
		super("TabelaVendaItem", "TabelaVendaItem", "vendaitem");
	}

	@Override
	public String getDescricaoCampoAdicional(String descricaoBase) {
		return "";
	}
}
