/*
 * One event in a contract's history, holding a timestamp, a contract id, a Long closing-reason id
 * that can stay null, a user id, free text and a TipoEventoContrato kind. It has plain getters and
 * setters, and no field is required or checked.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDateTime;

public class ContratoVendaEvento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * LocalDateTime, so it keeps the time of day, unlike the LocalDate fields in ContratoVenda.
	 */
	private LocalDateTime dataHora;
	/**
	 * Boxed Long matching the type of ContratoVenda's id; nothing here checks that the contract
	 * exists.
	 */
	private Long idContrato;
	/**
	 * Stays null unless setIdMotivoEncerramentoContrato is called, whatever tipoEvento says.
	 */
	private Long idMotivoEncerramentoContrato;
	private Long idUsuario;
	private String observacao;
	private TipoEventoContrato tipoEvento;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public Long getIdContrato() {
		return idContrato;
	}

	public void setIdContrato(Long idContrato) {
		this.idContrato = idContrato;
	}

	public Long getIdMotivoEncerramentoContrato() {
		return idMotivoEncerramentoContrato;
	}

	public void setIdMotivoEncerramentoContrato(Long idMotivoEncerramentoContrato) {
		this.idMotivoEncerramentoContrato = idMotivoEncerramentoContrato;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public TipoEventoContrato getTipoEvento() {
		return tipoEvento;
	}

	public void setTipoEvento(TipoEventoContrato tipoEvento) {
		this.tipoEvento = tipoEvento;
	}
}
