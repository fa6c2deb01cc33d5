/*
 * Records one event against an order: a timestamp, the order's and user's Long ids, a free-text
 * observacao and a TipoEventoProducaoOrdem. Fields are plain, so dataHora is not filled
 * automatically and must be set by whoever creates the event.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.producao.TipoEventoProducaoOrdem;
import java.time.LocalDateTime;

public class ProducaoOrdemEvento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * LocalDateTime carries no zone or offset, so the value means something only relative to the
	 * clock its creator used.
	 */
	private LocalDateTime dataHora;
	private Long idProducaoOrdem;
	private Long idUsuario;
	private String observacao;
	private TipoEventoProducaoOrdem tipoEvento;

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

	public Long getIdProducaoOrdem() {
		return idProducaoOrdem;
	}

	public void setIdProducaoOrdem(Long idProducaoOrdem) {
		this.idProducaoOrdem = idProducaoOrdem;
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

	public TipoEventoProducaoOrdem getTipoEvento() {
		return tipoEvento;
	}

	public void setTipoEvento(TipoEventoProducaoOrdem tipoEvento) {
		this.tipoEvento = tipoEvento;
	}
}
