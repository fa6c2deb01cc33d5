/*
 * Import layout bound to the name entradaitem. It has no fields of its own and an empty extra
 * field description.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;

public class TabelaEntradaItem extends LayoutTabela {

	public static final long serialVersionUID = 1L;

	public TabelaEntradaItem() {
		super("TabelaEntradaItem", "TabelaEntradaItem", "entradaitem");
	}

	@Override
	public String getDescricaoCampoAdicional(String descricaoBase) {
		return "";
	}
}
