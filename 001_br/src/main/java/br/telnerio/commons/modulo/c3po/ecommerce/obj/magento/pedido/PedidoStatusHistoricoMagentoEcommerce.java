/*
 * Holds one entry of an order's status history as read from JSON by Jackson. Each entry has a
 * comment, a creation time, its own id and its parent's id, an entity name, a status and two
 * numeric flags. Getters and setters only store and return values, with no validation.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PedidoStatusHistoricoMagentoEcommerce {

	@JsonProperty("comment")
	private String comentario;

	/**
	 * created_at is kept as the raw string from the payload; no date parsing or time zone handling
	 * happens here.
	 */
	@JsonProperty("created_at")
	private String dataCriacao;

	@JsonProperty("entity_id")
	private Long codigoHistorico;

	@JsonProperty("entity_name")
	private String nomeEntidade;

	/**
	 * is_customer_notified and is_visible_on_front are Integer rather than Boolean, so the numeric
	 * value arrives unchanged and is null when absent.
	 */
	@JsonProperty("is_customer_notified")
	private Integer notificaUsuario;

	@JsonProperty("is_visible_on_front")
	private Integer visivelFront;

	/**
	 * parent_id is held as Long separately from entity_id. Either one is null when its key is
	 * missing.
	 */
	@JsonProperty("parent_id")
	private Long codigoPai;

	/**
	 * status is free text; this class keeps no set of allowed values.
	 */
	@JsonProperty("status")
	private String status;

	public String getComentario() {
		return comentario;
	}

	public void setComentario(String comentario) {
		this.comentario = comentario;
	}

	public String getDataCriacao() {
		return dataCriacao;
	}

	public void setDataCriacao(String dataCriacao) {
		this.dataCriacao = dataCriacao;
	}

	public Long getCodigoHistorico() {
		return codigoHistorico;
	}

	public void setCodigoHistorico(Long codigoHistorico) {
		this.codigoHistorico = codigoHistorico;
	}

	public String getNomeEntidade() {
		return nomeEntidade;
	}

	public void setNomeEntidade(String nomeEntidade) {
		this.nomeEntidade = nomeEntidade;
	}

	public Integer getNotificaUsuario() {
		return notificaUsuario;
	}

	public void setNotificaUsuario(Integer notificaUsuario) {
		this.notificaUsuario = notificaUsuario;
	}

	public Integer getVisivelFront() {
		return visivelFront;
	}

	public void setVisivelFront(Integer visivelFront) {
		this.visivelFront = visivelFront;
	}

	public Long getCodigoPai() {
		return codigoPai;
	}

	public void setCodigoPai(Long codigoPai) {
		this.codigoPai = codigoPai;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
