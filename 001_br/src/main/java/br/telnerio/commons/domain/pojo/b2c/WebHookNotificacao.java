/*
 * Records an incoming webhook notification as a plain bean extending AbstractPojo: which
 * integration sent it, when it arrived, when it was checked, the raw payload and its processing
 * status. Accessors only store and return values, with no validation or state transitions enforced
 * here.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.b2c.WebHookStatus;
import br.telnerio.commons.domain.pojo.enuns.b2c.WebHookTipoIntegracao;

import java.time.LocalDateTime;

public class WebHookNotificacao extends AbstractPojo {

	/**
	 * Backs the getId/setId overrides required by AbstractPojo.
	 */
	private Long id;
	private WebHookTipoIntegracao integracao;
	/**
	 * dataHora and dataHoraVerificacao are independent LocalDateTime values without time zone;
	 * nothing orders one before the other.
	 */
	private LocalDateTime dataHora;
	private LocalDateTime dataHoraVerificacao;
	/**
	 * Raw notification body kept as a String; nothing here parses it.
	 */
	private String notificacaoRecebida;
	/**
	 * Status changes only through setStatus; no transition rules are checked.
	 */
	private WebHookStatus status;
	
	
	@Override
	public Long getId() {

		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}


	public WebHookTipoIntegracao getIntegracao() {
		return integracao;
	}

	public void setIntegracao(WebHookTipoIntegracao integracao) {
		this.integracao = integracao;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public LocalDateTime getDataHoraVerificacao() {
		return dataHoraVerificacao;
	}

	public void setDataHoraVerificacao(LocalDateTime dataHoraVerificacao) {
		this.dataHoraVerificacao = dataHoraVerificacao;
	}

	public String getNotificacaoRecebida() {
		return notificacaoRecebida;
	}

	public void setNotificacaoRecebida(String notificacaoRecebida) {
		this.notificacaoRecebida = notificacaoRecebida;
	}

	public WebHookStatus getStatus() {
		return status;
	}

	public void setStatus(WebHookStatus status) {
		this.status = status;
	}
	
	
	
}
