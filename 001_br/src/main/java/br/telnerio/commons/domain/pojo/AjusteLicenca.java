/*
 * License adjustment header holding a timestamp, history text, a client id and a movement-type
 * enum, with id accessors overridden to use the local field. It keeps no item list; each
 * AjusteLicencaItem points back to it through its own idAjusteLicenca.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoMovimentacaoLicenca;

import java.time.LocalDateTime;

public class AjusteLicenca extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDateTime dataHora;
	/**
	 * historico is free text with no length or content check here.
	 */
	private String historico;
	private Long idCliente;
	private TipoMovimentacaoLicenca tipo;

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

	public String getHistorico() {
		return historico;
	}

	public void setHistorico(String historico) {
		this.historico = historico;
	}

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public TipoMovimentacaoLicenca getTipo() {
		return tipo;
	}

	public void setTipo(TipoMovimentacaoLicenca tipo) {
		this.tipo = tipo;
	}
}
