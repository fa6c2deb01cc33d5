package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.pojo.ValorNutricional;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.ValorNutricionalDAO;

public class ValorNutricionalRN extends AbstractRegraNegocio<ValorNutricional, ValorNutricionalDAO> {

	public ValorNutricionalRN() {
		super(new ValorNutricionalDAO());
	}

	@Override
	protected ValorNutricionalDAO getDao() {
		return (ValorNutricionalDAO) super.getDao();
	}

	public static ValorNutricionalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ValorNutricionalRN.class);
	}
}
