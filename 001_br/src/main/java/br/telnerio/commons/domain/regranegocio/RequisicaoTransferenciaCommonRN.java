package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.RequisicaoTransferenciaCommonDAO;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferencia;

public class RequisicaoTransferenciaCommonRN extends AbstractRegraNegocio<RequisicaoTransferencia, RequisicaoTransferenciaCommonDAO> {

	public RequisicaoTransferenciaCommonRN() {
		super(new RequisicaoTransferenciaCommonDAO());
	}

	public RequisicaoTransferenciaCommonRN(RequisicaoTransferenciaCommonDAO dao) {
		super(dao);
	}

	public static RequisicaoTransferenciaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RequisicaoTransferenciaCommonRN.class);
	}
}
