/*
 * Business rules for financial events, built on a DAO-backed base class and fetched from a shared
 * pool. Recording an event (grava) fills in defaults and inserts the event. It then settles each
 * listed document through baixaDocumento, which writes a settlement entry, an origin link and the
 * document's reduced balance. Last, it writes each destination, either creating a new document or
 * linking an existing current-account entry. Reversal reads those origin and destination links
 * back, returns the settled amounts to the balances and removes what was generated.
 * buscarDocumentoQueImpedeEstorno is the shared check that decides whether a reversal is allowed.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EventoFinanceiroCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.EventoFinanceiroDestino;
import br.telnerio.commons.domain.pojo.EventoFinanceiroOrigem;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import java.math.BigDecimal;
import java.util.List;

public class EventoFinanceiroCommonRN extends AbstractRegraNegocio<EventoFinanceiro, EventoFinanceiroCommonDAO> {

	public EventoFinanceiroCommonRN() {
		super(new EventoFinanceiroCommonDAO());
	}

	public EventoFinanceiroCommonRN(EventoFinanceiroCommonDAO dao) {
		super(dao);
	}

	/**
	 * Looks the instance up in PoolRegraNegocio instead of building a new one with its own DAO.
	 */
	public static EventoFinanceiroCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EventoFinanceiroCommonRN.class);
	}

	/** Financial events of the origin document, in id order. */
	public List<EventoFinanceiro> buscarListaEventos(Long idOrigem, final int tipoOrigem) {
		List<EventoFinanceiro> eventos = new java.util.ArrayList<>();
		// The DAO yields only event ids. Each id is loaded through buscarPorId, and ids that no
		// longer load are skipped, so the list can be shorter than the id list.
		for (Long idEvento : getDao().buscarListaEventos(idOrigem, tipoOrigem)) {
			EventoFinanceiro evento = buscarPorId(idEvento);
			if (evento != null) {
				eventos.add(evento);
			}
		}
		return eventos;
	}

	public EventoFinanceiro buscarPorIdOrigem(Long idOrigem, int tipoOrigem) {
		Long idEvento = getDao().buscarIdEventoFinanceiroPorIdOrigem(idOrigem, tipoOrigem);
		return idEvento == null ? null : buscarPorId(idEvento);
	}

	public boolean podeEstornarDocumento(EventoFinanceiro evento) {
		// Delegates with verificarBaixa off and no session, so write-off entries do not block, but
		// substituted documents do.
		return podeEstornarDocumento(evento, false, null);
	}

	public boolean podeEstornarDocumento(EventoFinanceiro evento, boolean verificarBaixa, Sessao sessao) {
		return buscarDocumentoQueImpedeEstorno(evento, verificarBaixa, false, sessao) == null;
	}

	/**
	 * First document of the event that prevents its reversal: a settled or written-off document, one with
	 * part of its value already paid, or (with verificarBaixa) one with a write-off entry. Cancelled and
	 * deleted documents never block; substituted (renegotiated) ones block unless ignorarSubstituidos.
	 */
	public FinanceiroDado buscarDocumentoQueImpedeEstorno(EventoFinanceiro evento, boolean verificarBaixa, boolean ignorarSubstituidos, Sessao sessao) {
		// A missing event or destination list means nothing blocks, so the reversal is allowed.
		if (evento == null || evento.getListaDestinos() == null) {
			return null;
		}
		for (FinanceiroDado documento : evento.getListaDestinos()) {
			String status = documento.getStatus();
			if (StatusDocumentoFinanceiro.CANCELADO.getId().equals(status) || StatusDocumentoFinanceiro.EXCLUIDO.getId().equals(status)
					|| (ignorarSubstituidos && StatusDocumentoFinanceiro.SUBSTITUIDO.getId().equals(status))) {
				continue;
			}
			// Substituted documents reach this test only when ignorarSubstituidos is false.
			if (StatusDocumentoFinanceiro.QUITADO.getId().equals(status) || StatusDocumentoFinanceiro.BAIXADO.getId().equals(status)
					|| StatusDocumentoFinanceiro.SUBSTITUIDO.getId().equals(status)) {
				return documento;
			}
			// A balance below the face value means part was already settled. For example, value
			// 100 with balance 60 blocks, while balance 100 passes. A null balance or null value
			// skips this test.
			if (documento.getSaldo() != null && documento.getValor() != null && documento.getSaldo().compareTo(documento.getValor()) < 0) {
				return documento;
			}
			// A zero id counts the same as no write-off entry.
			if (verificarBaixa && documento.getIdBaixaFinanceiroLancamento() != null && documento.getIdBaixaFinanceiroLancamento() != 0L) {
				return documento;
			}
		}
		return null;
	}

	/**
	 * Records the event: each document of listaDocumentos gets a settlement entry (amount paid, discount,
	 * interest, fine, surcharge) and its balance/status updated; each destination is written (a new document,
	 * or the link to its current-account entry). With origemPdv (events coming from the point of sale) the
	 * documents were already settled at the till, so a document without balance is not refused.
	 */
	public Long grava(EventoFinanceiro evento, boolean origemPdv, Sessao sessao) throws UnicoMensagemUsuarioException {
		if (evento.getLancamento() == null) {
			evento.setLancamento(DataHoraFactory.getDataHora());
		}
		if (evento.getDataEvento() == null) {
			evento.setDataEvento(evento.getLancamento().toLocalDate());
		}
		if (Util.stringNullOrEmpty(evento.getStatus())) {
			evento.setStatus(StatusEvento.NORMAL.getId());
		}
		if (sessao != null && evento.getIdUsuario() == null) {
			evento.setIdUsuario(sessao.getIdUsuario());
		}
		if (sessao != null && evento.getIdFilial() == null) {
			evento.setIdFilial(sessao.getIdFilial());
		}
		// The total is the sum paid on the settled documents. When there are none, as with an
		// event that only generates documents, it is the sum of the destination values. Null
		// amounts count as zero.
		BigDecimal total = BigDecimal.ZERO;
		for (FinanceiroDado documento : evento.getListaDocumentos()) {
			total = total.add(nvl(documento.getValorPago()));
		}
		if (evento.getListaDocumentos().isEmpty()) {
			for (FinanceiroDado destino : evento.getListaDestinos()) {
				total = total.add(nvl(destino.getValor()));
			}
		}
		// The computed total is used only when the caller left the value null or zero. A nonzero
		// value from the caller is kept even if it differs from the total.
		if (evento.getValor() == null || evento.getValor().signum() == 0) {
			evento.setValor(total);
		}
		Long idEvento = incluir(evento, sessao);
		// Falls back to the id set on the event when incluir returns null.
		if (idEvento == null) {
			idEvento = evento.getId();
		}

		// With naoBaixarDocumentos set, no settlement entries are written, neither for the listed
		// documents nor for paid destinations below.
		if (!evento.isNaoBaixarDocumentos()) {
			for (FinanceiroDado documento : evento.getListaDocumentos()) {
				baixaDocumento(evento, idEvento, documento, origemPdv, sessao);
			}
		}

		for (FinanceiroDado destino : evento.getListaDestinos()) {
			EventoFinanceiroDestino ed = new EventoFinanceiroDestino();
			ed.setIdEventoFinanceiro(idEvento);
			ed.setData(destino.getEmissao() != null ? destino.getEmissao() : evento.getDataEvento());
			ed.setValor(destino.getValor());
			ed.setHistorico(destino.getHistorico());
			if (destino.getTipoDocumento() != null) {
				ed.setIdTipoDocumento(destino.getTipoDocumento().getId());
			}
			// No current-account entry means the destination becomes a new document. Its balance
			// defaults to its full value, its status to open, and its entity, branch and origin
			// come from the event.
			if (Util.longNullOuZero(destino.getIdContaCorrenteLancamento())) {
				if (destino.getSaldo() == null) {
					destino.setSaldo(destino.getValor());
				}
				if (Util.stringNullOrEmpty(destino.getStatus())) {
					destino.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
				}
				if (destino.getIdEntidade() == null) {
					destino.setIdEntidade(evento.getIdEntidade());
				}
				if (destino.getIdFilial() == null) {
					destino.setIdFilial(evento.getIdFilial());
				}
				if (destino.getTipoOrigem() == null) {
					destino.setTipoOrigem(evento.getTipoOrigem());
				}
				if (destino.getIdOrigem() == null) {
					destino.setIdOrigem(evento.getIdOrigem());
				}
				Long idDocumento = FinanceiroDadoCommonRN.getInstance().incluir(destino, sessao);
				if (idDocumento != null) {
					destino.setId(idDocumento);
				}
				// The inserted document's id must be set before baixaDocumento reloads the
				// document by that id.
				ed.setIdFinanceiroLancamento(destino.getId());
				// a document created already paid (cash sale) is settled at once
				if (!evento.isNaoBaixarDocumentos() && destino.getValorPago() != null && destino.getValorPago().signum() > 0) {
					baixaDocumento(evento, idEvento, destino, origemPdv, sessao);
				}
			} else {
				// A destination already tied to a current-account entry is only linked, not
				// inserted as a document.
				ed.setIdContaCorrenteLancamento(destino.getIdContaCorrenteLancamento());
			}
			EventoFinanceiroDestinoCommonRN.getInstance().incluir(ed, sessao);
		}
		return idEvento;
	}

	/**
	 * Works on the stored copy of the document, not the caller's object. The caller's object only
	 * receives the new settlement id at the end.
	 */
	private void baixaDocumento(EventoFinanceiro evento, Long idEvento, FinanceiroDado documento, boolean origemPdv, Sessao sessao) throws UnicoMensagemUsuarioException {
		// A document with no id, or one that is no longer stored, is refused.
		FinanceiroDado atual = documento.getId() == null ? null : FinanceiroDadoCommonRN.getInstance().buscarPorId(documento.getId());
		if (atual == null) {
			throw new UnicoMensagemUsuarioException("", "");
		}
		// The amount taken off the balance is the sum paid plus the discount, minus interest, fine
		// and surcharge. For example, paid 90, discount 10 and interest 5 gives 95.
		BigDecimal abatido = nvl(documento.getValorPago()).add(nvl(documento.getDesconto()))
				.subtract(nvl(documento.getJuros())).subtract(nvl(documento.getMulta())).subtract(nvl(documento.getAcrescimo()));
		// Outside the point of sale, a document that is already settled cannot take a further
		// positive amount. A zero or negative net amount still passes.
		if (!origemPdv && StatusDocumentoFinanceiro.QUITADO.getId().equals(atual.getStatus()) && abatido.signum() > 0) {
			throw new UnicoMensagemUsuarioException("", "");
		}

		FinanceiroLancamento fl = new FinanceiroLancamento();
		fl.setIdfinanceiro(atual.getId());
		fl.setEvento(idEvento);
		fl.setValor(nvl(documento.getValorPago()));
		fl.setDesconto(nvl(documento.getDesconto()));
		fl.setJuros(nvl(documento.getJuros()));
		fl.setMulta(nvl(documento.getMulta()));
		fl.setAcrescimo(nvl(documento.getAcrescimo()));
		fl.setPagamento(documento.getPagamento() != null ? documento.getPagamento() : evento.getDataEvento());
		fl.setBaixa(evento.getLancamento());
		fl.setHistorico(evento.getHistorico());
		fl.setIdPlanoContasJuros(evento.getIdPlanoContasJuros());
		fl.setIdPlanoContasMulta(evento.getIdPlanoContasMulta());
		fl.setIdPlanoContasDesconto(evento.getIdPlanoContasDesconto());
		fl.setIdPlanoContasAcrescimo(evento.getIdPlanoContasAcrescimo());
		fl.setAutomatico(evento.isLancamentoAutomatico());
		Long idBaixa = FinanceiroLancamentoCommonRN.getInstance().incluir(fl, sessao);
		if (idBaixa == null) {
			idBaixa = fl.getId();
		}

		EventoFinanceiroOrigem origem = new EventoFinanceiroOrigem();
		origem.setIdEventoFinanceiro(idEvento);
		origem.setIdFinanceiroLancamento(atual.getId());
		origem.setIdBaixaFinanceiroLancamento(idBaixa);
		EventoFinanceiroOrigemCommonRN.getInstance().incluir(origem, sessao);

		// The balance is floored at zero. For example, a balance of 50 with 95 taken off stores 0
		// and marks the document settled. A balance still above zero leaves the status unchanged.
		BigDecimal saldo = nvl(atual.getSaldo()).subtract(abatido);
		atual.setSaldo(saldo.signum() < 0 ? BigDecimal.ZERO : saldo);
		// The paid total grows by the sum paid, or by the discount alone when nothing was paid.
		atual.setValorPagoRecebido(nvl(atual.getValorPagoRecebido()).add(fl.getValor().signum() == 0 ? fl.getDesconto() : fl.getValor()));
		atual.setPagamento(fl.getPagamento());
		atual.setIdBaixaFinanceiroLancamento(idBaixa);
		if (atual.getSaldo().signum() == 0) {
			atual.setStatus(StatusDocumentoFinanceiro.QUITADO.getId());
		}
		FinanceiroDadoCommonRN.getInstance().alterar(atual, sessao);
		// Copied back so buscarDocumentoQueImpedeEstorno sees the write-off on this object when
		// verificarBaixa is on.
		documento.setIdBaixaFinanceiroLancamento(idBaixa);
	}

	/**
	 * Reverses the event: the settlement entries are removed and their amounts return to the documents'
	 * balance, the documents and current-account entries the event generated are removed, and the event is
	 * marked as reversed.
	 */
	public void estornaBaixa(EventoFinanceiro evento, Sessao sessao) throws UnicoMensagemUsuarioException {
		// An event that was never saved has nothing to reverse.
		if (evento == null || evento.getId() == null) {
			return;
		}
		for (EventoFinanceiroOrigem origem : EventoFinanceiroOrigemCommonRN.getInstance().buscarPorIdEventoFinanceiro(evento.getId())) {
			EventoFinanceiroOrigemCommonRN.getInstance().excluir(origem, sessao);
			FinanceiroLancamento fl = Util.longNullOuZero(origem.getIdBaixaFinanceiroLancamento()) ? null
					: FinanceiroLancamentoCommonRN.getInstance().buscarPorId(origem.getIdBaixaFinanceiroLancamento());
			if (fl == null) {
				continue;
			}
			FinanceiroDado fd = FinanceiroDadoCommonRN.getInstance().buscarPorId(fl.getIdfinanceiro());
			if (fd != null) {
				// Adds back everything the entry took off, including substituted, write-off and
				// returned amounts. For example, paid 90, discount 10 and interest 5 returns 95 to
				// the balance.
				BigDecimal abatido = nvl(fl.getValor()).add(nvl(fl.getValorSubstituido())).add(nvl(fl.getValorBaixa())).add(nvl(fl.getDesconto()))
						.add(nvl(fl.getValorDevolucao())).subtract(nvl(fl.getJuros())).subtract(nvl(fl.getMulta())).subtract(nvl(fl.getAcrescimo()));
				fd.setSaldo(nvl(fd.getSaldo()).add(abatido));
				// Mirrors baixaDocumento: it subtracts the discount when nothing was paid,
				// otherwise the sum paid.
				fd.setValorPagoRecebido(nvl(fd.getValorPagoRecebido()).subtract(nvl(fl.getValor()).signum() == 0 ? nvl(fl.getDesconto()) : fl.getValor()));
				if (fl.getDataVencimentoAnterior() != null) {
					fd.setVencimentoCalculoEncargos(fl.getDataVencimentoAnterior());
				}
				// The document is reopened whatever its resulting balance.
				fd.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
				// The document's settlement link is cleared only when it points at this entry, so
				// a link to a later settlement stays.
				if (fl.getId() != null && fl.getId().equals(fd.getIdBaixaFinanceiroLancamento())) {
					fd.setIdBaixaFinanceiroLancamento(null);
				}
			}
			FinanceiroLancamentoCommonRN.getInstance().excluir(fl, sessao);
			if (fd != null) {
				FinanceiroDadoCommonRN.getInstance().alterar(fd, sessao);
			}
		}
		// Each destination is removed together with what it points at: the current-account entry
		// if it has one, otherwise the generated document.
		for (EventoFinanceiroDestino destino : EventoFinanceiroDestinoCommonRN.getInstance().buscarPorIdEventoFinanceiro(evento.getId())) {
			EventoFinanceiroDestinoCommonRN.getInstance().excluir(destino, sessao);
			if (!Util.longNullOuZero(destino.getIdContaCorrenteLancamento())) {
				ContaCorrenteLancamento ccl = ContaCorrenteLancamentoCommonRN.getInstance().buscarPorId(destino.getIdContaCorrenteLancamento());
				if (ccl != null) {
					ContaCorrenteLancamentoCommonRN.getInstance().excluir(ccl, sessao);
				}
			} else if (!Util.longNullOuZero(destino.getIdFinanceiroLancamento())) {
				FinanceiroDado fd = FinanceiroDadoCommonRN.getInstance().buscarPorId(destino.getIdFinanceiroLancamento());
				if (fd != null) {
					FinanceiroDadoCommonRN.getInstance().excluir(fd, sessao);
				}
			}
		}
		// The event row is kept and only marked as reversed.
		evento.setStatus(StatusEvento.ESTORNADO.getId());
		alterar(evento, sessao);
	}

	/**
	 * Reverses the event of an invoice: refused when one of its documents was already settled; on
	 * cancellation of the invoice the documents are kept as cancelled, otherwise the event is reversed.
	 */
	public void estornaDocumentoNota(Sessao sessao, EventoFinanceiro evento, boolean cancelamento) throws UnicoMensagemUsuarioException {
		if (evento == null) {
			return;
		}
		// The check runs before both paths, so a settled document blocks cancellation too.
		validarEstornoEventoFinanceiro(evento);
		if (!cancelamento) {
			estornaBaixa(evento, sessao);
			return;
		}
		// These destinations may have just been loaded by validarEstornoEventoFinanceiro. They are
		// kept as cancelled with a zero balance, and no settlement entries are undone.
		for (FinanceiroDado documento : evento.getListaDestinos()) {
			documento.setSaldo(BigDecimal.ZERO);
			documento.setStatus(StatusDocumentoFinanceiro.CANCELADO.getId());
			FinanceiroDadoCommonRN.getInstance().alterar(documento, sessao);
		}
		evento.setStatus(StatusEvento.CANCELADO.getId());
		alterar(evento, sessao);
	}

	/**
	 * Refuses the reversal when a document the event generated was already settled, paid in part or
	 * written off. Generated documents not yet loaded on the event are read from its destinations.
	 */
	public void validarEstornoEventoFinanceiro(EventoFinanceiro evento) throws UnicoMensagemUsuarioException {
		// Generated documents are read from the stored destinations only when none are loaded, so
		// a partly loaded list is used as it stands.
		if (evento.getListaDestinos().isEmpty() && evento.getId() != null) {
			for (EventoFinanceiroDestino destino : EventoFinanceiroDestinoCommonRN.getInstance().buscarPorIdEventoFinanceiroComDocumentosGerados(evento.getId())) {
				FinanceiroDado documento = FinanceiroDadoCommonRN.getInstance().buscarPorId(destino.getIdFinanceiroLancamento());
				if (documento != null) {
					evento.addListaDestinos(documento);
				}
			}
		}
		// Counts write-off entries and lets substituted documents block. The exception carries the
		// number of the blocking document.
		FinanceiroDado impede = buscarDocumentoQueImpedeEstorno(evento, true, false, null);
		if (impede != null) {
			throw new UnicoMensagemUsuarioException("", "", impede.getDocumento());
		}
	}

	/** Events that settled the document (baixas true) or that generated it (baixas false), in id order. */
	public List<EventoFinanceiro> buscaEventosFinanceirosPorDocumento(Long idDocumento, boolean baixas) {
		List<EventoFinanceiro> eventos = new java.util.ArrayList<>();
		// A null or zero id gives an empty list without querying.
		if (Util.longNullOuZero(idDocumento)) {
			return eventos;
		}
		for (Long idEvento : getDao().buscarIdsEventosPorDocumento(idDocumento, baixas)) {
			EventoFinanceiro evento = buscarPorId(idEvento);
			if (evento != null) {
				eventos.add(evento);
			}
		}
		return eventos;
	}

	private static BigDecimal nvl(BigDecimal valor) {
		return valor == null ? BigDecimal.ZERO : valor;
	}
}
