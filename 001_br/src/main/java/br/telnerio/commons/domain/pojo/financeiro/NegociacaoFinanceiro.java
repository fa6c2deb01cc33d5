/*
 * Holds the state of one financial negotiation: branch, client, date and validity date, an entry
 * amount with its destination cash id, a status, and the id of the event it generated. Separate
 * user-id and timestamp pairs record authorization, confirmation and reversal, and
 * idUsuarioNegociacao records the negotiating user. The three lists of chosen, origin and
 * destination documents carry BDTransient and start null. No setter checks the status against the
 * user and timestamp fields, so keeping them consistent falls to whoever sets them.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.FinanceiroDado;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class NegociacaoFinanceiro extends AbstractPojo {

	public static final long serialVersionUID = 1L;
	private Long id;
	private Long idFilial;
	private LocalDate data;
	private LocalDate dataValidade;
	/**
	 * The entry amount and idCaixaDestinoEntrada are independent fields, and nothing here requires
	 * one when the other is set.
	 */
	private BigDecimal valorEntrada;
	private Long idCaixaDestinoEntrada;
	/**
	 * Changing the status leaves the user ids and timestamps below untouched.
	 */
	private StatusNegociacaoFinanceiro status;
	private Long idCliente;
	/**
	 * Only the generated event's id is kept, and it is null until a caller sets it.
	 */
	private Long idEventoFinanceiroGerado;
	private Long idUsuarioNegociacao;
	private Long idUsuarioAutorizacao;
	private Long idUsuarioConfirmacao;
	private Long idUsuarioEstorno;
	/**
	 * Each timestamp pairs with the user id of the same step above, and the two are set by
	 * separate calls.
	 */
	private LocalDateTime dataHoraAutorizacao;
	private LocalDateTime dataHoraConfirmacao;
	private LocalDateTime dataHoraEstorno;
	/**
	 * This is a primitive boolean, so it reads false until set.
	 */
	private boolean confirmacaoPdv;

	/**
	 * Each list setter below stores the caller's list reference, and each getter returns it as is,
	 * so the caller and the negotiation share one list.
	 */
	@BDTransient
	private List<FinanceiroDado> documentosFinanceiroEscolhidos;
	@BDTransient
	private List<NegociacaoFinanceiroOrigem> documentosOrigem;
	@BDTransient
	private List<NegociacaoFinanceiroDestino> documentosDestino;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	/**
	 * dataValidade is never compared with data in this class, so a validity date earlier than the
	 * negotiation date is accepted.
	 */
	public LocalDate getDataValidade() {
		return dataValidade;
	}

	public void setDataValidade(LocalDate dataValidade) {
		this.dataValidade = dataValidade;
	}

	public BigDecimal getValorEntrada() {
		return valorEntrada;
	}

	public void setValorEntrada(BigDecimal valorEntrada) {
		this.valorEntrada = valorEntrada;
	}

	public Long getIdCaixaDestinoEntrada() {
		return idCaixaDestinoEntrada;
	}

	public void setIdCaixaDestinoEntrada(Long idCaixaDestinoEntrada) {
		this.idCaixaDestinoEntrada = idCaixaDestinoEntrada;
	}

	public StatusNegociacaoFinanceiro getStatus() {
		return status;
	}

	public void setStatus(StatusNegociacaoFinanceiro status) {
		this.status = status;
	}

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public Long getIdEventoFinanceiroGerado() {
		return idEventoFinanceiroGerado;
	}

	public void setIdEventoFinanceiroGerado(Long idEventoFinanceiroGerado) {
		this.idEventoFinanceiroGerado = idEventoFinanceiroGerado;
	}

	public List<FinanceiroDado> getDocumentosFinanceiroEscolhidos() {
		return documentosFinanceiroEscolhidos;
	}

	public void setDocumentosFinanceiroEscolhidos(List<FinanceiroDado> documentosFinanceiroEscolhidos) {
		this.documentosFinanceiroEscolhidos = documentosFinanceiroEscolhidos;
	}

	public List<NegociacaoFinanceiroDestino> getDocumentosDestino() {
		return documentosDestino;
	}

	public void setDocumentosDestino(List<NegociacaoFinanceiroDestino> documentosDestino) {
		this.documentosDestino = documentosDestino;
	}

	public List<NegociacaoFinanceiroOrigem> getDocumentosOrigem() {
		return documentosOrigem;
	}

	public void setDocumentosOrigem(List<NegociacaoFinanceiroOrigem> documentosOrigem) {
		this.documentosOrigem = documentosOrigem;
	}

	public Long getIdUsuarioNegociacao() {
		return idUsuarioNegociacao;
	}

	public void setIdUsuarioNegociacao(Long idUsuarioNegociacao) {
		this.idUsuarioNegociacao = idUsuarioNegociacao;
	}

	public Long getIdUsuarioAutorizacao() {
		return idUsuarioAutorizacao;
	}

	public void setIdUsuarioAutorizacao(Long idUsuarioAutorizacao) {
		this.idUsuarioAutorizacao = idUsuarioAutorizacao;
	}

	public Long getIdUsuarioConfirmacao() {
		return idUsuarioConfirmacao;
	}

	public void setIdUsuarioConfirmacao(Long idUsuarioConfirmacao) {
		this.idUsuarioConfirmacao = idUsuarioConfirmacao;
	}

	public Long getIdUsuarioEstorno() {
		return idUsuarioEstorno;
	}

	public void setIdUsuarioEstorno(Long idUsuarioEstorno) {
		this.idUsuarioEstorno = idUsuarioEstorno;
	}

	public LocalDateTime getDataHoraAutorizacao() {
		return dataHoraAutorizacao;
	}

	public void setDataHoraAutorizacao(LocalDateTime dataHoraAutorizacao) {
		this.dataHoraAutorizacao = dataHoraAutorizacao;
	}

	public LocalDateTime getDataHoraConfirmacao() {
		return dataHoraConfirmacao;
	}

	public void setDataHoraConfirmacao(LocalDateTime dataHoraConfirmacao) {
		this.dataHoraConfirmacao = dataHoraConfirmacao;
	}

	public LocalDateTime getDataHoraEstorno() {
		return dataHoraEstorno;
	}

	public void setDataHoraEstorno(LocalDateTime dataHoraEstorno) {
		this.dataHoraEstorno = dataHoraEstorno;
	}

	public boolean isConfirmacaoPdv() {
		return confirmacaoPdv;
	}

	/**
	 * A plain flag, set with no check against status or the confirmation fields.
	 */
	public void setConfirmacaoPdv(boolean confirmacaoPdv) {
		this.confirmacaoPdv = confirmacaoPdv;
	}

}
