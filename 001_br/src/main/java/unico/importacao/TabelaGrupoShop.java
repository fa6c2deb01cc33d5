/*
 * Import layout whose third name is grupoproduto rather than a lowercase form of the class name.
 * It declares no fields.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;

public class TabelaGrupoShop extends LayoutTabela {

	public static final long serialVersionUID = 1L;

	public TabelaGrupoShop() {
		super("TabelaGrupoShop", "TabelaGrupoShop", "grupoproduto");
	}

	@Override
	public String getDescricaoCampoAdicional(String descricaoBase) {
		return "";
	}
}
