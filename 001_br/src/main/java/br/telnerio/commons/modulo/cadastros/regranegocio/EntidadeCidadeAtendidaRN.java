/*
 * Wires EntidadeCidadeAtendidaCommonRN to this module's EntidadeCidadeAtendidaDAO rather than a
 * common DAO. getDao casts back to that class, which matches the object the constructor passes up,
 * and getInstance comes from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.domain.pojo.EntidadeCidadeAtendida;
import br.telnerio.commons.domain.regranegocio.EntidadeCidadeAtendidaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.dao.EntidadeCidadeAtendidaDAO;

public class EntidadeCidadeAtendidaRN extends EntidadeCidadeAtendidaCommonRN {

	public EntidadeCidadeAtendidaRN() {
		super(new EntidadeCidadeAtendidaDAO());
	}

	@Override
	protected EntidadeCidadeAtendidaDAO getDao() {
		return (EntidadeCidadeAtendidaDAO) super.getDao();
	}

	public static EntidadeCidadeAtendidaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeCidadeAtendidaRN.class);
	}
}
