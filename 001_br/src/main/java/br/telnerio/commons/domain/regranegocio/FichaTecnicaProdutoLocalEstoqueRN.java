package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.FichaTecnicaProdutoLocalEstoqueDAO;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProdutoLocalEstoque;
import br.telnerio.commons.core.sistema.Sessao;

public class FichaTecnicaProdutoLocalEstoqueRN extends AbstractRegraNegocio<FichaTecnicaProdutoLocalEstoque, FichaTecnicaProdutoLocalEstoqueDAO> {

	public FichaTecnicaProdutoLocalEstoqueRN() {
		super(new FichaTecnicaProdutoLocalEstoqueDAO());
	}

	public FichaTecnicaProdutoLocalEstoqueRN(FichaTecnicaProdutoLocalEstoqueDAO dao) {
		super(dao);
	}

	public static FichaTecnicaProdutoLocalEstoqueRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FichaTecnicaProdutoLocalEstoqueRN.class);
	}

	public void excluirPorIdItemFichaTecnica(Sessao sessao, Long idItemFichaTecnica) {
		getDao().excluirPorIdItemFichaTecnica(sessao, idItemFichaTecnica);
	}
}
