/*
 * Binds PermissaoCommonRN to a new PermissaoCommonDAO, exposes that DAO under its own type through
 * getDao, and hands out the instance obtained from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.domain.dao.PermissaoCommonDAO;
import br.telnerio.commons.domain.pojo.Permissao;
import br.telnerio.commons.domain.regranegocio.PermissaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class PermissaoRN extends PermissaoCommonRN {

	public PermissaoRN() {
		super(new PermissaoCommonDAO());
	}

	@Override
	protected PermissaoCommonDAO getDao() {
		return (PermissaoCommonDAO) super.getDao();
	}

	public static PermissaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PermissaoRN.class);
	}
}
