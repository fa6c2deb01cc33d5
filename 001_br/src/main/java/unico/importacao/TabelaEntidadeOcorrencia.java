/*
 * Import layout bound to the name entidadeocorrencia. It declares no annotated fields, and its
 * extra field description is always an empty string.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;

public class TabelaEntidadeOcorrencia extends LayoutTabela {

	public static final long serialVersionUID = 1L;

	public TabelaEntidadeOcorrencia() {
		super("TabelaEntidadeOcorrencia", "TabelaEntidadeOcorrencia", "entidadeocorrencia");
	}

	@Override
	public String getDescricaoCampoAdicional(String descricaoBase) {
		return "";
	}
}
