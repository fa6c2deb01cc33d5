/*
 * Business rules for route classifications, built on ClassificacaoRotaCommonRN with its common DAO
 * and obtained through PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.expedicao.regranegocio;

import br.telnerio.commons.domain.dao.ClassificacaoRotaCommonDAO;
import br.telnerio.commons.domain.pojo.expedicao.ClassificacaoRota;
import br.telnerio.commons.domain.regranegocio.ClassificacaoRotaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ClassificacaoRotaRN extends ClassificacaoRotaCommonRN {

	public ClassificacaoRotaRN() {
		super(new ClassificacaoRotaCommonDAO());
	}

	@Override
	protected ClassificacaoRotaCommonDAO getDao() {
		// The cast matches the DAO type handed to super in the constructor.
		return (ClassificacaoRotaCommonDAO) super.getDao();
	}

	public static ClassificacaoRotaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ClassificacaoRotaRN.class);
	}
}
