/*
 * Import layout bound to the name fichatecnicaproduto. It declares no fields and returns an empty
 * extra field description for any base description.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;

public class TabelaFichaTecnicaProduto extends LayoutTabela {

	public static final long serialVersionUID = 1L;

	public TabelaFichaTecnicaProduto() {
		super("TabelaFichaTecnicaProduto", "TabelaFichaTecnicaProduto", "fichatecnicaproduto");
	}

	@Override
	public String getDescricaoCampoAdicional(String descricaoBase) {
		return "";
	}
}
