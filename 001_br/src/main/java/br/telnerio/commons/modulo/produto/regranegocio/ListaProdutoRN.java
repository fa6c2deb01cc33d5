package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.ListaProdutoDAO;

public class ListaProdutoRN extends AbstractRegraNegocio<ListaProduto, ListaProdutoDAO> {

	public ListaProdutoRN() {
		super(new ListaProdutoDAO());
	}

	@Override
	protected ListaProdutoDAO getDao() {
		return (ListaProdutoDAO) super.getDao();
	}

	public static ListaProdutoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ListaProdutoRN.class);
	}
}
