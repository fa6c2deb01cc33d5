package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.RequisicaoCompraCommonDAO;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompra;

public class RequisicaoCompraCommonRN extends AbstractRegraNegocio<RequisicaoCompra, RequisicaoCompraCommonDAO> {

	public RequisicaoCompraCommonRN() {
		super(new RequisicaoCompraCommonDAO());
	}

	public RequisicaoCompraCommonRN(RequisicaoCompraCommonDAO dao) {
		super(dao);
	}

	public static RequisicaoCompraCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RequisicaoCompraCommonRN.class);
	}
}
