/*
 * Business-rule class for CodigoReduzidoContaContabilGrupo built on its common RN. The constructor
 * hands the superclass a new common DAO, getDao narrows the inherited DAO back to that type, and
 * getInstance fetches the object from PoolRegraNegocio rather than building a new one.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio;

import br.telnerio.commons.domain.dao.CodigoReduzidoContaContabilGrupoCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.CodigoReduzidoContaContabilGrupo;
import br.telnerio.commons.domain.regranegocio.CodigoReduzidoContaContabilGrupoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class CodigoReduzidoContaContabilGrupoRN extends CodigoReduzidoContaContabilGrupoCommonRN {

	public CodigoReduzidoContaContabilGrupoRN() {
		super(new CodigoReduzidoContaContabilGrupoCommonDAO());
	}

	@Override
	protected CodigoReduzidoContaContabilGrupoCommonDAO getDao() {
		// The cast matches the type handed to super in the constructor.
		return (CodigoReduzidoContaContabilGrupoCommonDAO) super.getDao();
	}

	public static CodigoReduzidoContaContabilGrupoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CodigoReduzidoContaContabilGrupoRN.class);
	}
}
