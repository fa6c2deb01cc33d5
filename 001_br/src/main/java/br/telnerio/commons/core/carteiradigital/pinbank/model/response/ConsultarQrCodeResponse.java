/*
 * Pairs a webhook notification with the parsed Pix receipt data in one result for a QR code
 * lookup. Both fields are plain references that either constructor or the setters fill, and either
 * may be null.
 */
package br.telnerio.commons.core.carteiradigital.pinbank.model.response;

import br.telnerio.commons.domain.pojo.b2c.WebHookNotificacao;

public class ConsultarQrCodeResponse {
	private WebHookNotificacao notificacao;
	private DadosNotificacaoRecebimentoPix dadosNotificacao;

	public ConsultarQrCodeResponse() {
		
	}
	
	/**
	 * The second argument is stored in dadosNotificacao, so callers pass the parsed receipt data
	 * in that position.
	 */
	public ConsultarQrCodeResponse(WebHookNotificacao notificacao,
			DadosNotificacaoRecebimentoPix notificacaoRecebimentoPix) {
		this.notificacao = notificacao;
		this.dadosNotificacao = notificacaoRecebimentoPix;
	}

	public WebHookNotificacao getNotificacao() {
		return notificacao;
	}

	public void setNotificacao(WebHookNotificacao notificacao) {
		this.notificacao = notificacao;
	}

	public DadosNotificacaoRecebimentoPix getDadosNotificacao() {
		return dadosNotificacao;
	}

	public void setDadosNotificacao(DadosNotificacaoRecebimentoPix dadosNotificacao) {
		this.dadosNotificacao = dadosNotificacao;
	}

}
