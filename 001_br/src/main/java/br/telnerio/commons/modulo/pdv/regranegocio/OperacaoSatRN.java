/*
 * Business-rule object for SAT operations: OperacaoSatCommonRN behaviour over an
 * OperacaoSatCommonDAO created per instance, with getDao narrowed by cast and a PoolRegraNegocio
 * accessor.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.dao.OperacaoSatCommonDAO;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.regranegocio.OperacaoSatCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class OperacaoSatRN extends OperacaoSatCommonRN {

	public OperacaoSatRN() {
		super(new OperacaoSatCommonDAO());
	}

	@Override
	protected OperacaoSatCommonDAO getDao() {
		return (OperacaoSatCommonDAO) super.getDao();
	}

	public static OperacaoSatRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OperacaoSatRN.class);
	}
}
