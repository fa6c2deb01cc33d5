package br.telnerio.commons.modulo.estoque.regranegocio;

import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.estoque.dao.AjusteEstoqueItemDAO;

public class AjusteEstoqueItemRN extends AbstractRegraNegocio<AjusteEstoqueItem, AjusteEstoqueItemDAO> {

	public AjusteEstoqueItemRN() {
		super(new AjusteEstoqueItemDAO());
	}

	@Override
	protected AjusteEstoqueItemDAO getDao() {
		return (AjusteEstoqueItemDAO) super.getDao();
	}

	public static AjusteEstoqueItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(AjusteEstoqueItemRN.class);
	}
}
