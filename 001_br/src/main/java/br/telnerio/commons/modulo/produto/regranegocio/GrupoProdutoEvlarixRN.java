package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.pojo.GrupoProdutoEvlarix;
import br.telnerio.commons.domain.regranegocio.HierarquiaRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.GrupoProdutoEvlarixDAO;
import java.util.List;

public class GrupoProdutoEvlarixRN extends HierarquiaRN<GrupoProdutoEvlarix, GrupoProdutoEvlarixDAO> {

	public GrupoProdutoEvlarixRN() {
		super(new GrupoProdutoEvlarixDAO());
	}

	@Override
	protected GrupoProdutoEvlarixDAO getDao() {
		return (GrupoProdutoEvlarixDAO) super.getDao();
	}

	public List<GrupoProdutoEvlarix> buscarHierarquiasFilhas(Long id) {
		return getDao().buscarHierarquiasFilhas(id);
	}

	public void popularTabela() {
		getDao().popularTabela();
	}

	public static GrupoProdutoEvlarixRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GrupoProdutoEvlarixRN.class);
	}
}
