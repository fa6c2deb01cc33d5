/*
 * Records one webhook authorization entry: a uuid, a timestamp, an integration type and a status,
 * plus the id whose accessors override AbstractPojo.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.b2c.WebHookTipoIntegracao;
import br.telnerio.commons.domain.pojo.enuns.b2c.WebhookAuthStatus;

import java.time.LocalDateTime;

public class WebhookAuth extends AbstractPojo{
	
	private Long id;
	private String uuid;
	/**
	 * Held as LocalDateTime, so no zone or offset is stored with the timestamp.
	 */
	private LocalDateTime dataHora;
	private WebHookTipoIntegracao integracao;
	private WebhookAuthStatus status;
	
	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public LocalDateTime getDataHora() {
		return dataHora;
	}
	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}
	public WebHookTipoIntegracao getIntegracao() {
		return integracao;
	}
	public void setIntegracao(WebHookTipoIntegracao integracao) {
		this.integracao = integracao;
	}
	public WebhookAuthStatus getStatus() {
		return status;
	}
	public void setStatus(WebhookAuthStatus status) {
		this.status = status;
	}
	/**
	 * Fills every field except id, which stays null until setId is called.
	 */
	public WebhookAuth(String uuid, LocalDateTime dataHora, WebHookTipoIntegracao integracao, WebhookAuthStatus status) {
		super();
		this.uuid = uuid;
		this.dataHora = dataHora;
		this.integracao = integracao;
		this.status = status;
	}
	/**
	 * Leaves all fields null.
	 */
	public WebhookAuth() {
		super();
	}

}
