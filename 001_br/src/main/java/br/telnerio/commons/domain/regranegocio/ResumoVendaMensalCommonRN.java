/*
 * Business rules for monthly sales summaries that add nothing to the generic base behaviour. The
 * two constructors only choose the DAO passed to the base.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.pojo.vendas.ResumoVendaMensal;

public class ResumoVendaMensalCommonRN extends AbstractRegraNegocio<ResumoVendaMensal, ResumoVendaMensalCommonDAO> {

	public ResumoVendaMensalCommonRN() {
		super(new ResumoVendaMensalCommonDAO());
	}

	public ResumoVendaMensalCommonRN(ResumoVendaMensalCommonDAO dao) {
		super(dao);
	}

}
