/*
 * Business rules for quotations. It recomputes header totals from the items and moves a quotation
 * between open, cancelled and service order generated. Each status change reads the quotation by
 * id and is saved through the inherited alterar with the session.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.OrcamentoFaturamentoCommonDAO;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamentoItem;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.regranegocio.OrcamentoFaturamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.math.BigDecimal;
import java.util.List;

public class OrcamentoFaturamentoRN extends OrcamentoFaturamentoCommonRN {

	public OrcamentoFaturamentoRN() {
		super(new OrcamentoFaturamentoCommonDAO());
	}

	public static OrcamentoFaturamentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrcamentoFaturamentoRN.class);
	}

	/** Totals of the quotation again from its items: gross value, subtotal discount, IPI, ICMS ST and total. */
	public OrcamentoFaturamento recalculaValoresSubtotal(OrcamentoFaturamento orcamento, List<OrcamentoFaturamentoItem> itens) {
		// Every sum starts at zero, so an empty list leaves all five totals at zero. The list
		// itself must not be null.
		BigDecimal valorBruto = BigDecimal.ZERO;
		BigDecimal descontoSubTotal = BigDecimal.ZERO;
		BigDecimal ipi = BigDecimal.ZERO;
		BigDecimal icmsSubstituicao = BigDecimal.ZERO;
		BigDecimal total = BigDecimal.ZERO;
		for (OrcamentoFaturamentoItem item : itens) {
			// Null item values count as zero. For example, item totals of 100.00 and null add up
			// to 100.00.
			valorBruto = valorBruto.add(valorOuZero(item.getTotalBruto()));
			descontoSubTotal = descontoSubTotal.add(valorOuZero(item.getDescontoSubTotal()));
			ipi = ipi.add(valorOuZero(item.getIpi()));
			icmsSubstituicao = icmsSubstituicao.add(valorOuZero(item.getIcmsSubstituicao()));
			total = total.add(valorOuZero(item.getTotal()));
		}
		// All five header fields are overwritten, even with zero, and the same object is returned.
		orcamento.setValorBruto(valorBruto);
		orcamento.setDescontoSubTotal(descontoSubTotal);
		orcamento.setIpi(ipi);
		orcamento.setIcmsSubstituicao(icmsSubstituicao);
		orcamento.setValorTotal(total);
		return orcamento;
	}

	private static BigDecimal valorOuZero(BigDecimal valor) {
		return valor == null ? BigDecimal.ZERO : valor;
	}

	/** The quotation that became a service order is marked so. */
	public void atualizarOrcamentoFaturamentoPorOS(Sessao sessao, Long idOrcamento) throws UnicoMensagemUsuarioException {
		// An unknown id does nothing.
		OrcamentoFaturamento orcamento = buscarPorId(idOrcamento);
		// A quotation already marked is not saved again, so repeating the call writes nothing.
		if (orcamento != null && !StatusDAV.ORDEM_SERVICO_GERADA.equals(orcamento.getStatus())) {
			orcamento.setStatus(StatusDAV.ORDEM_SERVICO_GERADA);
			alterar(orcamento, sessao);
		}
	}

	/** Cancels the quotation, stamping the date and the user; a quotation already turned into an order or invoiced stays. */
	public void cancelarOrcamentoFaturamento(Sessao sessao, Long idOrcamento) throws UnicoMensagemUsuarioException {
		OrcamentoFaturamento orcamento = buscarPorId(idOrcamento);
		// An unknown id or an already cancelled quotation returns quietly, so cancelling twice is
		// harmless.
		if (orcamento == null || StatusDAV.CANCELADO.equals(orcamento.getStatus())) {
			return;
		}
		// A null status does not block cancelling. Only these four statuses raise the error.
		if (orcamento.getStatus() != null && orcamento.getStatus().in(StatusDAV.PEDIDO_GERADO, StatusDAV.NOTAFISCAL_GERADA, StatusDAV.PARCIAL, StatusDAV.MESCLADO)) {
			throw new UnicoMensagemUsuarioException("Cancelar orçamento",
					"O orçamento " + orcamento.getCodigo() + " está " + orcamento.getStatus().getDescricao() + " e não pode ser cancelado.");
		}
		orcamento.setStatus(StatusDAV.CANCELADO);
		// The cancel stamp is a date from DataHoraFactory, taken together with the session's user.
		orcamento.setDataCancelamento(DataHoraFactory.getData());
		orcamento.setIdUsuarioCancelamento(sessao.getIdUsuario());
		alterar(orcamento, sessao);
	}

	/** A cancelled quotation is open again. */
	public void reabrirOrcamentoCancelado(Sessao sessao, Long idOrcamento) throws UnicoMensagemUsuarioException {
		OrcamentoFaturamento orcamento = buscarPorId(idOrcamento);
		// Unlike cancelling, an unknown id here raises the same error as a quotation that is not
		// cancelled.
		if (orcamento == null || !StatusDAV.CANCELADO.equals(orcamento.getStatus())) {
			throw new UnicoMensagemUsuarioException("Reabrir orçamento", "Somente orçamentos cancelados podem ser reabertos.");
		}
		// The quotation always returns to ABERTO, whatever status it had before it was cancelled.
		orcamento.setStatus(StatusDAV.ABERTO);
		// Clearing the stamp lets a later cancel record a new date and user.
		orcamento.setDataCancelamento(null);
		orcamento.setIdUsuarioCancelamento(null);
		alterar(orcamento, sessao);
	}
}
