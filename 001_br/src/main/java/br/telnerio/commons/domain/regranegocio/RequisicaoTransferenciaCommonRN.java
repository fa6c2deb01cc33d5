/*
 * Business rule for transfer requisitions whose one own operation forwards a status update for
 * requisition items to the RequisicaoTransferenciaRN of the expedicao module.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.RequisicaoTransferenciaCommonDAO;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferencia;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.expedicao.regranegocio.RequisicaoTransferenciaRN;
import java.util.List;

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

	/** Status of the requisitions of the given items; the expedicao rule keeps the calculation. */
	public void atualizarStatusRequisicaoTransferencia(Sessao sessao, List<Long> idsItensRequisicao) throws UnicoMensagemUsuarioException {
		// Session and item ids pass through unchanged, so null or empty lists and any exception
		// are left to the expedicao rule.
		RequisicaoTransferenciaRN.getInstance().atualizarStatusRequisicaoTransferencia(sessao, idsItensRequisicao);
	}
}
