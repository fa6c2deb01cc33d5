package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;

public class TabelaInutilizacao extends LayoutTabela {

	public static final long serialVersionUID = 1L;

	public TabelaInutilizacao() {
		super("TabelaInutilizacao", "TabelaInutilizacao", "inutilizacao");
	}

	@Override
	public String getDescricaoCampoAdicional(String descricaoBase) {
		return "";
	}
}
