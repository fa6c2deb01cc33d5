/*
 * Business rules for asset groups: the constructor gives the parent a new module-local
 * GrupoAtivoDAO, and getInstance fetches the pooled object by class.
 */
package br.telnerio.commons.modulo.ativoimobilizado.regranegocio;

import br.telnerio.commons.domain.regranegocio.GrupoAtivoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.ativoimobilizado.dao.GrupoAtivoDAO;

public class GrupoAtivoRN extends GrupoAtivoCommonRN {

	public GrupoAtivoRN() {
		super(new GrupoAtivoDAO());
	}

	public static GrupoAtivoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GrupoAtivoRN.class);
	}
}
