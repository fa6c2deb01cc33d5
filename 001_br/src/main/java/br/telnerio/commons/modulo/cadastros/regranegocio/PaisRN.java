package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.domain.dao.PaisCommonDAO;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.regranegocio.PaisCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class PaisRN extends PaisCommonRN {

	public PaisRN() {
		super(new PaisCommonDAO());
	}

	@Override
	protected PaisCommonDAO getDao() {
		return (PaisCommonDAO) super.getDao();
	}

	public static PaisRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PaisRN.class);
	}
}
