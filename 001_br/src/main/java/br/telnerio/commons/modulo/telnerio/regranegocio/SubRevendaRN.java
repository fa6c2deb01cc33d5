package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.domain.pojo.SubRevenda;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.telnerio.dao.SubRevendaDAO;

public class SubRevendaRN extends AbstractRegraNegocio<SubRevenda, SubRevendaDAO> {

	public SubRevendaRN() {
		super(new SubRevendaDAO());
	}

	@Override
	protected SubRevendaDAO getDao() {
		return (SubRevendaDAO) super.getDao();
	}

	public static SubRevendaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SubRevendaRN.class);
	}
}
