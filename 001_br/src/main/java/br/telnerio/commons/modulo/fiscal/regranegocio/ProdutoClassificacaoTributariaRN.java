package br.telnerio.commons.modulo.fiscal.regranegocio;

import br.telnerio.commons.domain.pojo.fiscal.ProdutoClassificacaoTributaria;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.fiscal.dao.ProdutoClassificacaoTributariaDAO;
import java.util.List;

public class ProdutoClassificacaoTributariaRN extends AbstractRegraNegocio<ProdutoClassificacaoTributaria, ProdutoClassificacaoTributariaDAO> {

	public ProdutoClassificacaoTributariaRN() {
		super(new ProdutoClassificacaoTributariaDAO());
	}

	@Override
	protected ProdutoClassificacaoTributariaDAO getDao() {
		return (ProdutoClassificacaoTributariaDAO) super.getDao();
	}

	public List<ProdutoClassificacaoTributaria> buscarPorIdProduto(Long id) {
		return getDao().buscarPorIdProduto(id);
	}

	public static ProdutoClassificacaoTributariaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoClassificacaoTributariaRN.class);
	}
}
