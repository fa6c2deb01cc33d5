package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.domain.pojo.UsuarioSite;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.telnerio.dao.UsuarioSiteDAO;

public class UsuarioSiteRN extends AbstractRegraNegocio<UsuarioSite, UsuarioSiteDAO> {

	public UsuarioSiteRN() {
		super(new UsuarioSiteDAO());
	}

	@Override
	protected UsuarioSiteDAO getDao() {
		return (UsuarioSiteDAO) super.getDao();
	}

	public static UsuarioSiteRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(UsuarioSiteRN.class);
	}
}
