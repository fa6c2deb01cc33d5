package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.domain.dao.LicencaCommonDAO;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import unico.pojo.Licenca;

public class LicencaRN extends LicencaCommonRN {

	public LicencaRN() {
		super(new LicencaCommonDAO());
	}

	@Override
	protected LicencaCommonDAO getDao() {
		return (LicencaCommonDAO) super.getDao();
	}

	public Licenca buscarLicencaPrincipal() {
		return getDao().buscarLicencaPrincipal();
	}

	public static LicencaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(LicencaRN.class);
	}
}
