/*
 * Import layout bound to the name venda. It declares no fields and returns an empty extra field
 * description.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;

public class TabelaVenda extends LayoutTabela {

	public static final long serialVersionUID = 1L;

	public TabelaVenda() {
		super("TabelaVenda", "TabelaVenda", "venda");
	}

	@Override
	public String getDescricaoCampoAdicional(String descricaoBase) {
		return "";
	}
}
