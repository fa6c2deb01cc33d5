/*
 * Business rule for purchase requisitions that adds a bulk status change: each listed requisition
 * is loaded by id and saved with the new status.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.RequisicaoCompraCommonDAO;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompra;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoCompra;
import java.util.Collection;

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

	/** Puts the given requisitions in the given status (those already in it are left as they are). */
	public void atualizaStatusRequisicaoCompra(Sessao sessao, Collection<Long> idsRequisicaoCompra, StatusRequisicaoCompra status)
			throws UnicoMensagemUsuarioException {
		// The collection and the status are dereferenced, so both must be non-null; a repeated id
		// is loaded again and skipped because its status already matches.
		for (Long idRequisicao : idsRequisicaoCompra) {
			// Null ids and ids with no record are passed over without error.
			RequisicaoCompra requisicao = idRequisicao != null ? buscarPorId(idRequisicao) : null;
			// Only requisitions whose status differs are saved, so a call that repeats the current
			// status writes nothing.
			if (requisicao != null && !status.equals(requisicao.getStatus())) {
				requisicao.setStatus(status);
				alterar(requisicao, sessao);
			}
		}
	}
}
