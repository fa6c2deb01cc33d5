package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.Produto;

public class ProdutoCommonRN extends AbstractRegraNegocio<Produto, ProdutoCommonDAO> {

	public ProdutoCommonRN() {
		super(new ProdutoCommonDAO());
	}

	public ProdutoCommonRN(ProdutoCommonDAO dao) {
		super(dao);
	}

	public static ProdutoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoCommonRN.class);
	}
}
